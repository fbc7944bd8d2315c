/*
 * Shows a body-composition test result: a score number, a styled one-line summary, a day label and
 * a list of test items. createView inflates the layout and binds the views, and showResult is then
 * called from outside with the item lists and texts. showResult stores both lists, writes the
 * texts, builds the summary through setDescription and hands both lists to a
 * BodyCompositionAdapter for the list view. initData does nothing.
 */
package com.dallerio.woyaoyundong.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.BodyCompositionAdapter;
import com.dallerio.woyaoyundong.bean.TizhiBean;

import java.util.List;

import lit.android.base.BaseFragment;

public class TizhiFragment extends BaseFragment {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.descripet)
    TextView descripet;
    @BindView(R.id.recyleView)
    ListView listView;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.day_time)
    TextView dayTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    private BodyCompositionAdapter adapter;
    List<TizhiBean> tizhiList;
    List<TizhiBean> extraTizhiList;


    @Override
    protected View createView(LayoutInflater layoutInflater, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.fragment_tizhi, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds "title:  number state 。" with three text styles. For title "A", number "X" and state
     * "B", the pieces have lengths 4, 2 and 3, so the spans cover [0,4), [4,6) and [6,8). The last
     * span stops one character short of the total, so the final "。" keeps the TextView's default
     * style.
     */
    public void setDescription(String title, String number, String state) {

        String string_title = title + ":  ";
        String string_number = number + " ";
        String string_state = state + " 。";
        int titleLength = string_title.length();
        int numberLength = string_number.length();
        int stateLength = string_state.length();

        SpannableString spannableString = new SpannableString(string_title + string_number + string_state);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.tizhi_name), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.tizhi_nomal), titleLength, titleLength + numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.tizhi_state), titleLength + numberLength, titleLength + numberLength + stateLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        descripet.setText(spannableString);
        // Gives the description TextView link-style movement handling for its spanned text.
        descripet.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 显示结果界面
     */
    public void showResult(List<TizhiBean> origin, List<TizhiBean> extraTizhiBean, String fraction, String allpre, String grd, String day) {
        //正常测试的项目信息
        tizhiList = origin;
        //额外的项目信息
        extraTizhiList = extraTizhiBean;
        this.day.setText(day);

        tvNumber.setText(fraction);
        // The item count is the combined size of both lists minus one, and the full score is five
        // points per item. For example, 8 normal items and 3 extra items give 10 items and 50
        // points. The long sentence is passed as the "number" piece, so it gets the middle style,
        // allpre the title style and grd the state style.
        setDescription(allpre, "您的综合评分为" + fraction + "分（满分" + ((origin.size() + extraTizhiBean.size() -1) * 5) + "分，分" +(origin.size() + extraTizhiBean.size() -1)+ "个项目，每个项目5分"
                + "您的综合评级为", grd);
        // The adapter takes the extra list first and the normal list second.
        adapter = new BodyCompositionAdapter(extraTizhiBean, origin,getActivity());
        listView.setAdapter(adapter);
    }
}
