/*
 * Extends the base detection parameters with a navigation-page switch and fixes the mode to sample
 * when constructed.
 */
package com.alipay.mobile.security.faceauth.api.sample;

import com.alipay.mobile.security.faceauth.api.AntDetectParameter;

/**
 * 采集（sample）模式的请求参数
 */
public class AntSampleFaceParameter extends AntDetectParameter {

    private boolean navPage;

    public AntSampleFaceParameter() {
        // Presets the inherited action field, so a fresh object describes the sample flow.
        action = ACTION_SAMPLE;
    }

    public boolean enableNavPage() {
        return navPage;
    }

    public void setEnableNavPage(boolean enable) {
        this.navPage = enable;
    }

    @Override
    public void clone(AntDetectParameter param) {
        super.clone(param);
        // Copies the switch only from another sample parameter; other sources keep the current
        // value after super.clone copies the base fields.
        if (param instanceof AntSampleFaceParameter) {
            navPage = ((AntSampleFaceParameter) param).navPage;
        }
    }
}
