/*
 * Shows one text message, reading its title and content from the launching Intent's title and
 * content extras into two TextViews; the back button closes it.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallerio.woyaoyundong.R;

import lit.android.base.BaseActivity;

public class NewsDetailsActivity extends BaseActivity
{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    String title;
    String content;

    @Override
    protected void initArgs(Bundle bundle)
    {
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        // A missing extra yields null, which leaves the TextView empty.
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    //点击响应
    @OnClick({R.id.back})
    void onclick(View view)
    {
        if (view.getId() == R.id.back)
        {
            finish();
        }
    }
}
