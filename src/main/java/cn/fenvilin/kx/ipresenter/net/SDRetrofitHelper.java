/*
 * Creates, once per process, the Retrofit instance behind all network calls. It picks the base
 * URL, adds SDBaseUrlInterceptor, installs the custom SDGsonConverterFactory and the RxJava2 call
 * adapter. getInstance builds the singleton on its first call and keeps that caller's Context;
 * getServer then hands out service proxies built from it.
 */
package cn.fenvilin.kx.ipresenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.gov.android.common.config.AppConfig;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络工具类
 */
public class SDRetrofitHelper {
    /**
     * Static and mutable: init may overwrite both with the configured host, and the new value
     * stays for the rest of the process.
     */
    public static String qr_url = "https://portal.example:9098/";
    public static String url = "https://portal.example:9097/";


    OkHttpClient client=new OkHttpClient();

    GsonConverterFactory factory= GsonConverterFactory.create(
            new GsonBuilder().create());

    private Retrofit mRetrofit = null;
    private Context mContext;
    private static SDRetrofitHelper instance = null;

    private SDRetrofitHelper(Context context) {
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The global key "eidHost", when set, takes the place of both hosts (runs and tests).
        String host = AppConfig.getString("eidHost");
        if (!TextUtils.isEmpty(host)) {
            url = host;
            qr_url = host;
        }
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new SDBaseUrlInterceptor());

        // Only url becomes the base URL here; qr_url is not read in this class. Retrofit rejects a
        // base URL whose path does not end in '/', so a configured eidHost must meet that rule
        // too.
        mRetrofit = new Retrofit.Builder().baseUrl(url)
                .client(httpClientBuilder.build())
                .addConverterFactory(SDGsonConverterFactory.create()) // 这里是重写自定义格式的转换器，不是采用retrofit官方
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    /**
     * 获取单例
     */
    public static SDRetrofitHelper getInstance(Context context) {
        // Any Context passed after the first call is ignored, and the existing instance is
        // returned as it is.
        if (instance == null) {
            instance = new SDRetrofitHelper(context);
        }
        return instance;
    }

    public SDRetrofitService getServer() {
        // Each call creates a new proxy, and every proxy shares the same client, converters and
        // base URL.
        return mRetrofit.create(SDRetrofitService.class);
    }
}
