/*
 * Collects the inputs a verification step asks for and saves them through the identity SDK. Name
 * and ID fields appear only for ocrInfo, and one button per known image type records the picture
 * type in the shared OpenShopDataManager before opening the picture screen. submit validates, then
 * makes up to two bizDataSave calls. The shared callback counts successes until pendingSaves is
 * reached and then opens the status screen; any failure resets the count and shows the message.
 */
package com.ali.money.shield.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.ALiCommonTitle;
import com.ali.money.shield.uilib.components.ALiToast;
import com.ali.money.shield.uilib.view.ErrorTipsView;
import com.ali.money.shield.utils.Constant;
import com.ali.money.shield.utils.IdentityUtils;
import com.ali.money.shield.utils.OpenShopDataManager;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The input step of a verification (started by the status screen, or by the face screen after
 * liveness) with extras steps, imageTypes, uuid and USER_ID. For "ocrInfo" the user gives name
 * and ID number; for "cardImage"/"baseImage" one picture per image type is taken on the
 * open-shop picture screens. Submitting saves them (bizDataSave) and opens the status screen,
 * which follows the review (submiting).
 */
public class IdentityVerifyInputActivity extends BaseActivity {
    /**
     * The what codes passed to bizDataSave and handed back to the callback, which treats both the
     * same way.
     */
    public static final int WHAT_SAVE_OCR_INFO = 1003;
    public static final int WHAT_SAVE_PICTURES = 1007;

    /** Image type -> OpenShopDataManager.mNowGetPicType. */
    private static final String[] IMAGE_TYPES = {"idCardFront", "idCardBack", "profile", "gesture"};
    /**
     * Parallel to IMAGE_TYPES: the same index gives the picture-screen type here and the button
     * label in PIC_LABELS, so all three arrays must keep the same order.
     */
    private static final int[] PIC_TYPES = {Constant.CMD_GET_NOA_PIC_CARD_FRONT, Constant.CMD_GET_NOA_PIC_CARD_BACK,
            Constant.CMD_GET_NOA_PIC_BODY, Constant.CMD_GET_EXTRA_PIC};
    private static final int[] PIC_LABELS = {R.string.os_pic_id_card_front, R.string.os_pic_id_card_back,
            R.string.os_pic_profile, R.string.os_pic_gesture};

