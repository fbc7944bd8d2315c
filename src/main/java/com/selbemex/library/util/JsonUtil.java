/*
 * Converts between objects and JSON with one shared Gson instance. Lists are parsed loosely first,
 * and each element is then re-serialized and parsed into the requested class.
 */
package com.selbemex.library.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * json工具类
 */

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> typeOfT) {
        return gson.fromJson(json,typeOfT);
    }

    //把对象转换成json数据
    public static String toJson(Object obj) {
        if (null == obj) {
            return "";
        }
        return gson.toJson(obj);
    }

    public static <T> List<T> listFromReader(Reader json, Class<T> cl) {

        List<T> list = new ArrayList<>();
        // T is erased, so Gson reads the elements as generic maps or primitives, and the
        // toJson/fromJson round trip turns each one into cl. If Gson returns null, as for a null
        // string, the loop throws NullPointerException.
        Type listType = new TypeToken<List<T>>() {
        }.getType();
        List<Object> lst = gson.fromJson(json, listType);
        for (Object item : lst) {
            list.add(fromJson(toJson(item), cl));
        }

        return list;
    }

    public static <T> List<T> listFromJson(String json, Class<T> cl) {

        List<T> list = new ArrayList<>();
        Type listType = new TypeToken<List<T>>() {
        }.getType();
        List<Object> lst = gson.fromJson(json, listType);
        for (Object item : lst) {
            list.add(fromJson(toJson(item), cl));
        }

        return list;
    }


}
