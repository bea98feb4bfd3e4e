package com.alibaba.gov.android.photo_shoot;

import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo JS APIs (named in the manifest as "zw_jsapi_config"): the camera screen with the
 * frame for a vehicle number, an ID card's front or its back.
 */
public class JSAPIphoto_shootService implements IJSAPIConfigService {
    @Override
    public List<JSAPIConfig> getJSAPIConfig() {
        List<JSAPIConfig> list = new ArrayList<>();
        list.add(new JSAPIConfig.Builder().setApiName("pictureShootForCarNumber")
                .setImplClass("com.alibaba.gov.android.photo_shoot.plugins.PictureShootForCarNumberPlugin").build());
        list.add(new JSAPIConfig.Builder().setApiName("pictureShootForIdentityFront")
                .setImplClass("com.alibaba.gov.android.photo_shoot.plugins.PictureShootForIdentityFrontPlugin").build());
        list.add(new JSAPIConfig.Builder().setApiName("pictureShootForIdentityReverse")
                .setImplClass("com.alibaba.gov.android.photo_shoot.plugins.PictureShootForIdentityReversePlugin").build());
        return list;
    }
}
