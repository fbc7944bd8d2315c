/*
 * Inflates a layout with two alternative panels, one for an error and one for empty data, each
 * with an image and a text. An integer state switches between them: state 0 shows the error panel
 * and hides the empty one, and state 1 does the reverse. XML attributes can replace either panel's
 * image or text and set the starting state. Click listeners attach to a whole panel, and setState
 * returns the view so calls can be chained.
 */
package com.selbemex.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.library.R;

/**
 * 错误与空数据的展示界面
 */

public class ErrorView extends FrameLayout {

    ImageView errorImage;

    TextView errorText;

    LinearLayout errorLayout;

    ImageView emptyImage;

    TextView emptyText;

    RelativeLayout emptyLayout;

    private int state;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static ErrorView create(Context context) {
        return new ErrorView(context);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout as children of this FrameLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_error, this);
        errorImage = findViewById(R.id.error_img);
        errorText = findViewById(R.id.error_text);
        errorLayout = findViewById(R.id.error_layout);
        emptyImage = findViewById(R.id.empty_img);
        emptyText = findViewById(R.id.empty_text);
        emptyLayout = findViewById(R.id.empty_layout);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorView);
        // Each attribute replaces the layout's own image or text only when it is present; the
        // fallback drawable is used only if the value given is not a resource reference.
        if (typedArray.hasValue(R.styleable.ErrorView_errorImg)) {
            setErrorImag(typedArray.getResourceId(R.styleable.ErrorView_errorImg, R.drawable.img_error));
        }
        if (typedArray.hasValue(R.styleable.ErrorView_emptyImg)) {
            setEmptyImag(typedArray.getResourceId(R.styleable.ErrorView_emptyImg, R.drawable.img_nodata));
        }
        if (typedArray.hasValue(R.styleable.ErrorView_errorText)) {
            setErrorText(typedArray.getString(R.styleable.ErrorView_errorText));
        }
        if (typedArray.hasValue(R.styleable.ErrorView_emptyText)) {
            setEmptyText(typedArray.getString(R.styleable.ErrorView_emptyText));
        }

        // With no state attribute the view starts in state 0, showing the error panel.
        state = typedArray.getInteger(R.styleable.ErrorView_state, 0);
        setState(state);
        typedArray.recycle();
    }

    public ErrorView setState(int state) {
        this.state = state;
        // Values other than 0 and 1 are stored but change no visibility, so the panels keep what
        // they showed before.
        switch (state) {
            case 0:
                errorLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                break;
            case 1:
                errorLayout.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
                break;
        }
        return this;
    }

    public int getState() {
        return state;
    }

    public void setEmptyImag(int resourceId) {
        emptyImage.setImageResource(resourceId);
    }

    public void setEmptyText(String content) {
        emptyText.setText(content);
    }

    public void setErrorImag(int resourceId) {
        errorImage.setImageResource(resourceId);
    }

    public void setErrorText(String content) {
        errorText.setText(content);
    }

    /**
     * The listener covers the whole empty panel, not just its image or text.
     */
    public void setOnEmptyClickListener(View.OnClickListener onClickListener) {
        emptyLayout.setOnClickListener(onClickListener);
    }

    public void setOnErrorClickListener(View.OnClickListener onClickListener) {
        errorLayout.setOnClickListener(onClickListener);
    }

}
