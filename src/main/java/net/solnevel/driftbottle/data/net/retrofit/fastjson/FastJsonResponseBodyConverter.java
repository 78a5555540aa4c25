/*
 * Parses a response body into the type Retrofit declared for the call, using fastjson with the
 * settings handed over by the factory.
 */
package net.solnevel.driftbottle.data.net.retrofit.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type type;
    private ParserConfig parserConfig;
    private int parserFeature;
    private Feature[] features;
    private final static Feature[] EMPTY_FEATURES = new Feature[0];

    FastJsonResponseBodyConverter(Type type, ParserConfig parserConfig, int parserFeature, Feature... features) {
        this.type = type;
        this.parserConfig = parserConfig;
        this.parserFeature = parserFeature;
        this.features = features;
    }

    public T parse(ResponseBody responseBody) throws IOException {
        // string() reads and consumes the whole body, which the decrypt interceptor has already
        // replaced with decrypted text.
        String str = responseBody.string();
        // A null features array, as the factory passes, is swapped for the shared empty array.
        return JSON.parseObject(str, type,
                parserConfig, parserFeature, features == null ? EMPTY_FEATURES : features);
    }

    public T convert(ResponseBody value) throws IOException {
        return parse(value);
    }

}
