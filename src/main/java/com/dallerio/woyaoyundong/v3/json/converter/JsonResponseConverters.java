/*
 * Holds two stateless singleton Retrofit converters that read a response body in full as a string
 * and parse it into a JSONObject or a JSONArray. Malformed JSON is printed and becomes a null
 * result rather than an exception. An IOException while reading the body still reaches the caller.
 */
package com.dallerio.woyaoyundong.v3.json.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseConverters {
    final static class JsonObjectResponseConverter implements Converter<ResponseBody, JSONObject> {
        static final JsonObjectResponseConverter INSTANCE = new JsonObjectResponseConverter();

        @Override
        public JSONObject convert(ResponseBody responseBody) throws IOException {
           return parseObject(responseBody);
        }

        public JSONObject parseObject(ResponseBody responseBody) throws IOException {
            try {
                // string() reads the whole body. Text that is not a JSON object throws
                // JSONException, which turns into a null result.
                return new JSONObject(responseBody.string());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    final static class JsonArrayResponseConverter implements Converter<ResponseBody, JSONArray> {
        static final JsonArrayResponseConverter INSTANCE = new JsonArrayResponseConverter();

        @Override
        public JSONArray convert(ResponseBody responseBody) throws IOException {
            return parseArray(responseBody);
        }

        public JSONArray parseArray(ResponseBody responseBody) throws IOException {
            try {
                // This works like the object case, but the text must be a JSON array. On a parse
                // error, control falls through to the null return below.
                return new JSONArray(responseBody.string());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
