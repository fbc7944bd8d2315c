/*
 * A horizontal strip of sport icons, one per SportType from AccountManager, built on the first
 * pre-draw instead of in the constructor. The icons sit on a coloured band inside a FrameLayout,
 * and the selected icon is drawn larger. Tapping a different icon notifies the listener, enlarges
 * that icon and smooth-scrolls it to the middle of five visible slots. selectItem applies the same
 * scale and scroll from code, without calling the listener.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selbemex.library.util.ScreenUtil;
import com.selbemex.library.util.image.RoundedCornersTransformation;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.entity.SportType;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击项目等自动横向滑动
 */
public class RoatateScrollerView extends HorizontalScrollView {
    private List<View> itemViews;
    private int selectedIndex = 0;
    private int itemWidth;
    private int backgroundAlpha = 250;
    boolean hasBackground = true;
    float scale = 0.7f;
    /**
     * Read once, when the view is created; its size sets the number of icons and the width of the
     * strip.
     */
    private List<SportType> sportTypes = AccountManager.getInstance().getSportTypes();

    public RoatateScrollerView(Context context) {
        this(context, null);
    }

    public RoatateScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoatateScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerPreDrawListener();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * registerPreDrawListener adds it. Returning true lets the first frame draw.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            layoutItems(getContext());

            // Remove after the first run so it doesn't fire forever.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            return true;
        }
    };
    private void registerPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void layoutItems(Context context) {
        // 宽度为屏幕宽度的 1/5
        itemWidth = ScreenUtil.getScreenWidth(context) / 5;
        int width = sportTypes.size() * itemWidth;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * scale));
        LinearLayout child = new LinearLayout(context);
        child.setOrientation(LinearLayout.HORIZONTAL);

        itemViews = new ArrayList<>();
        for (int i = 0; i < sportTypes.size(); i++) {
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(sportTypes.get(i).getIcon()).transform(new BitmapTransformation[]{new RoundedCornersTransformation(context, 5)}).placeholder(R.mipmap.qita).error(R.mipmap.qita).into(imageView);
            child.addView(imageView, lp);
            itemViews.add(imageView);
            // Called once per added icon, so the scales are reapplied to every icon built so far;
            // the selected icon ends at 0.8 and the rest at 0.7.
            updateItemScale(selectedIndex);

            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, or when the tapped icon is already selected, nothing
                    // happens, not even the scale or scroll change.
                    if(listener != null && selectedIndex != position){
                        listener.onItemSelected(v, position);

                        selectedIndex = position;
                        updateItemScale(selectedIndex);
                        //更新view的平移的位置
                        scrollToItem(selectedIndex);
                    }
                }
            });
        }

        // The band spans the whole strip and is half an icon tall, for example 75 px for 216 px
        // items.
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(width, (int) (itemWidth * scale /2));
        //背景
        View bgView = new View(context);
        bgView.setLayoutParams(bgParams);
        if(hasBackground){
            bgView.setBackgroundResource(R.color.title_background);
        }

        // bgView 在下层, 图标在上层
        FrameLayout frameLayout = new FrameLayout(context);
        // Added first, so it is drawn beneath the icon row; both sit at the frame's top left.
        frameLayout.addView(bgView);
        frameLayout.addView(child);

        addView(frameLayout);
        // Any value other than the default 250 makes the strip's own background transparent; the
        // value is not used as an alpha.
        if (backgroundAlpha != 250) {
            // 设置背景透明
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * 更新view的平移的位置
     * @param selectedIndex
     */
    private void scrollToItem(int selectedIndex) {
        // Centres the item among five slots: index 5 with 216 px items scrolls to 648, showing
        // items 3 to 7. For indexes 0 and 1, HorizontalScrollView clamps the negative target to 0.
        smoothScrollTo((selectedIndex - 2) * itemWidth, 0);
    }

    /**
     * Before the first pre-draw builds the items, only the index is kept; layoutItems scales the
     * selected icon from it.
     */
    public void selectItem(int index){
        selectedIndex = index;
        if (itemViews == null) {
            return;
        }
        updateItemScale(selectedIndex);
        scrollToItem(selectedIndex);
    }

    /**
     * Needs itemViews, which exists only after the first pre-draw has run layoutItems.
     */
    public void updateItemScale(int selectedIndex) {
        int size = itemViews.size();

        for (int i = 0; i < size; i++) {
            View itemView = itemViews.get(i);
            float itemScale = selectedIndex == i ? 0.8f : 0.7f;
            ViewCompat.setScaleX(itemView, itemScale);
            ViewCompat.setScaleY(itemView, itemScale);
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Read only in layoutItems, so it takes effect only when set before the first pre-draw; the
     * same holds for setHasBackground.
     */
    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    private OnItemSelectListener listener;
    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }
    public interface OnItemSelectListener{
        void onItemSelected(View view, int position);
    }
}
