/*
 * Entry point for face detection. It starts the sample, navigation or login activity and gets
 * results back through a local broadcast. Each non-null callback is stored under a unique tag, and
 * that tag is written into the request before the request is serialized into the intent.
 * FaceAuthBroadCastReceiver uses the tag in the returned response to find the callback, call it
 * once and remove it. Environment checks are delegated to an Inspector, and failures are written
 * to the record service. destroy unregisters the receiver and drops every pending callback.
 */
package com.alipay.mobile.security.faceauth.bean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.api.AntDetectCallback;
import com.alipay.mobile.security.faceauth.api.AntDetectParameter;
import com.alipay.mobile.security.faceauth.api.AntDetectResponse;
import com.alipay.mobile.security.faceauth.api.AntDetector;
import com.alipay.mobile.security.faceauth.api.login.AntFaceLoginParameter;
import com.alipay.mobile.security.faceauth.api.sample.AntSampleFaceParameter;
import com.alipay.mobile.security.faceauth.biz.RecordServiceImpl;
import com.alipay.mobile.security.faceauth.model.Inspector;
import com.alipay.mobile.security.faceauth.model.InspectorItem;
import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.SignHelper;
import com.alipay.mobile.security.faceauth.util.StringUtil;

import java.util.Hashtable;

/**
 *
 * 人脸认证入口类
 */
public class FaceAuthenticator implements AntDetector {

    LocalBroadcastManager mLocalBroadcastManager;

    FaceAuthBroadCastReceiver mFaceauthBroadCastReceiver;

    /**
     * Pending callbacks keyed by tag. Hashtable synchronizes each call, because entries are added
     * by auth calls and removed by the broadcast receiver.
     */
    Hashtable<String, AntDetectCallback> mAntDetectCallbacks = new Hashtable<String, AntDetectCallback>();

    Inspector mInspector;

