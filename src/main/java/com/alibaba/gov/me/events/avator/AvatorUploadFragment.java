/*
 * Runs the avatar change flow from a fragment whose view comes from a transparent layout. When the
 * view is created, it picks a picture directory and asks for camera and storage permission. If
 * granted, a dialog offers the camera or the album; if denied, a dialog offers the app settings
 * page. The chosen image goes to the system crop activity. When the crop returns, the image is
 * rewritten as JPEG and uploaded as multipart, and on success the saved path is stored and the
 * user center fragments are refreshed. Shared fields carry state between launching an activity and
 * handling its result: tempUploadFileDir is set in init, mCameraFile in onShootClick, and
 * cropFileUri in startImageZoom.
 */
package com.alibaba.gov.me.events.avator;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.framework.permission.PermissionProposer;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.SharedPreferenesUtil;
import com.alibaba.gov.me.utils.UserUtils;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头像上传
 */

public class AvatorUploadFragment extends Fragment implements AvatorDialog.OnAvatarDialogClickListener {

    /**
     * Request code for the album picker; onActivityResult uses it, TAKE_PHOTO and CROP_PHOTO to
     * tell the three launched activities apart, so the three values must stay distinct.
     */
    private static final int SELECT_PHOTO = 0;

    /**
     * Target file handed to the camera; it is set before the camera starts and checked when the
     * TAKE_PHOTO result arrives.
     */
    private File mCameraFile;
    /**
     * Name suffix for camera and crop targets; on API 30 and up the same fixed name is used each
     * time, while below that it is prefixed with the current millisecond count.
     */
    private static final String PHOTO_TEMP_FILE = "upload.jpg";
    private static final int TAKE_PHOTO = 11;
    private static final int CROP_PHOTO = 22;
    /**
     * Base directory for temporary camera and crop files; it must be set by init before
     * onShootClick or startImageZoom uses it.
     */
    private String tempUploadFileDir;
    /**
     * Location the crop activity is told to write to; the CROP_PHOTO result is read back from
     * here, not from the returned Intent.
     */
    private Uri cropFileUri;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_activity_transparent_layout, null);
        init();
        // The permission check starts right after the view is made, so the source dialog appears
        // as soon as the fragment is attached.
        checkPermission();
        return view;
    }

    private void init() {
        // With external storage mounted, the app's own Pictures directory is used; otherwise the
        // shared public Pictures directory is the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempUploadFileDir = getContext().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES).getPath();
        } else {
            tempUploadFileDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getPath();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture counts only when the camera reports success and the target file exists, so a
        // cancelled camera leaves nothing to crop.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode != Activity.RESULT_OK || mCameraFile == null || !mCameraFile.exists()) {
                return;
            }
            startImageZoom(mCameraFile);
        } else if (requestCode == SELECT_PHOTO){
            // Album result: a null result Intent, or a uri that GetPathFromUri cannot turn into a
            // path, stops the flow without a message.
            if (data == null) {
                return;
            }
            File uploadFile = convertUriToFile(data.getData());
            if (uploadFile == null) {
                return;
            }
            startImageZoom(uploadFile);
        } else if (requestCode == CROP_PHOTO){
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                Bitmap image = null;
                try {
                    // The stream is opened only if a crop target was set; a decode failure leaves
                    // image null, and then nothing is uploaded.
                    InputStream in = cropFileUri != null ? getContext().getContentResolver().openInputStream(cropFileUri) : null;
                    if (in != null) {
                        try {
                            image = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(image != null){
                    String cropPath = cropFileUri.getPath();
                    final File cropFile = new File(cropPath);
                    // The decoded crop is recompressed as JPEG at quality 100 over the same file,
                    // and the upload runs only if that file then exists.
                    saveBitmapToFile(image, cropFile);
                    if(cropFile.exists()) {
                        sendAvator(cropFile);
                    }
                }

            }
        }
    }

    /**
     * Uploads the file as multipart field headpicture with declared type image/png, to the base
     * host plus the configured avatorApi path, with the user token in a token header; the outcome
     * arrives later through the callback.
     */
    private void sendAvator(final File file) {
        ZWMultipartRequestBody requestBody = new ZWMultipartRequestBody();
        final String url = ModuleConfig.getBaseHost()+ ModuleConfig.getStringConfig("avatorApi");
        requestBody.addFile("headpicture","image/png",file);
        Map<String,String> headers = new HashMap<>();
        headers.put("token",UserUtils.getUserToken());
        new Request().execute(new RequestBuilder(url).setBody(requestBody).setHeaders(headers).requestPost(),
                new IRequestCallback() {
                    @Override
                    public void onError(String reason, Map<String, ?> extra) {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onSuccess(JSONObject resultJSON, Map<String, ?> extra) {
                        // A null body or a false success flag counts as failure; errorDetail is
                        // logged when the body has one.
                        if(resultJSON == null || !resultJSON.getBooleanValue("success")){
                            if(resultJSON != null) {
                                String errorDetail = resultJSON.getString("errorDetail");
                                Log.e("ImageUploadFragment", TextUtils.isEmpty(errorDetail) ? "result null":errorDetail);
                            }
                            ToastUtil.showToast("上传失败");
                        }else{
                            ToastUtil.showToast("头像上传成功");
                            // The local file path is saved as last_login_success_avatar, then each
                            // BaseTesseractFragment in the user center's fragment list is
                            // refreshed; a null or empty list skips the refresh.
                            SharedPreferenesUtil.getSharedPreferences(getContext()).edit()
                                    .putString("last_login_success_avatar", file.getPath()).apply();
                            List<Fragment> fragments = UserCenterManager.getInstance().mFragmentList;
                            if(fragments != null && !fragments.isEmpty()){
                                for (Fragment fragment: fragments) {
                                    if(fragment instanceof BaseTesseractFragment){
                                        ((BaseTesseractFragment) fragment).refresh();
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 开始裁剪图片
     *
     * @param imageFile
     */
    public void startImageZoom(File imageFile) {
        // Builds a crop request with output size 300 by 300 and a 1:1 aspect ratio; Huawei devices
        // get their own aspect pair.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 a media store content uri is used instead of a file uri; if
        // getImageContentUri returns null, the intent carries no data uri.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N  ? getImageContentUri(imageFile) : Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 注意华为添加这个属性
        if(Build.MANUFACTURER.contains("HUAWEI")){
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // On API 30 and up the crop goes to the fixed upload.jpg in public Pictures; below that it
        // goes to tempUploadFileDir, to a name made of the current millisecond count followed by
        // upload.jpg.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            cropFileUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),PHOTO_TEMP_FILE));
        }else {
            cropFileUri = Uri.parse("file:///"+tempUploadFileDir+"/"+System.currentTimeMillis() +PHOTO_TEMP_FILE);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropFileUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PHOTO);

    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 将Uri转化为File
     */
    public File convertUriToFile(Uri uri) {
        // Returns null for a null uri or an unresolved path, which onActivityResult treats as
        // nothing to crop.
        if (uri == null) {
            return null;
        }
        String path = GetPathFromUri.getPath(getContext(), uri);
        if (path == null) {
            return null;
        }
        return new File(path);
    }

    /**
     * Writes the bitmap as JPEG at quality 100. Write errors are only printed, so callers learn of
     * success only by checking the file; the close in finally also runs after the normal close.
     */
    private void saveBitmapToFile(Bitmap bitmap,File cropFile){
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(cropFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 检查权限
     */
    private void checkPermission() {
        // One task asks for both permissions; its grant and denial runnables lead to the source
        // dialog or the settings prompt.
        PermissionProposer.buildPermissionTask(getContext(), new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        onCameraPermissionGranted();
                    }
                })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        onCameraPermissionDenied();
                    }
                })
                .execute();
    }

    /**
     * 已经授权
     */
    private void onCameraPermissionGranted() {
        // The fragment registers itself as the dialog's listener, so the user's choice comes back
        // through onShootClick or onAlbumClick.
        AvatorDialog dialog = new AvatorDialog();
        dialog.setOnAvatarDialogClickListener(this);
        dialog.show(getFragmentManager(), "upload");
    }

    /**
     * 未授权
     */
    private void onCameraPermissionDenied() {
        // The dialog cannot be cancelled by touching outside it; the settings button opens this
        // app's details screen through a package uri built from the context's package name.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("")
                .setMessage(getString(R.string.no_camera_permission))
                .setPositiveButton(getString(R.string.str_goto_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        getActivity().startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.str_cancel), null)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onShootClick() {
        try {
            // Where the camera writes depends on the API level. On 30 and up it gets a file uri to
            // the fixed public path. On 24 to 29 it gets a FileProvider uri under the package name
            // plus .usercenter.provider, with read and write grant flags, because plain file uris
            // cannot be shared with other apps there. Below 24 it gets a plain file uri. Any
            // exception is logged and the camera is not started.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                mCameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),PHOTO_TEMP_FILE);
                imageUri = Uri.fromFile(mCameraFile);
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mCameraFile = new File(tempUploadFileDir, System.currentTimeMillis() + PHOTO_TEMP_FILE);
                    imageUri = FileProvider.getUriForFile(getContext(), PackageInfoUtil.getPackageName() + ".usercenter.provider", mCameraFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }else {
                    mCameraFile = new File(tempUploadFileDir, System.currentTimeMillis() + PHOTO_TEMP_FILE);
                    imageUri = Uri.fromFile(mCameraFile);
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }catch (Exception e){
            GLog.e(e.getMessage());
        }
    }
    @Override
    public void onAlbumClick() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PHOTO);
    }

}
