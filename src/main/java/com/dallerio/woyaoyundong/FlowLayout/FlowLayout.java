/*
 * Arranges child views in rows that wrap, left to right and then top to bottom. onMeasure walks
 * the children once, measuring each and tracking the widest row and the sum of row heights to size
 * itself. onLayout walks them again, groups them into rows in lineViews and lineHeights, then
 * places each row under the previous one, starting at the top-left padding. Both passes break a
 * row when the running width plus the next child's margin box would exceed the width inside the
 * horizontal padding; onMeasure uses the spec size and onLayout uses getWidth(). onLayout reads
 * the measured sizes set during onMeasure, so a measure pass must come first.
 */
package com.dallerio.woyaoyundong.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children left to right and wraps to a new row when the next child, margins included, would
 * pass the width inside the padding. Children must carry MarginLayoutParams, which
 * generateLayoutParams supplies for XML-inflated views and generateDefaultLayoutParams for views
 * added in code without params.
 */
public class FlowLayout extends ViewGroup {

    // 存储所有的View，按行记录
    private List<List<View>> lineViews = new ArrayList<>();
    // 记录每一行最大行高
    private List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //测量自己--测量孩子
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //计算FlowLayout大小
        //父亲给我的宽高的建议
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //测量孩子  childView
        int childCount = getChildCount();

        //当前行宽累加值
        int lineWidthUsed = 0;
        //当前行高的最大值
        int lineHeight = 0;

        //所有行最大行宽
        int width = 0;
        //所有行高之和
        int height = 0;

        // Example: a spec width of 300 with 10 px padding per side leaves 280, and margin boxes of
        // 100, 120 and 90 give running widths of 100, 220, then 310 > 280. The third child
        // therefore opens row two, width becomes 220 and row one's height is added; at the last
        // child, width stays max(90, 220) = 220.
        for (int i = 0; i < childCount; i++) {
            // GONE children are measured and counted here too. measureChild removes only this
            // layout's padding from the parent spec, and the margins are added further down.
            View childView = getChildAt(i);
            //先测量一下所有的孩子
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            LayoutParams layoutParams = childView.getLayoutParams();
            // Margin params come from generateLayoutParams or generateDefaultLayoutParams below.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;

            //孩子实际占有的宽高
            int childWidth = childView.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childHeight = childView.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            //叠加后的宽度
            int tempWidth = lineWidthUsed + childWidth;

            // A first child wider than the whole row still takes this branch with lineWidthUsed at
            // 0, closing an empty row of height 0 before it. With a spec size of 0, every child of
            // nonzero width starts its own row.
            if (tempWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //当前行最大宽度
                width = Math.max(width, lineWidthUsed);
                lineWidthUsed = childWidth;
                //父布局的高度
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidthUsed = tempWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //处理最后一个情况
            if (i == childCount - 1) {
                //最后一行的宽高也要算上
                width = Math.max(lineWidthUsed, width);
                // The last row is closed only here. With no children the loop never runs, so width
                // and height stay 0 and any dimension outside EXACTLY becomes just the padding.
                height += lineHeight;
            }
        }

        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    //储存所有的View
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清除之前的行数据
        lineViews.clear();
        // Both lists are rebuilt on each pass so rows from an earlier layout do not pile up; index
        // i of both lists describes the same row.
        lineHeights.clear();

        // 获取当前ViewGroup的宽度
        int width = getWidth();
        // 每一行的实际宽度
        int lineWidth = 0;
        // 每一行高度的临时变量
        int lineHeight = 0;

        // 记录每一行所包含的所有子View
        List<View> lineViewList = new ArrayList<>();

        int childCount = getChildCount();
        // 遍历ChildViews，处理每一行的每个View的摆放位置
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();


            // 判断是否需要另起一行，当一行已放置的View加上这个将要放置的View宽度大于该ViewGroup的宽度，则需另起一行
            if (childWidth + layoutParams.leftMargin + layoutParams.rightMargin + lineWidth
                    > width - getPaddingLeft() - getPaddingRight()) {
                // 记录这一行的最大高度
                lineHeights.add(lineHeight);
                // 记录这一行所包含的View
                lineViews.add(lineViewList);
                // The overflowing child opens the new row. It is added after this block, and the
                // Math.max below leaves the height just set unchanged.
                lineWidth = 0;
                // 这行最大高度要算上这个他margin
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                lineViewList = new ArrayList<>();
            }
            // 累加宽度
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            // 取该行中View最大高度为该行行高，加上上下的margin值
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            // 累加该行包含的自View
            lineViewList.add(childView);
        }
        // 记录最后一行的高度和包含的VIew
        lineHeights.add(lineHeight);
        // With no children, this still adds one empty row of height 0.
        lineViews.add(lineViewList);

        // 上面已经知道哪些View是属于哪一行了，下面需要确定该处View所处的位置
        // 记录一个left和top用于确定子View所放置的位置的左上角
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // 获取总的行数
        int lineCount = lineViews.size();

        // Each child's top is the row top plus its own top margin, so shorter children sit at the
        // top of their row.
        for (int i = 0; i < lineCount; i++) {
            lineViewList = lineViews.get(i);
            lineHeight = lineHeights.get(i);
            // 遍历该行包含的子View以计算该View所放置的位置
            for (int j = 0; j < lineViewList.size(); j++) {
                View childView = lineViewList.get(j);
                // A GONE child is neither laid out nor advances left, although its width was
                // counted when the rows were formed above.
                if (childView.getVisibility() == View.GONE) {
                    //处理不可见View
                    continue;
                }

                // 获取子View的margin属性
                MarginLayoutParams layoutParams =
                        (MarginLayoutParams) childView.getLayoutParams();
                // 计算子View的左上右下位置
                int lc = left + layoutParams.leftMargin;
                int tc = top + layoutParams.topMargin;
                int rc = lc + childView.getMeasuredWidth();
                int bc = tc + childView.getMeasuredHeight();
                childView.layout(lc, tc, rc, bc);
                // 调整left为下一个View摆放的位置
                left += layoutParams.leftMargin + childView.getMeasuredWidth() + layoutParams.rightMargin;
            }
            // 换行后left回到左内边距
            left = getPaddingLeft();
            // top加上这一行的最大高度就为下一行的View摆放时top的值
            top += lineHeight;
        }
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get margin params here, so layout_margin attributes reach the fields
        // that onMeasure and onLayout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get zero margins and wrap content in both dimensions.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

}
