/*
 * Replaces each response body with its decrypted form, so converters further up parse decrypted
 * text. It logs both the raw and the decrypted content.
 */
package net.solnevel.driftbottle.data.net.interceptor;

import java.io.IOException;

import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.safe.CryptoManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // Responses with no body or no content type are returned untouched, since a replacement
        // body needs the media type.
        if(originalResponse.body() == null || originalResponse.body().contentType() == null){
            return originalResponse;
        }
        MediaType mediaType = originalResponse.body().contentType();
        // string() reads the whole body, and a body can be read only once, so a new body with the
        // same media type and the decrypted text is built to replace it.
        String contentData = originalResponse.body().string();
        Logger.info(this, "ZAndroid", "请求原始响应：", contentData);
        Logger.info(this, "ZAndroid", "请求响应：", CryptoManager.getInstance().decrypt(contentData));
        ResponseBody contentBody = ResponseBody.create(mediaType, CryptoManager.getInstance().decrypt(contentData));
        return originalResponse.newBuilder().body(contentBody).build();
    }
}
