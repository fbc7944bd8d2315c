package com.selbemex.library.util.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles the characters from start (inclusive) to end (exclusive) of a text.
 */
public class SpanUtils {

    public static SpannableString colorSpan(String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within text, with start not after end, or setSpan throws.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * @param size text size in dp
     */
    public static SpannableString sizeSpan(String text, int start, int end, int size) {
        SpannableString span = new SpannableString(text);
        // true makes size count in dip, so 16 draws 48 px at density 3.0.
        span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
