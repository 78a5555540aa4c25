/*
 * Adds the login token, a client-type header and an API version header to every outgoing request.
 */
package net.solnevel.driftbottle.data.net.interceptor;

import java.io.IOException;

import net.solnevel.driftbottle.app.MyApplication;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // The token is read from user prefs on each request, so a new login takes effect on the
        // next call; addHeader appends rather than replaces.
        requestBuilder.addHeader("token", MyApplication.getInstance().getUserPrefs().getToken());
        requestBuilder.addHeader("from", "android");
        requestBuilder.addHeader("version", "2");
        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
