/*
 * Collects request parameters as a fastjson object and turns them into a JSON request body. When
 * the map was built with encryption on, the serialized text is passed through CryptoManager first.
 * Callers read isEncrypt to send the same flag as a header, so the body and the header agree.
 */
package net.solnevel.driftbottle.data.net;

import com.alibaba.fastjson.JSONObject;

import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.safe.CryptoManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiParamsMap extends JSONObject {

    /**
     * Fixed at construction and never changed, so the header flag and the body encryption can't
     * drift apart.
     */
    private boolean isEncrypt;

    public ApiParamsMap(boolean isEncrypt) {
        super();

        this.isEncrypt = isEncrypt;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }


    /**
     * 获取RequestBody
     *
     * @return RequestBody对象
     */

    public RequestBody toRequestBody() {
        // only the parameter names are logged, values may hold passwords
        Logger.debug(this, "ZAndroid", "请求参数：", keySet().toString());
        if (isEncrypt) {
            // The body is labelled application/json either way; with encryption on, the whole
            // serialized text, e.g. {"message":"hi"}, is replaced by what encrypt returns.
            return RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    CryptoManager.getInstance().encrypt(toString())
            );
        } else {
            return RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    toString()
            );
        }
    }
}
