/*
 * Shows the photo the user just took beside a sample picture, then lets them either retake it or
 * upload it. The upload runs on a background thread through OpenShopCameraCheck, and its callback
 * posts progress and result messages to this activity's handler. The handler updates a loading
 * overlay and, on success, either finishes or, in extra-photo mode, saves business data through
 * the identity service. That save reports back through resultCallback, which feeds a success
 * message into onHandlerMessage so the status screen opens. State is shared through the
 * OpenShopDataManager singleton: the taken picture's bytes and path, the selected template index
 * and the flags read and cleared here.
 */
package com.ali.money.shield.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiButton;
import com.ali.money.shield.uilib.components.ALiCommonTitle;
import com.ali.money.shield.uilib.components.ALiToast;
import com.ali.money.shield.uilib.view.ErrorTipsView;
import com.ali.money.shield.utils.ApplicationInitialization;
import com.ali.money.shield.utils.Constant;
import com.ali.money.shield.utils.IdentityUtils;
import com.ali.money.shield.utils.ImageServiceImpl;
import com.ali.money.shield.utils.OpenShopCameraCheck;
import com.ali.money.shield.utils.OpenShopCameraCheck.IUpLoadPic;
import com.ali.money.shield.utils.OpenShopDataManager;
import com.ali.money.shield.utils.StringUtils;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenShopCheckPicActivity extends BaseActivity {
	private ALiCommonTitle mALiCommonTitle;
    private OpenShopCameraCheck mOpenShopCameraCheck;
    private ALiButton nextButton;
    private ErrorTipsView mLoadingHelper = null;
    private int mRetryTimes;
    private final int RETRUY_TIMES = 3;
    /**
     * Request code passed to bizDataSave and matched again in resultCallback.onSuccess to
     * recognise the save result.
     */
    public static final int WHAT_SAVE_BIZDATA = 1003;
    private IdentityService identityService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mALiCommonTitle = (ALiCommonTitle) findViewById(R.id.common_title);
        mALiCommonTitle.setModeReturn(
                R.string.pic_checkview_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// Result code 10000 is returned to the caller on back, and the same code
                    	// is set after a successful business-data save.
                    	setResult(10000);
                        finish();
                    }
                });
        mALiCommonTitle.setBackgroundResource(IdentityUtils.getHeaderColorRes());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseTemplate createTemplate() {
        return null;
    }

    @Override
    protected int createBodyByLayoutID() {
        return R.layout.layout_openshop_check_pic;
    }

    @Override
    protected void onCreateInit() {
        mOpenShopCameraCheck = new OpenShopCameraCheck();
        ImageView manPicture = (ImageView) findViewById(R.id.man_picture);
        // The view's current size is passed with the saved temporary picture path to loadBitmap as
        // the target size.
        int w = manPicture.getWidth();
        int h = manPicture.getHeight();
        Bitmap smallBitmap = ImageServiceImpl.getInstance().loadBitmap(
                OpenShopDataManager.getInstance().mOpenShopUserModel.sTempTakePic,w,h);
        manPicture.setImageBitmap(smallBitmap);
        
        ImageView tipsPicture = (ImageView) findViewById(R.id.tips_picture);
		// The sample picture is set only for users whose classification is not normal. Template
		// index 0 picks the default sample and any other index picks the external one. A null
		// drawable leaves whatever image the layout already shows.
		if (OpenShopDataManager.getInstance().mOpenShopUserModel.mUserClassification != Constant.GET_USER_CLASSIFICATION_NORMAL) {
			Drawable dDataNew;
			if (OpenShopDataManager.getInstance().mSeleteTemplatePicIndex == 0) {
				dDataNew = OpenShopDataManager.getInstance().mOpenShopUserModel.mSmallDefaultSampleImg;
				if (dDataNew != null) {
					tipsPicture.setImageDrawable(dDataNew);
				}
			} else {
				dDataNew = OpenShopDataManager.getInstance().mOpenShopUserModel.mSmallExternalSampleImg;
				if (dDataNew != null) {
					tipsPicture.setImageDrawable(dDataNew);
				}
			}
		}
        ALiButton regetButton = (ALiButton) findViewById(R.id.reget_button);
        regetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake opens the capture screen and finishes this one, so going back does not
                // return to the old preview.
                Intent intent = new Intent(OpenShopCheckPicActivity.this, OpenShopGetPicActivity.class);
                startActivity(intent);
                OpenShopCheckPicActivity.this.finish();
            }
        });
        nextButton = (ALiButton) findViewById(R.id.send_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown and the send button disabled before the thread starts, so a
                // second tap cannot start a parallel upload; dismissLoadingDialog enables it
                // again.
                showLoadingDialog();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread and uploads the raw bytes in bTempTakePic.
                        // mIUpLoadPic is called from the upload side, so it only posts messages
                        // and leaves view work to the handler.
                        mOpenShopCameraCheck.uploadPic(
                                OpenShopCheckPicActivity.this,
                                OpenShopDataManager.getInstance().mOpenShopUserModel.bTempTakePic,
                                mIUpLoadPic);
                    }
                };
                Thread t = new Thread(runnable);
                t.start();
            }
        });
        // The same isExtraPhoto flag later decides whether a successful upload finishes the screen
        // or goes on to saveBizdata.
        if(OpenShopDataManager.getInstance().mOpenShopUserModel.isExtraPhoto){
        	nextButton.setText(R.string.os_extra_submit);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onResumeInit() {

    }

    private void showLoadingDialog() {
        // The overlay is created and attached to the root once, then reused for every later
        // upload.
        if (mLoadingHelper == null) {
            mLoadingHelper = new ErrorTipsView(this);
            mLoadingHelper.attachToRoot();
        }
        mLoadingHelper.showLoadding(getString(R.string.common_loading));
        nextButton.setEnabled(false);
    }

    private void updateLoadingDialog(int val) {
        if (mLoadingHelper != null) {
            // A progress value of 100 is shown as 99, so the overlay never claims completion
            // before onDone's result arrives; 42 stays 42.
            int value = (val == 100) ? 99 : val;
            mLoadingHelper.showLoadding(String.format(
                    getString(R.string.common_upload), value));
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingHelper != null) {
            mLoadingHelper.dismiss();
        }
        // Re-enables the button even when no overlay was ever created.
        nextButton.setEnabled(true);
    }

    // Forwards upload results and progress to the UI handler
    private IUpLoadPic mIUpLoadPic = new IUpLoadPic() {
        @Override
        public void onDone(int errorCode, String errorMsg) {
            // The error code becomes the message's what, so the handler switch tells success,
            // network error and other codes apart; the text travels in obj for the toast.
            Message message = mHandler.obtainMessage(errorCode);
            message.obj = errorMsg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onProgress(int value) {
            // The progress percentage is carried in arg1.
            Message message = mHandler.obtainMessage(OpenShopCameraCheck.PIC_UPLOAD_PROGRESS);
            message.arg1 = value;
            mHandler.sendMessage(message);
        }
    };

    @Override
    public void onHandlerMessage(Message message) {
        super.onHandlerMessage(message);
        switch (message.what) {
            case OpenShopCameraCheck.SUC_PIC:
                dismissLoadingDialog();
                // dismissLoadingDialog has just re-enabled the button, so it is disabled again to
                // stop the uploaded photo being sent twice. Clearing the bytes and setting the
                // done flag update the shared manager.
                nextButton.setEnabled(false);
                OpenShopDataManager.getInstance().mOpenShopUserModel.bTempTakePic = null;
                OpenShopDataManager.getInstance().mIsUplaodPicDone = true;
                if(!OpenShopDataManager.getInstance().mOpenShopUserModel.isExtraPhoto){
                	finish();
                }else{
                	saveBizdata();	
                }
                break;
            case OpenShopCameraCheck.ERROR_PIC_NET_ERROR:
                mRetryTimes++;
                dismissLoadingDialog();
                // The overlay is closed and the button re-enabled, so the user can retry by
                // tapping send again.
                ALiToast.ShowLongToast(this,
                        String.valueOf(message.obj));
                break;
            case OpenShopCameraCheck.PIC_UPLOAD_PROGRESS:
                updateLoadingDialog(message.arg1);
                break;
            	// Reached from resultCallback.onSuccess, which calls onHandlerMessage directly
            	// instead of going through the handler. Starts the status screen, sets result
            	// 10000 and closes this one.
            	case Constant.MSG_SAVE_BIZ_DATA_SUCCESS:{
            		Intent i = new Intent(OpenShopCheckPicActivity.this,
            				IdentityVerifyStatusActivity.class);
            		startActivityForResult(i, 0);
            		setResult(10000);
            		finish();
            	}break;
            	// The overlay is dismissed and a toast shown only when obj is a non-empty String;
            	// otherwise nothing changes on screen.
            	case Constant.UNKNOWN_CODE:{
            		String msgInfo = null;
            		if(message.obj instanceof String){
            			msgInfo = (String)message.obj;
            		}
            		if(!StringUtils.isNullOrEmpty(msgInfo)){
            			dismissLoadingDialog();
            			ALiToast.ShowLongToast(ApplicationInitialization.getContext(), msgInfo);
            		}
            	}break;
            // Any other code, such as an upload error other than a network error, just closes the
            // overlay with no message.
            default:
                dismissLoadingDialog();
                break;
        }
    }
    // Receives the results of identity service requests
    private IdentityResultCallback resultCallback = new IdentityResultCallback() {

        @Override
        public void onSuccess(IdentityResult sucessResult, int requestCode) {
            switch (requestCode) {
                case WHAT_SAVE_BIZDATA:
                	// Any exception raised while handling the success message is swallowed here.
                	try{
                		Message msg = new Message();
                		msg.what = Constant.MSG_SAVE_BIZ_DATA_SUCCESS;
                		onHandlerMessage(msg);
                	}catch(Exception e){
                	}
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage, int requestCode) {
        }
    };
  /**
   * The service is fetched once and cached. The callback is registered on every call, so each
   * request's result reaches resultCallback. If the SDK returns no service, a long toast is shown
   * and null returned, and saveBizdata then sends nothing.
   */
  protected IdentityService getService() {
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
  private void saveBizdata() {
      final IdentityService identityService = getService();
      if (identityService != null) {
          Map<String, Object> parameters = new HashMap<String, Object>();
          // The uuid from the shared model is sent as is. actionInfo is a JSON string whose
          // "gesture" key holds mPicExtraUrl; if put throws, the exception is ignored and the
          // object is sent as it stands.
          parameters.put("uuid", OpenShopDataManager.getInstance().mOpenShopUserModel.mUuid);

          JSONObject actionInfo = new JSONObject();
          try {
              actionInfo.put("gesture", OpenShopDataManager.getInstance().mPicExtraUrl);
          } catch (JSONException e) {

          }
          parameters.put("actionInfo", actionInfo.toString());
          // Tagging the request with WHAT_SAVE_BIZDATA lets onSuccess recognise it; onFailure
          // ignores every failure.
          identityService.bizDataSave(this, WHAT_SAVE_BIZDATA, parameters);
      }
  }

}
