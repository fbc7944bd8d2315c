/*
 * Lets Retrofit handle endpoints whose bodies are org.json JSONObject or JSONArray: responses are
 * parsed from the body text, and outgoing bodies are sent as their string form. Any other type
 * yields null, so Retrofit moves on to the next registered factory.
 */
package com.dallerio.woyaoyundong.v3.json.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private JsonConverterFactory() {
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Types are matched by exact class identity, so a parameterized or subclass type is not
        // handled here.
        if (type == JSONObject.class)
            return JsonResponseConverters.JsonObjectResponseConverter.INSTANCE;
        if (type == JSONArray.class)
            return JsonResponseConverters.JsonArrayResponseConverter.INSTANCE;
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == JSONObject.class || type == JSONArray.class) {
            return StringRequestBodyConverter.INSTANCE;
        }
        return null;
    }
}
