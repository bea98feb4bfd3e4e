/*
 * Immutable pair of a JS API name and its plugin class name. The constructor is private, so it is
 * made only through the nested Builder, and IJSAPIConfigService returns lists of these.
 */
package com.alibaba.gov.android.api.jupiter.plugin.bean;

/**
 * One JS API: its name and the class name of its plugin.
 */
public class JSAPIConfig {
    private final String apiName;
    private final String implClass;

    private JSAPIConfig(String apiName, String implClass) {
        this.apiName = apiName;
        this.implClass = implClass;
    }

    public String getApiName() {
        return apiName;
    }

    public String getImplClass() {
        return implClass;
    }

    /**
     * Setters return the builder for chaining, and build copies whatever was set. For example,
     * calling only setApiName gives a null implClass.
     */
    public static class Builder {
        private String apiName;
        private String implClass;

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setImplClass(String implClass) {
            this.implClass = implClass;
            return this;
        }

        public JSAPIConfig build() {
            return new JSAPIConfig(apiName, implClass);
        }
    }
}
