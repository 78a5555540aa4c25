/*
 * Supplies Retrofit with fastjson converters that turn request objects into JSON bodies and
 * response bodies into the declared return types. Parsing uses fastjson's global parser config and
 * default parser features.
 */
package net.solnevel.driftbottle.data.net.retrofit.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {
    private ParserConfig parserConfig;
    private int parserFeature;

    /**
     * These three fields are never assigned, so they stay null and both converters take their null
     * branches.
     */
    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;
    private Feature[] features;

    private FastJsonConverterFactory() {
        super();
        this.parserConfig = ParserConfig.getGlobalInstance();
        this.parserFeature = JSON.DEFAULT_PARSER_FEATURE;

    }

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    /**
     * No type is checked, so this factory claims every request and response body type Retrofit
     * asks about.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<Object>(serializeConfig, serializerFeatures);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConverter<>(type, parserConfig, parserFeature, features);
    }
}
