/*
 * Registers the EPFaceRecognitionFactoryService singleton under the
 * IEPFaceRecognitionFactoryService name when the module loads, and removes that name when it
 * unloads; lazy loading does nothing.
 */
package com.alibaba.gov.android.facerecognition.module;

import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.facerecognition.service.factory.EPFaceRecognitionFactoryService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class EPFaceRecognitionModule implements IModuleService {

    @Override
    public void loadModule() {
        // The key is the interface's class name, so lookups must use that same name to find this
        // instance.
        ServiceManager.getInstance().registerService(IEPFaceRecognitionFactoryService.class.getName(), EPFaceRecognitionFactoryService.getInstance());
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(IEPFaceRecognitionFactoryService.class.getName());
    }

    @Override
    public void loadModuleLazy() {

    }
}
