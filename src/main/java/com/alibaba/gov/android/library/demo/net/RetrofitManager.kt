/*
 * Builds, on first access, the one OkHttp client and Retrofit instance behind every ServerApi
 * call. MMKV is initialized first because the token interceptor reads from it. Requests pass the
 * interceptors in the order they are added: body logging, then the Authorization header, then the
 * PassHost rewrite. As a result, the logged request shows neither the header nor a rewritten host.
 */
package com.alibaba.gov.android.library.demo.net

import com.alibaba.gov.android.library.demo.MyContentProvider
import com.alibaba.gov.android.library.demo.utils.HttpLogger
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    val serverApi : ServerApi
    private val retrofit: Retrofit
    var client:OkHttpClient
    init {
        com.tencent.mmkv.MMKV.initialize(MyContentProvider.mContext)
        client = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(object : Interceptor{
                override fun intercept(chain: Interceptor.Chain): Response {
                    // The token is read on each request, so a newly stored token applies to the
                    // next call. A missing token gives an empty header value.
                    val token = MMKV.defaultMMKV()!!.decodeString("token","");
                    val request = chain.request().newBuilder().addHeader("Authorization",token!!).build()
                    return chain.proceed(request)
                }
            })
            // The pass API's host can be replaced by the app config's "truckPassHost" (runs and tests).
            .addInterceptor(Interceptor { chain -> chain.proceed(PassHost.rewrite(chain.request())) })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl("http://passapi.example/api/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        serverApi = retrofit.create(ServerApi::class.java)
    }

}
