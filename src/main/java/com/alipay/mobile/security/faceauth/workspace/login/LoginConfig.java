/*
 * Holds the login section of the face-auth server configuration in one process-wide instance. On
 * creation it reads the stored JSON string from Config and parses it with fastjson into a
 * FaceNetConfig; when nothing is stored, it builds a default tree of empty sub-configs instead.
 * The getters read the login part of that tree. upload asks the server for a newer config at most
 * once per process, sending the stored version, and saveConfig stores a successful response's JSON
 * and version and then reparses.
 */
package com.alipay.mobile.security.faceauth.workspace.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.faceauth.config.AlgorithmNetConfig;
import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.config.DetectNetConfig;
import com.alipay.mobile.security.faceauth.config.FaceNetConfig;
import com.alipay.mobile.security.faceauth.config.LoginNetConfig;
import com.alipay.mobile.security.faceauth.config.MineNetConfig;
import com.alipay.mobile.security.faceauth.config.SwitchNetConfig;
import com.alipay.mobile.security.faceauth.config.UploadNetConfig;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigResponse;
import com.alipay.mobile.security.faceauth.model.rpc.Uploader;
import com.alipay.mobile.security.faceauth.util.StringUtil;

public class LoginConfig {

    public static LoginConfig _instance = null;

    private Context mContext;
    private FaceNetConfig mFaceNetConfig;
    /**
     * Static, so the single upload attempt is counted per process rather than per instance.
     */
    private static boolean isUpload  = false ;

    /**
     * Lazy creation under the class lock; the Context of the first caller is kept, and later
     * Context arguments are ignored.
     */
    public synchronized static LoginConfig getInstance(Context context) {
        if (_instance == null) {
            _instance = new LoginConfig(context);
        }
        return _instance;
    }

    private LoginConfig(Context context) {
        mContext = context;
        loadConfig(context);
    }

    private void loadConfig(Context context) {
        String configString = Config.getInstance().getServerConfig(context);

        if (StringUtil.isNullorEmpty(configString)) {

            mFaceNetConfig = getDefaultConfig();

        } else {

            // The getters below dereference the login section of whatever this parse returns.
            mFaceNetConfig = JSON.parseObject(configString, FaceNetConfig.class);

        }

    }

    public AlgorithmNetConfig getAlgorithm() {

        return mFaceNetConfig.getLogin().getAlgorithm();

    }

    public DetectNetConfig getDetect() {

        return mFaceNetConfig.getLogin().getDetect();

    }

    public UploadNetConfig getUpload() {

        return mFaceNetConfig.getLogin().getUpload();

    }

    public SwitchNetConfig getEnable() {

        return mFaceNetConfig.getLogin().getEnable();

    }
    public MineNetConfig getMine() {

        return mFaceNetConfig.getLogin().getMine();

    }
    public int getLoginMode() {

        return mFaceNetConfig.getLogin().getLoginmode();

    }



    /**
     * Every login sub-section is filled in so the getters find objects; their values are whatever
     * each config class holds by default.
     */
    private FaceNetConfig getDefaultConfig() {

        FaceNetConfig faceNetConfig = new FaceNetConfig();
        LoginNetConfig login = new LoginNetConfig();
        AlgorithmNetConfig algorithm = new AlgorithmNetConfig();
        DetectNetConfig detect = new DetectNetConfig();
        UploadNetConfig upload = new UploadNetConfig();
        SwitchNetConfig enable = new SwitchNetConfig();
        MineNetConfig mine = new MineNetConfig();

        login.setAlgorithm(algorithm);
        login.setDetect(detect);
        login.setEnable(enable);
        login.setMine(mine);
        login.setUpload(upload);

        faceNetConfig.setLogin(login);

        return faceNetConfig;

    }

    public void upload(Uploader uploader) {
        // The flag is set before the uploader null check, so a call with a null uploader still
        // uses up the one attempt.
        if (!isUpload) {
            isUpload = true;
            if (uploader != null) {
                UpdateConfigRequest request = new UpdateConfigRequest();
                request.setVersion(Config.getInstance().getServerConfigVersion(mContext));
                uploader.updateConfig(request);
            }
        }

    }

    public void saveConfig(UpdateConfigResponse res) {

        // Only a successful response with non-empty JSON replaces the stored config; anything else
        // keeps the current one.
        if (res != null && res.isSuccess() && !StringUtil.isNullorEmpty(res.getJsonResulst())) {
            Config.getInstance().setServerConfig(mContext, res.getJsonResulst());
            Config.getInstance().setServerConfigVersion(mContext,res.getVersion());
            // Reparsing replaces mFaceNetConfig, so later getter calls see the new values, while
            // sub-config objects returned earlier keep the old ones.
            loadConfig(mContext);
        }

    }


}
