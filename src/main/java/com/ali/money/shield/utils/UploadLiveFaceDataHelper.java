/*
 * Uploads the object built by ParseLiveFaceDataHelper. Each local image file is DES-decrypted with
 * the result's key and sent through OpenShopCameraCheck.uploadFileByMtop. A private Handler chains
 * five uploads in order: the big image, then image 1 and 2 of movement 1, then image 1 and 2 of
 * movement 2. Each done message records a flag in taskList, writes the uploaded path over the
 * local one and starts the next upload. When all flags are true, the assembled object is saved
 * through IdentityService.bizDataSave, and the save's success returns to the private Handler,
 * which passes MSG_UPLOAD_LIV_FACE_SUC to the caller. Any failed step sends MSG_LIVE_FACE_FAILED
 * instead.
 */
package com.ali.money.shield.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.identityverify.IdentityResult;
import com.alibaba.sdk.android.identityverify.IdentityResultCallback;
import com.alibaba.sdk.android.identityverify.IdentityService;
import com.alibaba.security.biometrics.face.auth.util.DESCoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLiveFaceDataHelper {
    /**
     * Shared by every handleImage call, so only one decrypt-and-start-upload runs at a time across
     * all uploads.
     */
    private static byte[] lock = new byte[0];
    /**
     * Private step codes for uploadHandler. The switch handles them by name, so the forwarding
     * default branch never sees them.
     */
    private static final int BIG_IMAGE_DONE = 10000;
    private static final int MOVEMENT_1_1_DONE = 10001;
    private static final int MOVEMENT_1_2_DONE = 10002;
    private static final int MOVEMENT_2_1_DONE = 10003;
    private static final int MOVEMENT_2_2_DONE = 10004;
    /**
     * Request code passed to bizDataSave and matched again in the callback's onSuccess.
     */
    public static final int WHAT_SAVE_BIZDATA = 1003;

    //上传face数据
    public static void upload(JSONObject result,final Handler handler, final Activity context) {
        if (result == null) {
            if (handler != null) {
                // 2024: upload of check data failed
                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
            }
            return;
        }

        final JSONObject obj = new JSONObject();
        final JSONObject movement1 = result.optJSONObject("movement_1");
        final JSONObject movement2 = result.optJSONObject("movement_2");

        // Five flags (bigImage and movement_X_Y), all set to false below before the first upload
        // starts. The save begins only when every flag is true.
        final Map<String, Boolean> taskList = new HashMap<String, Boolean>();
        // One-element array so the anonymous handler can change it; it makes bizDataSave run at
        // most once per upload call.
        final boolean[] isDone = new boolean[] { false };
        // Created with no Looper argument, so it binds to the calling thread's Looper; upload must
        // be called on a thread that has one. All step callbacks run on that thread.
        final Handler uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String key = result.optString("key");
                boolean isCkeckDoneSuccess;
                switch (msg.what) {
                    // Returns before the completion check, so a save success cannot trigger
                    // another save.
                    case Constant.MSG_SAVE_BIZ_DATA_SUCCESS: {
                        // saved in the cloud, report success (2023) to the caller
                        if (handler != null) {
                            handler.sendEmptyMessage(Constant.MSG_UPLOAD_LIV_FACE_SUC);
                        }
                    }
                    return;
                    // handler is non-null here because uploads are only started inside the handler
                    // != null block below. A null msg.obj means decryption or upload failed. A
                    // result marked failed still has its big image uploaded, but is then reported
                    // as a failure.
                    case BIG_IMAGE_DONE: {
                        taskList.put("bigImage", true);

                        if (msg.obj == null) {
                            handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                            return;
                        }
                        try {
                            obj.put("bigImage", msg.obj);
                            if (result.optBoolean("failed")) {
                                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (movement1 != null) {
                            String image_1 = movement1.optString("image_1");
                            String image_2 = movement1.optString("image_2");
                            // Checks both local paths before starting movement 1, so a slot left
                            // empty by the parser fails early instead of midway.
                            if (StringUtils.isNullOrEmpty(image_1) || StringUtils.isNullOrEmpty(image_2)) {
                                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                return;
                            }

                            handleImage(context, image_1, key, MOVEMENT_1_1_DONE, this);
                        } else {
                            taskList.put("movement_1_1", true);
                            sendEmptyMessage(MOVEMENT_1_2_DONE);
                        }
                    }
                    break;
                    case MOVEMENT_1_1_DONE:
                    {
                        taskList.put("movement_1_1", true);
                        if (movement1 != null) {
                            try {
                                // If the upload failed, msg.obj is null, and org.json's put
                                // removes "image_1"; optString then returns "" and the check below
                                // reports the failure.
                                movement1.put("image_1", msg.obj);

                                String image_1 = movement1.optString("image_1");
                                String image_2 = movement1.optString("image_2");
                                if (StringUtils.isNullOrEmpty(image_1) || StringUtils.isNullOrEmpty(image_2)) {
                                    handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                    return;
                                }

                                handleImage(context, image_2, key, MOVEMENT_1_2_DONE, this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("checkAllTaskDone==movement_1_1:true");
                    }
                    break;
                    // A null msg.obj means image 2 of movement 1 failed. Otherwise the uploaded
                    // path replaces the local one, and movement 2 starts.
                    case MOVEMENT_1_2_DONE: {
                        taskList.put("movement_1_2", true);
                        if (movement1 != null) {
                            if (msg.obj == null) {
                                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                return;
                            }
                            try {
                                movement1.put("image_2", msg.obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (movement2 != null) {
                            String image_1 = movement2.optString("image_1");
                            String image_2 = movement2.optString("image_2");
                            if (StringUtils.isNullOrEmpty(image_1) || StringUtils.isNullOrEmpty(image_2)) {
                                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                return;
                            }
                            handleImage(context, image_1, key, MOVEMENT_2_1_DONE, this);
                        } else {
                            // With no movement_2, both remaining flags are set here, so the
                            // completion check below passes after this message.
                            taskList.put("movement_2_1", true);
                            taskList.put("movement_2_2", true);
                        }
                        System.out.println("checkAllTaskDone==movement_1_2:true");
                    }
                    break;
                    case MOVEMENT_2_1_DONE: {
                        taskList.put("movement_2_1", true);
                        if (movement2 != null) {
                            try {
                                // As for movement 1, a failed upload puts null, which removes the
                                // key and makes the check below fail.
                                movement2.put("image_1", msg.obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (movement2 != null) {
                            String image_1 = movement2.optString("image_1");
                            String image_2 = movement2.optString("image_2");
                            if (StringUtils.isNullOrEmpty(image_1) || StringUtils.isNullOrEmpty(image_2)) {
                                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                return;
                            }
                            handleImage(context, image_2, key, MOVEMENT_2_2_DONE, this);
                        }
                        System.out.println("checkAllTaskDone==movement_2_1:true");
                    }
                    break;
                    // Last step. Once the flag is set, all five flags are true when movement 2
                    // exists and nothing failed earlier.
                    case MOVEMENT_2_2_DONE: {
                        taskList.put("movement_2_2", true);
                        if (movement2 != null) {
                            if (msg.obj == null) {
                                handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                return;
                            }
                            try {
                                movement2.put("image_2", msg.obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("checkAllTaskDone==movement_2_2:true");
                    }
                    break;
                    default:
                        // Codes above 1000 that no case handles are copied to the caller's
                        // handler. Control then still reaches the completion check.
                        if (msg.what > 1000) {
                            if (handler != null) {
                                Message newMsg = new Message();
                                newMsg.what = msg.what;
                                newMsg.obj = msg.obj;
                                handler.sendMessage(newMsg);
                            }
                            break;
                        }
                }
                // Runs after every step message except the save success and the early failure
                // returns.
                isCkeckDoneSuccess = checkAllTaskDone(taskList);
                System.out.println("face isCkeckDoneSuccess ====" + isCkeckDoneSuccess);
                if (isCkeckDoneSuccess) {
                    if (!isDone[0]) {
                        isDone[0] = true;
                        if (handler != null) {
                            try {
                                obj.put("movement_1", movement1);
                                obj.put("movement_2", movement2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // onSuccess posts MSG_SAVE_BIZ_DATA_SUCCESS back to this same Handler
                            // (sendMessage resolves to the enclosing Handler), and the case above
                            // forwards it to the caller. Any onFailure is reported as
                            // MSG_LIVE_FACE_FAILED.
                            IdentityResultCallback resultCallback = new IdentityResultCallback() {

                                @Override
                                public void onFailure(int errorCode, String errorMessage, int what) {
                                    handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                                }

                                @Override
                                public void onSuccess(IdentityResult result, int what) {
                                    switch (what) {
                                    case WHAT_SAVE_BIZDATA:
                                        try {
                                            System.out.println("======Save biometricCheck" + result.data);
                                            Message msg = new Message();
                                            msg.what = Constant.MSG_SAVE_BIZ_DATA_SUCCESS;
                                            sendMessage(msg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                    }

                                }
                            };
                            IdentityService identityService = getService() ;
                            if (identityService != null) {
                                identityService.setCallBack(resultCallback);
                                Map<String, Object> parameters = new HashMap<String, Object>();
                                parameters.put("actionType", "biometricCheck");
                                parameters.put("actionInfo", obj.toString());
                                // The uuid comes from the shared OpenShopDataManager instance, so
                                // its user model must be filled before the save runs.
                                parameters.put("uuid", OpenShopDataManager.getInstance().mOpenShopUserModel.mUuid);
                                identityService.bizDataSave(context, WHAT_SAVE_BIZDATA, parameters);
                            }
                        }
                    }
                }

            }
        };
        if (handler != null) {
            String key = result.optString("key");
            if (key != null) {
                taskList.put("bigImage", false);
                taskList.put("movement_1_1", false);
                taskList.put("movement_1_2", false);
                taskList.put("movement_2_1", false);
                taskList.put("movement_2_2", false);

                String strbigImage = result.optString("bigImage");
                String bigImagePath = null;
                // A failed result stores bigImage as a plain path taken from failImage. A normal
                // result stores it as JSON text, which is parsed here to read "path". If that
                // parse fails, the path stays null and the caller is told the step failed.
                if (result.optBoolean("failed")) {
                    bigImagePath = strbigImage;
                } else {
                    try {
                        JSONObject bigImage = new JSONObject(strbigImage);
                        if (bigImage != null) {
                            bigImagePath = bigImage.optString("path");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (bigImagePath != null) {
                    handleImage(context, bigImagePath, key, BIG_IMAGE_DONE, uploadHandler);
                } else {
                    taskList.put("bigImage", true);
                    handler.sendEmptyMessage(Constant.MSG_LIVE_FACE_FAILED);
                }
            }
        }
    }

    /**
     * True when every flag is true, and also for a null map. Logs the values joined in HashMap
     * order, e.g. "truefalsetruetruetrue".
     */
    private static boolean checkAllTaskDone(Map<String, Boolean> taskList) {

        if (taskList != null) {
            Iterator<Map.Entry<String, Boolean>> it = taskList.entrySet().iterator();

            String tl = new String();
            Collection<Boolean> taskValues = taskList.values();
            for (Boolean taskValue : taskValues) {
                tl += taskValue;
            }
            System.out.println("checkAllTaskDone=" + tl);

            while (it.hasNext()) {
                Map.Entry<String, Boolean> entry = it.next();
                if (!entry.getValue()) {
                    return false;
                }
            }
        }

        return true;

    }

    /**
     * Reads the whole file in 8000-byte chunks and passes the bytes to decrypt with the key.
     * Returns null for a null or empty path, an IOException or a failed decryption.
     */
    private static byte[] decodeImage(String path, String key) {
        byte[] data = null;
        if (path != null && !path.isEmpty()) {
            File encrypt = new File(path);
            try {
                if (!encrypt.exists())
                    encrypt.createNewFile();

                FileInputStream fis = new FileInputStream(encrypt);
                ByteArrayOutputStream bao = new ByteArrayOutputStream();

                byte[] buff = new byte[8000];
                int bytesRead = 0;
                while ((bytesRead = fis.read(buff)) != -1) {
                    bao.write(buff, 0, bytesRead);
                }

                data = bao.toByteArray();
                bao.close();
                fis.close();

                return decrypt(key, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the DES key with DESCoder.initKey from the given key and decrypts. Any exception is
     * logged and turned into null, as is a null cipher.
     */
    public static byte[] decrypt(String key, byte[] cipher) {
        if (cipher == null) {
            return null;
        }
        try {
            String decryptKey = DESCoder.initKey(key);
            byte[] inputData = DESCoder.decrypt(cipher, decryptKey);
            return inputData;
        } catch (Exception e) {
            Log.e("UploadLiveFaceDataHelper", e.toString());
        }
        return null;
    }

    /**
     * Reports to uploadHandler with msgCode: on a successful upload, msg.obj holds the uploaded
     * file path. A null path, a failed decryption or any other upload result sends msgCode without
     * obj, which the step cases treat as failure. The lock covers decrypting and starting the
     * upload.
     */
    private static void handleImage(final Activity context, String imagePath, String key, final int msgCode,
            final Handler uploadHandler) {
        synchronized (lock) {
            byte[] mBigImage = null;
            if (imagePath != null) {
                mBigImage = decodeImage(imagePath, key);
                if (mBigImage != null) {
                    OpenShopCameraCheck.uploadFileByMtop(context, mBigImage, new OpenShopCameraCheck.IUpLoadPic() {

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onDone(int ret, String filePath) {
                            // 2000: upload succeeded
                            if (ret == OpenShopCameraCheck.SUC_PIC) {
                                if (uploadHandler != null) {
                                    Message msg = new Message();
                                    msg.what = msgCode;
                                    msg.obj = filePath;
                                    uploadHandler.sendMessage(msg);
                                }
                            } else {
                                if (uploadHandler != null) {
                                    uploadHandler.sendEmptyMessage(msgCode);
                                }
                            }
                        }
                    });
                } else {
                    if (uploadHandler != null) {
                        uploadHandler.sendEmptyMessage(msgCode);
                    }
                }
            } else {
                if (uploadHandler != null) {
                    uploadHandler.sendEmptyMessage(msgCode);
                }
            }
        }
    }

    /**
     * Maps the current step to the next action name. Step 2 gives "profile" unless exactly one
     * action is done, in which case it gives null. Step 4 gives "idCardBack". Step 5 gives
     * "profile" unless exactly two actions are done, e.g. (5, two entries) gives null and (5,
     * null) gives "profile". Any other step gives null.
     */
    public static String getNextSteps(int currentStep, ArrayList<String> hasDoneAction) {
        String tasks = null;
        switch (currentStep) {
        case 2:
            if (hasDoneAction != null && hasDoneAction.size() == 1) {
            } else {
                tasks = "profile";
            }
            break;
        case 4:
            tasks = "idCardBack";
            break;
        case 5:
            if (hasDoneAction != null && hasDoneAction.size() == 2) {
            } else {
                tasks = "profile";
            }
            break;
        }
        return tasks;
    }
    
    
    
    private static IdentityService identityService = null;
    /**
     * Caches the service after the first successful lookup. When the SDK returns none, it shows a
     * long toast and returns null, and since the field stays null, the next call tries the lookup
     * again.
     */
    public static IdentityService getService() {
    	if(identityService == null) {
    		identityService = AlibabaSDK.getService(IdentityService.class);
            if (identityService == null) {
            	Toast.makeText(ApplicationInitialization.getApplication(), "插件没有初始化，无法获取 IdentityService", Toast.LENGTH_LONG).show();
                return null;
            }
    	}
        return identityService;
    }
}
