/*
 * Supplies Retrofit with fastjson converters. Every request body is serialized to JSON bytes, and
 * every response body is parsed into the type Retrofit passes for the declared return value. Both
 * factory methods return a converter for any type, so this factory handles all bodies. Instances
 * come only from create().
 */
package com.valredor.sdk.api2.converter;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Retrofit 的 fastjson 转换：请求体转为 JSON，响应体按接口声明的类型解析
 */
public class FastjsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastjsonConverterFactory create() {
        return new FastjsonConverterFactory();
    }

    private FastjsonConverterFactory() {
    }

    /**
     * This method never returns null, so Retrofit does not fall through to any converter factory
     * registered after this one.
     */
    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return new FastjsonResponseBodyConverter<Object>(type);
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return new FastjsonRequestBodyConverter<Object>();
    }

    /**
     * 响应体转换；ValredorAPIImpl 通过反射读取字段 type 来解析本地缓存
     */
    static final class FastjsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        FastjsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // The whole body is read into a string before parsing, and the finally block
                // closes it even when parsing throws.
                return JSON.parseObject(value.string(), type);
            } finally {
                value.close();
            }
        }
    }

    static final class FastjsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        @Override
        public RequestBody convert(T value) throws IOException {
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        }
    }
}