    private ArrayList<String> steps;
    private ArrayList<String> imageTypes;
    private String userId;
    private EditText nameEdit;
    private EditText idCodeEdit;
    private ErrorTipsView mErrorTipsView;
    private IdentityService identityService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ALiCommonTitle title = (ALiCommonTitle) findViewById(R.id.common_title);
        title.setRightRootVisibility(false);
        title.setModeReturn(R.string.verify_home_tittle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setBackgroundResource(IdentityUtils.getHeaderColorRes());

        Intent intent = getIntent();
        steps = intent.getStringArrayListExtra("steps");
        imageTypes = intent.getStringArrayListExtra("imageTypes");
        userId = intent.getStringExtra(IdentityVerifyStatusActivity.USER_ID_INTENT_KEY);
        // Missing extras become empty lists, so steps and imageTypes are never null after
        // onCreate.
        if (steps == null) {
            steps = new ArrayList<String>();
        }
        if (imageTypes == null) {
            imageTypes = new ArrayList<String>();
        }
        OpenShopDataManager data = OpenShopDataManager.getInstance();
        // The shared uuid is overridden only when the extra is present; otherwise whatever uuid
        // the shared model already holds is sent with the saves.
        if (intent.getStringExtra("uuid") != null) {
            data.mOpenShopUserModel.mUuid = intent.getStringExtra("uuid");
        }
        // the sample picture that the person photo is compared with
        data.mOpenShopUserModel.mSmallDefaultSampleImg = getResources().getDrawable(R.drawable.os_sample_person);

        nameEdit = (EditText) findViewById(R.id.input_name);
        idCodeEdit = (EditText) findViewById(R.id.input_id_code);
        // The same ocrInfo condition decides whether submit requires the name and ID.
        findViewById(R.id.ly_input_ocr).setVisibility(steps.contains("ocrInfo") ? View.VISIBLE : View.GONE);

        LinearLayout pictures = (LinearLayout) findViewById(R.id.ly_input_pictures);
        for (String type : imageTypes) {
            // Unknown image types get no button; index is final so that the click listener can
            // capture it.
            final int index = indexOf(type);
            if (index < 0) {
                continue;
            }
            ALiButton button = new ALiButton(this);
            button.setText(PIC_LABELS[index]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture(index);
                }
            });
            pictures.addView(button);
        }
        findViewById(R.id.btn_submit_identity_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Linear search in IMAGE_TYPES that returns -1 for unknown or null types.
     */
    private static int indexOf(String type) {
        for (int i = 0; i < IMAGE_TYPES.length; i++) {
            if (IMAGE_TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    private void takePicture(int index) {
        // Records the requested type in the shared manager before the picture screen starts.
        OpenShopDataManager.getInstance().mNowGetPicType = PIC_TYPES[index];
        Intent intent = new Intent(this, OpenShopGetPicActivity.class);
        intent.putExtra("imageTypes", imageTypes);
        intent.putExtra("extraPhoto", PIC_TYPES[index] == 6);
        startActivityForResult(intent, OpenShopGetPicActivity.SHOW_PIC_REQUEST_CODE);
    }

    /** The uploaded picture of an image type, from the shared flow state. */
    private static String pictureUrl(String type) {
        OpenShopDataManager data = OpenShopDataManager.getInstance();
        // Unknown types fall into default together with index 3, so they also map to the
        // extra-picture URL.
        switch (indexOf(type)) {
            case 0:
                return data.mNOAPicCardFrontUrl;
            case 1:
                return data.mNOAPicCardBackUrl;
            case 2:
                return data.mNOAPicBodyUrl;
            default:
                return data.mPicExtraUrl;
        }
    }

    private void submit() {
        final boolean ocr = steps.contains("ocrInfo");
        String name = nameEdit.getText().toString().trim();
        String idCode = idCodeEdit.getText().toString().trim();
        // With ocrInfo, both trimmed fields must be non-empty; without it, the fields are ignored.
        if (ocr && (name.length() == 0 || idCode.length() == 0)) {
            ALiToast.ShowShortToast(this, R.string.os_input_empty);
            return;
        }
        JSONObject pictures = new JSONObject();
        try {
            // Every non-gesture type needs an uploaded URL, or submit stops before any save; for
            // example, types idCardFront and gesture put only idCardFront into the JSON.
            for (String type : imageTypes) {
                // the gesture photo is saved by its own check screen
                if (!"gesture".equals(type)) {
                    if (pictureUrl(type) == null) {
                        ALiToast.ShowShortToast(this, R.string.os_input_no_picture);
                        return;
                    }
                    // JSON keys are the image type names, and all the pictures travel in one
                    // cardImage request.
                    pictures.put(type, pictureUrl(type));
                }
            }
        } catch (JSONException e) {
            return;
        }
        IdentityService service = getService();
        if (service == null) {
            return;
        }
        // The counter is reset before any request so that the callback counts only this
        // submission.
        savesDone = 0;
        showLoading();
        if (ocr) {
            JSONObject info = new JSONObject();
            try {
                info.put("name", name);
                info.put("idCard", idCode);
            } catch (JSONException e) {
                return;
            }
            save(service, WHAT_SAVE_OCR_INFO, "ocrInfo", info);
        }
        // With neither OCR nor pictures, no save is made and the status screen opens right away.
        if (pictures.length() > 0) {
            save(service, WHAT_SAVE_PICTURES, "cardImage", pictures);
        } else if (!ocr) {
            openStatus();
        }
    }

    private void save(IdentityService service, int what, String actionType, JSONObject actionInfo) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Each save carries the shared uuid, the action type and the action info as a JSON string.
        parameters.put("uuid", OpenShopDataManager.getInstance().mOpenShopUserModel.mUuid);
        parameters.put("actionType", actionType);
        parameters.put("actionInfo", actionInfo.toString());
        service.bizDataSave(this, what, parameters);
    }

    /**
     * Counts the requests submit sends: 1 if any non-gesture image type is present, since all
     * pictures share one request, plus 1 for ocrInfo; idCardFront and idCardBack with ocrInfo give
     * 2.
     */
    private int pendingSaves() {
        int n = 0;
        for (String type : imageTypes) {
            if (!"gesture".equals(type)) {
                n = 1;
            }
        }
        return n + (steps.contains("ocrInfo") ? 1 : 0);
    }

    /**
     * Successful saves of the current submission, compared against pendingSaves.
     */
    private int savesDone;

    private final IdentityResultCallback resultCallback = new IdentityResultCallback() {
        @Override
        public void onSuccess(IdentityResult result, int what) {
            savesDone++;
            // The status screen opens only after the last expected success; with two saves, the
            // first success just raises the count to 1.
            if (savesDone >= pendingSaves()) {
                openStatus();
            }
        }

        @Override
        public void onFailure(int errorCode, String failureMessage, int what) {
            // Resets the count and hides loading so the user can submit again.
            savesDone = 0;
            dismissLoading();
            ALiToast.ShowLongToast(IdentityVerifyInputActivity.this, failureMessage);
        }
    };

    private void openStatus() {
        dismissLoading();
        Intent intent = new Intent(this, IdentityVerifyStatusActivity.class);
        intent.putExtra("submiting", true);
        intent.putExtra(IdentityVerifyStatusActivity.USER_ID_INTENT_KEY, userId);
        startActivity(intent);
        // Finishing removes this screen, so going back from the status screen does not return to
        // the filled form.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a toast: the picture URLs are read from the shared manager at submit time, not from
        // this result.
        if (resultCode == RESULT_OK) {
            ALiToast.ShowShortToast(this, R.string.os_input_picture_done);
        }
    }

    /**
     * The service is cached after the first lookup, and the callback is set on every call so that
     * results come back to this activity.
     */
    private IdentityService getService() {
        if (identityService == null) {
            identityService = AlibabaSDK.getService(IdentityService.class);
            if (identityService == null) {
                Toast.makeText(this, "插件没有初始化，无法获取 IdentityService", Toast.LENGTH_LONG).show();
                return null;
            }
        }
        identityService.setCallBack(resultCallback);
        return identityService;
    }

    private void showLoading() {
        // Created and attached on the first submit and reused afterwards.
        if (mErrorTipsView == null) {
            mErrorTipsView = new ErrorTipsView(this);
            mErrorTipsView.attachToRoot();
        }
        mErrorTipsView.showLoadding(getString(R.string.os_live_save_data));
    }

    private void dismissLoading() {
        if (mErrorTipsView != null) {
            mErrorTipsView.dismiss();
        }
    }

    @Override
    protected BaseTemplate createTemplate() {
        return null;
    }

    @Override
    protected int createBodyByLayoutID() {
        // onCreate looks up the title, the two inputs, the OCR section, the picture container and
        // the submit button by id, so they must be present in this layout.
        return R.layout.layout_identity_verify_input;
    }

    @Override
    protected void onCreateInit() {
    }

    @Override
    protected void onResumeInit() {
    }
}
