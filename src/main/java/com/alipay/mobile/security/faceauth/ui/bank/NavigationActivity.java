/*
 * Intro screen shown before face detection. It reads the AntDetectParameter request from the
 * "face_req" extra and highlights one phrase of the description. It then either forwards the
 * request or reports a cancellation. The start button calls gotoDetectPage: this records nav
 * entry, starts SimpleFaceDetectActivity with the same "face_req" extra, and finishes. Back calls
 * sendResponse(0): this records nav exit and broadcasts a failed AntDetectResponse in the
 * "face_res" extra. mRecordService exists only when a request was received.
 */
package com.alipay.mobile.security.faceauth.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.api.AntDetectParameter;
import com.alipay.mobile.security.faceauth.api.AntDetectResponse;
import com.alipay.mobile.security.faceauth.biz.RecordServiceImpl;
import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.util.FaceLog;

/**
 * 进入 face detect 页面之前的引导页面
 */
public class NavigationActivity extends BaseActivity{

    AntDetectParameter mAntDetectParameter;

    private LocalBroadcastManager  mLocalBroadcastManager;

    private RecordService          mRecordService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_pattern_component);

        TextView textDescription = (TextView) findViewById(R.id.nav_description);
        Button btnStart = (Button) findViewById(R.id.nav_start);
        // A missing or unreadable extra is only logged. mAntDetectParameter then stays null, no
        // record service is created, and the response carries no tag.
        try{
            Intent intent = getIntent();
            mAntDetectParameter = (AntDetectParameter) intent.getSerializableExtra("face_req");
        }catch(Exception e){
            FaceLog.e(e.toString());
        }

        // Colors the first occurrence of the face_detect_nav_replace string inside the layout
        // text. For example, if that string starts at index 4 and is 3 characters long, the span
        // covers 4 to 7.
        String str = textDescription.getText().toString();
        String strReplace = getResources().getString(R.string.face_detect_nav_replace);
        int fstart = str.indexOf(strReplace);
        int fend = fstart + strReplace.length();

        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // EXCLUSIVE_INCLUSIVE means text inserted at the end of the span takes the color, but text
        // inserted at its start does not.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#00aaee")), fstart, fend,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textDescription.setText(style);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetectPage(mAntDetectParameter);
            }
        });

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        // Both record writes check this field for null, so recording is skipped when there is no
        // request.
        if (mAntDetectParameter != null) {
            mRecordService = new RecordServiceImpl(mAntDetectParameter.getExtProperty());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here by returning true. It sends result code 0 and finishes.
            case KeyEvent.KEYCODE_BACK:
                FaceLog.i("KeyEvent.KEYCODE_BACK");
                sendResponse(0);
                finish();
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed () {
        // Sends the same code-0 response as the back-key handler.
        super.onBackPressed();
        sendResponse(0);
    }

    /**
     * 跳转到人脸检测页面
     */
    private void gotoDetectPage(AntDetectParameter request) {
        if (mRecordService != null) {
            mRecordService.write(FaceDetect.RECORD_ACTION_NAV_ENTRY);
        }

        Context context = getApplicationContext();
        Intent intent =new Intent();
        intent.setClassName(context, "com.alipay.mobile.security.faceauth.ui.bank.SimpleFaceDetectActivity");
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity. SINGLE_TOP reuses an instance that is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putSerializable("face_req", request);

        intent.putExtras(bundle);

        context.startActivity(intent);

        // Finishing removes this page from the back stack behind the detection page.
        finish();
    }

    /**
     * Always reports success false, with errcode as the result. The tag echoes the request's tag
     * so the receiver can match the response to its request.
     */
    public void sendResponse(int errcode) {
        if (mRecordService != null) {
            mRecordService.write(FaceDetect.RECORD_ACTION_NAV_EXIT);
        }
        // LocalBroadcastManager delivers this only inside the app process, to receivers registered
        // for this action string.
        Intent intent = new Intent("android.alipay.mobile.security.faceauth");

        AntDetectResponse res = new AntDetectResponse();
        res.setSuccess(false);
        res.setResult(errcode);

        if(mAntDetectParameter != null){
            res.setTag(mAntDetectParameter.getTag());
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("face_res", res);
        intent.putExtras(bundle);
        mLocalBroadcastManager.sendBroadcast(intent);
    }
}
