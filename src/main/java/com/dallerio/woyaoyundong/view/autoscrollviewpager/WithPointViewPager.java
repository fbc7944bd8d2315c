/*
 * Shows a looping image carousel with a row of dots along its bottom edge. setPaths is the entry
 * point: it wraps the path list in copies (last image first, first image last), installs the
 * adapter and page listener through setupPager, then builds one dot per path. While pages scroll,
 * the listener maps any copy to its real page and keeps currentPosition and the lit dot in step.
 * When scrolling settles, it jumps without animation to that real page. The click handlers read
 * the same currentPosition and report it as a 0-based path index.
 */
package com.dallerio.woyaoyundong.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dallerio.woyaoyundong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动循环，带底部白点的图片轮播器
 */
public class WithPointViewPager extends FrameLayout {
    //白点布局容器
    private LinearLayout dotContainer;
    //白点容器
    private List<ImageView> dotViews;
    //轮播图片容器
    private List<ImageView> bannerViews;
    private AutoScrollViewPager viewPager;
    private Context context;
    private List<String> paths;
    /**
     * Index into bannerViews of the real page shown, from 1 to paths.size(); index 0 and the last
     * index are copies, so this minus one is the path index.
     */
    private int currentPosition = 1;//当前正在展示的position
    /**
     * 1-based number of the lit dot, kept so selectDot can unlight it before lighting the next
     * one.
     */
    private int currentDot = 1;

    public interface OnPagerClickListener {
        void onPagerClick(int clickPosition);
    }

    OnPagerClickListener listener;

    public WithPointViewPager(Context context) {
        this(context, null);
    }

    public WithPointViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WithPointViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * position从0开始，currentDot从1开始
     */
    private void selectDot(int position) {
        // Unlights the old dot through the 1-based currentDot, lights the dot at the 0-based
        // position, then stores that position 1-based; e.g. position 2 leaves currentDot at 3.
        dotViews.get(currentDot - 1).setImageResource(R.drawable.ic_hot_dot_unselect);
        dotViews.get(position).setImageResource(R.drawable.ic_hot_dot_selected);
        currentDot = position + 1;
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        context = getContext();
        viewPager = new AutoScrollViewPager(context);
        dotContainer = new LinearLayout(context);
        dotContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        dotContainer.setPadding(0, 0, 0, 10);
        addView(viewPager);
        addView(dotContainer);
    }

    /**
     * 设置ViewPager
     */
    private void setupPager() {
        viewPager.setAdapter(new BannerPagerAdapter());
        // Item 1 holds the first real image, because item 0 is a copy of the last.
        viewPager.setCurrentItem(1);
        viewPager.startAutoScroll();
        viewPager.setInterval(3000);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example with 3 paths, so 5 pages: position 0 maps to 3, position 4 maps to 1,
                // and positions 1 to 3 stay as they are.
                int viewPagerChildPosition;
                //首尾两页是循环用的副本，映射到对应的真实页面
                if (position == 0) viewPagerChildPosition = bannerViews.size() - 2;
                else if (position == bannerViews.size() - 1)
                    viewPagerChildPosition = 1;
                else viewPagerChildPosition = position;
                currentPosition = viewPagerChildPosition;
                selectDot(currentPosition - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a scroll settles on a copy, this jumps to the matching real page without
                // animation, so the next scroll in either direction still has a neighbour; on a
                // real page it just reselects the same item.
                if (state == ViewPager.SCROLL_STATE_IDLE)
                    viewPager.setCurrentItem(currentPosition, false);
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * 创建底部白点
     */
    public void buildDots() {
        if (bannerViews == null || bannerViews.size() == 0) return;
        // setPaths always gives dotViews a new list first, so on a repeat call this branch runs
        // and removes the dots left in the container from before.
        if (dotViews != null) {
            dotViews.clear();
            dotContainer.removeAllViews();
        }
        dotViews = new ArrayList<>();
        // The new dots start with the first lit, as the pager starts on the first real image.
        currentDot = 1;
        // One dot per path, not per page, because the two copy pages share their dots with real
        // pages.
        for (int i = 0; i < paths.size(); i++) {
            ImageView dotView = new ImageView(context);
            dotView.setImageResource(i == 0 ? R.drawable.ic_hot_dot_selected : R.drawable.ic_hot_dot_unselect);
            dotViews.add(dotView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(2, 0, 2, 0);
            dotView.setLayoutParams(layoutParams);
            dotContainer.addView(dotView);
        }
    }


    /**
     * 添加一张轮播图片
     */
    public void addBanner(String path) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(path).error(R.drawable.default_bg).placeholder(R.drawable.default_bg).into(imageView);
        // bannerViews is created in setPaths, so this works only once that has run; the order of
        // adds becomes the page order.
        bannerViews.add(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the 0-based path index of the page shown at click time, read from
                // currentPosition rather than from this view's own slot.
                if (listener != null)
                    listener.onPagerClick(currentPosition - 1);
            }
        });
    }

    /**
     * 开启自动播放
     */
    public void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    /**
     * 停止自动播放
     */
    public void stopAutoScroll() {
        viewPager.stopAutoScroll();
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.listener = listener;
    }

    public void setPaths(List<String> paths) {
        // An empty list returns early and leaves the carousel as it was.
        if (paths.size() <= 0) return;
        this.paths = paths;
        dotViews = new ArrayList<>();
        bannerViews = new ArrayList<>();
        // The order becomes last, all paths, first: with paths a, b, c the pages are c, a, b, c,
        // a.
        addBanner(paths.get(paths.size() - 1));
        for (String path : paths) {
            addBanner(path);
        }
        addBanner(paths.get(0));
        // Each call gives the pager a new adapter and a new page listener.
        setupPager();
        buildDots();
    }


    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the key, which isViewFromObject matches by identity.
            container.addView(bannerViews.get(position));
            return bannerViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page given, not bannerViews' entry: setPaths replaces that list before the old pages go.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return bannerViews.size();
        }
    }
}