    RecordService mRecordService;
    Context mContext;
    /**
     * Handles broadcasts for the action registered in the constructor and routes each response to
     * the callback stored under its tag.
     */
    public class FaceAuthBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            FaceLog.i("rev action " + action);
            AntDetectResponse detectResponse = null;
            String tag = "";
            try {
                // A missing extra or a failed cast leaves tag empty, so the broadcast is logged
                // and otherwise ignored.
                detectResponse = (AntDetectResponse) intent.getSerializableExtra("face_res");
                if(detectResponse!=null){
                    tag = detectResponse.getTag();
                }
            } catch (Exception e) {
                FaceLog.e(e.toString());
            }
            if (!StringUtil.isNullorEmpty(tag)) {
                AntDetectCallback antDetectCallback = mAntDetectCallbacks.get(tag);
                if (antDetectCallback != null) {
                    antDetectCallback.onResult(detectResponse);
                }
                // The entry is removed even when no callback was found, so each tag gets at most
                // one delivery.
                mAntDetectCallbacks.remove(tag);
            }
        }

    }

    /**
     * The broadcast manager is bound to the application context, while mContext keeps the caller's
     * context for starting activities.
     */
    public FaceAuthenticator(Context context) {

        mInspector = new InspectorImpl(context);

        mRecordService = new RecordServiceImpl();
        // context.getApplicationContext是Activity.getApplicationContext() 在Sdk
        // 位于可以认为是整个进程的生命周期
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        mFaceauthBroadCastReceiver = new FaceAuthBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.alipay.mobile.security.faceauth");

        // From here until destroy, results for tagged requests can arrive.
        mLocalBroadcastManager.registerReceiver(mFaceauthBroadCastReceiver, intentFilter);
        mContext = context;
    }

    @Override
    public void destroy() {
        // After this, any request still waiting never reaches its callback.
        mLocalBroadcastManager.unregisterReceiver(mFaceauthBroadCastReceiver);
        mAntDetectCallbacks.clear();
    }

    @Override
    public int checkEnvironment(Context context) {
        // Uses the inspector created in the constructor; the context parameter is not read.
        mInspector.checkEnvironment();
        return mInspector.getErrorCode();
    }

    @Override
    public void command(int action) {
        // 4099 broadcasts the auto-close action and 4100 broadcasts the validate-fail action. Any
        // other value throws a RuntimeException.
        switch (action) {

            case 4099:
                sendCloseCmd();
                break;
            case 4100:
                sendValidateFailCmd();
                break;
            default:
                throw new RuntimeException("Not support command " + action);
        }

    }

    @Override
    public void cancle() { //取消当前动作
        sendCloseCmd();
    }

    @Override
    public void auth(AntDetectParameter param, AntDetectCallback callback) {

        int actionID = param.getAction();

        // Copies the generic parameter into the action-specific type and dispatches to sample or
        // login. Any other action throws.
        switch (actionID) {

            case AntDetectParameter.ACTION_SAMPLE:
            {
                AntSampleFaceParameter sampleReq = new AntSampleFaceParameter();
                sampleReq.clone(param);
                sample(sampleReq, callback);

                break;
            }
            case AntDetectParameter.ACTION_LOGIN: {

                AntFaceLoginParameter loginReq = new AntFaceLoginParameter();
                loginReq.clone(param);
                login(loginReq, callback);
                break;
            }

            default:
                throw new RuntimeException("Not support bank action of " + actionID);

        }

    }

    @Override
    public void sample(AntSampleFaceParameter param, AntDetectCallback callback) {

        // Stays true when the environment check is skipped, which lets detection start without
        // inspecting the device.
        boolean inspectRes = true;

        //导航页展示
        if(param.enableNavPage()){
            // When the navigation page is enabled, no environment check runs on this path.
            gotoNavPage(param, callback);
        }else{
            //开启预检提示时跳过环境检测
            if(!param.enablePrePoseAlert()){
                // Runs only when the pre-pose alert is off; with the alert on, checking is left to
                // the detection page.
                inspectRes = mInspector.checkEnvironment();
            }

            //成功进入检测页面
            if (inspectRes) {
                gotoDetectPage(param, callback);

            } else { //失败直接返回失败结果
                // The callback is answered at once with the failure code, and no activity starts.
                sendCallBack(callback);

            }
        }

    }

    /**
     * 发送回调信息
     * @param callback
     */
    private void sendCallBack(AntDetectCallback callback){

        // Builds a failed response whose result is the inspector's latest error code, so
        // checkEnvironment must already have run.
        AntDetectResponse detectResponse = new AntDetectResponse();
        detectResponse.setSuccess(false);
        detectResponse.setResult(mInspector.getErrorCode());

        recordErrorCode(mInspector.getErrorCode());

        if (callback != null) {
            callback.onResult(detectResponse);
        }
    }

    private void addCallBack(AntDetectParameter param, AntDetectCallback callback) {

        if (callback != null) {
            String tag = getUniqueTag();
            // The tag goes into param before the caller serializes param into the intent, so
            // addCallBack has to be called before bundle.putSerializable.
            param.setTag(tag);
            mAntDetectCallbacks.put(tag, callback);
        }
    }

    /**
     * 导航界面跳转
     * @param param
     * @param callback
     */
    private void gotoNavPage(AntSampleFaceParameter param, AntDetectCallback callback){
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.alipay.mobile.security.faceauth.ui.bank.NavigationActivity");
        // NEW_TASK allows startActivity to work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addCallBack(param, callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_req", param);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void gotoDetectPage(AntSampleFaceParameter param, AntDetectCallback callback){
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.alipay.mobile.security.faceauth.ui.bank.SimpleFaceDetectActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addCallBack(param, callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_req", param);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 登录页面跳转
     * @param param
     * @param callback
     * @param inspector
     */
    private void gotoLoginPage(AntFaceLoginParameter param, AntDetectCallback callback,InspectorItem inspector){
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.alipay.mobile.security.faceauth.ui.login.LoginmentActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addCallBack(param, callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_req", param);
        // The three flags are added only when an InspectorItem is passed; login always passes one.
        if(inspector != null) {
            bundle.putBoolean("face_inspect_permission", inspector.isHasCameraPermission());
            bundle.putBoolean("face_inspect_cpu", inspector.isCpuUsable());
            bundle.putBoolean("face_inspect_camera", inspector.isHasFrontCamera());
        }

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 记录检测错误码
     * @param errorCode
     */
    private void recordErrorCode(int errorCode){
        String descrice = "";
        // For example, errorCode 2 records "kErrorCameraFront". Codes outside 1–4 are recorded
        // with an empty description.
        if(errorCode == 1){
            descrice = "kErrorCameraPermission";
        }
        else if(errorCode == 2){
            descrice = "kErrorCameraFront";
        }
        else if(errorCode == 3){
            descrice = "kErrorCameraRatio";
        }
        else if(errorCode == 4){
            descrice = "kErrorCameraCPU";
        }

        // Every call writes one entry under RECORD_ACTION_HARDWARD_UNSTANDARD_BEH (3009), whatever
        // the code.
        mRecordService.write(FaceDetect.RECORD_ACTION_HARDWARD_UNSTANDARD_BEH,descrice);

    }

    private String getUniqueTag() {
        String uniqueStr = null;
        // Hashes a time-based string and retries until the result is not already a key in
        // mAntDetectCallbacks, so a pending callback is never overwritten.
        while (true) {
            uniqueStr = System.currentTimeMillis() + "_" + Math.round(1000f);
            uniqueStr = SignHelper.MD5(uniqueStr);
            FaceLog.i("tagHash:" + uniqueStr);
            if (!mAntDetectCallbacks.containsKey(uniqueStr)) {
                break;
            }
        }

        return uniqueStr;
    }


    /**
     * Broadcast on the same local manager, so only receivers registered in this process get it;
     * cancle and command 4099 both call it.
     */
    public void sendCloseCmd() {
        Intent intent = new Intent("android.broad.autoclose");
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送校验结果失败通知
     */
    private void sendValidateFailCmd(){

        Intent intent = new Intent("android.broad.validate_fail");
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void login(AntFaceLoginParameter param, AntDetectCallback callback) {

        // Unlike sample, login always runs the environment check, even when the pre-pose alert is
        // enabled.
        boolean inspectRes = mInspector.checkEnvironment();

        // New item with its default flags; on failure, setInspector clears the flag that matches
        // the error code.
        InspectorItem inspectorItem = new InspectorItem();

        if (inspectRes) {
            gotoLoginPage(param, callback, inspectorItem);
            // 跳入认证页面
        } else {
            recordErrorCode(mInspector.getErrorCode());
            setInspector(inspectorItem, mInspector.getErrorCode());
            // With the pre-pose alert on, a failed check still opens the login page and passes
            // along which checks failed. Otherwise the callback gets the failure directly.
            if(param.enablePrePoseAlert()){
                gotoLoginPage(param, callback, inspectorItem);
            }else{
                sendCallBack(callback);
            }

        }

    }

    /**
     * 根据错误码设置检测项
     * @param inspect
     * @param errorCode
     */
    public void setInspector(InspectorItem inspect, int errorCode){
        // 1 clears camera permission, 2 clears front camera and 4 clears CPU usability. Code 3 and
        // any other code leave the item unchanged.
        switch (errorCode){
            case 1:
                inspect.setHasCameraPermission(false);
                break;
            case 2:
                inspect.setHasFrontCamera(false);
                break;
            case 4:
                inspect.setCpuUsable(false);
                break;
            case 3:
                break;
            default:
                break;
        }
    }
}
