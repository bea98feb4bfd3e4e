/*
 * Carries one detection request's settings as a Serializable bean. autoClose starts as true and
 * the ext map starts empty. clone copies another request into this one, field by field.
 */
package com.alipay.mobile.security.faceauth.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 检测请求参数，随 Intent 传给检测页面
 */
public class AntDetectParameter implements Serializable {

    public static final int ACTION_SAMPLE = 65536;
    public static final int ACTION_LOGIN = 65537;

    protected int action;
    protected String tag;
    /**
     * Free-form string pairs. getExtProperty returns this live map, so edits made through it
     * change the request.
     */
    protected HashMap<String, String> extProperty = new HashMap<String, String>();
    protected boolean enablePrePoseAlert;
    protected String remoteUrl;
    protected int appID;
    protected String apdid;
    protected int scene;
    /**
     * Defaults to true, unlike the other boolean flag, which starts as false.
     */
    protected boolean autoClose = true;
    protected String backActivityName;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map<String, String> getExtProperty() {
        return extProperty;
    }

    public void addExtProperty(String key, String value) {
        extProperty.put(key, value);
    }

    public boolean enablePrePoseAlert() {
        return enablePrePoseAlert;
    }

    public void setEnablePrePoseAlert(boolean enable) {
        this.enablePrePoseAlert = enable;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    /**
     * apdid, scene, autoClose and backActivityName have getters but no setters in this class;
     * clone is the way shown here to set them.
     */
    public String getApdid() {
        return apdid;
    }

    public int getScene() {
        return scene;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public String getBackActivityName() {
        return backActivityName;
    }

    /**
     * Copies every field of the given parameter into this one; the ext map is copied, not shared.
     */
    public void clone(AntDetectParameter param) {
        // A null parameter leaves every field of this one unchanged.
        if (param == null) {
            return;
        }
        action = param.action;
        tag = param.tag;
        extProperty = new HashMap<String, String>(param.extProperty);
        enablePrePoseAlert = param.enablePrePoseAlert;
        remoteUrl = param.remoteUrl;
        appID = param.appID;
        apdid = param.apdid;
        scene = param.scene;
        autoClose = param.autoClose;
        backActivityName = param.backActivityName;
    }
}
