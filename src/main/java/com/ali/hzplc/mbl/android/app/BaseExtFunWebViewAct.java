/*
 * Hosts a BridgeWebView and answers named requests from its web page with native work: camera,
 * gallery, QR scanning, URL signing, user and phone data, sharing, title changes, auth checks and
 * opening native screens. Subclasses supply mWebView, mURL and mOrigURL and call registerHandler,
 * after which each handler runs when the page calls its name. Requests that need another activity
 * store their CallBackFunction in a field, and onActivityResult later matches the request code and
 * replies through it. URL signing takes two steps: the sign_url handler asks IdentityHelper for a
 * token, and onTokenBFetched reloads the page with it. The host of mOrigURL is shared state that
 * decides which pages get user data or signed URLs.
 */
package com.ali.hzplc.mbl.android.app;

import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.ImgUtil;
import com.ali.hzplc.mbl.android.util.jsbridge.BridgeHandler;
import com.ali.hzplc.mbl.android.util.jsbridge.BridgeWebView;
import com.ali.hzplc.mbl.android.util.jsbridge.CallBackFunction;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.ExtFunWebViewDlg;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.hzplc.mbl.android.view.dlg.SharePanel;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.util.JSONUtils;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.android.zxing.activity.CaptureActivity;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the head bar's left and right text views and as the
 * IdentityHelper listener that receives the fetched token.
 */
@SuppressLint("DefaultLocale")
public class BaseExtFunWebViewAct extends BaseAct implements View.OnClickListener, IdentityHelper.OnIdentityLstn {
    /**
     * Intent extra key; StartNativeModuleHandler sets it to whether the menu model's code equals
     * the string zxxx.
     */
    public static final String TTL_BAR_SUPPORTED_BY_H5 = "TTL_BAR_SUPPORTED_BY_H5";
    public static final String EXT_FUN_WEB_URL = "EXT_FUN_WEB_URL";

    protected static BaseExtFunWebViewAct INSTANCE;
    /**
     * Maps a module key sent by the page to either a fully qualified activity class name (String)
     * or a MenuMdl; StartNativeModuleHandler handles the two value kinds on separate paths.
     */
    private Map<String, Object> mNtvActMap = new HashMap<String, Object>();
    protected ProgressBar mLoadPrgBr;
    protected BridgeWebView mWebView;
    /**
     * URL that signing appends the token to; sign_url sets it from the page's request and
     * onTokenBFetched extends it.
     */
    protected String mURL;
    /**
     * URL the screen was opened with; isOrigHost compares against its host, and back handling
     * compares against the whole URL ignoring case.
     */
    protected String mOrigURL;

    /**
     * Becomes true once a token-signed URL has been loaded; back handling closes the screen on
     * returning to mOrigURL only when this is set.
     */
    protected boolean mURLSigned = false;
    protected boolean mURLSignReq = false;

    /**
     * Reply channels for the three requests that go through another activity; each holds only the
     * latest request's callback and is read in onActivityResult.
     */
    private CallBackFunction mScanQRCCallBackFunction, mSltPicCallBackFunction, mTakePhotoCallBackFunction;

