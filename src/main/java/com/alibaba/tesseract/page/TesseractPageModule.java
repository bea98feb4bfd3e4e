/*
 * Registers the page engine and the page service with the service bus under their interface names
 * when loaded, and removes both when unloaded. Lazy loading does nothing.
 */
package com.alibaba.tesseract.page;

import com.alibaba.android.tesseract.core.instance.ITesseract;
import com.alibaba.android.tesseract.core.instance.Tesseract;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.inter.ITesseractPage;

/**
 * The template-page module: the page engine and the page service.
 */
public class TesseractPageModule implements IModuleService {
    @Override
    public void loadModule() {
        // The keys are interface class names, so lookups must use ITesseract and ITesseractPage,
        // not the implementation classes.
        ServiceManager.getInstance().registerService(ITesseract.class.getName(), new Tesseract());
        ServiceManager.getInstance().registerService(ITesseractPage.class.getName(), new TesseractPageService());
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(ITesseract.class.getName());
        ServiceManager.getInstance().unRegisterService(ITesseractPage.class.getName());
    }

    @Override
    public void loadModuleLazy() {
    }
}
