/*
 * Loads and unloads a module, with a separate lazy load entry.
 */
package com.alibaba.gov.android.api.moduleservice;

public interface IModuleService {
    void loadModule();

    void unloadModule();

    void loadModuleLazy();
}
