/*
 * Shows a full-screen share popup with friend and circle choices and passes those taps to a
 * ShareListener. The PopupWindow is inflated and bound on the first show and reused afterwards,
 * with its display settings reapplied on each show. Taps on cancel or on the background layout
 * close it, while the two share taps leave it open.
 */
package com.dallerio.woyaoyundong.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dallerio.woyaoyundong.R;

/*
* 社交分享*/
public class SharePopup implements View.OnClickListener {
    private RelativeLayout mainLayout;
    private LinearLayout friendLayout;//微信好友
    private LinearLayout circleLayout;
    private LinearLayout cancelLayout;//取消
    private ImageView friendIcon;//朋友图标显示
    private ImageView circleIcon;

    private Context context;
    private ShareListener listener;
    private PopupWindow popupWindow;


    public SharePopup(Context context, ShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(View v) {
        // Inflation and view binding happen only on the first call; later calls reuse the same
        // window and views.
        if (popupWindow == null) {
            View popView = View.inflate(context, R.layout.pop_select_share,
                    null);
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            bindViews(popView);
        }

        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    public void bindViews(View v) {
        mainLayout = v.findViewById(R.id.rl_main);
        cancelLayout = v.findViewById(R.id.cancel);
        friendIcon = v.findViewById(R.id.iv_friend);
        circleIcon = v.findViewById(R.id.iv_quan);
        friendLayout = v.findViewById(R.id.ll_friend);
        circleLayout = v.findViewById(R.id.ll_quan);
        friendLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        // The background layout fills the window, so a tap outside the share buttons reaches
        // onClick and dismisses the popup.
        mainLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so it must be non-null for the two share
        // buttons.
        switch (v.getId()) {
            case R.id.ll_friend:
                listener.onFriendClick(v);
                break;
            case R.id.ll_quan:
                listener.onCircleClick(v);
                break;
            case R.id.cancel:
            default:
                // 取消或点击背景时关闭
                popupWindow.dismiss();
                break;
        }
    }

    public interface ShareListener {
        void onFriendClick(View v);

        void onCircleClick(View v);


    }

}
