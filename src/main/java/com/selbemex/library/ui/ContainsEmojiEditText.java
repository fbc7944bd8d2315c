/*
 * EditText that rejects input containing characters outside a set of valid UTF-16 ranges, which
 * covers emoji above U+FFFF. A TextWatcher snapshots the text before each change. When a change
 * inserts two or more chars including a rejected one, it shows a short toast and restores the
 * snapshot with the cursor at the end. The restoring flag keeps the restore itself from being
 * snapshotted or checked.
 */
package com.selbemex.library.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

public class ContainsEmojiEditText extends AppCompatEditText {

    private String lastText;

    private boolean restoring;

    private int lastSelection;

    private Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        installEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        installEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        installEmojiFilter();
    }

    private void installEmojiFilter() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // During a restore the snapshot must keep the text from before the rejected input.
                if (restoring) {
                    return;
                }
                lastSelection = getSelectionEnd();
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText(lastText) re-enters this watcher; the flag swallows that one nested
                // callback and is cleared here.
                if (restoring) {
                    restoring = false;
                    return;
                }
                // 这里替换掉emoji等4字节的字符
                if (count - before < 2) {
                    return;
                }
                // For a pure insertion (before 0) this is exactly the inserted text.
                CharSequence added = s.subSequence(start + before, start + count);
                String addedStr = added.toString();
                if (!containsEmoji(addedStr)) {
                    return;
                }
                // Set before setText so the nested callbacks triggered by it see the flag.
                restoring = true;
                Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                setText(lastText);
                CharSequence text = getText();
                if (text instanceof Spannable) {
                    // The cursor goes to the end of the restored text, not back to where it was
                    // before the edit.
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });
    }

    private static boolean isValidChar(char c) {
        return (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD) || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD)) || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    /**
     * Returns true at the first char outside the valid ranges. Surrogate halves (0xD800–0xDFFF),
     * which encode every character above U+FFFF, fall outside them, as do 0xFFFE, 0xFFFF and
     * control chars other than 0, tab, LF and CR. Example: a letter followed by an emoji returns
     * true at index 1.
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
