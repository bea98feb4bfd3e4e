/*
 * Makes sure the camera, microphone and external-storage write permissions are held before a
 * subclass starts its work in onReady. On Android M and later, onCreate asks for the whole
 * PERMISSIONS array as soon as one entry is missing, and the answer comes back through
 * onRequestPermissionsResult. If a permission stays denied, a confirm dialog offers the app's
 * system details page. That page is opened with the same request code, so onActivityResult can
 * check again and call onReady. Cancelling the dialog closes the activity, so onReady can start
 * from onCreate, from the permission result or from the return from settings.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.gov.android.library.yiwangban.meeting.util.DialogUtils;
import com.alibaba.gov.android.library.yiwangban.meeting.util.PermissionUtil;
import com.alibaba.gov.android.library.yiwangban.meeting.util.ToastUtil;

public abstract class PermissionActivity extends AppCompatActivity {
    /**
     * Shared by the runtime request and the settings-page launch, so both result callbacks
     * recognise their answer by this one value.
     */
    private static final int PERMISSION_REQUEST_CODE = 10086;
    /**
     * Public and non-final, so other code can replace it; a null array makes checkPermission
     * report success without asking for anything.
     */
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * onReady runs here only when checkPermission finds nothing missing; otherwise it waits for
     * one of the result callbacks below.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查权限
        if (checkPermission()) {
            onReady();
        }
    }

    /**
     * On API 23 and later, the first missing permission makes it request every entry of the array
     * at once and return false. Below API 23 no request is made, and the loop ends with true.
     */
    private boolean checkPermission() {//逐条读取权限当前状态
        if (PERMISSIONS == null) {
            return true;
        }
        for (String permission : PERMISSIONS) {
            if (!PermissionUtil.getInstance().isOpenPermisson(this, permission)) {
                //动态申请权限，提示用户
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //如果还没有的权限，申请
                    requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success needs the matching request code, every grant result granted and every requested
        // permission now open according to PermissionUtil. checkPermission still runs again before
        // onReady, so it may send a fresh request.
        if (requestCode == PERMISSION_REQUEST_CODE && PermissionUtil.getInstance().isOpenPermissons(grantResults) && PermissionUtil.getInstance().isOpenPermissons(this, permissions)) {
            //如果所有权限都申请成功
            if (checkPermission()) {
                onReady();
            }
        } else {//如果有一个或以上的权限被禁止	,检测哪些权限被禁止	，跳转设置
            // Starts true and becomes false once any denied permission can still show a rationale;
            // only then is the generic dialog shown after the loop.
            boolean goSetting = true;
            for (String permission : permissions) {
                if (!PermissionUtil.getInstance().isOpenPermisson(this, permission)) {
                    //如果此权限被禁止
                    boolean showRationale = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || shouldShowRequestPermissionRationale(permission);
                    if (!showRationale) {
                        showSetting(permission);
                        return;
                    }
                    if (goSetting) {
                        goSetting = false;
                    }
                }
            }
            // Reached when every denied permission can still show a rationale; the empty string
            // falls through to the generic title and message in showSetting.
            if (!goSetting) {
                showSetting("");
            }
        }
    }

    /**
     * Back from the settings page: what the user granted there lets the screen start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings page may trigger another request if something is still
        // missing; onReady runs only when checkPermission returns true.
        if (requestCode == PERMISSION_REQUEST_CODE && checkPermission()) {
            onReady();
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void showSetting(String permission) {
        String title = "";
        String msg = "";
        // Matched with contains, in the order camera, microphone, storage; an empty or unknown
        // name gets the generic text.
        if (permission.contains(Manifest.permission.CAMERA)) {
            title = "\"警察叔叔\"想访问您的相机";
            msg = "警察叔叔 App 需要使用录制权限，\n 以正常使用视频取证时的视频录制功能\n\n可在\"设置-隐私-相机\"中允许警察叔\n叔App访问你的相机";
        } else if (permission.contains(Manifest.permission.RECORD_AUDIO)) {
            title = "\"警察叔叔\"想访问您的麦克风";
            msg = "警察叔叔 App 需要使用麦克风权限，\n 以正常使用视频取证时的语音聊天功能\n\n可在\"设置-隐私-麦克风\"中允许警察\n叔叔App访问你的麦克风";
        } else if (permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            title = "\"警察叔叔\"想访问您的相册";
            msg = "警察叔叔 App 需要使用存储空间，\n 以正常使用视频上传取证时上传资料功能\n\n可在\"设置-隐私-照片\"中允许警察叔\n叔App访问你的相册";
        } else {
            title = "\"警察叔叔\"想访问您的相关权限";
            msg = "警察叔叔 App 需要使用部分权限，\n 以正常使用视频取证时相关功能\n\n可在\"设置-隐私-权限\"中允许警察叔\n叔App访问你的相关权限";
        }
        // Cancelling shows a toast and closes this activity, so the screen does not go on without
        // the permissions.
        DialogUtils.getInstance().getConfirmDialog(PermissionActivity.this, title, msg, "取消", "设置", new DialogUtils.CallBack() {
            @Override
            public void onConfirm() {
                // Opens this app's system details page and leaves the activity open. The
                // permissions are checked again on return, in onActivityResult.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, PERMISSION_REQUEST_CODE);
            }

            @Override
            public void onCancel() {
                ToastUtil.getInstance().showShortToast("部分权限如果未允许，将无法使用后续功能");
                finish();
            }
        }).show();

    }

    /**
     * Subclass entry point, reached only after checkPermission has returned true.
     */
    public abstract void onReady();
}
