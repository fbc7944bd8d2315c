/*
 * Turns primitive or object arrays into bracketed, tab-separated text for display. formatMatrix
 * walks a two-dimensional array row by row and formats each row through formatArray. It pairs the
 * joined text with the matrix height and width. formatArray has one branch per element type and
 * renders object elements through ManifestUtil.toDebugString. getArrayDepth stands apart and reads
 * the nesting depth from the object's string form.
 */
package com.selbemex.library.util;

import android.util.Pair;

/**
 * 把数据转化成标准矩阵显示
 **/
public final class ArrayFormatUtil {
    /**
     * @param: [Object数组]
     * @return: [int, 维度]
     */
    public static int getArrayDepth(Object o) {
        // Counts the leading '[' characters of toString(). An array keeps the default toString, so
        // an int[][] prints as "[[I@..." and gives 2. Any object whose text does not start with
        // '[' gives 0.
        int count = 0;
        for (int i = 0; i < o.toString().length(); i++) {
            char chr = o.toString().charAt(i);
            if (chr != '[') {
                break;
            } else {
                count++;
            }
        }
        return count;
    }

    public static Pair<Pair<Integer,Integer>,String> formatMatrix(Object obj) {
        StringBuilder sb = new StringBuilder("");
        int height = 0, width = 0;
        // Each primitive element type needs its own branch because an int[][] is not an
        // Object[][]. Every branch takes height from the outer length and width from the first row
        // only. It appends each formatted row plus a newline, so {{1,2},{3,4}} gives ((2,2),
        // "[1,\t2]\n[3,\t4]\n").
        if (obj instanceof  int[][]) {
            int[][] arr = (int[][]) obj;
            height = arr.length;
            // An empty outer array has no first row, so width is set to 0 instead of reading
            // arr[0].
            width = height == 0 ? 0 : arr[0].length;
            for (int[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }else if (obj instanceof  byte[][]) {
            byte[][] arr = (byte[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (byte[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else if (obj instanceof  short[][]) {
            short[][] arr = (short[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (short[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else if (obj instanceof  long[][]) {
            long[][] arr = (long[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (long[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else if (obj instanceof  float[][]) {
            float[][] arr = (float[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (float[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else if (obj instanceof  double[][]) {
            double[][] arr = (double[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (double[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else if (obj instanceof  boolean[][]) {
            boolean[][] arr = (boolean[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (boolean[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else if (obj instanceof  char[][]) {
            char[][] arr = (char[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (char[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        else {
            // Any other input is cast to Object[][]. A one-dimensional array or a non-array throws
            // ClassCastException here. A null passes the cast and then throws NullPointerException
            // on arr.length.
            Object[][] arr = (Object[][]) obj;
            height = arr.length;
            width = height == 0 ? 0 : arr[0].length;
            for (Object[] x : arr) {
                sb.append(formatArray(x).second + "\n");
            }
        }
        return Pair.create(Pair.create(height,width),sb.toString());
    }

    /**
     * Returns a raw Pair whose first value is the element count and whose second is the bracketed
     * text, so int[]{1,2} gives (2, "[1,\t2]"). formatMatrix reads only the text.
     */
    public static Pair formatArray(Object obj) {
        StringBuilder sb = new StringBuilder("[");
        int length = 0;
        if (obj instanceof  int[]) {
            int[] arr = (int[]) obj;
            length = arr.length;
            for (int x : arr) {
                sb.append(x + ",\t");
            }
        }else if (obj instanceof  byte[]) {
            byte[] arr = (byte[]) obj;
            length = arr.length;
            for (byte x : arr) {
                // Byte and short values are printed as plain decimal numbers, so (byte) -1 appears
                // as -1.
                sb.append((int)x + ",\t");
            }
        }
        else if (obj instanceof  short[]) {
            short[] arr = (short[]) obj;
            length = arr.length;
            for (short x : arr) {
                sb.append((int)x + ",\t");
            }
        }
        else if (obj instanceof  long[]) {
            long[] arr = (long[]) obj;
            length = arr.length;
            for (long x : arr) {
                sb.append(x + ",\t");
            }
        }
        else if (obj instanceof  float[]) {
            float[] arr = (float[]) obj;
            length = arr.length;
            for (float x : arr) {
                sb.append(x + ",\t");
            }
        }
        else if (obj instanceof  double[]) {
            double[] arr = (double[]) obj;
            length = arr.length;
            for (double x : arr) {
                sb.append(x + ",\t");
            }
        }
        else if (obj instanceof  boolean[]) {
            boolean[] arr = (boolean[]) obj;
            length = arr.length;
            for (boolean x : arr) {
                sb.append(x + ",\t");
            }
        }
        else if (obj instanceof  char[]) {
            char[] arr = (char[]) obj;
            length = arr.length;
            for (char x : arr) {
                // Chars are appended as the characters themselves, not their codes, so {'a','b'}
                // gives "[a,\tb]".
                sb.append(x + ",\t");
            }
        }
        else {
            // Non-primitive arrays such as String[] end up here. Strings keep their own text, and
            // null elements print as "Object{object is null}" through toDebugString.
            Object[] arr = (Object[]) obj;
            length = arr.length;
            for (Object x : arr) {
                sb.append(ManifestUtil.toDebugString(x) + ",\t");
            }
        }
        // Replaces the final ",\t" with the closing bracket. For {1, 2} the builder holds
        // "[1,\t2,\t" and becomes "[1,\t2]"; an empty array has none and gives "[]".
        return Pair.create(length,(length == 0 ? sb.append("]") : sb.replace(sb.length() - 2, sb.length(), "]")).toString());
    }
}
