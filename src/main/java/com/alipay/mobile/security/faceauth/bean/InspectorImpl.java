/*
 * Environment check that picks one concrete inspector when created, an OppoInspector in rotation
 * mode and a CommonInspector otherwise. It forwards both calls to it.
 */
package com.alipay.mobile.security.faceauth.bean;

import android.content.Context;

import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.model.CommonInspector;
import com.alipay.mobile.security.faceauth.model.Inspector;
import com.alipay.mobile.security.faceauth.model.OppoInspector;

public class InspectorImpl implements Inspector{

    Inspector mInspector;

    public InspectorImpl(Context context){
        // The mode is read once here, so a later change to Config does not affect this instance.
        if(Config.getInstance().isRotationMode())
            mInspector = new OppoInspector(context);
        else
            mInspector = new CommonInspector(context);
    }

    @Override
    public boolean checkEnvironment() {

        return mInspector.checkEnvironment();

    }

    @Override
    public int getErrorCode() {
        return mInspector.getErrorCode();
    }

}
