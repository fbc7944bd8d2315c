/*
 * Shows one points-shop product and lets the user spend points on it. The product does not come in
 * the Intent; it arrives through EventBus as a sticky ContentEntity, delivered on the main thread
 * to getIntegralProducts once initArgs registers the activity. That subscriber fills the name,
 * price and validity views and stores the entity in product. The submit button then asks for
 * confirmation and sends the exchange request for that product, and ExchangeResultActivity is
 * opened with the outcome whether the request succeeds or fails.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.integral.IntegralProducts;

import java.text.ParseException;

import lit.android.base.BaseActivity;
import lit.android.net.HttpRunnable_PopLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.bg)
    ImageView bg;
    int productId;
    IntegralProducts.ContentEntity product;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mail);
        ButterKnife.bind(this);
        // Registering after ButterKnife.bind matters: a sticky event already posted can be
        // delivered at once, and the subscriber writes to the bound views, which would still be
        // null if registration came first.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getIntegralProducts(IntegralProducts.ContentEntity obj) {
        Glide.with(this).load(R.drawable.mailmask).into(bg);
        product =  obj;
        productId = obj.getId();
        name.setText(obj.getProduct_name());
        integral.setText(obj.getPoint_price());
        // Each hyphen in the start and end times becomes a dot, and a single hyphen then joins the
        // two after the validity label.
        time.setText("有效期:"+obj.getValidity_begintime().replace("-", ".") + "-" +obj.getValidity_endtime().replace("-", "."));

    }


    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.submit})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                showExchangeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 功能：积分兑换显示
     */
    private void showExchangeDialog() {
        // product is set only by the sticky subscriber, so before a product has arrived the submit
        // button does nothing.
        if (product == null)
            return;
        // Confirm sends the request below, and the dialog text quotes the product's point price;
        // cancel is given a null listener and sends no request.
        AlertDialogs.showTwoButtonDialog(this, "提示", "您将消耗"+product.getPoint_price()+"积分兑换商品", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppInfoInvoker.instance.exchangeCredits(product.getId(),MailActivity.this, new HttpRunnable_PopLoadingDialog(MailActivity.this, "商品兑换中...") {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        Intent intent = new Intent(MailActivity.this,ExchangeResultActivity.class);
                        intent.putExtra("success",false);
                        startActivity(intent);
                    }

                    @Override
                    public void onSuccess(Object result) throws ParseException {
                        super.onSuccess(result);
                        Logger.log(result.toString());
                        Intent intent = new Intent(MailActivity.this,ExchangeResultActivity.class);
                        intent.putExtra("success",true);
                        // On success the raw server response text is passed along as data; on
                        // failure only success=false is sent.
                        intent.putExtra("data",result.toString());
                        startActivity(intent);
                    }
                });
            }
        }, "取消",null);
    }
}
