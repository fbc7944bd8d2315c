/*
 * Turns any value into a plain-text UTF-8 request body using String.valueOf, so a JSONObject is
 * sent as its JSON text and a null value becomes the text "null".
 */
package com.dallerio.woyaoyundong.v3.json.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class StringRequestBodyConverter<T> implements Converter<T, RequestBody> {

    static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<>();
    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    private StringRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(TEXT_MEDIA_TYPE, String.valueOf(value));
    }
}
