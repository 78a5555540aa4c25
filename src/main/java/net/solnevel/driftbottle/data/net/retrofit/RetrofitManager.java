/*
 * Holds one Retrofit instance, wired to the shared OkHttpClient, fastjson conversion and RxJava
 * call adapters. createService gives callers typed API proxies against the configured base URL.
 * Because of that client, every service request goes through the token and decrypt interceptors.
 */
package net.solnevel.driftbottle.data.net.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import net.solnevel.driftbottle.config.ApiUrls;
import net.solnevel.driftbottle.data.net.interceptor.HttpClient;
import net.solnevel.driftbottle.data.net.retrofit.fastjson.FastJsonConverterFactory;

public class RetrofitManager {
    private static RetrofitManager instance = null;
    /**
     * Taken from the shared HttpClient singleton when the manager is constructed, so every
     * Retrofit call uses its timeouts and interceptors.
     */
    private final OkHttpClient client = HttpClient.getInstance().getClient();

    private Retrofit retrofit;

    private RetrofitManager() {
    }

    public static <T> T createService(Class<T> service) {
        return RetrofitManager.getInstance().getRetrofit(ApiUrls.BASE_URL).create(service);
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取 Retrofit 实例，首次调用时以传入的地址创建
     *
     * @param url 接口基础地址
     */
    public Retrofit getRetrofit(String url) {
        // Only the first url builds the instance, and later calls with another url get that first
        // instance back. The slash is appended because Retrofit requires a base url ending in one,
        // e.g. "x/api" becomes "x/api/".
        if (retrofit == null)
            retrofit = new Retrofit.Builder()
                    .baseUrl(url + "/")
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
        return retrofit;
    }
}
