/*
 * Turns an auth type string into a face recognition service object. It finds the configured item
 * whose type matches. It takes that item's implementation class name, or a built-in fallback name
 * for two known types, and instantiates the class by reflection. An empty type returns null
 * silently. No matching item, or any exception during lookup or instantiation, shows a toast and
 * returns null.
 */
package com.alibaba.gov.android.facerecognition.util;

import android.text.TextUtils;

import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

import java.util.List;

public class EPFaceRecognitionFactoryHelper {

    /**
     * 获取faceService实例
     */
    public static IEPFaceRecognitionService getFaceRecognitionService(String authType) {


        // A null or empty type skips both the lookup and the toast.
        if (!TextUtils.isEmpty(authType)) {
            try {
                EPFaceRecognitionItem item = getCurrentRecognitionItem(authType);
                if (item != null) {

                    String implClass = item.getImplClass();
                    if (TextUtils.isEmpty(implClass)) {
                        //未配置实现类时，按authType取默认实现类。
                        implClass = getDefaultImplClass(authType);
                    }
                    // The class needs an accessible no-argument constructor. An unknown type with
                    // no configured class leaves the name empty, so Class.forName throws and
                    // control reaches the catch.
                    return (IEPFaceRecognitionService) Class.forName(implClass).newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached both when no item matches and after a caught exception.
            ToastUtil.showToast("抱歉，暂不支持该认证方式");
        }
        return null;
    }


    private static EPFaceRecognitionItem getCurrentRecognitionItem(String type) {
        List<EPFaceRecognitionItem> faceRecognitionList = EPFaceRecognitionUtil.getFaceRecognitionItems();
        for (EPFaceRecognitionItem item : faceRecognitionList) {
            // Calling equals on the argument tolerates items whose type is null. With duplicate
            // types, the first one in config order wins.
            if (type.equals(item.getType())) {
                return item;
            }
        }
        return null;
    }


    /**
     * Only these two type names have a fallback; any other name gets an empty string.
     */
    private static String getDefaultImplClass(String authType) {
        switch (authType) {
            case "ZimRecognition":
                return "com.alibaba.gov.android.facerecognition.service.zim.ZimFaceRecognitionService";
            case "CtidRecognition":
                return "com.alibaba.gov.android.face.service.ctid.CtidRecognitionService";
        }
        return "";
    }


}
