/*
 * An EditText that rejects an edit when the inserted text holds a character outside a set of
 * allowed ranges. Before each change it saves a snapshot of the current text; if the inserted span
 * fails the check, it puts the snapshot back and moves the caret to the end. A restoring flag,
 * shared by the watcher callbacks, keeps the restore's own setText from being saved or checked
 * again. containsEmoji also works on its own as a static test.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {

    private String lastText;
    private boolean restoring;
    private int cursorPosition;
    private Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    private void initTextWatcher() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped while restoring, so the saved snapshot stays the text from before the
                // rejected edit.
                if (!restoring) {
                    cursorPosition = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!restoring) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // The inserted text starts at start, which is before the old cursor when
                        // it replaces a selection.
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            restoring = true;
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // The whole text is replaced, so the caret is placed at the end of
                                // the restored text.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    // This branch runs for the change made by setText(lastText), so clearing the
                    // flag here turns checking back on for the next user edit.
                    restoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * 判断该字符是否为合法字符（非表情符号）
     * 只是粗略判断不在utf8mb4范围内的unicode字符
     */
    private static boolean isValidChar(char c) {
        // Returns false for surrogate halves (D800–DFFF), for FFFE and FFFF, and for control chars
        // other than NUL, tab, LF and CR. An emoji outside the BMP, such as U+1F600, is stored as
        // two surrogate chars, so it fails here.
        return c == 0x0 ||
                c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Scans char by char and stops at the first disallowed one; an empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }
}
