/*
 * One shared factory instance serves every caller, and getRecognitionService hands the auth type
 * straight to EPFaceRecognitionFactoryHelper and returns whatever it gives back. The factory
 * itself keeps no state, so all the work is done in the helper.
 */
package com.alibaba.gov.android.facerecognition.service.factory;

import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.facerecognition.util.EPFaceRecognitionFactoryHelper;

/**
 * 人脸认证服务工厂：每次按配置新建对应的服务
 */
public class EPFaceRecognitionFactoryService implements IEPFaceRecognitionFactoryService {
    /**
     * Created when the class loads; the class has no fields besides this one.
     */
    private static final EPFaceRecognitionFactoryService INSTANCE = new EPFaceRecognitionFactoryService();

    public static EPFaceRecognitionFactoryService getInstance() {
        return INSTANCE;
    }

    @Override
    public IEPFaceRecognitionService getRecognitionService(String authType) {
        // The authType is passed on unchanged, null included.
        return EPFaceRecognitionFactoryHelper.getFaceRecognitionService(authType);
    }
}
