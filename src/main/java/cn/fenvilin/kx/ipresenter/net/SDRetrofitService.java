/*
 * Declares the HTTP endpoints as Retrofit methods, each returning an RxJava2 Observable that makes
 * the request when subscribed. POST methods send their @Body argument as JSON through
 * SDGsonConverterFactory, and GET methods send their arguments as query parameters. The paths are
 * relative, so they resolve against the base URL set in SDRetrofitHelper. Every qrcode/ path
 * carries the urlName:qrCode header, which is sent with those requests through the client where
 * SDBaseUrlInterceptor is installed.
 */
package cn.fenvilin.kx.ipresenter.net;

import cn.fenvilin.kx.bean.SDApplyRequest;
import cn.fenvilin.kx.bean.SDApplyResult;
import cn.fenvilin.kx.bean.SDBaseResult;
import cn.fenvilin.kx.bean.SDDownloadRequest;
import cn.fenvilin.kx.bean.SDDownloadResult;
import cn.fenvilin.kx.bean.SDLQRApply;
import cn.fenvilin.kx.bean.SDNoticeRequest;
import cn.fenvilin.kx.bean.SDQRApplyData;
import cn.fenvilin.kx.bean.SDQRResultData;
import cn.fenvilin.kx.bean.SDQrCodeAuthMode;
import cn.fenvilin.kx.bean.SDResult;
import cn.fenvilin.kx.bean.SDSweepCodeNotice;
import cn.fenvilin.kx.bean.SDSweepCodeRequest;
import cn.fenvilin.kx.bean.SDTicketInfoEntity;
import cn.fenvilin.kx.bean.SDValideCodeR;
import cn.fenvilin.kx.bean.SDValideCodeRes;
import cn.fenvilin.kx.bean.SDVerifyCodeFRequest;
import cn.fenvilin.kx.bean.SDVerifyCodeRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 提供网络访问地址
 */
public interface SDRetrofitService {


    /**
     * The path has no leading slash, so it is appended to the base URL's path rather than
     * replacing it.
     */
    @GET("customer/getQrCodeAuthMode")
    Observable<SDQrCodeAuthMode> requestNetCardState(@Query("appKey") String appKey);


    /**
     * The full generic return type is what the response converter uses to choose its Gson
     * TypeAdapter.
     */
    @POST("kx-api/v1.1/copyDownloadApply")
    Observable<SDBaseResult<SDApplyResult>> copyDownloadApply(@Body SDApplyRequest param);


    @POST("kx-api/v1.1/copyDownload")
    Observable<SDBaseResult<SDDownloadResult>> copyDownload(@Body SDDownloadRequest param);

    @POST("qrcode/v1.2/authNotice")
    @Headers("urlName:qrCode")
    Observable<SDBaseResult> authNotice(@Body SDNoticeRequest param);

    @POST("qrcode/v1.2/getSweepCodeNoticeFlag")
    @Headers("urlName:qrCode")
    Observable<SDSweepCodeNotice> getSweepCodeNoticeFlag(@Body SDSweepCodeRequest param);

    @POST("kx-api/v1.0/verifyCode/create")
    Observable<SDBaseResult<SDApplyResult>> verifyCodeCreate(@Body SDVerifyCodeRequest param);

    @POST("kx-api/v1.0/verifyCode/fetch")
    Observable<SDBaseResult<SDDownloadResult>> verifyCodeFetch(@Body SDVerifyCodeFRequest param);

    /**
     * 申请二维码
     */
    @POST("qrcode/v1.1/createCodeApply")
    @Headers("urlName:qrCode")
    Observable<SDQRApplyData> requestQRApply(@Body SDLQRApply param);

    /**
     * 二维码信息结果轮询
     */

    @POST("qrcode/v1.1/createCodeRequest")
    @Headers("urlName:qrCode")
    Observable<SDQRResultData> requestQRResult(@Body SDResult param);

    /**
     * 验证码验证
     */
    @POST("qrcode/v1.2/validateCode")
    @Headers("urlName:qrCode")
    Observable<SDBaseResult<SDValideCodeRes>> validateCode(@Body SDValideCodeR param);

    /**
     * Retrofit URL-encodes appKey and ticket and appends them to the query string in that order.
     */
    @GET("kx-api/ticket/getUserInfoByTicket")
    Observable<SDBaseResult<SDTicketInfoEntity>> getUserInfoByTicket(@Query("appKey") String appKey,
                                                                     @Query("ticket") String ticket);

    /**
     * Uses the same query layout as the ticket lookup, but the path sits directly under kx-api
     * with no ticket segment.
     */
    @GET("kx-api/getUserInfoBySessionId")
    Observable<SDBaseResult<SDTicketInfoEntity>> getUserInfoBySessionId(@Query("appKey") String appKey,
                                                                     @Query("sessionId") String sessionId);
}
