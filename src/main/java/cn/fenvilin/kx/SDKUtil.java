/*
 * Runs the e-ID flow as a chain of asynchronous callbacks: each step's success starts the next,
 * and every error path ends in fail. State passes between steps through static SDGlobal fields.
 * init stores the app credentials there, and the startSDK lookup stores the user's name and ID
 * number, which the download and verify-code calls read later. The chain pauses at the liveness
 * screen: the host must take the face image (SilentLivenessActivitySD leaves it in
 * SilentLivenessImageHolderSD) and pass it to verificationFaceResult, or no later step runs.
 * Because those fields are static, two flows running at once would share them.
 */
package cn.fenvilin.kx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import cn.fenvilin.kx.activity.NetCardActivitySD;
import cn.fenvilin.kx.activity.SilentLivenessActivitySD;
import cn.fenvilin.kx.bean.SDApplyResult;
import cn.fenvilin.kx.bean.SDBaseResult;
import cn.fenvilin.kx.bean.SDDownloadResult;
import cn.fenvilin.kx.bean.SDTicketInfoEntityWrapper;
import cn.fenvilin.kx.dialog.SDStyleDialog;
import cn.fenvilin.kx.gazxing.encoding.EncodingHandler;
import cn.fenvilin.kx.global.SDGlobal;
import cn.fenvilin.kx.ipresenter.CodePresenterSD;
import cn.fenvilin.kx.ipresenter.NetCardPresenterSD;
import cn.fenvilin.kx.iview.IViewSD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * 网证（电子身份证）SDK 入口。startSDK 用会话换取实名信息，经用户授权后打开活体检测
 * （requestCode 100）；活体结果经 verificationFaceResult 回来后下载网证，再创建并凭数字验证码
 * 获取网证，把网证二维码存为应用文件 QR_FILE，并打开网证展示页（二维码与网证编号）。进展经 SDCallBack
 * 通知：0 失败，1 网证就绪，2 取消。
 */
public class SDKUtil {
    /**
     * Passed to startActivityForResult for the liveness screen; the host matches on it to know
     * when to call verificationFaceResult.
     */
    public static final int REQUEST_LIVENESS = 100;
    /**
     * These reach SDCallBack.openStatus. STATUS_FAILED comes after any error, with a toast.
     * STATUS_READY comes once the QR file is written and the display screen is started.
     * STATUS_CLOSED comes when the user declines the authorization dialog.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_CLOSED = 2;
    /**
     * The name under getFilesDir() that NetCardActivitySD decodes, so both sides must use this
     * same constant.
     */
    public static final String QR_FILE = "netcard_qrcode.png";
    /**
     * Side length in pixels passed to EncodingHandler.createQRCode.
     */
    private static final int QR_SIZE = 400;

    /**
     * Used for the dialog, the presenters and startActivityForResult, all of which need the
     * launching activity.
     */
    private final Activity mActivity;
    /**
     * Outlives the activity, so the toast, the QR file and the display screen still work after the
     * launching screen has finished.
     */
    private final Context mAppContext;
    /**
     * Replaced by each startSDK call; until then it is null and status() reports nothing.
     */
    private SDCallBack mCallBack;

    public SDKUtil(Activity activity) {
        mActivity = activity;
        mAppContext = activity.getApplicationContext();
    }

    /**
     * Call before startSDK, because startSDK passes SDGlobal.APP_KEY on as it stands.
     */
    public void init(String organizeId, String appId, String appKey, String appSecret) {
        SDGlobal.ORGANIZE_ID = organizeId;
        SDGlobal.APP_ID = appId;
        SDGlobal.APP_KEY = appKey;
        SDGlobal.APP_SECRET_KEY = appSecret;
    }

    /**
     * First step: looks up the real-name user for the session. On success it keeps the name and ID
     * and shows the authorization dialog; on error it calls fail.
     */
    public void startSDK(String sessionId, SDCallBack callBack) {
        mCallBack = callBack;
        new NetCardPresenterSD(mActivity).getUserInfoBySessionId(SDGlobal.APP_KEY, sessionId,
                new IViewSD<SDTicketInfoEntityWrapper>() {
                    @Override
                    public void onSuccess(SDTicketInfoEntityWrapper person) {
                        // Kept in SDGlobal because verificationFaceResult and fetchByVerifyCode
                        // run after the activity round trip and read them back from there.
                        SDGlobal.uname = person.getName();
                        SDGlobal.ucard = person.getIdCard();
                        askAuthorization();
                    }

                    @Override
                    public void onError(String message) {
                        fail(message);
                    }
                });
    }

