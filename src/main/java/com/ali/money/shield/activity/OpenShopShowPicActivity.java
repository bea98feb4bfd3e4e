/*
 * Shows the photo just taken for an open-shop verification step and lets the user either retake it
 * or confirm it. The image path and the confirm behaviour both come from the shared
 * OpenShopDataManager singleton, keyed on mNowGetPicType. Confirming uploads the temporary picture
 * through OpenShopCameraCheck. The mIUpLoadPic callback turns upload progress and completion into
 * Messages on mHandler, so onHandlerMessage can drive the loading view. On success it clears the
 * temporary picture, marks the upload done and returns the file path through setResult.
 */
package com.ali.money.shield.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.ALiCommonTitle;
import com.ali.money.shield.uilib.components.ALiToast;
import com.ali.money.shield.uilib.view.ErrorTipsView;
import com.ali.money.shield.utils.Constant;
import com.ali.money.shield.utils.IdentityUtils;
import com.ali.money.shield.utils.ImageServiceImpl;
import com.ali.money.shield.utils.OpenShopCameraCheck;
import com.ali.money.shield.utils.OpenShopDataManager;

public class OpenShopShowPicActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; when the extra is missing, mShowType keeps
     * SHOW_TYPE_TACK.
     */
    public static final String KEY_SHOW_TYPE = "showtype";

    /**
     * SHOW_TYPE_JUST_SHOW turns the next button into a plain close labelled cancel; any other
     * value follows the upload or check-picture path.
     */
    public static final int SHOW_TYPE_TACK = 1000;
    public static final int SHOW_TYPE_JUST_SHOW = 1001;

    private ALiCommonTitle titleLayout;

    private int mShowType = SHOW_TYPE_TACK;

    private OpenShopCameraCheck mOpenShopCameraCheck;

    private ImageView mPicture;

    private String nextImage;

    private ErrorTipsView mLoadingHelper = null;

    private int mRetryTimes;

    private ALiButton nextButton;

    private final int RETRUY_TIMES = 3;

    @Override
    protected BaseTemplate createTemplate() {
        return null;
    }

    @Override
    protected int createBodyByLayoutID() {
        return R.layout.layout_openshop_show_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving through the title's return mode finishes without setResult, so the caller
        // receives RESULT_CANCELED.
        titleLayout = (ALiCommonTitle) findViewById(R.id.common_title);
        titleLayout.setRightRootVisibility(false);

        titleLayout.setBackgroundResource(IdentityUtils.getHeaderColorRes());
        titleLayout.setModeReturn(R.string.verify_home_tittle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent data = getIntent();
        if (data != null) {
            // Falls back to SHOW_TYPE_TACK when the extra is absent.
            mShowType = data.getIntExtra(KEY_SHOW_TYPE, SHOW_TYPE_TACK);
            nextImage = data.getStringExtra("nextImage");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The null guard covers calls made before onCreateInit has looked up the ImageView.
     */
    private void setImageBitmap(Bitmap bitmap) {
        if (mPicture != null) {
            mPicture.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreateInit() {
        mOpenShopCameraCheck = new OpenShopCameraCheck();
        mPicture = (ImageView) findViewById(R.id.picture);
        // These measured sizes are passed to loadBitmap as the target size for decoding.
        int width = mPicture.getWidth();
        int height = mPicture.getHeight();

        // Body, A-body and extra-picture types all show sTakeManPic. Both card-front types show
        // sTakeCardForePic, and card-back shows sTakeCardBackPic. Any other type, or a null path,
        // leaves the ImageView empty.
        switch (OpenShopDataManager.getInstance().mNowGetPicType) {
            case Constant.CMD_GET_A_PIC_BODY:
            case Constant.CMD_GET_NOA_PIC_BODY:
            case Constant.CMD_GET_EXTRA_PIC:
                if (OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeManPic != null) {
                    setImageBitmap(ImageServiceImpl.getInstance().loadBitmap(
                            OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeManPic, width, height));
                }
                break;
            case Constant.CMD_GET_A_PIC_CARD_FRONT:
                if (OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardForePic != null) {
                    setImageBitmap(ImageServiceImpl.getInstance().loadBitmap(
                            OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardForePic, width, height));
                }
                break;
            case Constant.CMD_GET_NOA_PIC_CARD_FRONT:
                if (OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardForePic != null) {
                    setImageBitmap(ImageServiceImpl.getInstance().loadBitmap(
                            OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardForePic, width, height));
                }
                break;
            case Constant.CMD_GET_NOA_PIC_CARD_BACK:
                if (OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardBackPic != null) {
                    setImageBitmap(ImageServiceImpl.getInstance().loadBitmap(
                            OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardBackPic, width, height));
                }
                break;
            default:
                break;
        }

        // Retake only closes this screen, with no result set, so the caller sees RESULT_CANCELED.
        ALiButton regetButton = (ALiButton) findViewById(R.id.reget_button);
        regetButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton = (ALiButton) findViewById(R.id.next_button);
        // For the extra picture, confirming uploads nothing here; it opens
        // OpenShopCheckPicActivity instead, unless the screen is in just-show mode.
        if (OpenShopDataManager.getInstance().mNowGetPicType == Constant.CMD_GET_EXTRA_PIC) {
            nextButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mShowType != SHOW_TYPE_JUST_SHOW) {
                        Intent intent = new Intent(OpenShopShowPicActivity.this, OpenShopCheckPicActivity.class);
                        startActivity(intent);
                    }

                    finish();
                }
            });
        } else {
            // For every other picture type, confirming uploads bTempTakePic, and showLoadingDialog
            // disables the button so a second tap cannot start a parallel upload.
            nextButton.setText(R.string.ok);
            nextButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mShowType != SHOW_TYPE_JUST_SHOW) {
                        showLoadingDialog();
                        mOpenShopCameraCheck.uploadPic(OpenShopShowPicActivity.this,
                                OpenShopDataManager.getInstance().mOpenShopUserModel.bTempTakePic, mIUpLoadPic);
                    } else {
                        finish();
                    }
                }
            });
        }

        // Runs after both branches, so the cancel label overrides the ok label set above.
        if (mShowType == SHOW_TYPE_JUST_SHOW) {
            nextButton.setText(R.string.cancel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onResumeInit() {

    }

    /**
     * Creates the ErrorTipsView once and reuses it for later uploads; disabling next keeps it off
     * while an upload is in flight.
     */
    private void showLoadingDialog() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new ErrorTipsView(this);
            mLoadingHelper.attachToRoot();
        }
        mLoadingHelper.showLoadding(this.getString(R.string.common_loading));

        nextButton.setEnabled(false);
    }

    private void updateLoadingDialog(int progess) {
        if (mLoadingHelper != null) {
            // Caps the shown value at 99 so the view never reads complete before SUC_PIC arrives;
            // a progress of 100 is displayed as 99.
            if (progess == 100)
                progess = 99;
            mLoadingHelper.showLoadding(String.format(this.getString(R.string.common_upload), progess));
        }
    }

    /**
     * Re-enabling next lets the user retry after a network error.
     */
    private void dismissLoadingDialog() {
        if (mLoadingHelper != null) {
            mLoadingHelper.dismiss();
        }

        nextButton.setEnabled(true);
    }

    /**
     * Both callbacks only post Messages, so every view change happens in onHandlerMessage. onDone
     * uses ret itself as the message code, so only the SUC_PIC and ERROR_PIC_NET_ERROR codes
     * trigger any handling.
     */
    private OpenShopCameraCheck.IUpLoadPic mIUpLoadPic = new OpenShopCameraCheck.IUpLoadPic() {
        @Override
        public void onProgress(int progress) {
            Message message = mHandler.obtainMessage(OpenShopCameraCheck.PIC_UPLOAD_PROGRESS);
            message.arg1 = progress;
            mHandler.sendMessage(message);
        }

        @Override
        public void onDone(int ret, String filePath) {
            Message message = mHandler.obtainMessage(ret);
            message.obj = filePath;
            mHandler.sendMessage(message);
        }
    };

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            case OpenShopCameraCheck.PIC_UPLOAD_PROGRESS:
                updateLoadingDialog(msg.arg1);
                break;
            case OpenShopCameraCheck.SUC_PIC:
                dismissLoadingDialog();

                // Disables next again after dismissLoadingDialog re-enabled it, so a confirmed
                // picture cannot be uploaded twice.
                nextButton.setEnabled(false);

                if (OpenShopDataManager.getInstance().mNowGetPicType != Constant.CMD_GET_EXTRA_PIC)
                {
                    // Clears the shared temporary picture and sets the done flag on the singleton
                    // before returning the path to the caller.
                    OpenShopDataManager.getInstance().mOpenShopUserModel.bTempTakePic = null;

                    OpenShopDataManager.getInstance().mIsUplaodPicDone = true;

                    Intent data = new Intent();
                    // String.valueOf makes a null obj arrive as the text "null".
                    data.putExtra("filePath", String.valueOf(msg.obj));
                    System.out.println("=======filePath=" + msg.obj);
                    setResult(RESULT_OK, data);
                    finish();
                }

                break;
            case OpenShopCameraCheck.ERROR_PIC_NET_ERROR:
                // Shows the error text carried in obj; the button is re-enabled so the user can
                // tap confirm again.
                mRetryTimes++;

                dismissLoadingDialog();
                ALiToast.ShowLongToast(this, String.valueOf(msg.obj));
                break;
        }
    }

}
