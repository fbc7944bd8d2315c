/*
 * A TextView block in a resource grid. Its look follows an integer state, which can be read from
 * the first styled attribute, and its size is counted in units of 22 dp. In the price state it
 * shows the price of the attached FieldResource. Clicks are reported, with this view, to a
 * StadiumResourcesView.ResourceSelectListener.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selbemex.library.util.ScreenUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.account.callback.Payload;
import com.dallerio.woyaoyundong.model.bean.FieldResource;

/**
 * 资源菜单
 */
public class ResourcesBlockView extends TextView implements Payload {

    private FieldResource bean;

    // 0、1: 白底文字块 / 2: 已占用 / 3: 可选(显示价格) / 4: 已选
    public int state;

    // 占几个单位的长度
    public int length = 4;

    private int unitSize;

    public ResourcesBlockView(Context context) {
        this(context, null);
    }

    public ResourcesBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResourcesBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Units are 22 dp, so the default length of 4 gives a block 88 dp wide and 44 dp tall.
        unitSize = ScreenUtil.dpToPx(context, 22);

        setGravity(Gravity.CENTER);
        setTextSize(13);
        // Runs before the styled state is applied, so a state of 1 from XML narrows the width to 3
        // units afterwards.
        initView();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ResourcesBlockView);
        if (array.hasValue(0)) {
            setState(array.getInt(0, 0));
        }
        array.recycle();
    }

    private void initView() {
        setSingleLine(true);
        setLength(length);
        setHeight(unitSize * 2);
    }

    public ResourcesBlockView setLength(int length) {
        this.length = length;
        setWidth(unitSize * length);
        return this;
    }

    /**
     * Only the properties set in a case change; anything else, such as the text or its colour,
     * carries over from earlier states. Values outside 0–4 only store the state.
     */
    public ResourcesBlockView setState(int state) {
        this.state = state;

        switch (state) {
            case 0: {
                setTextSize(14);
                setBackgroundColor(Color.WHITE);
                setGravity(Gravity.CENTER_VERTICAL);
            }
            break;
            case 2: {
                setBackgroundResource(R.drawable.resource_block_used);
            }
            break;
            case 1: {
                setTextSize(14);
                setBackgroundColor(Color.WHITE);
                setWidth(unitSize * 3);
            }
            break;
            case 3: {
                setBackgroundResource(R.drawable.resource_block_unused);
                setTextColor(getResources().getColor(R.color.title_background_an));
                // The bean must be set first. The price is divided by 100 as a double, so 2550
                // gives 25.5元 and 2500 gives 25.0元; a null bean shows empty text.
                String info = bean == null ? "" : ((double)bean.price) / 100 + "元";
                setText(info);
            }
            break;
            case 4: {
                setBackgroundResource(R.drawable.resource_block_selected);
                setText("已选");
                setTextColor(Color.WHITE);
            }
            break;
        }

        return this;
    }

    public FieldResource getBean() {
        return bean;
    }

    public int getLength() {
        return length;
    }

    /**
     * Does not refresh the text; the price shows only on a later setState(3).
     */
    public void setBean(FieldResource bean) {
        this.bean = bean;
    }

    /**
     * 设置选择监听
     * @param listener
     */
    public void setOnSelectListener(final StadiumResourcesView.ResourceSelectListener listener){
        // Replaces any click listener set earlier on this view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ResourcesBlockView.this);
            }
        });
    }
}