    /**
     * Two-button dialog. Confirm starts the liveness screen for a result; cancel ends the flow
     * with STATUS_CLOSED and no toast.
     */
    private void askAuthorization() {
        SDStyleDialog.showAlertDialog(mActivity, mActivity.getString(R.string.sd_auth_title),
                mActivity.getString(R.string.sd_cancel), mActivity.getString(R.string.sd_authorize),
                new SDStyleDialog.onDialogClickListener() {
                    @Override
                    public void confirm() {
                        SDGlobal.term = true;
                        mActivity.startActivityForResult(new Intent(mActivity, SilentLivenessActivitySD.class),
                                REQUEST_LIVENESS);
                    }

                    @Override
                    public void cancle() {
                        status(STATUS_CLOSED);
                    }
                });
    }

    /**
     * Second half of the flow. Sends the face, with the stored name and ID, to download, then
     * passes the returned business serial number and the same photo to fetchByVerifyCode.
     */
    public void verificationFaceResult(int resultCode, Bitmap face) {
        // Encoded once; the final local is captured by both nested callbacks, so download and
        // fetch send the same bytes.
        final String photoData = toBase64Jpeg(face);
        new NetCardPresenterSD(mActivity).download(SDGlobal.uname, SDGlobal.ucard, photoData,
                new IViewSD<SDBaseResult<SDDownloadResult>>() {
                    @Override
                    public void onSuccess(SDBaseResult<SDDownloadResult> result) {
                        fetchByVerifyCode(result.getData().getBusinessSerialNumber(), photoData);
                    }

                    @Override
                    public void onError(String message) {
                        fail(message);
                    }
                });
    }

    /** Makes a digital verify code for the account and fetches the e-ID with it. */
    private void fetchByVerifyCode(String businessSerialNumber, final String photoData) {
        // One presenter serves both calls, because the nested fetch callback uses the same
        // instance. Create must finish first, since fetch needs the random number and serial
        // number it returns.
        final CodePresenterSD code = new CodePresenterSD(new WeakReference<>(mActivity));
        code.verifyCodeCreate(SDGlobal.ucard, businessSerialNumber, new IViewSD<SDApplyResult>() {
            @Override
            public void onSuccess(SDApplyResult apply) {
                // The serial number sent here is the one from the create response, not the one the
                // download returned.
                code.verifyCodeFetch(SDGlobal.ucard, apply.getRandomNumber(), apply.getBusinessSerialNumber(),
                        photoData, new IViewSD<SDBaseResult<SDDownloadResult>>() {
                            @Override
                            public void onSuccess(SDBaseResult<SDDownloadResult> result) {
                                saveQRCode(result.getData().getQrCode(), result.getData().getCtidInfo());
                            }

                            @Override
                            public void onError(String message) {
                                fail(message);
                            }
                        });
            }

            @Override
            public void onError(String message) {
                fail(message);
            }
        });
    }

    /**
     * Draws content as a QR_SIZE square bitmap, writes it as PNG, then opens the display screen
     * with ctidInfo. Any exception, from encoding, the file or the start, goes to fail with its
     * message. STATUS_READY is sent only after all of these succeed.
     */
    private void saveQRCode(String content, String ctidInfo) {
        try {
            Bitmap qr = EncodingHandler.createQRCode(content, QR_SIZE);
            FileOutputStream out = new FileOutputStream(new File(mAppContext.getFilesDir(), QR_FILE));
            try {
                // PNG is lossless, so Android ignores the quality value of 100.
                qr.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the file even when compress throws; the file must be
                // complete before NetCardActivitySD decodes it.
                out.close();
            }
            // 发起页在活体结果后已关闭，展示页从应用上下文打开
            mAppContext.startActivity(new Intent(mAppContext, NetCardActivitySD.class)
                    .putExtra(NetCardActivitySD.EXTRA_CTID, ctidInfo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            status(STATUS_READY);
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    /**
     * JPEG at quality 90. NO_WRAP gives one Base64 line with no line breaks inside the string.
     */
    private static String toBase64Jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A null message, such as a null exception message from saveQRCode, is shown as the sd_failed
     * text instead. The toast comes first, then STATUS_FAILED.
     */
    private void fail(String message) {
        Toast.makeText(mAppContext, message == null ? mAppContext.getString(R.string.sd_failed) : message,
                Toast.LENGTH_SHORT).show();
        status(STATUS_FAILED);
    }

    /**
     * Checks for null because a flow that did not start through startSDK has no callback.
     */
    private void status(int status) {
        if (mCallBack != null) {
            mCallBack.openStatus(status);
        }
    }
}
