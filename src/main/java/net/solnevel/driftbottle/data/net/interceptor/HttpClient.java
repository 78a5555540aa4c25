/*
 * Builds the single OkHttpClient that all network calls share, behind a lazily created singleton
 * guarded by double-checked locking on the class. The client has 10-second connect, read and write
 * timeouts and three interceptors run in the order added. A request passes the logging, token and
 * decrypt interceptors before the network. The response comes back through decrypt first, so later
 * stages see the decrypted body.
 */
package net.solnevel.driftbottle.data.net.interceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient{
    private static HttpClient instance = null;
    private OkHttpClient client;
    private final okhttp3.Cache cache = null;

    private HttpClient() { }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized(HttpClient.class) {
                if (instance == null)
                    instance = new HttpClient();
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        // The client is built on the first call and reused afterwards, so every caller shares one
        // connection pool and one interceptor chain.
        if (client == null){
            //日志显示级别
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            client = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)     // 设置连接超时时间
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)     // 设置读取超时时间
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)      // 设置写入超时时间
                    .addInterceptor(httpLoggingInterceptor) // 添加日志拦截器
                    .addInterceptor(new TokenInterceptor())  // 请求拦截器，header 添加 token
                    .addInterceptor(new ResponseDecryptInterceptor())  // 响应拦截器，解密 body
                    .build();
        }
        return client;
    }
}
