/*
 * A TextView whose focus query always answers yes. TextView checks focus before running a marquee,
 * so the text can scroll without holding real focus; the constructors only pass through.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }


    // 始终视为已获得焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }

}
