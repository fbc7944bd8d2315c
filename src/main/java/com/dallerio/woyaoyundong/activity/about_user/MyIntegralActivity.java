/*
 * Shows the user's point summary from one AllIntegralBean fetched from the server: the total, the
 * points earned from orders, sign-ins and play time, and the points spent. initView makes a
 * request behind a loading dialog and shows a toast on failure. onResume sends the same request
 * without the dialog each time the activity comes to the foreground. Both paths store the parsed
 * bean in integralBean, which the click handler forwards as a sticky event when it opens the
 * sign-in points screen; the other rows and buttons only open their own screens.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.util.JsonUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.integral.AllIntegralBean;

import java.text.ParseException;

import lit.android.base.BaseActivity;
import lit.android.net.HttpRunnable_PopLoadingDialog;
import lit.java.net.HttpRunnable2;

import org.greenrobot.eventbus.EventBus;

//我的积分 入口
public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.exchange)
    TextView exchange;
    @BindView(R.id.exchangeRecord)
    RelativeLayout exchangeRecord;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.current_integral)
    TextView currentIntegral;
    @BindView(R.id.number_integral)
    TextView numberIntegral;
    @BindView(R.id.tv_integral_say)
    TextView tvIntegralSay;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.iv_toright)
    ImageView ivToright;
    @BindView(R.id.tv_integral_umber)
    TextView tvIntegralUmber;
    @BindView(R.id.iv_toright_)
    ImageView ivToright_;
    @BindView(R.id.rl_order_interal)
    RelativeLayout rlOrderInteral;
    @BindView(R.id.rl_play_interal)
    RelativeLayout rlPlayInteral;
    @BindView(R.id.tv_play_integral_number)
    TextView tvPlayIntegralNumber;
    @BindView(R.id.iv_totalused)
    ImageView ivTotalused;
    @BindView(R.id.tv_totalused)
    TextView tvTotalused;
    @BindView(R.id.iv_to_right)
    ImageView ivToRight;
    @BindView(R.id.tv_integral_umber_)
    TextView tvIntegralUmbers;
    @BindView(R.id.rl_singn_interal)
    RelativeLayout rlSingnInteral;
    /**
     * Null until a credits request succeeds; each later successful load overwrites it.
     */
    private AllIntegralBean integralBean;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The loading dialog and the failure toast belong only to this load; the refresh in
        // loadIntegral shows neither.
        AppInfoInvoker.instance.getCredits(this, new HttpRunnable_PopLoadingDialog(MyIntegralActivity.this, "数据加载中...") {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                showToast("数据获取失败");
            }

            @Override
            public void onSuccess(Object result) throws ParseException {
                super.onSuccess(result);
                integralBean = JsonUtil.fromJson(result.toString(), AllIntegralBean.class);
                numberIntegral.setText(integralBean.getTotaltegral() + "");
                // Earned figures get a leading plus and the spent figure a leading minus; for
                // example, an order value of 30 shows as +30 and a spent value of 12 shows as -12.
                tvIntegralUmber.setText("+" + integralBean.getOrder_integral());
                tvIntegralUmbers.setText("+" + integralBean.getSign_integral());
                tvPlayIntegralNumber.setText("+" + integralBean.getTime_integral());
                tvTotalused.setText("-"+integralBean.getTotalused());
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the activity returns to the foreground, for example after the
        // exchange screen closes, so the shown points reflect any spending done there.
        loadIntegral();
    }

    private void loadIntegral() {
        AppInfoInvoker.instance.getCredits(this, new HttpRunnable2(){
            @Override
            public void onFail(Exception e) {
                // A failure here leaves the previous figures on screen and shows no message.
                super.onFail(e);
            }

            @Override
            public void onSuccess(Object result) throws ParseException {
                super.onSuccess(result);
                integralBean = JsonUtil.fromJson(result.toString(), AllIntegralBean.class);
                // The same parsing and display as the load in initView, so any change to the shown
                // fields has to be made in both places.
                numberIntegral.setText(integralBean.getTotaltegral() + "");
                tvIntegralUmber.setText("+" + integralBean.getOrder_integral());
                tvIntegralUmbers.setText("+" + integralBean.getSign_integral());
                tvPlayIntegralNumber.setText("+" + integralBean.getTime_integral());
                tvTotalused.setText("-"+integralBean.getTotalused());
            }
        });
    }

    @OnClick({R.id.back, R.id.exchange, R.id.exchangeRecord, R.id.iv_question, R.id.tv_integral_say,
            R.id.rl_order_interal, R.id.rl_play_interal, R.id.rl_singn_interal})
    void onclick(View view) {
        // Every case either assigns clazz or returns, so openActivity below always gets a class.
        Class clazz;
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.exchange:
                clazz = InteralMailActivity.class;
                break;
            case R.id.exchangeRecord:
                clazz = ExchangeRecordActivity.class;
                break;
            case R.id.tv_integral_say:
            // The explanation text and the question icon both open the same screen.
            case R.id.iv_question:
                clazz = InteralExplanActivity.class;
                break;
            case R.id.rl_order_interal:
                clazz = OrderInteralActivity.class;
                break;
            case R.id.rl_play_interal:
                clazz = CardInteralActivity.class;
                break;
            case R.id.rl_singn_interal:
                // integralBean is null until one of the loads has succeeded; nothing is posted before then.
                if (integralBean != null) EventBus.getDefault().postSticky(integralBean);
                clazz = QianDaoInteralActivity.class;
                break;
            default:
                return;
        }
        openActivity(clazz);
    }
}
