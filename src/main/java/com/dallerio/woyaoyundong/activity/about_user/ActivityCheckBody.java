/*
 * Loads the user's body-test data and spreads it over four pages of a pager that cannot be swiped
 * (TizhiFragment, XueYaFreagment, XueChengFenFragment, ChufangFragment). initView first creates
 * the score lists and the fragments, then starts the request, so the success callback can fill
 * them. The response is parsed, its entries are split into low- and high-score lists, and each
 * fragment gets its own part of the data. Four tab labels switch the page and swap the tab colors,
 * and a share popup is built on first use. An empty or failed response shows a confirm dialog that
 * closes the activity.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.NoScrollViewPager;
import com.selbemex.library.util.JsonUtil;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.adapter.FragmentListPagerAdapter;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.TizhiAllBean;
import com.dallerio.woyaoyundong.bean.TizhiBean;
import com.dallerio.woyaoyundong.fragment.ChufangFragment;
import com.dallerio.woyaoyundong.fragment.TizhiFragment;
import com.dallerio.woyaoyundong.fragment.XueChengFenFragment;
import com.dallerio.woyaoyundong.fragment.XueYaFreagment;
import com.dallerio.woyaoyundong.util.SharePopup;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;
import lit.android.net.HttpRunnable_PopLoadingDialog;

public class ActivityCheckBody extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.mViewpager)
    NoScrollViewPager mViewpager;
    /**
     * allBeans is replaced by the response list on success; lowScoreBeans and highScoreBeans start
     * empty and are filled only by splitByScore.
     */
    List<TizhiBean> allBeans;
    List<TizhiBean> lowScoreBeans;
    List<TizhiBean> highScoreBeans;
    TizhiFragment tizhiFragment;
    XueYaFreagment xueYaFragment;
    XueChengFenFragment xueChengFenFragment;
    ChufangFragment chufangFragment;
    private List<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;
    private SharePopup sharePopup;
    /**
     * Stays 0 until a successful response sets it.
     */
    private int totalScore = 0;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_tizhi)
    TextView tvTizhi;
    @BindView(R.id.tv_xueya)
    TextView tvXueya;
    @BindView(R.id.tv_chengfen)
    TextView tvChengfen;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the generated binding looks up
        // every bound view by id in it and throws if a required one is missing.
        setContentView(R.layout.activity_check_body);
        ButterKnife.bind(this);


    }

    // Scores up to 2 go to the low list, all others to the high list
    public void splitByScore(List<TizhiBean> beans) {
        // Appends to the existing lists without clearing them, so both must already exist (created
        // in initView). The limit is inclusive: scores 1, 2, 3 put the first two in the low list
        // and the 3 in the high list.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getScore() <= 2) {
                lowScoreBeans.add(beans.get(i));
            } else {
                highScoreBeans.add(beans.get(i));
            }

        }
    }

    @Override
    protected void initView() {
        // Created before the request starts so the callback never appends to null lists.
        allBeans = new ArrayList<>();
        lowScoreBeans = new ArrayList<>();
        highScoreBeans = new ArrayList<>();
        // The fragments must exist before the adapter is built, and their order in the list sets
        // the page indices 0–3 that onclick selects.
        initFragments();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, this);
        // A limit equal to the page count keeps all four pages alive, so pages not on screen still
        // exist when the callback passes them data.
        mViewpager.setOffscreenPageLimit(fragments.size());
        mViewpager.setAdapter(pagerAdapter);


        AppInfoInvoker.instance.getHealthData(this, new HttpRunnable_PopLoadingDialog(this, "加载中") {
            @Override
            public void onSuccess(Object t) throws ParseException {
                super.onSuccess(t);
                TizhiAllBean bean = JsonUtil.fromJson(t.toString(), TizhiAllBean.class);
                // Null parse, result 0, a null list or an empty list all count as no data. The
                // checks short-circuit left to right, so getResult and getDatalist are never
                // called on a null bean.
                if (bean == null || bean.getResult() == 0 || bean.getDatalist() == null || bean.getDatalist().size() <= 0) {
                    showNoDataDialog();
                    return;
                }
                allBeans = bean.getDatalist();
                splitByScore(allBeans);
                totalScore = bean.getTotalScore();
                // Score and grade go in as strings by concatenation, for example a total of 85
                // becomes "85".
                tizhiFragment.showResult(lowScoreBeans, highScoreBeans,
                        bean.getTotalScore() + "", bean.getName(), bean.getGradeText() + "", bean.getTime());
                xueYaFragment.bindData(bean.getTime(), bean.getBloodPressure(), bean.prescriptionUrl);
                chufangFragment.loadImage(bean.prescriptionUrl);
                // The second argument is the same total score as the one given to tizhiFragment,
                // read back from the field set above.
                xueChengFenFragment.bindData(bean.getTime(), totalScore + "", "您的BMI指数偏大，请适当增加运动，并定期测量 BMI，祝您好心情！", bean.getBloodPressure());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                Logger.error(e);
                // A failed request ends in the same dialog as empty data, after the error is
                // logged.
                showNoDataDialog();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void initListener() {

    }


    @OnClick({R.id.back, R.id.tv_share, R.id.tv_tizhi, R.id.tv_xueya, R.id.tv_chengfen, R.id.tv_chufang})
    void onclick(View v) {
        // Each tab selects the page matching its position in initFragments; the chosen tab gets
        // title_background and the other three get track_t4.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_share:
                // Built on the first tap and reused afterward; both share callbacks are empty.
                if (sharePopup==null){
                    sharePopup = new SharePopup(this, new SharePopup.ShareListener() {
                        @Override
                        public void onFriendClick(View v) {

                        }

                        @Override
                        public void onCircleClick(View v) {

                        }
                    });
                }
                sharePopup.show(tvShare);
                break;
            case R.id.tv_tizhi:
                mViewpager.setCurrentItem(0);
                tvTizhi.setTextColor(getResources().getColor(R.color.title_background));
                tvXueya.setTextColor(getResources().getColor(R.color.track_t4));
                tvChengfen.setTextColor(getResources().getColor(R.color.track_t4));
                tvChufang.setTextColor(getResources().getColor(R.color.track_t4));
                break;
            case R.id.tv_xueya:
                mViewpager.setCurrentItem(1);
                tvTizhi.setTextColor(getResources().getColor(R.color.track_t4));
                tvXueya.setTextColor(getResources().getColor(R.color.title_background));
                tvChengfen.setTextColor(getResources().getColor(R.color.track_t4));
                tvChufang.setTextColor(getResources().getColor(R.color.track_t4));
                break;
            case R.id.tv_chengfen:
                mViewpager.setCurrentItem(2);
                tvTizhi.setTextColor(getResources().getColor(R.color.track_t4));
                tvXueya.setTextColor(getResources().getColor(R.color.track_t4));
                tvChengfen.setTextColor(getResources().getColor(R.color.title_background));
                tvChufang.setTextColor(getResources().getColor(R.color.track_t4));
                break;
            case R.id.tv_chufang:
                mViewpager.setCurrentItem(3);
                tvTizhi.setTextColor(getResources().getColor(R.color.track_t4));
                tvXueya.setTextColor(getResources().getColor(R.color.track_t4));
                tvChengfen.setTextColor(getResources().getColor(R.color.track_t4));
                tvChufang.setTextColor(getResources().getColor(R.color.title_background));
                break;
        }
    }

    public void showNoDataDialog() {
        // The only button finishes the activity, so a user with no data cannot stay on this
        // screen.
        AlertDialogs.showConfirmDialog(this, "提示", "抱歉，您还没有录入体测数据。请至我要运动指定场所进行体质测量，稍后查看~", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Called from initView before the adapter is created; the order of the add calls fixes which
     * index each page has.
     */
    public void initFragments() {
        fragments = new ArrayList<Fragment>();
        tizhiFragment = new TizhiFragment();
        xueYaFragment = new XueYaFreagment();
        xueChengFenFragment = new XueChengFenFragment();
        chufangFragment = new ChufangFragment();


        fragments.add(tizhiFragment);
        fragments.add(xueYaFragment);
        fragments.add(xueChengFenFragment);
        fragments.add(chufangFragment);

    }


}
