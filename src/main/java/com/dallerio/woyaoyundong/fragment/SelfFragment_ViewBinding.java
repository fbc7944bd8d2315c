/*
 * ButterKnife view binder for SelfFragment. The constructor assigns 15 view fields on the fragment
 * and attaches a debouncing click listener to 18 views, each forwarding to target.onClick, and
 * keeps those 18 views in its own fields. unbind nulls the fragment's fields, removes each
 * listener it set and releases the target, so it can run only once per binding.
 */
package com.dallerio.woyaoyundong.fragment;

import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class SelfFragment_ViewBinding<T extends SelfFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null target marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each View field that follows is kept only so unbind can remove the click listener set on it.
   */
  private View toolbar2HeadView;

  private View llHeadView;

  private View toolbar2UsernameView;

  private View imgClickView;

  private View orderView;

  private View infoView;

  private View applyFapiaoView;

  private View settingView;

  private View giftView;

  private View balanceAddView;

  private View toolbar2BalanceAddView;

  private View cardView;

  private View messageView;

  private View sportTrackView;

  private View llMyIntegralView;

  private View checkBodyView;

  private View myEventView;

  private View myTrainView;

  /**
   * target is final so the anonymous listeners can call target.onClick; through them the views
   * hold the fragment until unbind detaches them.
   */
  public SelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, and the description string
    // names the field or method in the message.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    // toolbar2_head is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar2_head, "field 'toolbar2Head' and method 'onClick'");
    target.toolbar2Head = Utils.castView(view, R.id.toolbar2_head, "field 'toolbar2Head'", ImageView.class);
    toolbar2HeadView = view;
    // ButterKnife's debouncing listener drops a click that arrives before it re-enables itself on
    // a later main-thread message, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    // ll_head serves both as a header field that fades with the app bar and as a click target.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onClick'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSelfTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_self_top_info, "field 'llSelfTopInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar2_username, "field 'toolbar2Username' and method 'onClick'");
    target.toolbar2Username = Utils.castView(view, R.id.toolbar2_username, "field 'toolbar2Username'", TextView.class);
    toolbar2UsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.useraccount = Utils.findRequiredViewAsType(source, R.id.useraccount, "field 'useraccount'", TextView.class);
    target.toolbar2Useraccount = Utils.findRequiredViewAsType(source, R.id.toolbar2_useraccount, "field 'toolbar2Useraccount'", TextView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.giftNum, "field 'giftNum'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.couponNumber = Utils.findRequiredViewAsType(source, R.id.couponNumber, "field 'couponNumber'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The toolbars are used only for visibility and alpha, so they are stored as plain View with
    // no cast.
    target.mToolbar1 = Utils.findRequiredView(source, R.id.toolbar1, "field 'mToolbar1'");
    target.mToolbar2 = Utils.findRequiredView(source, R.id.toolbar2, "field 'mToolbar2'");
    target.imgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
    // img_click has no field on the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.img_click, "method 'onClick'");
    imgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // order, info, apply_fapiao and setting each get the same forwarding listener, and onClick
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "method 'onClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_fapiao, "method 'onClick'");
    applyFapiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift, "method 'onClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // balance_add and toolbar2_balance_add both reach the recharge case in onClick.
    view = Utils.findRequiredView(source, R.id.balance_add, "method 'onClick'");
    balanceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar2_balance_add, "method 'onClick'");
    toolbar2BalanceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // card, message, sport_track, ll_my_integral and check_body follow the same find, store and
    // listen pattern.
    view = Utils.findRequiredView(source, R.id.card, "method 'onClick'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_track, "method 'onClick'");
    sportTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_integral, "method 'onClick'");
    llMyIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_body, "method 'onClick'");
    checkBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myEvent and myTrain share one case in onClick and are told apart there by v.getId().
    view = Utils.findRequiredView(source, R.id.myEvent, "method 'onClick'");
    myEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTrain, "method 'onClick'");
    myTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 15 fields are cleared so the fragment holds no views after unbinding.
    target.head = null;
    target.toolbar2Head = null;
    target.username = null;
    target.llHead = null;
    target.llSelfTopInfo = null;
    target.toolbar2Username = null;
    target.useraccount = null;
    target.toolbar2Useraccount = null;
    target.giftNum = null;
    target.integral = null;
    target.couponNumber = null;
    target.mAppBarLayout = null;
    target.mToolbar1 = null;
    target.mToolbar2 = null;
    target.imgTag = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the fragment through target.
    toolbar2HeadView.setOnClickListener(null);
    toolbar2HeadView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    toolbar2UsernameView.setOnClickListener(null);
    toolbar2UsernameView = null;
    imgClickView.setOnClickListener(null);
    imgClickView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    applyFapiaoView.setOnClickListener(null);
    applyFapiaoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    balanceAddView.setOnClickListener(null);
    balanceAddView = null;
    toolbar2BalanceAddView.setOnClickListener(null);
    toolbar2BalanceAddView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    sportTrackView.setOnClickListener(null);
    sportTrackView = null;
    llMyIntegralView.setOnClickListener(null);
    llMyIntegralView = null;
    checkBodyView.setOnClickListener(null);
    checkBodyView = null;
    myEventView.setOnClickListener(null);
    myEventView = null;
    myTrainView.setOnClickListener(null);
    myTrainView = null;

    // Cleared last; this is the marker the guard at the top of unbind checks.
    this.target = null;
  }
}
