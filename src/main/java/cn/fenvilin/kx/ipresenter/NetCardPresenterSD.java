/*
 * Drives the electronic identity card download and two user-info lookups against the server
 * through the inherited manager. The download chains three steps: an apply call, a local
 * identity-card authentication through the inherited auth service using the apply step's random
 * number, and a download request. That request carries the encrypted name and card number, the
 * auth data and a photo. The lookups fetch a record by ticket or by session id, check its identity
 * fields and hand a wrapper to the view. Every chain runs on the IO scheduler, reports on the main
 * thread and registers its disposable with addDisposed.
 */
package cn.fenvilin.kx.ipresenter;

import android.app.Activity;

import cn.anicert.verification.lib_identify.identification.IctidAuthService;
import cn.anicert.verification.lib_identify.third.Result;
import cn.fenvilin.kx.bean.SDApplyRequest;
import cn.fenvilin.kx.bean.SDApplyResult;
import cn.fenvilin.kx.bean.SDBaseResult;
import cn.fenvilin.kx.bean.SDDownloadRequest;
import cn.fenvilin.kx.bean.SDDownloadResult;
import cn.fenvilin.kx.bean.SDTicketInfoEntity;
import cn.fenvilin.kx.bean.SDTicketInfoEntityWrapper;
import cn.fenvilin.kx.global.SDGlobal;
import cn.fenvilin.kx.ipresenter.net.SDNetObserver;
import cn.fenvilin.kx.iview.IViewSD;
import cn.fenvilin.kx.util.SDDesUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NetCardPresenterSD extends SDAbsPresenterImp {
    public NetCardPresenterSD(Activity activity) {
        super(activity);
    }


    /**
     * 电子身份证申请
     *
     * @param name      身份验证需要
     * @param ucard     身份验证需要
     * @param photoData 活体检测需要获取到的图片
     */
    public void download(String name, String ucard, String photoData, IViewSD iView) {
        // The mode string "0X13" is sent in the apply request and again in the download request
        // built below.
        Disposable disposable = manager
            .copyDownloadApply(new SDApplyRequest(SDGlobal.APP_KEY, "0X13"))
            .flatMap(sdCardEntityBaseResult -> {
                // A non-200 apply result becomes an error carrying the server message, so none of
                // the later steps run and the observer's onFailed receives it.
                if (sdCardEntityBaseResult.getCode() == 200) {
                    return Observable.just(sdCardEntityBaseResult);
                } else {
                    return Observable.error(new IllegalArgumentException(sdCardEntityBaseResult.getMessage()));
                }
            })
            .map(sdCardEntityBaseResult -> {   //本地sdk身份认证、参数加密
            SDDownloadRequest downloadRequest = new SDDownloadRequest();
            IctidAuthService.IdCardData idCardData
                = new IctidAuthService.IdCardData("", SDGlobal.ORGANIZE_ID, SDGlobal.APP_ID, 3);
            SDApplyResult result = sdCardEntityBaseResult.getData();
            // The local authentication needs the random number returned by the apply call, which
            // is why it runs inside the chain after that call.
            Result authIDCardData = mCtidAuthService.getAuthIDCardData(result.getRandomNumber(), idCardData);
            // Only code 0 fills the request; any other code throws, which RxJava turns into an
            // error so the download call is skipped.
            if (authIDCardData.code == 0) {
                downloadRequest.appKey = SDGlobal.APP_KEY;
                // Encryption failures here are not caught, so they also end the chain with an
                // error instead of sending a request with empty fields.
                downloadRequest.authName = SDDesUtil.encryptCodecEncode(name, SDGlobal.APP_SECRET_KEY);
                downloadRequest.authIdCard = SDDesUtil.encryptCodecEncode(ucard, SDGlobal.APP_SECRET_KEY);
                downloadRequest.businessSerial = result.getBusinessSerialNumber();
                downloadRequest.downloadMode = "0X13";
                // The auth value is cast to String; a value of another type would throw
                // ClassCastException and end the chain with an error.
                downloadRequest.idcardAuthData = (String) authIDCardData.value;
                downloadRequest.picData = photoData;
            } else {
                throw new IllegalArgumentException("本地身份认证失败:" + authIDCardData.code);
            }
            return downloadRequest;
        })
            .flatMap(sdDownloadRequest -> manager.copyDownload(sdDownloadRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SDNetObserver<SDBaseResult<SDDownloadResult>>(iView) {
                @Override
                public void onSuccess(SDBaseResult<SDDownloadResult> sdBaseResult) {
                    // As in code verification, 500 also counts as success and the whole result is
                    // passed to the view.
                    if (sdBaseResult.getCode() == 200 || sdBaseResult.getCode() == 500) {
                        iView.onSuccess(sdBaseResult);
                    } else {
                        iView.onError(sdBaseResult.getMessage());
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // Keeps the base observer's failure handling and also sends the message to the
                    // view, which for the errors above is the server message or the local
                    // authentication text.
                    super.onFailed(e);
                    iView.onError(e.getMessage());
                }
            });

        addDisposed(disposable);
    }

    /**
     * 业务侧使用 Ticket 换取实名人信息
     *
     * @param appKey
     * @param ticketCode
     * @param iView
     */
    public void getUserInfoByTicket(String appKey, String ticketCode, IViewSD<SDTicketInfoEntityWrapper> iView) {
        // The app key comes from the caller here rather than from the global settings.
        Disposable disposable = manager.getUserInfoByTicket(appKey, ticketCode)
            .flatMap(sdTicketCodeEntity -> {
                // A success flag with null data is rejected as well, so the next step never sees a
                // null entity.
                if (sdTicketCodeEntity.isSuccess() && sdTicketCodeEntity.getData() != null) {
                    return Observable.just(sdTicketCodeEntity.getData());
                } else {
                    return Observable.error(new IllegalArgumentException(sdTicketCodeEntity.getMessage()));
                }
            })
            .flatMap(sdTicketInfoEntity -> {  //解密数据
                // Checks run in a fixed order: empty card number, empty name, then the values read
                // back from the wrapper; the first failing check decides the error text.
                String idCard = sdTicketInfoEntity.getIdCard();
                String name = sdTicketInfoEntity.getName();
                if (idCard != null && !idCard.isEmpty()) {
                    if (name != null && !name.isEmpty()) {
                        SDTicketInfoEntityWrapper wrapper = new SDTicketInfoEntityWrapper();
                        wrapper.setIdCard(sdTicketInfoEntity.getIdCard());
                        wrapper.setName(sdTicketInfoEntity.getName());

                        // The values are read back through the wrapper's getters and checked
                        // again, so null or empty results here give the decode-error texts instead
                        // of the empty-field texts.
                        String decodeIdCard = wrapper.getIdCard();
                        String decodeName = wrapper.getName();
                        if (decodeIdCard != null && !decodeIdCard.isEmpty()) {
                            if (decodeName != null && !decodeName.isEmpty()) {
                                return Observable.just(wrapper);
                            } else {
                                return Observable.error(new IllegalArgumentException("姓名解码出错"));
                            }
                        } else {
                            return Observable.error(new IllegalArgumentException("身份证号码解码出错"));
                        }
                    } else {
                        return Observable.error(new IllegalArgumentException("姓名为空"));
                    }
                } else {
                    return Observable.error(new IllegalArgumentException("身份证号码为空"));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SDNetObserver<SDTicketInfoEntityWrapper>(iView) {
                @Override
                public void onSuccess(SDTicketInfoEntityWrapper wrapper) {
                    iView.onSuccess(wrapper);
                }

                @Override
                public void onFailed(Throwable e) {
                    // Unlike the download, the base failure handling is not called; only the
                    // message reaches the view.
                    iView.onError(e.getMessage());
                }
            });
        addDisposed(disposable);
    }

    /**
     * 业务侧使用 SessionId 换取实名人信息
     *
     * @param appKey
     * @param sessionId
     * @param iView
     */
    public void getUserInfoBySessionId(String appKey, String sessionId, IViewSD<SDTicketInfoEntityWrapper> iView) {
        // Same pipeline and error texts as the ticket lookup; only the manager call takes a
        // session id instead of a ticket.
        Disposable disposable = manager.getUserInfoBySessionId(appKey, sessionId)
            .flatMap(sdTicketCodeEntity -> {
                if (sdTicketCodeEntity.isSuccess() && sdTicketCodeEntity.getData() != null) {
                    return Observable.just(sdTicketCodeEntity.getData());
                } else {
                    return Observable.error(new IllegalArgumentException(sdTicketCodeEntity.getMessage()));
                }
            })
            .flatMap(sdTicketInfoEntity -> {  //解密数据
                String idCard = sdTicketInfoEntity.getIdCard();
                String name = sdTicketInfoEntity.getName();
                if (idCard != null && !idCard.isEmpty()) {
                    if (name != null && !name.isEmpty()) {
                        SDTicketInfoEntityWrapper wrapper = new SDTicketInfoEntityWrapper();
                        wrapper.setIdCard(sdTicketInfoEntity.getIdCard());
                        wrapper.setName(sdTicketInfoEntity.getName());

                        String decodeIdCard = wrapper.getIdCard();
                        String decodeName = wrapper.getName();
                        if (decodeIdCard != null && !decodeIdCard.isEmpty()) {
                            if (decodeName != null && !decodeName.isEmpty()) {
                                return Observable.just(wrapper);
                            } else {
                                return Observable.error(new IllegalArgumentException("姓名解码出错"));
                            }
                        } else {
                            return Observable.error(new IllegalArgumentException("身份证号码解码出错"));
                        }
                    } else {
                        return Observable.error(new IllegalArgumentException("姓名为空"));
                    }
                } else {
                    return Observable.error(new IllegalArgumentException("身份证号码为空"));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SDNetObserver<SDTicketInfoEntityWrapper>(iView) {
                @Override
                public void onSuccess(SDTicketInfoEntityWrapper wrapper) {
                    iView.onSuccess(wrapper);
                }

                @Override
                public void onFailed(Throwable e) {
                    // The view gets e.getMessage(), so for the server-side rejection this is the
                    // response message, which may be null.
                    iView.onError(e.getMessage());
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
