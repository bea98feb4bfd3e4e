/*
 * Declares the pass service endpoints that Retrofit implements as RetrofitManager.serverApi. Each
 * method is a suspend function and must be called from a coroutine. Gson converts request bodies
 * and replies to and from JSON. Relative paths resolve under the base URL, so pass/vehicle/list
 * becomes .../api/v2/pass/vehicle/list on the base host. Every call goes through the client's
 * interceptors, which attach the stored token as Authorization without it being a parameter here.
 */
package com.alibaba.gov.android.library.demo.net

import com.alibaba.gov.android.library.demo.bean.AgainSubmitBean
import com.alibaba.gov.android.library.demo.bean.ApplyResponseData
import com.alibaba.gov.android.library.demo.bean.BindRoadBean
import com.alibaba.gov.android.library.demo.bean.CancelApplyBean
import com.alibaba.gov.android.library.demo.bean.CarListBean
import com.alibaba.gov.android.library.demo.bean.CarRequestBean
import com.alibaba.gov.android.library.demo.bean.ExitNaviBean
import com.alibaba.gov.android.library.demo.bean.OrderBean
import com.alibaba.gov.android.library.demo.bean.PreRecordResponse
import com.alibaba.gov.android.library.demo.bean.PreRecordedRequest
import com.alibaba.gov.android.library.demo.bean.ReqTraceBean
import com.alibaba.gov.android.library.demo.bean.ResponseBean
import com.alibaba.gov.android.library.demo.bean.SdkAgainSubmitBean
import com.alibaba.gov.android.library.demo.bean.SpeakVoice
import com.alibaba.gov.android.library.demo.bean.Submit1Response
import com.alibaba.gov.android.library.demo.bean.Submit2Request
import com.alibaba.gov.android.library.demo.bean.SubmitPassRoadRequest
import com.alibaba.gov.android.library.demo.bean.SubmitPassRoadResponse
import com.alibaba.gov.android.library.demo.bean.SubmitRequest
import com.alibaba.gov.android.library.demo.bean.SubmitResponse
import com.alibaba.gov.android.library.demo.bean.TokenBean
import com.alibaba.gov.android.library.demo.bean.TraceIdBean
import com.alibaba.gov.android.library.demo.bean.VehicleHistory
import com.alibaba.gov.android.library.demo.bean.VhcMainType
import com.alibaba.gov.android.library.demo.bean.WatchVideoBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ServerApi {
    /**
     * The query string is fixed in the path, so this GET always asks for the same key and type.
     */
    @GET("sys/config/getValueBykey?paramKey=speakvoice&passMainType=1")
    suspend fun getVoice(): SpeakVoice

    @POST("pass/passapply/historyVehicle")
    suspend fun getHistoryVehicle(@Body type: VhcMainType): VehicleHistory

    @POST("pass/vehicle/list")
    suspend fun getCarList(@Body request: CarRequestBean): CarListBean

    /**
     * This POST has no body, so any user context can only come from the headers the client adds.
     */
    @POST("pass/passapply/isHavePassApply")
    suspend fun getPassApply(): ApplyResponseData

    @POST("pass/passapply/againSubmit")
    suspend fun againSubmit(@Body request: AgainSubmitBean): BindRoadBean

    @POST("pass/passapply/changeCancelStatus")
    suspend fun cancelApply(@Body request: CancelApplyBean): ApplyResponseData

    @POST("pass/passapply/preRecorded")
    suspend fun preRecorded(@Body request: PreRecordedRequest): PreRecordResponse

    @POST("pass/passapply/submitPassRoad")
    suspend fun submitPassRoad(@Body request: SubmitPassRoadRequest): SubmitPassRoadResponse


    @POST("pass/passapply/submit")
    suspend fun submit(@Body request: SubmitRequest): SubmitResponse

    @POST("pass/passapply/submit1")
    suspend fun submit1(@Body request: OrderBean): Submit1Response

    @POST("pass/passapply/submit2")
    suspend fun submit2(@Body request: Submit2Request): BindRoadBean

    @POST("pass/passroad/updatePathArrivalStatus")
    suspend fun updateArrivalStatus(@Body request: ExitNaviBean): ResponseBean

    @POST("pass/passapply/sdkAgainSubmit")
    suspend fun sdkAgainSubmit(@Body request: SdkAgainSubmitBean): BindRoadBean

    /**
     * The fields are sent as a form-urlencoded body, and Retrofit leaves out a field whose value
     * is null.
     */
    @FormUrlEncoded
    @POST("pass/safevideo/checkViewForApp")
    suspend fun checkVideo( @Field("personId") personId:String?,@Field("passType") passType:String?): WatchVideoBean

    @POST("shiro/getUserInfo")
    suspend fun getUserInfo():TokenBean

    /**
     * The absolute URL replaces the base URL, so this call drops the api/v2 prefix and targets the
     * gps path instead. It still passes through the client's interceptors, and the header
     * annotation fixes the Content-Type.
     */
    @Headers("Content-Type: application/json")
    @POST("http://passapi.example/api/gps/pass/trace/getTIdByTrace")
    suspend fun getTraceId(@Body reqTraceBean:ReqTraceBean):TraceIdBean
}
