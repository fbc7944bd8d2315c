/*
 * Shows saved search keywords and a fixed set of hot keywords as tappable labels, and can clear
 * the saved ones. The history is one preference string under "history": each keyword is followed
 * by a comma, e.g. "a,b,c,". saveHistory appends to it, loadHistory rebuilds the labels from it,
 * and the confirm dialog empties it. Tapping any label saves the keyword, then passes it to the
 * listener.
 */
package com.dallerio.woyaoyundong.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.util.PrefsUtil;
import com.dallerio.woyaoyundong.FlowLayout.FlowLayout;
import com.dallerio.woyaoyundong.R;

import lit.android.base.BaseFragment;

/**
 * 搜索历史Fragment
 */
@SuppressLint("ValidFragment")
public class SearchHistoryFragment extends BaseFragment {

    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.clear_history_btn)
    ImageView clearHistoryBtn;
    @BindView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.ifnone)
    LinearLayout ifnone;
    @BindView(R.id.layout_hot)
    LinearLayout layoutHot;
    @BindView(R.id.hot_layout)
    FlowLayout hotLayout;
    @BindView(R.id.content_text)
    TextView contentText;
    private LayoutInflater inflater;

    /**
     * Only the one-argument constructor sets this. With the no-argument constructor it stays null,
     * and taps only save history.
     */
    private OnLabelClickListener listener;

    public interface OnLabelClickListener {
        public void onLabelClick(String keyword);
    }

    public SearchHistoryFragment(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public SearchHistoryFragment() {
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_history, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 保存历史记录
     *
     * @param name 记录名称
     */
    public void saveHistory(String name) {
        // An empty preference splits into one empty string, so the first save gives "name,". A
        // keyword already stored returns early without moving it.
        String history = PrefsUtil.getValue(getActivity(), "history", "");
        String[] tempHistory = history.split(",");
        for (int i = 0; i < tempHistory.length; i++) {
            if (tempHistory[i].equals(name)) {
                return;
            }
        }

        StringBuilder sb = new StringBuilder(history);

        // With 10 or more entries, everything up to the first comma is cut off, dropping the
        // oldest. Example: "a,…,j," plus "k" becomes "b,…,j,k,".
        if (tempHistory.length >= 10) {
            int indexOf = sb.indexOf(",");
            sb = new StringBuilder(sb.substring(indexOf + 1, sb.length()));
        } else if (tempHistory.length == 0) {
            layoutNotice.setVisibility(View.GONE);
        }
        sb.append(name).append(",");
        // Only the preference is updated. The labels on screen change the next time loadHistory
        // runs.
        PrefsUtil.putValue(getActivity(), "history", sb.toString());

    }

    @Override
    protected void initData() {
        inflater = LayoutInflater.from(getActivity());

        // Runs after createView, so the bound layouts and the inflater exist.
        loadHistory();
        addHotLabels();

    }

    private void addHotLabels() {
        final String[] hotLabels = new String[]{"羽毛球", "足球", "篮球", "乒乓球", "游泳"};
        for (int i = 0; i < hotLabels.length; i++) {
            // Inflating with hotLayout as parent but not attached gives the label FlowLayout's
            // layout params. The label is added explicitly below.
            TextView labelView = (TextView) inflater.inflate(R.layout.search_lable, hotLayout, false);
            labelView.setText(hotLabels[i]);
            final String label = labelView.getText().toString();

            labelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveHistory(label);
                    if (listener != null) {//系统经无参构造重建时没有监听
                        listener.onLabelClick(label);
                    }

                }
            });

            hotLayout.addView(labelView);
        }
    }

    /**
     * 读取历史记录
     */
    public void loadHistory() {

        String history = PrefsUtil.getValue(getActivity(), "history", "");
        // With no history, the "none" view is shown and the method returns before touching
        // flowlayout.
        if (TextUtils.isEmpty(history)) {
            ifnone.setVisibility(View.VISIBLE);
            return;
        } else {
            ifnone.setVisibility(View.GONE);
        }

        String[] tempHistory = history.split(",");

        // Old labels are removed first, so repeated loads do not add duplicates.
        flowlayout.removeAllViews();

        // The newest keyword comes first: "a,b,c," gives the labels c, b, a. split drops the
        // trailing empty item.
        for (int i = tempHistory.length - 1; i >= 0; i--) {
            TextView labelView = (TextView) inflater.inflate(R.layout.search_lable, flowlayout, false);
            labelView.setText(tempHistory[i]);
            final String label = labelView.getText().toString();

            labelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveHistory(label);
                    if (listener != null) {//系统经无参构造重建时没有监听
                        listener.onLabelClick(label);
                    }

                }
            });

            flowlayout.addView(labelView);
        }

    }

    /**
     * 清除记录对话框
     */
    public void showClearConfirm() {
        AlertDialogs.showTwoButtonDialog(getActivity(),
                "提示",
                "是否要清除记录",
                "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing an empty string makes the next loadHistory and saveHistory treat
                        // the history as empty.
                        PrefsUtil.putValue(getActivity(), "history", "");
                        flowlayout.removeAllViews();
                        ifnone.setVisibility(View.VISIBLE);
                    }
                }, "取消", null);
    }

    @OnClick({R.id.clear_history_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history_btn:
                showClearConfirm();
                break;
            default:
                break;
        }
    }
}
