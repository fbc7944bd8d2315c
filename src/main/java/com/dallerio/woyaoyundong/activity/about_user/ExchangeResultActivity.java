/*
 * Shows the outcome of an exchange. It reads a "success" flag and a JSON "data" extra from the
 * launching intent and parses the JSON into a MailResultBean. From that it sets the message text,
 * the text colour and the success or fail image. The "look" link opens MyIntegralActivity only
 * while success is still true. Views are bound in initArgs, and initView and initListener then use
 * them.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.util.JsonUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.integral.MailResultBean;

import lit.android.base.BaseActivity;

public class ExchangeResultActivity extends BaseActivity {
    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.look)
    TextView look;

    /**
     * success is also read later by the look listener, so demoting it in initView disables the
     * link as well.
     */
    boolean success;

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_exchangeresult);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        success = getIntent().getBooleanExtra("success", false);
        if (success) {
            MailResultBean mailResultBean=JsonUtil.fromJson(getIntent().getStringExtra("data"),MailResultBean.class);
            // A status of 0 counts as failure even when the intent said success. With message "X",
            // the text becomes "抱歉 ,X" in red, the link is hidden and the fail image is shown.
            if (mailResultBean.getStatus()==0){
                success=false;
                info.setTextColor(Color.RED);
                look.setVisibility(View.GONE);
            }else{
                // Any other status underlines the link text and keeps the success prefix empty, so
                // the message is shown as it is.
                look.setText(Html.fromHtml("<u>查看余额</u>"));
            }
            info.setText((success ? "" : "抱歉 ,")+mailResultBean.getMessage());
        } else {
            // Without the success flag, the data extra is never parsed and a fixed unknown-error
            // text is shown.
            info.setText("未知异常");
        }
        status.setImageResource(success ? R.drawable.success : R.drawable.fail);
    }

    @OnClick(R.id.back)
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {if (success){
                openActivity(MyIntegralActivity.class);
            }
            }
        });
    }
}
