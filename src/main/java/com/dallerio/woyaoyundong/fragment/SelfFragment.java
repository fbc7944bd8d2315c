/*
 * Builds the profile screen. It fills the header and the collapsed toolbar with the logged-in
 * user's name, avatar, balance and points, or with fixed logged-out defaults, and sends each
 * tapped entry to its activity. onResume and EventBus User events both go through
 * updateLocalUserInfo, which on the logged-in path also calls refreshImgTag to ask UserService
 * about new messages. The navigating flag is set by each navigation and cleared in onResume, so at
 * most one navigation starts between resumes. An AppBarLayout offset listener cross-fades
 * mToolbar1, mToolbar2 and the header as the bar scrolls.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.util.image.AvatarTransformation;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.activity.H5Activity;
import com.dallerio.woyaoyundong.activity.LoginActivity;
import com.dallerio.woyaoyundong.activity.SettingActivity;
import com.dallerio.woyaoyundong.activity.about_order.OrderListActivity;
import com.dallerio.woyaoyundong.activity.about_user.ActivityCheckBody;
import com.dallerio.woyaoyundong.activity.about_user.ApplyFPActivity;
import com.dallerio.woyaoyundong.activity.about_user.BalanceRechargeActivity;
import com.dallerio.woyaoyundong.activity.about_user.CardActivity;
import com.dallerio.woyaoyundong.activity.about_user.GiftActivity;
import com.dallerio.woyaoyundong.activity.about_user.MyIntegralActivity;
import com.dallerio.woyaoyundong.activity.about_user.NewsActivity;
import com.dallerio.woyaoyundong.activity.about_user.TrackActivity;
import com.dallerio.woyaoyundong.activity.about_user.UserInfoActivity;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.AccountEntity;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import lit.android.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 *
 */

public class SelfFragment extends BaseFragment {

