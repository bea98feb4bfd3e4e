/*
 * Exposes each backend endpoint as one method that returns an RxJava Observable, so callers never
 * touch Retrofit directly. The constructor takes the service proxy from the SDRetrofitHelper
 * singleton, so the first Context ever passed there fixes the base URL setup for every
 * SDDataManager created afterwards. Each method hands its argument unchanged to the service method
 * of the same name, and no request is sent until the returned Observable is subscribed.
 */
package cn.fenvilin.kx.ipresenter.manager;

import android.content.Context;

import cn.fenvilin.kx.bean.SDApplyRequest;
import cn.fenvilin.kx.bean.SDApplyResult;
import cn.fenvilin.kx.bean.SDBaseResult;
import cn.fenvilin.kx.bean.SDDownloadRequest;
import cn.fenvilin.kx.bean.SDDownloadResult;
import cn.fenvilin.kx.bean.SDLQRApply;
import cn.fenvilin.kx.bean.SDNoticeRequest;
import cn.fenvilin.kx.bean.SDQRApplyData;
import cn.fenvilin.kx.bean.SDQRResultData;
import cn.fenvilin.kx.bean.SDResult;
import cn.fenvilin.kx.bean.SDSweepCodeNotice;
import cn.fenvilin.kx.bean.SDSweepCodeRequest;
import cn.fenvilin.kx.bean.SDTicketInfoEntity;
import cn.fenvilin.kx.bean.SDValideCodeR;
import cn.fenvilin.kx.bean.SDValideCodeRes;
import cn.fenvilin.kx.bean.SDVerifyCodeFRequest;
import cn.fenvilin.kx.bean.SDVerifyCodeRequest;
import cn.fenvilin.kx.ipresenter.net.SDRetrofitHelper;
import cn.fenvilin.kx.ipresenter.net.SDRetrofitService;

import io.reactivex.Observable;

/**
 * 数据管理类
 */
public class SDDataManager {

    /**
     * Retrofit-generated proxy. The methods below add no scheduler, caching or error handling.
     * RxJava2CallAdapterFactory.create() runs the call on the subscribing thread, so callers must
     * choose threads themselves.
     */
    private SDRetrofitService mRetrofitService;

    public SDDataManager(Context context) {
        // getServer builds a fresh proxy on each call, but all proxies share one Retrofit
        // instance, client and converters.
        mRetrofitService = SDRetrofitHelper.getInstance(context).getServer();
    }

    public Observable<SDBaseResult> authNotice(SDNoticeRequest param) {
        // The declared type is the raw SDBaseResult, so Gson parses any payload without a concrete
        // type argument.
        return mRetrofitService.authNotice(param);
    }

    public Observable<SDSweepCodeNotice> getSweepCodeNoticeFlag(SDSweepCodeRequest param) {
        return mRetrofitService.getSweepCodeNoticeFlag(param);
    }

    public Observable<SDBaseResult<SDApplyResult>> copyDownloadApply(SDApplyRequest param) {
        return mRetrofitService.copyDownloadApply(param);
    }

    public Observable<SDBaseResult<SDDownloadResult>> copyDownload(SDDownloadRequest param) {
        return mRetrofitService.copyDownload(param);
    }

    public Observable<SDBaseResult<SDApplyResult>> verifyCodeCreate(SDVerifyCodeRequest param) {
        return mRetrofitService.verifyCodeCreate(param);
    }

    public Observable<SDBaseResult<SDDownloadResult>> verifyCodeFetch(SDVerifyCodeFRequest param) {
        return mRetrofitService.verifyCodeFetch(param);
    }

    /**
     * 申请二维码
     */
    public Observable<SDQRApplyData> requestQRApply(SDLQRApply param) {
        // The returned data comes straight from the service; this class does not poll, so any
        // repeat calls to requestQRResult are up to the caller.
        return mRetrofitService.requestQRApply(param);
    }

    /**
     * 二维码信息结果轮询
     */
    public Observable<SDQRResultData> requestQRResult(SDResult param) {
        return mRetrofitService.requestQRResult(param);
    }

    /**
     * 验证码验证
     */
    public Observable<SDBaseResult<SDValideCodeRes>> validateCode(SDValideCodeR param) {
        return mRetrofitService.validateCode(param);
    }

    public Observable<SDBaseResult<SDTicketInfoEntity>> getUserInfoByTicket(String appKey, String ticket) {
        // Both arguments become query parameters of a GET request; Retrofit leaves a @Query
        // parameter out when its value is null.
        return mRetrofitService.getUserInfoByTicket(appKey, ticket);
    }

    public Observable<SDBaseResult<SDTicketInfoEntity>> getUserInfoBySessionId(String appKey, String sessionId) {
        return mRetrofitService.getUserInfoBySessionId(appKey, sessionId);
    }
}
