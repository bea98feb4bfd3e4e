/*
 * OkHttp interceptor that passes unmarked requests through unchanged and, for marked ones,
 * replaces only the scheme, host and port.
 */
package cn.fenvilin.kx.ipresenter.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带 urlName:qrCode 头的请求改发到二维码服务地址（SDRetrofitHelper.qr_url），并去掉该头
 */
public class SDBaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"qrCode".equals(request.header("urlName"))) {
            return chain.proceed(request);
        }
        HttpUrl qr = HttpUrl.parse(SDRetrofitHelper.qr_url);
        // Path and query stay as built. For example, a request for path /a?b=1 keeps /a?b=1 but
        // takes the scheme, host and port of qr_url.
        HttpUrl url = request.url().newBuilder().scheme(qr.scheme()).host(qr.host()).port(qr.port()).build();
        // Removing the marker header keeps it from being sent to the server.
        return chain.proceed(request.newBuilder().removeHeader("urlName").url(url).build());
    }
}
