/*
 * Uploads captured image bytes to the identity service and records the returned image path.
 * uploadPic and uploadFileByMtop lead to asyncUploadFileByMtop. That method Base64-encodes the
 * bytes, installs a result callback on the cached IdentityService and starts the upload. On
 * success the callback stores the path in the OpenShopDataManager field chosen by mNowGetPicType,
 * so that type must be set before uploading. It then reports through IUpLoadPic.onDone.
 */
package com.ali.money.shield.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenShopCameraCheck {

    /**
     * Cached by getService and shared by every upload.
     */
    private static IdentityService identityService;	
	private static final String BIZ_CODE = "private_tfs";
	private static  final String UPLOAD_PIC_API = "/api/verify/image_name.do";
	/**
	 * Status codes passed to IUpLoadPic.onDone: success with the path, or failure with a message.
	 */
	public static final int SUC_PIC = 2000;
	public static final int  ERROR_PIC_NET_ERROR=2001;
	public static final int PIC_UPLOAD_PROGRESS=2005;
	private Handler mHandler;
	
	public void setHandler(Handler mHandler){
		this.mHandler = mHandler;
	}

    public interface IUpLoadPic{
		public void onDone(int status,String url);
		public void onProgress(int status);
	}
 
	/**
	 * Does nothing when data or the listener is null, so the listener is never told.
	 */
	public void uploadPic(Activity activity,byte[] data,IUpLoadPic mIUpLoadPic){
		if(data!=null&&mIUpLoadPic!=null){
		   uploadFileByMtop(activity,data,mIUpLoadPic);
		}
	}

   /**
    * The Runnable is invoked through run(), not on a new thread, so the upload starts on the
    * calling thread.
    */
   public static void uploadFileByMtop(final Activity activity,final byte[] data,final IUpLoadPic mIUpLoadPic) {
		if (data != null) {			
			Runnable thread = new Runnable() {	
				@Override
				public void run() {
					asyncUploadFileByMtop(activity,data,mIUpLoadPic);
				}
			};
			thread.run();
		}
	}
	/**
	 * Static lock shared by all uploads.
	 */
	private static byte[] lock = new byte[1];
	private static void asyncUploadFileByMtop(Activity activity,byte[] data,final IUpLoadPic mIUpLoadPic) {
		// The lock spans setCallBack and upload, so concurrent callers cannot replace each other's
		// callback between those two calls.
		synchronized(lock){
		IdentityService identityService = getService();
		if(identityService==null)
		{
			if(mIUpLoadPic!=null)
			{
				mIUpLoadPic.onDone(ERROR_PIC_NET_ERROR,"上传错误,应用未初始化!");
			}
			return;
		}
		// Base64.DEFAULT wraps the encoded output with line breaks.
		byte[] base64Data=	 Base64.encode(data, Base64.DEFAULT);

		String dataStringBase64=new  String(base64Data);
		IdentityResultCallback resultCallback=new IdentityResultCallback() {
			@Override
			public void onSuccess(IdentityResult result, int what) {
				String filePath="";
				// A body that fails to parse or lacks imagePath gives an empty path that is still
				// reported as SUC_PIC. A null result with a null listener also reaches the switch
				// and stores the empty path.
				if(result!=null&&result.data!=null)
				{
					try {
						filePath =new JSONObject(result.data).optString("imagePath");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					if(mIUpLoadPic!=null){
						mIUpLoadPic.onDone(ERROR_PIC_NET_ERROR,"上传错误,服务器返回空");
						return;
					}
				}
				 // A type not listed here leaves every stored URL unchanged, though the listener
				 // still gets success.
				 switch(OpenShopDataManager.getInstance().mNowGetPicType){
				    case Constant.CMD_GET_A_PIC_BODY:
				    	OpenShopDataManager.getInstance().mAPicBodyUrl = filePath;
				    	break;
				    case Constant.CMD_GET_A_PIC_CARD_FRONT:
				    	OpenShopDataManager.getInstance().mAPicCardFrontUrl = filePath;
				    	break;
				    case Constant.CMD_GET_NOA_PIC_BODY:
				    	OpenShopDataManager.getInstance().mNOAPicBodyUrl = filePath;
				    	break;
				    case Constant.CMD_GET_NOA_PIC_CARD_FRONT:
				    	OpenShopDataManager.getInstance().mNOAPicCardFrontUrl = filePath;
				    	break;  
				    case Constant.CMD_GET_NOA_PIC_CARD_BACK:
				    	OpenShopDataManager.getInstance().mNOAPicCardBackUrl = filePath;
				    	break;   
				    case Constant.CMD_GET_EXTRA_PIC:
				    	OpenShopDataManager.getInstance().mPicExtraUrl = filePath;
				    	break;
				    	
					} 
				 if(mIUpLoadPic!=null)
				 {
					 mIUpLoadPic.onDone(SUC_PIC,filePath);
				 }
				 System.out.println("checkAllTaskDone filePath " + OpenShopDataManager.getInstance().mNowGetPicType + "=" + filePath);
			}
			@Override
			public void onFailure(int errorCode, String message, int what) {
				if(mIUpLoadPic!=null)
				{
					mIUpLoadPic.onDone(ERROR_PIC_NET_ERROR,message);
				}
			}
		};
		
		HashMap<String, Object> requestParamData = new HashMap<String, Object>();
		requestParamData.put("imageData", dataStringBase64);
		// The request nests the Base64 string as imageData inside another imageData entry.
		HashMap<String, Object> requsetParamMaps = new HashMap<String, Object>();
		requsetParamMaps.put("imageData",requestParamData);
		identityService.setCallBack(resultCallback);
		identityService.upload(activity,0, requsetParamMaps);
		}
	}
	
	/**
	 * Retries the SDK lookup on each call until it succeeds; each failed lookup shows a long toast
	 * and returns null.
	 */
	public static IdentityService getService(){
			if(identityService == null){
				identityService = AlibabaSDK.getService(IdentityService.class);
		        if(identityService == null ){
		        	Toast.makeText(ApplicationInitialization.getApplication(), "插件没有初始化，无法获取 IdentityService", Toast.LENGTH_LONG).show();
		        	return null;
		        }
			}
			return identityService;
	}
	
}
