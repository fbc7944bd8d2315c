/*
 * Reads manifest metadata and the signing certificate's SHA-1 fingerprint, picks a frame off the
 * current stack, and builds debug text for objects through reflection. toDebugString is also what
 * ArrayFormatUtil.formatArray uses for object elements.
 */
package com.selbemex.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ManifestUtil {

    public static StackTraceElement getCallerElement() {
        // Index 4 counts frames from the top of the current thread's stack. Which method it names
        // therefore depends on how many calls lie between the wanted frame and this one, and
        // adding or removing a wrapper shifts the result.
        return Thread.currentThread().getStackTrace()[4];
    }

    public static String getMetaData(Context context, String name) {
        String value = "";
        // An empty name, a missing package manager, missing metadata or a NameNotFoundException
        // all leave "". Bundle.getString returns null for an absent or non-string key, so the
        // result can also be null.
        if (!TextUtils.isEmpty(name)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (null != packageManager) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (null != appInfo && null != appInfo.metaData) {
                        value = appInfo.metaData.getString(name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 获取签名证书sha1值
     */
    public static String getSignatureSha1(Context context) {
        try {

            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature sig = signatures[0];
            // 得到public certificate
            byte[] publicKey = sig.toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKeyHash = md.digest(publicKey);
            StringBuffer hexString = new StringBuffer();
            for (byte x : publicKeyHash) {
                // Only the first signature is hashed. Masking with 0xFF maps a negative byte into
                // 0-255, and the padding keeps two digits per byte, so 0x0A gives "0A" and -1
                // gives "FF", each followed by a colon.
                String hex = Integer.toHexString(x & 0xFF).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon after the last pair, so a 20-byte digest gives 59 characters. A
            // lookup or digest exception returns null.
            return result.substring(0, result.length() - 1);

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 这里提到的基本类型都放在数组中
     */
    private static final String[] primitiveTypeNames = {"int", "java.lang.String", "boolean", "char", "float", "double", "long", "short", "byte"};

    /**
     * 打印类变量信息，有兴趣看看有那些变量
     */
    public static <T> String toDebugString(T object) {
        if (object == null) {
            return "Object{object is null}";
        }

        String objectString = object.toString();
        // An object with its own toString is returned as is. Only the default "ClassName@hash"
        // form falls through to reflection, which lists this class's declared fields but not
        // inherited ones.
        if (!objectString.startsWith(object.getClass().getName() + "@")) {
            return objectString;
        }

        StringBuilder builder = new StringBuilder(object.getClass().getSimpleName() + "{");
        for (Field field : object.getClass().getDeclaredFields()) {
            // setAccessible lets private fields be read. Type names are compared to
            // primitiveTypeNames ignoring case, so boxed types such as java.lang.Integer print as
            // "Object".
            field.setAccessible(true);
            boolean isPrimitiveType = false;
            for (String primitiveType : primitiveTypeNames) {
                if (field.getType().getName().equalsIgnoreCase(primitiveType)) {
                    String result = null;
                    Object value = null;
                    try {
                        value = field.get(object);
                    } catch (IllegalAccessException e) {
                        result = String.format("%s=%s, ", field.getName(), e.toString());
                    } catch (Throwable throwable) {
                        result = String.format("%s=%s, ", field.getName(), "null");
                    }
                    if (result == null) {
                        result = String.format("%s=%s, ", field.getName(), value == null ? "null" : value.toString());
                    }
                    builder.append(result);
                    isPrimitiveType = true;
                    break;

                }
            }

            if (!isPrimitiveType) {
                builder.append(String.format("%s=%s, ", field.getName(), "Object"));
            }

        }
        // Replaces the last comma with "}" and keeps the trailing space, so "User{id=3, name=a, "
        // becomes "User{id=3, name=a} ".
        return builder.replace(builder.length() - 2, builder.length() - 1, "}").toString();
    }
}
