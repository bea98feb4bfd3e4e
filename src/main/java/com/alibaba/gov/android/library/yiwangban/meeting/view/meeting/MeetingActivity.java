/*
 * Meeting screen that reads evidence details from the IMeetingService token into a
 * MeetingViewModel and builds the page URL from them. It resizes a side panel each time the view
 * model's changeSize event fires. When the token lacks an identity number or evidence id, onCreate
 * returns before any layout is set. A picked file returned in onActivityResult is compressed, and
 * the resulting Uri array goes to mFilePathCallback. Back opens a BackDialog, and destroying the
 * activity reports success through the service's IJSCallback.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.view.meeting;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.library.yiwangban.meeting.R;
import com.alibaba.gov.android.library.yiwangban.meeting.service.IMeetingService;
import com.alibaba.gov.android.library.yiwangban.meeting.util.DisplayUtil;
import com.alibaba.gov.android.library.yiwangban.meeting.util.PhotoUtils;
import com.alibaba.gov.android.library.yiwangban.meeting.util.StatusBarUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.GetPathFromUri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingActivity extends AppCompatActivity {
    private final String TAG = "MeetingActivity11";
    private FrameLayout frameLayout;
    private BackDialog backDialog;
    private IJSCallback callback;
    public static final String ROOM_INFO = "room_info";
    public MeetingViewModel mViewModel;
    public ValueCallback<Uri[]> mFilePathCallback;
    private int currentWidth;
    /**
     * Static and shared by every instance; it builds the view model through its no-argument
     * constructor.
     */
    public static ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData, because initData writes the token values into the view model.
        mViewModel = new ViewModelProvider(this, factory).get(MeetingViewModel.class);
        mViewModel.changeSize.observe(this, this::changeSize);
        IMeetingService service = (IMeetingService) ServiceManager.getInstance().getService(IMeetingService.class.getName());
        // True means the token lacked idNo or evidenceId, so onCreate stops without a layout; a
        // null service gives false, and the screen is built with the default sizes.
        if (initData(service))
            return;
        StatusBarUtil.fullScree(this);
        DisplayUtil.getInstance().setCustomDensity(this);
        setContentView(R.layout.activity_meeting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        frameLayout = findViewById(R.id.fl_right);
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Fractions of the constraint width given to the side panel; initData may replace them with
     * values from the token.
     */
    private float smallSize = 0.48f;
    private float bigSize = 0.8f;

    /**
     * Example with the defaults: true sets the panel to 0.8 of the width and false to 0.48;
     * setLayoutParams applies the change.
     */
    private void changeSize(boolean big) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
        if (big) {
            layoutParams.matchConstraintPercentWidth = bigSize;
        } else {
            layoutParams.matchConstraintPercentWidth = smallSize;
        }
        frameLayout.setLayoutParams(layoutParams);
    }

    private boolean initData(IMeetingService service) {
        if (service != null) {
            callback = service.getCallback();
            String token = service.getToken();
            // Keys read are idNo, evidenceId, domain, bigSize and smallSize; a size string is
            // parsed only when present, and a non-numeric one throws NumberFormatException.
            JSONObject object = JSONObject.parseObject(token);
            String idNo = object.getString("idNo");
            String evidenceId = object.getString("evidenceId");
            String domain = object.getString("domain");
            String bigSize = object.getString("bigSize");
            String smallSize = object.getString("smallSize");
            if (!TextUtils.isEmpty(idNo) && !TextUtils.isEmpty(evidenceId)) {
                if (!TextUtils.isEmpty(bigSize)){
                    this.bigSize = Float.parseFloat(bigSize);
                }
                if (!TextUtils.isEmpty(smallSize)){
                    this.smallSize = Float.parseFloat(smallSize);
                }
                mViewModel.idNo = idNo;
                mViewModel.evidenceId = evidenceId;
                // Example: evidenceId 42 gives the domain followed by
                // /h5/#/crimeLab?evidenceId=42.
                mViewModel.url = domain + "/h5/#/crimeLab?evidenceId=" + evidenceId;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with data carries the picked file as the intent's data; its path goes on
        // under "result". Any other result, including a cancel, answers the file chooser with null.
        // mFilePathCallback must be set before any result arrives.
        if (requestCode == 4 && data != null) {
            // The list holds exactly one path here, so compressPicture waits for a single file.
            data.putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(GetPathFromUri.getPath(this, data.getData()))));
            List<String> selectList = data.getStringArrayListExtra("result");
            compressPicture(selectList);
        } else {
            mFilePathCallback.onReceiveValue(null);
        }

    }

    /**
     * Each path is compressed asynchronously, and successes collect in uris; the callback gets the
     * array once the count equals the number of paths. Example: two paths send a two-Uri array
     * after the second success. An error sends null; datas is an empty array used only to type
     * toArray.
     */
    private void compressPicture(List<String> selectList) {
        List<Uri> uris = new ArrayList<>();
        Uri[] datas = new Uri[]{};
        for (String path : selectList) {
            PhotoUtils.compressPicture(this, path, new PhotoUtils.OnPictureCompressListener() {
                @Override
                public void onSuccess(File file) {
                    uris.add(Uri.fromFile(file));
                    if (uris.size() == selectList.size()) {
                        mFilePathCallback.onReceiveValue(uris.toArray(datas));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mFilePathCallback.onReceiveValue(null);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Tells the caller that the meeting screen has closed, however it ended.
        if (callback != null) {
            callback.onSuccess();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Built once and then reused; the stay choice does nothing beyond the dialog dismissing
        // itself, and the exit choice finishes this activity.
        if (backDialog == null) {
            backDialog = new BackDialog(this);
            backDialog.setActivity(this);
            backDialog.setCallBack(new BackDialog.CallBack() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
        backDialog.show();
    }
}