    /**
     * Created at most once by mDlgHandler; dismissal in onActivityResult leaves the field
     * non-null, so later 200 messages show nothing.
     */
    private ExtFunWebViewDlg mDlg = null;
    /**
     * Bound to the thread that builds the activity, so showTip's worker thread can post here to
     * touch the UI. Message 200 shows the dialog only if the activity is not finishing and no
     * dialog exists yet; other codes are ignored.
     */
    protected Handler mDlgHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (!BaseExtFunWebViewAct.this.isFinishing() && mDlg == null) {
                        mDlg = new ExtFunWebViewDlg(BaseExtFunWebViewAct.this, R.string.dlg_djjr, R.drawable.jwzx_bg, R.drawable.tool_tip_close2, R.layout.ext_fun_webview_dlg_layout);
                        mDlg.show();
                    }
                    break;
            }
        }
    };

    /**
     * File the camera writes to or the gallery returns; onActivityResult rewrites it in place
     * before sending its bytes to the page.
     */
    private File mPhoto;
    private File mPic;


    public static BaseExtFunWebViewAct LoadInstance() {
        return INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 向映射表中加入本Activity支持的非web功能映射
        mNtvActMap.put("JZZ_DTL", "com.ali.hzplc.mbl.android.app.dzzj.JZZDetalAct");
        mNtvActMap.put("GRZX", "com.ali.hzplc.mbl.android.app.personal.GRZXAct");

        // Runs after the two built-in entries, so an app-level entry with the same key replaces
        // them.
        mNtvActMap.putAll(HZPlcApp.GetInstance().mExtMap);
    }

    /**
     * Binds the names the web page calls to handler objects. mWebView must already be set; a page
     * call to a name not listed here reaches none of these handlers.
     */
    protected void registerHandler() {
        mWebView.registerHandler("scan_qr", new ScanQRCBridgeHandler());
        mWebView.registerHandler("take_photo", new TakePhotoBridgeHandler());
        mWebView.registerHandler("sltPic", new SltPicBridgeHandler());
        mWebView.registerHandler("sign_url", new SignURLBridgeHandler());
        mWebView.registerHandler("get_phonenumber", new GetPhoneNumHandler());
        mWebView.registerHandler("get_user", new GetUserInfoHandler());
        mWebView.registerHandler("shareClick", new ShareHandler());
        mWebView.registerHandler("genSpcURL", new GenSpcURlHandler());
        mWebView.registerHandler("startNativeModule", new StartNativeModuleHandler());
        mWebView.registerHandler("clsWebview", new CloseWebviewHandler());
        mWebView.registerHandler("chkUsrAuth", new ChkUsrAuthJSBridgeHandler());
        mWebView.registerHandler("chgTtl", new ChgTtlJSBridgeHandler());
        mWebView.registerHandler("share2", new Share2JSBridgeHandler());
    }

    /**
     * Called back by IdentityHelper after SignURLBridgeHandler starts fetchTokenB. It first
     * dismisses the loading dialog that handler showed, then checks the session again: with no
     * logged-in user it saves this screen's intent so logon returns here, starts logon and closes;
     * otherwise it either falls back to the identity prompt or loads the signed URL.
     */
    @SuppressLint("NewApi")
    @Override
    public void onTokenBFetched(String tokenB, LoadingDlg getTokenBLoadingDlg) {
        if (!this.isFinishing()) {
            if (getTokenBLoadingDlg != null) getTokenBLoadingDlg.dismiss();
        }

        User u = SessionManager.getInstance().getUser();
        if (u == null || u.getLoginStatus() != User.LOGIN_STATUS_YES) {
            AccountHelper.GetInstance(this).setIntentAfterLogon(getIntent());

            AccountHelper.GetInstance(this).aliAccLogon();
            this.finish();
        } else {
            // The token and the ID-card value are the two parts appended below; if either is null
            // or empty, the identity status prompt is shown and the screen closes.
            if (tokenB == null || tokenB.equals("") || SessionManager.getInstance().getUser().getID_card() == null || SessionManager.getInstance().getUser().getID_card().getValue() == null || SessionManager.getInstance().getUser().getID_card().getValue().equals("")) {
                IdentityHelper.GetInstance(this).showIndentityStatus(u.getID(), u.getTelNum());
                this.finish();
            } else {
                // The separator follows whether mURL already has a query: a URL ending in p?a=1
                // becomes p?a=1&token=T&id=C, while one ending in p becomes p?token=T&id=C.
                mURL = mURL + (mURL.contains("?") ? "&" : "?") + "token=" + tokenB + "&id=" + u.getID_card().getValue();
                // Outside the online environment the page also gets offline=1.
                if (!SysPreferenceManager.getInstance().isOnlineEnv()) {
                    mURL += "&offline=1";
                }
                // Earlier back-list entries are dropped before the signed URL loads; onKeyUp and
                // onClick then close the screen when going back lands on mOrigURL.
                mWebView.clearHistory();
                mWebView.loadUrl(mURL);
                mURLSigned = true;
            }
        }
    }

    /**
     * Whether url is on the host of the page that this screen was opened with. Only such pages get
     * the user's data, and only such URLs are signed.
     */
    protected boolean isOrigHost(String url) {
        // A null url, or one that parses with no host, gives null here and so false. Only hosts
        // are compared, ignoring case, so scheme, port and path play no part.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && mOrigURL != null && host.equalsIgnoreCase(Uri.parse(mOrigURL).getHost());
    }

    /**
     * Waits 500 ms on a new thread, then posts code as the message number to mDlgHandler. code
     * must parse as an int, or parseInt throws on that worker thread; only 200 has any effect.
     */
    protected void showTip(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                Message msg = mDlgHandler.obtainMessage();
                msg.what = Integer.parseInt(code);
                mDlgHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Dispatches results from activities started by the bridge handlers, by request code, and
     * replies through the stored callback. Results other than RESULT_OK give no reply, except
     * REQUEST_CODE_EXT_FUN, which dismisses mDlg whatever the result. Any exception, such as null
     * result data or an unset callback, is only logged, and the page gets no reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        super.onActivityResult(requestCode, resultCode, datas);
        System.gc();
        try {
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                Uri uri = datas.getData();
                String path = uri.toString().substring(7, uri.toString().length());
                mPhoto = new File(path);

                try {
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    // Bounds-only decode: decodeFile returns no bitmap here but fills outWidth and
                    // outHeight, which are read below.
                    decodeOptions.inJustDecodeBounds = true;
                    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    decodeOptions.inPurgeable = true;
                    decodeOptions.inInputShareable = true;
                    BitmapFactory.decodeFile(mPhoto.getAbsolutePath(), decodeOptions);
                    // Rotation angle read by ImgUtil; it is applied after resizing, so resizing
                    // works on the unrotated dimensions.
                    int deg = ImgUtil.ReadPictureDegree(mPhoto.getAbsolutePath());
                    int actualWidth = decodeOptions.outWidth;
                    int actualHeight = decodeOptions.outHeight;

                    Bitmap bitmap;
                    // Images at most 650 wide and 600 high are decoded whole. Larger ones are
                    // shrunk toward a box whose long side uses 854 and short side uses 480, with
                    // the orientation chosen by comparing width and height.
                    if (actualWidth <= 650 && actualHeight <= 600) {
                        bitmap = BitmapFactory.decodeFile(mPhoto.getPath());
                        decodeOptions.inSampleSize = 1;
                    } else {
                        int desiredWidth;
                        int desiredHeight;

                        if (actualWidth > actualHeight) {
                            desiredWidth = ImgUtil.getResizedDimension(854, 480, actualWidth, actualHeight);
                            desiredHeight = ImgUtil.getResizedDimension(480, 854, actualHeight, actualWidth);
                        } else {
                            desiredWidth = ImgUtil.getResizedDimension(480, 854, actualWidth, actualHeight);
                            desiredHeight = ImgUtil.getResizedDimension(854, 480, actualHeight, actualWidth);
                        }

                        decodeOptions.inJustDecodeBounds = false;
                        // The sample size is ImgUtil's best value plus three, and BitmapFactory
                        // rounds it down to a power of two. For example, 1 becomes 4, so a 4000 by
                        // 3000 photo decodes at about 1000 by 750.
                        decodeOptions.inSampleSize =
                                ImgUtil.findBestSampleSize(
                                        actualWidth, actualHeight, desiredWidth, desiredHeight) + 3;
                        Bitmap tempBitmap =
                                BitmapFactory.decodeFile(mPhoto.getAbsolutePath(), decodeOptions);

                        System.gc();
                        // If the subsampled bitmap still exceeds the target, it is scaled exactly
                        // to desiredWidth by desiredHeight and the larger copy is recycled. A null
                        // decode passes through as null and fails at compress below, ending in the
                        // outer catch with no reply.
                        if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                            bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                            tempBitmap.recycle();
                        } else {
                            bitmap = tempBitmap;
                        }
                        System.gc();
                    }
                    if (deg != 0) bitmap = ImgUtil.Toturn(bitmap, deg);
                    // Because the result overwrites the same file, the bytes read next are the
                    // resized, rotated image.
                    FileOutputStream out = new FileOutputStream(mPhoto.getPath());//存储为实际的目标文件
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    } finally {
                        out.close();
                    }
                    bitmap.recycle();
                    System.gc();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                InputStream in = new FileInputStream(mPhoto);
                byte[] photoBytes;
                try {
                    // The array is sized by available() and filled by one read call; the bytes are
                    // then Base64-encoded and sent with a data-URI prefix.
                    photoBytes = new byte[in.available()];
                    in.read(photoBytes);
                } finally {
                    in.close();
                }
                BASE64Encoder encoder = new BASE64Encoder();
                String base64Photo = encoder.encode(photoBytes);
                mSltPicCallBackFunction.onCallBack("data:image/jpg;base64," + base64Photo);
            } else if (resultCode == RESULT_OK && requestCode == 100) {
                Bundle bundle = datas.getExtras();
                String scanRst = bundle.getString("SCAN_RESULT");
                mScanQRCCallBackFunction.onCallBack(scanRst);
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKE_PHOTO) {
                try {
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inJustDecodeBounds = true;
                    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    decodeOptions.inPurgeable = true;
                    decodeOptions.inInputShareable = true;
                    BitmapFactory.decodeFile(mPhoto.getAbsolutePath(), decodeOptions);
                    int deg = ImgUtil.ReadPictureDegree(mPhoto.getAbsolutePath());
                    int actualWidth = decodeOptions.outWidth;
                    int actualHeight = decodeOptions.outHeight;

                    Bitmap bitmap;
                    if (actualWidth <= 650 && actualHeight <= 600) {
                        bitmap = BitmapFactory.decodeFile(mPhoto.getPath());
                        decodeOptions.inSampleSize = 1;
                    } else {
                        int desiredWidth;
                        int desiredHeight;

                        if (actualWidth > actualHeight) {
                            desiredWidth = ImgUtil.getResizedDimension(854, 480, actualWidth, actualHeight);
                            desiredHeight = ImgUtil.getResizedDimension(480, 854, actualHeight, actualWidth);
                        } else {
                            desiredWidth = ImgUtil.getResizedDimension(480, 854, actualWidth, actualHeight);
                            desiredHeight = ImgUtil.getResizedDimension(854, 480, actualHeight, actualWidth);
                        }

                        decodeOptions.inJustDecodeBounds = false;
                        decodeOptions.inSampleSize =
                                ImgUtil.findBestSampleSize(
                                        actualWidth, actualHeight, desiredWidth, desiredHeight) + 3;
                        Bitmap tempBitmap =
                                BitmapFactory.decodeFile(mPhoto.getAbsolutePath(), decodeOptions);

                        System.gc();
                        if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                            bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                            tempBitmap.recycle();
                        } else {
                            bitmap = tempBitmap;
                        }
                        System.gc();
                    }
                    if (deg != 0) bitmap = ImgUtil.Toturn(bitmap, deg);
                    FileOutputStream out = new FileOutputStream(mPhoto.getPath());//存储为实际的目标文件
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    } finally {
                        out.close();
                    }
                    bitmap.recycle();
                    System.gc();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                InputStream in = new FileInputStream(mPhoto);
                byte[] photoBytes;
                try {
                    photoBytes = new byte[in.available()];
                    in.read(photoBytes);
                } finally {
                    in.close();
                }

                BASE64Encoder encoder = new BASE64Encoder();
                String base64Photo = encoder.encode(photoBytes);

                mTakePhotoCallBackFunction.onCallBack("data:image/jpg;base64," + base64Photo);
            } else if (requestCode == REQUEST_CODE_EXT_FUN) {
                if (mDlg != null) mDlg.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key steps back in web history if it can, otherwise it closes the screen. After
     * stepping back, the screen also closes when the page's original URL equals mOrigURL ignoring
     * case and a signed URL has been loaded. The back key is always consumed; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                if (mWebView.getOriginalUrl() != null && mWebView.getOriginalUrl().toLowerCase().equals(mOrigURL.toLowerCase()) && mURLSigned)
                    finish();
            } else {
                this.finish();
            }
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    /**
     * The left head text mirrors the back-key logic in onKeyUp; the right one closes the screen at
     * once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftTxtV:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    if (mWebView.getOriginalUrl() != null && mWebView.getOriginalUrl().toLowerCase().equals(mOrigURL.toLowerCase()) && mURLSigned)
                        finish();
                } else {
                    this.finish();
                }
                break;
            case R.id.rightTxtV:
                this.finish();
                break;
            default:
                break;
        }
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    /**
     * Builds a random-named .jpg path in an image folder under a folder named after the package on
     * external storage, creating the folders if missing. The camera is asked to write there, and
     * onActivityResult reads mPhoto on return. A second request before the first returns replaces
     * both mPhoto and the stored callback.
     */
    public class TakePhotoBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mTakePhotoCallBackFunction = function;
            String photoSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/image/";
            mPhoto = new File(photoSavePath, UUID.randomUUID().toString() + ".jpg");
            File fileDir = new File(mPhoto.getParent());
            if (!fileDir.exists()) fileDir.mkdirs();
            Uri imageUri = Uri.fromFile(mPhoto);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            BaseExtFunWebViewAct.this.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    public class ScanQRCBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Request code 100 pairs this launch with the scan branch of onActivityResult.
            mScanQRCCallBackFunction = function;
            Intent intent = new Intent();
            intent.setClass(BaseExtFunWebViewAct.this, CaptureActivity.class);
            // 清除intent中的activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android App 界面跳转
            BaseExtFunWebViewAct.this.startActivityForResult(intent, 100);
        }
    }

    public class SltPicBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // The picked image's location comes back as the result intent's data and is turned
            // into mPhoto in onActivityResult.
            mSltPicCallBackFunction = function;
            Intent intent = new Intent(BaseExtFunWebViewAct.this, PhotoAlbumActivity.class);
            BaseExtFunWebViewAct.this.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        }
    }

    /**
     * Lets the page ask for a URL to be reloaded with the user's token. It does not use function:
     * the reply is the reload done by onTokenBFetched.
     */
    public class SignURLBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            User u = SessionManager.getInstance().getUser();
            if (u == null || u.getLoginStatus() != User.LOGIN_STATUS_YES) {
                AccountHelper.GetInstance(BaseExtFunWebViewAct.this).setIntentAfterLogon(getIntent());

                AccountHelper.GetInstance(BaseExtFunWebViewAct.this).aliAccLogon();
                BaseExtFunWebViewAct.this.finish();
                return;
            }

            // An unverified identity shows the status prompt and closes the screen before any
            // token is requested.
            if (u != null && u.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
                IdentityHelper.GetInstance(BaseExtFunWebViewAct.this).showIndentityStatus(u.getID(), u.getTelNum());
                BaseExtFunWebViewAct.this.finish();
                return;
            }

            // This dialog is dismissed by onTokenBFetched on success, or below when the URL is
            // rejected or the JSON is bad.
            LoadingDlg getTokenBLoadingDlg = new LoadingDlg(BaseExtFunWebViewAct.this);
            getTokenBLoadingDlg.show();
            try {

                IdentityHelper identityHelper = IdentityHelper.GetInstance(BaseExtFunWebViewAct.this);
                // data must be JSON with a url field; a missing field makes getString throw, and
                // the catch dismisses the dialog.
                JSONObject json = new JSONObject(data);
                // A URL on any host other than mOrigURL's is dropped silently, with no token
                // fetched.
                if (!isOrigHost(json.getString("url"))) {
                    getTokenBLoadingDlg.dismiss();
                    return;
                }
                mURL = json.getString("url");
                // The listener is set before the fetch so that the token arrives at this
                // activity's onTokenBFetched.
                identityHelper.setOnIdentityLstn(BaseExtFunWebViewAct.this);
                identityHelper.fetchTokenB(getTokenBLoadingDlg);
            } catch (JSONException e) {
                e.printStackTrace();
                getTokenBLoadingDlg.dismiss();
            }
        }
    }

    /**
     * Replies with the session user's phone number, or an empty string when there is no user or no
     * number, so the page always gets an answer.
     */
    public class GetPhoneNumHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            User u = SessionManager.getInstance().getUser();
            String phoneNum = u == null || u.getTelNum() == null ? "" : u.getTelNum();
            function.onCallBack(phoneNum);
        }
    }

    /**
     * Replies with JSON keyed card, phone, name, accId, accessToken and sKey. A page on another
     * host gets no reply. A missing ID card, phone, name or ID becomes an empty string; a null
     * user throws, the exception is only logged, and no reply is sent.
     */
    public class GetUserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!isOrigHost(mWebView.getUrl())) return;
            try {
                String cardId, phoneNum, name, accId, sKey, accessToken;
                cardId = SessionManager.getInstance().getUser().getID_card() == null ? "" : SessionManager.getInstance().getUser().getID_card().getValue();
                phoneNum = SessionManager.getInstance().getUser().getTelNum() == null ? "" : SessionManager.getInstance().getUser().getTelNum();
                name = SessionManager.getInstance().getUser().getIdentityName() == null ? "" : SessionManager.getInstance().getUser().getIdentityName().getValue();
                accId = SessionManager.getInstance().getUser().getID() == null ? "" : SessionManager.getInstance().getUser().getID();
                accessToken = SessionManager.getInstance().getUser().getLastLoginISVToken();
                sKey = HZPlcApp.GetInstance().getJAQSecurityKey();

                Map<String, Object> m = new HashMap<String, Object>();
                m.put("card", cardId);
                m.put("phone", phoneNum);
                m.put("name", name);
                m.put("accId", accId);
                m.put("accessToken", accessToken);
                m.put("sKey", sKey);
                function.onCallBack(JSONUtils.toJson(m));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * from 0 picks a fixed promotion link, 1 builds a share link ending in the page's inviteCode,
     * and any other value leaves the URL empty. A missing from or inviteCode throws, is logged,
     * and no panel opens. The page never gets a reply.
     */
    public class ShareHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                String shareURL = "";
                JSONObject json = new JSONObject(data);
                String from = json.getString("from");
                if (from.equals("0"))
                    shareURL = "http://promo.example/hd/160229/index.html";
                else if (from.equals("1")) {
                    String inviteCode = json.getString("inviteCode");
                    shareURL = "http://share.example/share/share_from_zxhdjcss.html?inviteCode=" + inviteCode;
                }
                // The panel sits at the bottom with the bottom_dialog_anim style and closes on a
                // touch outside it.
                SharePanel shareDlg = new SharePanel(BaseExtFunWebViewAct.this, shareURL);
                shareDlg.setCanceledOnTouchOutside(true);
                Window win = shareDlg.getWindow();
                //control the position
                win.setGravity(Gravity.BOTTOM);
                win.setWindowAnimations(R.style.bottom_dialog_anim);
                shareDlg.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the current page and the requested URL must be on mOrigURL's host, or no reply is sent;
     * a missing url is an empty string and fails that check. The device ID and a
     * SecurityGuardManager token are appended, and the whole URL is signed with the app's JAQ key.
     * The reply is JSON with spc_url set to the URL plus sign and key parameters.
     */
    public class GenSpcURlHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (!isOrigHost(mWebView.getUrl()) || !isOrigHost(jsonObject.optString("url"))) return;
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();

                String umid = SecurityGuardManager.getInstance(BaseExtFunWebViewAct.this).getUMIDComp().getSecurityToken();
                String url;
                // The separator depends on whether the URL already has a query: one with a=1 gets
                // &imei=I&id=U, one without gets ?imei=I&id=U; &sign=S&key=K then follow in the
                // reply.
                if (new URL(jsonObject.optString("url")).getQuery() != null)
                    url = jsonObject.optString("url") + "&imei=" + imei + "&id=" + umid;
                else
                    url = jsonObject.optString("url") + "?imei=" + imei + "&id=" + umid;

                String signURL = new SecuritySignature(BaseExtFunWebViewAct.this).sign(url, HZPlcApp.GetInstance().getJAQSecurityKey());
                Map<String, Object> m = new HashMap<String, Object>();
                m.put("spc_url", url + "&sign=" + signURL + "&key=" + HZPlcApp.GetInstance().getJAQSecurityKey());
                function.onCallBack(JSONUtils.toJson(m));
            } catch (SecException e) {
                e.printStackTrace();
            } catch (JAQException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a native screen for the page's moduleKey; a missing key throws and is logged. A String
     * value is loaded as a class and started with a plain intent; an unknown class name ends in
     * the catch. A MenuMdl value is started with its extras and may first require logon or
     * identity checks.
     */
    public class StartNativeModuleHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject json = new JSONObject(data);
                String moduleKey = json.getString("moduleKey");
                if (moduleKey == null || moduleKey.equals("")) return;

                Object obj = mNtvActMap.get(moduleKey);
                if (obj == null) return;

                if (obj instanceof String) {
                    if (obj.equals("")) return;

                    Class<?> clazz = Class.forName(obj.toString());
                    Intent intent = new Intent();
                    intent.setClass(BaseExtFunWebViewAct.this, clazz);

                    BaseExtFunWebViewAct.this.startActivity(intent);
                } else if (obj instanceof MenuMdl) {
                    final User user = SessionManager.getInstance().getUser();
                    final MenuMdl mdl = ((MenuMdl) obj);
                    final Intent intent = new Intent();

                    // Extras carry the menu model's code, tracking flags, external URL and a title
                    // taken from its text resource with line breaks removed.
                    intent.putExtra(TTL_BAR_SUPPORTED_BY_H5, mdl.getCode() != null && mdl.getCode().equals("zxxx"));
                    intent.putExtra("CLICK_TRACK_FLAG", mdl.isClkTrackReq());
                    intent.putExtra("EXTERNAL_URL", mdl.getExtURL());
                    // NEW_FUN is added only when both the stored preference and the model mark the
                    // code as new.
                    if (SysPreferenceManager.getInstance().isNewFun(mdl.getCode()) && mdl.isNewFun())
                        intent.putExtra("NEW_FUN", mdl.getCode());

                    intent.putExtra("MENU_TITLE", getResources().getString(mdl.getTextRscID()).replaceAll("\n", ""));
                    intent.setClass(BaseExtFunWebViewAct.this, mdl.getHandlerClazz());

                    intent.putExtra("TRACE_REQ", mdl.getTraceReq());
                    intent.putExtra("FUN_KEY", mdl.getCode());

                    // An analytics event named click_ plus the code is sent unless the code is the
                    // string NULL.
                    if (!mdl.getCode().equals("NULL"))
                        MobclickAgent.onEvent(BaseExtFunWebViewAct.this, "click_" + mdl.getCode());

                    // When chkStatus passes, the screen opens at once. Otherwise a network
                    // connection is needed, then a missing logon or identity step is started; if
                    // neither applies, nothing opens.
                    if (mdl.chkStatus()) {
                        BaseExtFunWebViewAct.this.startActivity(intent);
                    } else {
                        if (Comm.ChkNetworkStatus(BaseExtFunWebViewAct.this)) {
                            if (mdl.isLogonReq() && user.getLoginStatus() != User.LOGIN_STATUS_YES) {
                                // If the account SDK failed to start, it is retried behind a
                                // loading dialog, and logon runs in onSuccess using the final
                                // intent, mdl and user captured here.
                                if (!AlibabaSDK.isInitSucceed()) {
                                    HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(new HZPlcApp.OnRetryAliSDKInitListener() {
                                        @Override
                                        public void onSuccess() {
                                            intent.putExtra("MENU_IDENTITY_FLAG", mdl.isIdentityReq() ? "1" : "0");
                                            AccountHelper.GetInstance(BaseExtFunWebViewAct.this).setIntentAfterLogon(intent);

                                            AccountHelper.GetInstance(BaseExtFunWebViewAct.this).aliAccLogon();
                                            // The status is marked as in progress right after
                                            // logon starts.
                                            user.setLoginStatus(User.LOGIN_STATUS_ING);
                                        }

                                        @Override
                                        public void onFailure() {
                                            Toast.makeText(BaseExtFunWebViewAct.this, R.string.err_msg_ali_sdk_init_flr, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    LoadingDlg dlg = new LoadingDlg(BaseExtFunWebViewAct.this);
                                    dlg.setMsg(R.string.msg_init_ing_ali_plugin);
                                    dlg.show();
                                    HZPlcApp.GetInstance().retryAliSDKInit(dlg);
                                } else {
                                    intent.putExtra("MENU_IDENTITY_FLAG", mdl.isIdentityReq() ? "1" : "0");
                                    intent.putExtra("MENU_FROM_WHERE", BaseExtFunWebViewAct.this.getClass().getName());
                                    AccountHelper.GetInstance(BaseExtFunWebViewAct.this).setIntentAfterLogon(intent);

                                    AccountHelper.GetInstance(BaseExtFunWebViewAct.this).aliAccLogon();
                                    user.setLoginStatus(User.LOGIN_STATUS_ING);
                                }
                            } else if (mdl.isIdentityReq() && user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
                                if (user.isIsTrusty()) {
                                    BaseExtFunWebViewAct.this.startActivity(new Intent(BaseExtFunWebViewAct.this, IdentityGuideAct.class));
                                } else {
                                    if (user.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
                                        BaseExtFunWebViewAct.this.startActivity(new Intent(BaseExtFunWebViewAct.this, PrivilegeAct.class));
                                    } else
                                        IdentityHelper.GetInstance(BaseExtFunWebViewAct.this).showIndentityStatus(user.getID(), user.getTelNum());
                                }
                            }
                        } else {
                            Toast.makeText(BaseExtFunWebViewAct.this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes this screen on the page's request without replying.
     */
    public class CloseWebviewHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            BaseExtFunWebViewAct.this.finish();
        }
    }

    /**
     * type 1 checks logon; type 2 checks logon and then identity. A passing check replies result 1
     * or 2. A failing check replies 0 when chkOnly is true; otherwise it starts logon or the
     * identity prompt and sends no reply. For example, {"type":2,"chkOnly":true} from a logged-in,
     * unverified user gets {"result":0}. A missing or other type reads as 0 or matches no case,
     * and no reply is sent.
     */
    public class ChkUsrAuthJSBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                Map<String, Object> rsp = new HashMap<String, Object>();
                User u = SessionManager.getInstance().getUser();
                JSONObject json = new JSONObject(data);
                int type = json.optInt("type");
                boolean chkOnly = json.optBoolean("chkOnly", false);

                switch (type) {
                    case 1:
                        if (u == null || u.getLoginStatus() != User.LOGIN_STATUS_YES) {
                            if (chkOnly) {
                                rsp.put("result", 0);
                                function.onCallBack(JSONUtils.toJson(rsp));
                            } else {
                                AccountHelper.GetInstance(BaseExtFunWebViewAct.this).aliAccLogon();
                            }
                        } else {
                            if (u != null && u.getLoginStatus() == User.LOGIN_STATUS_YES) {
                                rsp.put("result", 1);
                                function.onCallBack(JSONUtils.toJson(rsp));
                            }
                        }
                        break;
                    case 2:
                        if (u == null || u.getLoginStatus() != User.LOGIN_STATUS_YES) {
                            if (chkOnly) {
                                rsp.put("result", 0);
                                function.onCallBack(JSONUtils.toJson(rsp));
                            } else {
                                AccountHelper.GetInstance(BaseExtFunWebViewAct.this).aliAccLogon();
                            }
                        } else {
                            if (u != null && u.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
                                if (chkOnly) {
                                    rsp.put("result", 0);
                                    function.onCallBack(JSONUtils.toJson(rsp));
                                } else {
                                    IdentityHelper.GetInstance(BaseExtFunWebViewAct.this).showIndentityStatus(u.getID(), u.getTelNum());
                                }
                            } else {
                                if (u != null && u.getIdentityStatus() == User.IDENTITY_STATUS_YES) {
                                    rsp.put("result", 2);
                                    function.onCallBack(JSONUtils.toJson(rsp));
                                }
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing ttl is read as an empty string, which clears the inherited head's title; any
     * failure is only logged.
     */
    public class ChgTtlJSBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject json = new JSONObject(data);
                String ttl = json.optString("ttl");

                HeadView head = mHead;
                head.setTitleContent(ttl == null ? "" : ttl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing share_url, share_ttl or share_desc become empty strings. The panel opens the same
     * way as in ShareHandler, and the page gets no reply.
     */
    public class Share2JSBridgeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject json = new JSONObject(data);
                String url = json.optString("share_url");
                String ttl = json.optString("share_ttl");
                String desc = json.optString("share_desc");

                SharePanel shareDlg = new SharePanel(BaseExtFunWebViewAct.this, url, ttl, desc);
                shareDlg.setCanceledOnTouchOutside(true);
                Window win = shareDlg.getWindow();
                //control the position
                win.setGravity(Gravity.BOTTOM);
                win.setWindowAnimations(R.style.bottom_dialog_anim);
                shareDlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
