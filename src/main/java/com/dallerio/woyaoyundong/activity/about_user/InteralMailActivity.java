package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.InterMailAdapter;
import com.dallerio.woyaoyundong.model.account.AccountManager;

import java.util.ArrayList;

import lit.android.base.BaseActivity;

public class InteralMailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.xlist)
    RecyclerView xlist;
    TextView totalText;
    InterMailAdapter adapter;
    View headView;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activitv_interalmail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The header is inflated with no parent, so nothing in the shown code attaches it to the
        // list; tv_total is filled but only shows if some other code adds headView.
        headView = LayoutInflater.from(this).inflate(R.layout.activitv_interalmail_head, null, false);
        totalText = (TextView) headView.findViewById(R.id.tv_total);
        // The adapter starts with an empty list, so the grid shows no items until it is given
        // data.
        adapter = new InterMailAdapter(new ArrayList(), InteralMailActivity.this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xlist.setLayoutManager(layoutManager);
        xlist.setAdapter(adapter);
        // Throws if the account manager holds no logged-in user, so this screen must only open
        // after login.
        totalText.setText(String.valueOf(AccountManager.getInstance().getUserInfo().getUser().getAccount().getCreditPoint()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Only the back arrow is wired here, so a new click id must be added both to this list and to
     * the switch.
     */
    @OnClick({R.id.back})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
