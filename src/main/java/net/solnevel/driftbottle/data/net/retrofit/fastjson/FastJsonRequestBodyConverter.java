/*
 * Serializes any request object to a JSON request body with fastjson, picking the toJSONBytes
 * overload from which settings are present.
 */
package net.solnevel.driftbottle.data.net.retrofit.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Every request body is sent with this UTF-8 JSON media type.
     */
    private static final MediaType MEDIA_TYPE
            = MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    FastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    public RequestBody serialize(T t) throws IOException {
        byte[] bytes;
        // Four branches cover each mix of null config and null features, and an empty feature
        // array is passed when only the config is set. The factory passes both as null, so in
        // practice the plain toJSONBytes(t) branch runs.
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                bytes = JSON.toJSONBytes(t, serializeConfig, serializerFeatures);
            } else {
                bytes = JSON.toJSONBytes(t, serializeConfig, new SerializerFeature[0]);
            }
        } else {
            if (serializerFeatures != null) {
                bytes = JSON.toJSONBytes(t, serializerFeatures);
            } else {
                bytes = JSON.toJSONBytes(t);
            }
        }
        return RequestBody.create(MEDIA_TYPE, bytes);
    }

    public RequestBody convert(T t) throws IOException {
        return serialize(t);
    }
}
