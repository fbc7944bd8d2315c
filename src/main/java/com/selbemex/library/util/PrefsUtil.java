/*
 * Stores and reads values in one private SharedPreferences file. Anything other than String,
 * Integer, Boolean, Float or Long is kept as JSON text from JsonUtil. Every write goes through
 * EditorApplyHelper, which prefers apply() and falls back to commit(). getObject and getList read
 * through the static AuthConfig.context rather than a passed Context. They turn stored JSON back
 * into objects and blank the key when that fails.
 */
package com.selbemex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbemex.library.base.AuthConfig;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 数据保存到sp
 */

public class PrefsUtil {
    public static final String SHARE_DATE_NAME = "share_data_v3";

    public static void putValue(Context context, String key, Object obj) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATE_NAME, Context.MODE_PRIVATE).edit();
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Any other type, including Double and collections, is stored as JSON. A null obj is
            // stored as "", since JsonUtil.toJson returns "" for null.
            editor.putString(key, JsonUtil.toJson(obj));
        }

        EditorApplyHelper.apply(editor);
    }

    public static void putString(Context context, String key, String object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(key, object);
        EditorApplyHelper.apply(editor);
    }

    public static <T> T getValue(Context context, String key, T defaultObject) {

        SharedPreferences sp = context.getSharedPreferences(SHARE_DATE_NAME, Context.MODE_PRIVATE);
        // The type to read is chosen from defaultObject's runtime type, so a null or unsupported
        // default is returned without reading. A key stored under another type makes
        // SharedPreferences throw ClassCastException, which is not caught here.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        } else {
            return defaultObject;
        }
    }

    public static String getString(Context context, String key, String defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_DATE_NAME, Context.MODE_PRIVATE);

        try {
            // The catch returns the default when reading fails, for example when the key holds a
            // non-string value.
            return sp.getString(key, defaultObject);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultObject;
        }
    }


    @SuppressWarnings("unused")
    private static class EditorApplyHelper {
        /**
         * Resolved once, when the helper class is first used. It is null if Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // noop
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                // noop
            }

            // Reached when apply is missing or its invocation throws, so the edit is then written
            // synchronously.
            editor.commit();
        }
    }

    public static <T> T getObject(String key, Class<T> cl) {
        T t = null;
        try {
            String json = getString(AuthConfig.context, key, null);

            if (StringUtil.isNotEmpty(json)) {
                t = JsonUtil.fromJson(json, cl);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, overwrites the key with "" so the bad value is
            // not parsed again.
            putString(AuthConfig.context, key, "");
        }

        return t;
    }

    public static <T> List<T> getList(String key, Class<T> cl) {
        // Stays null, not an empty list, when no value is read or parsing fails.
        List<T> list = null;
        try {
            String json = getString(AuthConfig.context, key, null);
            if (StringUtil.isNotEmpty(json)) {
                list = JsonUtil.listFromJson(json, cl);
            }
        } catch (Exception e) {
            putString(AuthConfig.context, key, "");
        }
        return list;
    }
}