    @BindView(R.id.head)
    ImageView head;

    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_self_top_info)
    LinearLayout llSelfTopInfo;
    @BindView(R.id.toolbar2_head)
    ImageView toolbar2Head;

    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.toolbar2_username)
    TextView toolbar2Username;

    @BindView(R.id.img_tag)
    ImageView imgTag;

    @BindView(R.id.useraccount)
    TextView useraccount;

    @BindView(R.id.toolbar2_useraccount)
    TextView toolbar2Useraccount;

    @BindView(R.id.giftNum)
    TextView giftNum;

    @BindView(R.id.integral)
    TextView integral;

    @BindView(R.id.couponNumber)
    TextView couponNumber;

    /**
     * Its vertical offset decides which of mToolbar1 and mToolbar2 is visible and sets their
     * alpha; see initAppBarListener.
     */
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar1)
    View mToolbar1;

    @BindView(R.id.toolbar2)
    View mToolbar2;

    /**
     * Set by updateLocalUserInfo to the login state it last rendered; the local variable of the
     * same name in navigateTo and onClick shadows it and reads AccountManager directly.
     */
    public boolean loggedIn;

    /**
     * True from the moment any navigation starts until onResume; while it is true, every click
     * case in onClick does nothing.
     */
    boolean navigating = false;

    /**
     * With factor 2 these curves are t^4 (accelerate) and 1-(1-t)^4 (decelerate); the first fades
     * the header and the second fades mToolbar1.
     */
    AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2);
    DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2);

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offset = Math.abs(verticalOffset);
                // Offset 0 means the bar is fully expanded: only mToolbar1 shows, at full alpha,
                // and the header is opaque.
                if (verticalOffset == 0) {
                    mToolbar1.setVisibility(View.VISIBLE);
                    mToolbar2.setVisibility(View.GONE);

                    setToolbar1Alpha(1);
                    ViewCompat.setAlpha(llHead, 1);
                    ViewCompat.setAlpha(llSelfTopInfo,1);

                } else if (offset >= appBarLayout.getTotalScrollRange()) {

                    // Fully collapsed: only mToolbar2 shows, at full alpha. The header alphas are
                    // not touched here and keep whatever the last partial step set.
                    mToolbar1.setVisibility(View.GONE);
                    mToolbar2.setVisibility(View.VISIBLE);

                    setToolbar2Alpha(1);

                } else {
                    // progress goes from 1 (expanded) to 0 (collapsed); for example, a range of
                    // 300 and an offset of -90 give 0.7.
                    float progress = 1 - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());

                    // At progress 0.5 this gives toolbar1Alpha 0.9375 and toolbar2Alpha 0.0625, so
                    // mToolbar1 stays nearly opaque while the header fades quickly.
                    float toolbar1Alpha = decelerateInterpolator.getInterpolation(progress);
                    float toolbar2Alpha = accelerateInterpolator.getInterpolation(progress);

                    // There are three bands. At 0.7 or above only mToolbar1 shows. At 0.3 or below
                    // only mToolbar2 shows, with alpha 1 - progress (0.2 gives 0.8). Between them
                    // both show, with mToolbar2 at alpha progress.
                    if (progress >= 0.7f) {
                        mToolbar1.setVisibility(View.VISIBLE);
                        mToolbar2.setVisibility(View.GONE);

                        setToolbar1Alpha(toolbar1Alpha);

                    } else if (progress <= 0.3f) {
                        mToolbar1.setVisibility(View.GONE);
                        mToolbar2.setVisibility(View.VISIBLE);

                        setToolbar2Alpha(1 - progress);

                    } else {
                        mToolbar1.setVisibility(View.VISIBLE);
                        mToolbar2.setVisibility(View.VISIBLE);

                        setToolbar1Alpha(toolbar1Alpha);
                        setToolbar2Alpha(progress);
                    }

                    // The header follows the accelerate curve, so at progress 0.7 its alpha is
                    // already down to 0.2401.
                    ViewCompat.setAlpha(llHead, toolbar2Alpha);
                    ViewCompat.setAlpha(llSelfTopInfo,toolbar2Alpha);
                }
            }
        });
    }

    public void setToolbar1Alpha(float alpha) {
        ViewCompat.setAlpha(mToolbar1, alpha);
    }

    public void setToolbar2Alpha(float alpha) {
        ViewCompat.setAlpha(mToolbar2, alpha);
    }

    /**
     * When logged out, LoginActivity opens instead of clazz. The flag is set in that case too, so
     * no second navigation can start until onResume clears it.
     */
    public void navigateTo(Class clazz) {
        if(!navigating) {
            boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            Class toClazz = !loggedIn ? LoginActivity.class : clazz;
            openActivity(toClazz);
            navigating = true;
        }
    }

    /**
     * Does nothing when logged out. Otherwise the request goes through the retry transformer tied
     * to this fragment's lifecycle, and imgTag is shown for true and hidden for false.
     */
    public void refreshImgTag() {
        if (AccountManager.getInstance().isLoggedIn()) {
            ServiceFactory.getCachedService(UserService.class).checkNewMessage()
                    .map(new ResultFunc<Boolean>())
                    .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                    .subscribe(new BaseSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean hasNewMessage) {
                            if (hasNewMessage.equals(true)) {
                                imgTag.setVisibility(View.VISIBLE);
                            } else if (hasNewMessage.equals(false)) {
                                imgTag.setVisibility(View.GONE);
                            }

                        }
                    });
        }
    }

    /**
     * All 18 ids are wired to this method by SelfFragment_ViewBinding through debouncing
     * listeners.
     */
    @OnClick({R.id.img_click, R.id.toolbar2_head, R.id.toolbar2_username, R.id.message,R.id.order, R.id.card, R.id.gift,
            R.id.setting, R.id.info, R.id.ll_head, R.id.apply_fapiao, R.id.balance_add, R.id.toolbar2_balance_add, R.id.sport_track, R.id.ll_my_integral,R.id.check_body,R.id.myEvent,R.id.myTrain})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                navigateTo(NewsActivity.class);
                break;
                case R.id.img_click:
                navigateTo(NewsActivity.class);
                break;

            case R.id.card:
                navigateTo(CardActivity.class);
                break;

            case R.id.gift:
                navigateTo(GiftActivity.class);
                break;

            case R.id.ll_my_integral:
                navigateTo(MyIntegralActivity.class);
                break;

            case R.id.order:
                navigateTo(OrderListActivity.class);
                break;



            case R.id.check_body:
                navigateTo(ActivityCheckBody.class);
                break;

            // Four different ids all lead to the user info screen.
            case R.id.info:
            case R.id.ll_head:
            case R.id.toolbar2_head:
            case R.id.toolbar2_username:
                navigateTo(UserInfoActivity.class);
                break;

            case R.id.sport_track:
                navigateTo(TrackActivity.class);
                break;

            case R.id.apply_fapiao:
                navigateTo(ApplyFPActivity.class);
                break;

            // Uses the same guard as navigateTo, written inline because the logged-in path has to
            // build a Bundle. It puts MY_TRAIN for myTrain or MY_MATCH for myEvent under
            // "fragment_extra", and the Bundle goes under "h5_activity_extra".
            case R.id.myEvent:
            case R.id.myTrain:
                if(!navigating) {
                    boolean loggedIn = AccountManager.getInstance().isLoggedIn();
                    if (!loggedIn) {
                        openActivity(LoginActivity.class);
                    } else {
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fragment_extra", v.getId() == R.id.myTrain ? H5ViewType.MY_TRAIN : H5ViewType.MY_MATCH);
                        intent.putExtra("h5_activity_extra", bundle);
                        startActivity(intent);
                    }
                    navigating = true;
                }
                break;

            case R.id.balance_add:
            case R.id.toolbar2_balance_add:
                if ("brightpath".equals("greenvale")) return;
                navigateTo(BalanceRechargeActivity.class);
                break;

            // Opens settings without the login check that navigateTo applies; the flag is set
            // before opening rather than after.
            case R.id.setting:
                if(!navigating) {
                    navigating = true;
                    openActivity(SettingActivity.class);

                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here lets clicks work again once this fragment resumes after the
        // opened activity.
        navigating = false;
        // Re-renders on every resume from the user that AccountManager holds.
        User user = AccountManager.getInstance().getUserInfo().getUser();
        updateLocalUserInfo(user);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if("brightpath".equals("greenvale")) {
            view.findViewById(R.id.re_fapiao).setVisibility(View.GONE);
        }
        // Attached after view creation because the listener uses mAppBarLayout, both toolbars and
        // the header views.
        initAppBarListener();
        refreshImgTag();
        // From here on, any User posted on the default EventBus reaches updateLocalUserInfo on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalUserInfo(User user) {
        try {
            // Logged out, the defaults show whatever user came; a logged-in user with a null user
            // goes to the else branch, where the NullPointerException is caught and the views are
            // left as they were.
            if (!AccountManager.getInstance().isLoggedIn()) {
                username.setText("未登录");
                toolbar2Username.setText("未登录");

                useraccount.setText("0");
                toolbar2Useraccount.setText("0");

                couponNumber.setText("0个");

                integral.setText("0");

                imgTag.setVisibility(View.GONE);
                head.setImageResource(R.drawable.defaulthead);
                toolbar2Head.setImageResource(R.drawable.defaulthead);
                loggedIn = false;
            } else {
                /** money */
                AccountEntity accountEntity = user.getAccount();

                // Without an account entity, the points and balance texts keep what they showed
                // before.
                if (accountEntity != null) {
                    integral.setText(String.valueOf(accountEntity.getCreditPoint()));
                    // Balance is divided by 100 and shown with two decimals in the default locale,
                    // so 12345 becomes 123.45.
                    useraccount.setText(String.format("%.2f", accountEntity.getBalance() / 100D));
                    toolbar2Useraccount.setText(String.format("%.2f", accountEntity.getBalance() / 100D));
                }
                // The coupon count reads zero on both the logged-in and the logged-out path.
                couponNumber.setText("0个");
                username.setText(user.getName());
                toolbar2Username.setText(user.getName());

                // The same avatar request is loaded into both the header image and the
                // collapsed-toolbar image. A fixed query suffix is appended, and the default head
                // image covers loading and errors.
                Glide.with(getActivity()).load(user.getAvatar() + "?imageView2/0/w/100/h/100").transform(new AvatarTransformation(getActivity())).error(R.drawable.defaulthead).placeholder(R.drawable.defaulthead).into(head);
                Glide.with(getActivity()).load(user.getAvatar() + "?imageView2/0/w/100/h/100").transform(new AvatarTransformation(getActivity())).error(R.drawable.defaulthead).placeholder(R.drawable.defaulthead).into(toolbar2Head);
                loggedIn = true;
                // This makes every logged-in refresh, whether from onResume or an event, also
                // re-check for new messages.
                refreshImgTag();
            }
        }catch (NullPointerException e){
            return;
        }
    }
}
