/*
 * Parses the face recognition item list once from the "faceRecognitionList" array inside the
 * "faceRecognition" module config entry. It caches the list in a static field, and the factory
 * helper reads it from there on every lookup.
 */
package com.alibaba.gov.android.facerecognition.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;

import java.util.ArrayList;
import java.util.List;

public class EPFaceRecognitionUtil {

    private static List<EPFaceRecognitionItem> sFaceRecognitionList;

    public static List<EPFaceRecognitionItem> getFaceRecognitionItems() {
        // After the first call the cached list is returned as is, so later config changes are not
        // seen.
        if (sFaceRecognitionList == null) {
            sFaceRecognitionList = new ArrayList<>();
            String value = AppConfig.getString("faceRecognition", "module_config");
            JSONObject jsonObject = JSONObject.parseObject(value);
            JSONArray jsonArray = jsonObject.getJSONArray("faceRecognitionList");
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element must be a JSON object. A missing desc, type or implClass key
                // leaves that field null.
                JSONObject object = (JSONObject) jsonArray.get(i);
                EPFaceRecognitionItem item = new EPFaceRecognitionItem();
                String desc = object.getString("desc");
                String type = object.getString("type");
                String implClass = object.getString("implClass");

                item.setDesc(desc);
                item.setType(type);
                item.setImplClass(implClass);

                sFaceRecognitionList.add(item);
            }
        }
        return sFaceRecognitionList;
    }
}
