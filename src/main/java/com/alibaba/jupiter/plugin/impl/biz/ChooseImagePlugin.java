/*
 * Implements the chooseImage JS API: the page picks a photo from the camera or the album and gets
 * back either base64 data URIs under picSrc or, when upload is requested, the uploaded path under
 * picPath. execute records the callback and upload flag, requests camera and storage permissions
 * and shows a picker dialog; the dialog starts an activity with a request code, and the host must
 * forward that activity's result to onActivityResult. Each execute call overwrites the shared
 * callback, flag, dialog and camera file, so a second call before the first result arrives
 * redirects that result to the newer callback.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.BitmapUtil;
import com.alibaba.jupiter.plugin.tools.FileTools;
import com.alibaba.jupiter.plugin.tools.GetPathFromUri;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class ChooseImagePlugin extends EGApiPlugin {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * camera results from album results.
     */
    private static final int SELECT_PHOTO = 100;
    private static final int TAKE_PHOTO = 110;
    private Dialog mDialog;
    /**
     * Camera output target, created before the camera intent is launched and read back when
     * TAKE_PHOTO returns.
     */
    private File mThumbnailFile;
    private IJSCallback mCallback;
    /**
     * Set on each execute call; decides whether results are uploaded (picPath) or encoded inline
     * (picSrc).
     */
    private boolean isNeedUpload = false;

    private RxPermissions mRxPermissions;
    /**
     * Subscription of the pending permission request, disposed in onDestroy.
     */
    private Disposable mPermissionsDisposable;

    @Override
    public void updateContext(Context applicationContext, IJSContext jsContext) {
        super.updateContext(applicationContext, jsContext);
        // RxPermissions needs a FragmentActivity, so the context handed to this plugin must be
        // one, or the cast throws ClassCastException.
        mRxPermissions = new RxPermissions((FragmentActivity) applicationContext);
    }

    @Override
    public void execute(JSONObject param, final IJSCallback callback) {
        this.mCallback = callback;

        // 是否上传图片
        isNeedUpload = (param == null)?false:Boolean.TRUE.equals(param.getBoolean("upload"));

        // The permission request runs asynchronously and the dialog is shown right away without
        // waiting; a denial that arrives later dismisses the dialog.
        checkPermission(callback,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        mDialog = new ImagePickerDialog(mContext, new ImagePickerDialog.ImagePickerCallback() {
            @Override
            public void onPicker(String picker) {
                switch (picker) {
                    case "capture_camera":
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // createTempFile gives a unique name of the form IMG_<random>.jpg
                            // inside the app's private files directory.
                            mThumbnailFile = File.createTempFile("IMG_", ".jpg", mContext.getFilesDir());
                            // The authority must match a FileProvider declared for this package
                            // whose paths cover the files directory; otherwise getUriForFile
                            // throws and the failure is sent to the callback below.
                            String authority = mContext.getPackageName() + ".JsApiFileProvider";
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, authority, mThumbnailFile));
                            ((Activity) mContext).startActivityForResult(captureIntent, TAKE_PHOTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(1, e.getMessage());
                        }
                        break;
                    case "album":
                        Intent albumIntent = new Intent();
                        // ACTION_OPEN_DOCUMENT exists only from KitKat (API 19), so older systems
                        // fall back to ACTION_GET_CONTENT.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            albumIntent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            albumIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        }
                        albumIntent.setType("image/*");
                        try {
                            ((Activity) mContext).startActivityForResult(albumIntent, SELECT_PHOTO);
                        } catch (Exception e) {
                            // Unlike the camera branch, a failure to launch the picker is only
                            // printed and the callback gets no reply.
                            e.printStackTrace();
                        }
                        break;
                }

            }
        });
        mDialog.show();

    }

    private void checkPermission(final IJSCallback callback,String... permissions){
        mPermissionsDisposable = mRxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // RxPermissions emits a single true only when every requested permission is
                // granted, so denying either camera or storage closes the dialog; granting changes
                // nothing because the dialog is already shown.
                if(!granted){
                    // 没有权限取消弹窗
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFailure(1,throwable.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        switch (requestCode) {
            case TAKE_PHOTO:
                // A cancelled capture or a missing file ends here with no callback.
                if (mThumbnailFile.exists() && resultCode == Activity.RESULT_OK) {
                    try {
                        if(isNeedUpload){

                            // ExifInterface reads the tags when it is constructed, so creating it
                            // before compression and saving after writes the original tags, such
                            // as orientation, back into the compressed file at the same path.
                            ExifInterface exifInterface = new ExifInterface(mThumbnailFile.getPath());

                            // In this branch compression runs on the thread that delivers
                            // onActivityResult; only the upload itself moves to the io scheduler.
                            BitmapUtil.compressImageFromFile(mThumbnailFile);
                            exifInterface.saveAttributes();
                            uploadImage(mThumbnailFile, mCallback);

                        }else{
                            // Encoding runs on a plain background thread, so the success or
                            // failure callback is invoked from that thread, not the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String base64Content = BitmapUtil.getCompressedBase64FromImage(mThumbnailFile);
                                        JSONObject data = new JSONObject();
                                        JSONArray array = new JSONArray();
                                        data.put("result", "true");
                                        // The MIME type is fixed to image/jpeg because the camera
                                        // wrote to a .jpg file; the album branch asks the
                                        // ContentResolver instead.
                                        array.add("data:image/jpeg;base64," + base64Content);
                                        data.put("picSrc", array);

                                        if (mCallback != null) {
                                            mCallback.onSuccess(data);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (mCallback != null) {
                                            mCallback.onFailure(1, e.getMessage());
                                        }
                                    }
                                }
                            }).start();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // This failure uses the single-argument onFailure, without the code 1 used
                        // elsewhere.
                        mCallback.onFailure(e.getMessage());
                    }
                }
                break;
            case SELECT_PHOTO:
                // resultCode is not checked for album picks; a cancelled picker normally delivers
                // a null intent, and this and the following early returns end the call without any
                // callback.
                if (intent == null) {
                    return;
                }
                final Uri uri = intent.getData();
                if (uri == null || GetPathFromUri.getPath(mContext, uri) == null) {
                    return;
                }
                final File file = new File(GetPathFromUri.getPath(mContext, uri));
                if (!file.exists()) {
                    return;
                }
                if(isNeedUpload){
                    try {
                        // Work is done on a copy in the temp picture directory, so compression
                        // never touches the user's original image. If the copy fails, the failure
                        // is reported.
                        final File temp = new File(FileTools.getTempPictureDir(mContext), "temp_" + file.getName());
                        if (FileTools.copyFile(file, temp)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BitmapUtil.compressImageFromFile(temp);
                                        // Tags are copied from the original file onto the
                                        // compressed temp copy after compression.
                                        BitmapUtil.saveExif(file.getPath(), temp.getPath());
                                        // uploadImage is called from this worker thread; it
                                        // subscribes on the io scheduler and delivers the result
                                        // on the main thread.
                                        uploadImage(temp, mCallback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mCallback.onFailure(e.getMessage());
                                    }
                                }
                            }).start();
                        } else {
                            mCallback.onFailure(1, "copy image failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallback.onFailure(1, e.getMessage());
                    }
                }else{
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String base64Content = BitmapUtil.getCompressedBase64FromImage(file);
                                JSONObject data = new JSONObject();
                                JSONArray array = new JSONArray();
                                // getType can return null for an unknown uri, and string
                                // concatenation then produces data:null;base64,...
                                String type = mContext.getContentResolver().getType(uri);
                                data.put("result", "true");
                                array.add("data:" + type + ";base64," + base64Content);
                                data.put("picSrc", array);

                                if (mCallback != null) {
                                    mCallback.onSuccess(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mCallback != null) {
                                    // Any failure here is reported with a fixed message instead of
                                    // the exception text.
                                    mCallback.onFailure(1, "未知错误");
                                }
                            }
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the HTTP service on each call, wraps the file in an ImageUploadApi request, and
     * parses the string form of the response result as SendHeadInfo; success yields picPath
     * holding the single value from getData(), while an unsuccessful or null result, a parse error
     * or a network error is reported as a failure with code 1.
     */
    private void uploadImage(File thumbnail, final IJSCallback callback) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        ImageUploadApi uploadImageApi = new ImageUploadApi(thumbnail);
        httpService.execute(uploadImageApi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> response) throws Exception {
                        SendHeadInfo sendHeadInfo;
                        try {
                            sendHeadInfo = JSON.parseObject(response.getResult().toString(), SendHeadInfo.class);
                            if (sendHeadInfo != null && sendHeadInfo.isSuccess()) {
                                JSONObject data = new JSONObject();
                                data.put("result", "true");
                                JSONArray array = new JSONArray();
                                array.add(sendHeadInfo.getData());
                                data.put("picPath", array);
                                callback.onSuccess(data);
                            } else {
                                callback.onFailure(1,"network result is null.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(1,"exception :" + e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(1,"exception :" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops a still-pending permission result from touching the dialog after
        // destroy; the null check covers a plugin destroyed before execute ever ran.
        if(mPermissionsDisposable != null && !mPermissionsDisposable.isDisposed()){
            mPermissionsDisposable.dispose();
        }
    }
}
