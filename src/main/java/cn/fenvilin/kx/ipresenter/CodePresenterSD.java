/*
 * Sends the two steps of a numeric verification code flow to the server through the inherited
 * manager: one call asks for a code for an account, the other submits the code with a photo. Both
 * build a request from the static app key and a caller-supplied serial number, and DES-encrypt the
 * sensitive fields with the app secret. They run the call on the IO scheduler, deliver on the main
 * thread and report to the given view. Each subscription is passed to addDisposed.
 */
package cn.fenvilin.kx.ipresenter;

import android.app.Activity;

import cn.fenvilin.kx.bean.SDApplyResult;
import cn.fenvilin.kx.bean.SDBaseResult;
import cn.fenvilin.kx.bean.SDDownloadResult;
import cn.fenvilin.kx.bean.SDVerifyCodeFRequest;
import cn.fenvilin.kx.bean.SDVerifyCodeRequest;
import cn.fenvilin.kx.global.SDGlobal;
import cn.fenvilin.kx.ipresenter.net.SDNetObserver;
import cn.fenvilin.kx.iview.IViewSD;
import cn.fenvilin.kx.util.SDDesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CodePresenterSD extends SDAbsPresenterImp {
    /**
     * Only the referenced activity is passed up; if the reference has already been cleared, the
     * superclass receives null.
     */
    public CodePresenterSD(WeakReference<Activity> mActivity) {
        super(mActivity.get());
    }

    /**
     * 数字验证码创建
     *
     * @param phone                帐号
     * @param businessSerialNumber 业务流水号
     * @param iView                数字验证码创建
     */
    public void verifyCodeCreate(String phone, String businessSerialNumber, IViewSD iView) {
        //声明 所需参数 对象
        SDVerifyCodeRequest request = new SDVerifyCodeRequest();
        //开发者授予 AppKey
        request.appKey = SDGlobal.APP_KEY;
        //业务流水号
        request.businessSerialNumber = businessSerialNumber;
        //使用 DES 算法对进行加密（ 密钥为 AppSecretkey），转 64 进制（下同）
        try {
            // If encryption throws, the exception is only printed and phone stays unset, yet the
            // request is still sent.
            request.phone = SDDesUtil.encryptCodecEncode(phone, SDGlobal.APP_SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // subscribeOn moves the network call onto the IO pool and observeOn brings the callbacks
        // back to the main thread, where the view is called.
        Disposable disposable = manager.verifyCodeCreate(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SDNetObserver<SDBaseResult<SDApplyResult>>(iView) {
                @Override
                public void onSuccess(SDBaseResult<SDApplyResult> sdBaseResult) {
                    // Only code 200 counts as success and passes just the data to the view; any
                    // other code forwards the server message to onError.
                    if (sdBaseResult.getCode() == 200) {
                        iView.onSuccess(sdBaseResult.getData());
                    } else {
                        iView.onError(sdBaseResult.getMessage());
                    }
                }
            });
        addDisposed(disposable);
    }

    /**
     * 数字验证码验证
     *
     * @param phone                帐号
     * @param vcode                数字验证码
     * @param businessSerialNumber 业务流水号
     * @param iView                数字验证码验证
     */
    public void verifyCodeFetch(String phone, String vcode, String businessSerialNumber, String photoData, IViewSD iView) {
        SDVerifyCodeFRequest request = new SDVerifyCodeFRequest();

        //开发者授予 AppKey
        request.appKey = SDGlobal.APP_KEY;
        //业务流水号
        request.businessSerialNumber = businessSerialNumber;
        //使用 DES 算法对进行加密（ 密钥为 AppSecretkey），转 64 进制（下同）
        try {
            request.phone = SDDesUtil.encryptCodecEncode(phone, SDGlobal.APP_SECRET_KEY);
            // Both fields share one try block, so a failure while encrypting phone also skips
            // encrypting vcode.
            request.vcode = SDDesUtil.encryptCodecEncode(vcode, SDGlobal.APP_SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //图片数据
        request.photoData = photoData;

        Disposable disposable = manager.verifyCodeFetch(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SDNetObserver<SDBaseResult<SDDownloadResult>>(iView) {
                @Override
                public void onSuccess(SDBaseResult<SDDownloadResult> sdBaseResult) {
                    // Unlike the create call, 500 is also treated as success here, and the whole
                    // result wrapper goes to the view, so it receives the code along with the
                    // data.
                    if (sdBaseResult.getCode() == 200 || sdBaseResult.getCode() == 500) {
                        iView.onSuccess(sdBaseResult);
                    } else {
                        iView.onError(sdBaseResult.getMessage());
                    }
                }
            });
        addDisposed(disposable);
    }


    /**
     * Required by the base type; does nothing here.
     */
    @Override
    public void get(Object o, IViewSD iView) {

    }
}
