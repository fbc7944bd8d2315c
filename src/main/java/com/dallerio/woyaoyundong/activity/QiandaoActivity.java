/*
 * Shows the user's sign-in calendar and lets them sign in for today. Three CalendarCard views are
 * reused by a ViewPager, with each page mapped to a card by position % 3. Turning pages shifts the
 * card's month forward or back. Month changes call onMonthChanged, which reloads the sign records
 * and ticks that month's days on the visible card. Signing in needs a login; on success it shows
 * the points earned and reloads the current month. User info arrives from EventBus and from
 * AccountManager at startup.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.selbemex.library.util.JsonUtil;
import com.selbemex.library.util.image.AvatarTransformation;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.about_user.QianDaoInteralActivity;
import com.dallerio.woyaoyundong.appinfo.AppInfoInvoker;
import com.dallerio.woyaoyundong.bean.QianDao;
import com.dallerio.woyaoyundong.bean.QueryQianDao;
import com.dallerio.woyaoyundong.calendar.CalendarCard;
import com.dallerio.woyaoyundong.calendar.CustomDate;
import com.dallerio.woyaoyundong.calendar.ViewPagerAdapter;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lit.android.base.BaseActivity;
import lit.android.dialog.ConfirmDialog;
import lit.android.net.HttpRunnable_PopLoadingDialog;
import lit.java.net.HttpRunnable2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面签到
 */
public class QiandaoActivity extends BaseActivity
    implements View.OnClickListener, CalendarCard.OnMonthChangeListener {
  /**
   * Records which way the last page change went, so slideCalendarCard knows whether to move its
   * card forward or back by a month.
   */
  enum SildeDirection {RIGHT, LEFT, NO_SILDE}

  @BindView(R.id.back) ImageView back;
  @BindView(R.id.head) ImageView head;
  @BindView(R.id.username) TextView username;
  @BindView(R.id.btnPreMonth) ImageButton btnPreMonth;
  @BindView(R.id.btnNextMonth) ImageButton btnNextMonth;
  @BindView(R.id.tvCurrentMonth) TextView tvCurrentMonth;
  @BindView(R.id.vp_calendar) ViewPager mViewPager;
  @BindView(R.id.img_pass) ImageView imgPass;
  @BindView(R.id.Sign_integral) TextView SignIntegral;
  @BindView(R.id.btn_link) TextView btnLink;

  private CalendarCard[] calendarCards;
  public boolean loggedIn;
  /**
   * 498 is the first page shown. Since 498 % 3 = 0 it uses calendarCards[0], the card given the
   * empty check-in list in setupViewPager.
   */
  private int lastPageIndex = 500 - 2; // 当前页面
  private SildeDirection slideDirection = SildeDirection.NO_SILDE; // 翻页方向
  private ViewPagerAdapter<CalendarCard> calendarAdapter;
  /**
   * Replaced by the parsed server response on each successful load.
   */
  private QueryQianDao[] signRecords;
  /**
   * Stops navigateAfterLogin from opening a second activity until onResume clears the flag.
   */
  boolean loginRedirected = false;

  /**
   * 加载签到记录
   *
   * @param date 年月日
   */
  private void loadSignRecords(final CustomDate date) {
    // The date passed in only filters the response, since the request itself carries no date.
    // Results are written to whichever card is current when the response arrives.
    AppInfoInvoker.instance.getSignList(this, new HttpRunnable2() {
      @Override public void onFail(Exception e) {
        super.onFail(e);
      }

      @Override public void onSuccess(Object o) throws ParseException {
        super.onSuccess(o);
        Gson gson = new Gson();
        List<Long> dates = new ArrayList<Long>(); // 某个月的签到的日期
        signRecords = gson.fromJson(o.toString(), QueryQianDao[].class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date()); // 系统当前时间
        // Walks the records from last to first. Records outside the requested year and month are
        // skipped.
        Calendar calendar = Calendar.getInstance();
        // 遍历获取日历上打钩的天
        for (int i = signRecords.length - 1; i >= 0; i--) {
          // 遍历所有签到列表
          Date signDate = sdf.parse(signRecords[i].getSign_date());
          calendar.setTime(signDate);
          // Calendar.MONTH is zero-based, so 1 is added to compare with CustomDate.month.
          int month = calendar.get(Calendar.MONTH) + 1;
          int year = calendar.get(Calendar.YEAR);
          if (date.month == month && date.year == year) {
            // 本月的签到
            if (signRecords[i].getRecordType() == 1) { // 日历上添加对号
              // Only records of type 1 get a tick. For example, a type-1 record on the 14th of the
              // shown month adds 14L.
              dates.add((long) calendar.get(Calendar.DAY_OF_MONTH));
            }
            // Compares the raw server string with today formatted as yyyy-MM-dd. The sign-in
            // button's state follows today's record only when today lies in the requested month.
            if (currentDate.equals(signRecords[i].getSign_date())) {
              // 今天
              if (signRecords[i].getRecordType() == 1) {
                imgPass.setSelected(true);
              } else {
                imgPass.setSelected(false);
              }
            }
          }
        }
        // 填充内容到当前日历页面
        if (calendarCards == null || calendarCards.length == 0) return;
        calendarCards[mViewPager.getCurrentItem() % calendarCards.length].setCheckInDays(
            dates);
      }
    });
  }

  // 判断是否是滚动到新的页面
  private void updateSlideDirection(int position) {
    // Equal positions leave the direction unchanged. slideCalendarCard resets it after each use,
    // so a reselect does nothing.
    if (position > lastPageIndex) { // 如果是下一页
      slideDirection = SildeDirection.RIGHT;
    } else if (position < lastPageIndex) { // 如果是上一页
      slideDirection = SildeDirection.LEFT;
    }
    lastPageIndex = position;
  }

  // 页面被选中,添加数据
  private void slideCalendarCard(int position) {
    // Re-reads the cards from the adapter, then moves the card at position % 3. For example,
    // moving from page 498 to 499 calls nextMonth on card 1.
    calendarCards = calendarAdapter.getViews();
    if (slideDirection == SildeDirection.RIGHT) {
      calendarCards[position % calendarCards.length].nextMonth();
    } else if (slideDirection == SildeDirection.LEFT) {
      calendarCards[position % calendarCards.length].previousMonth();
    }
    // Reset so a later page selection without a position change does not shift a month again.
    slideDirection = SildeDirection.NO_SILDE;
  }

  private void setupViewPager() {
    // 设置适配器
    mViewPager.setAdapter(calendarAdapter);
    // 设置当前页面的位置
    mViewPager.setCurrentItem(lastPageIndex);
    // Must follow setAdapter, since slideCalendarCard and loadSignRecords index into this array.
    calendarCards = calendarAdapter.getViews();
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        updateSlideDirection(position);
        slideCalendarCard(position);
      }

      @Override public void onPageScrolled(int position, float positionOffset, int
          positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // 设置当前月份签到天数
    mViewPager.post(new Runnable() {
      // Posted so it runs after the ViewPager has laid out. It gives the first card an empty
      // check-in list.
      @Override public void run() {
        ArrayList<Long> checkInDays = new ArrayList<Long>();
        calendarCards[0].setCurrentCheckInDays(checkInDays);
      }
    });
  }

  @Override protected void initArgs(Bundle bundle) {
    setContentView(R.layout.activity_qiandao);
    EventBus.getDefault().register(this);
    ButterKnife.bind(this);
    // Three cards are enough because the pager only ever needs the current page and its two
    // neighbours, each reached through position % 3.
    CalendarCard[] cardArray = new CalendarCard[3];
    for (int i = 0; i < 3; i++) {
      cardArray[i] = new CalendarCard(this, this, 11L);
    }
    calendarAdapter = new ViewPagerAdapter<>(cardArray);
    setupViewPager();
    btnLink.setText(Html.fromHtml(""));
  }

  @Override protected void initView() {
    updateLocalUserInfo(AccountManager.getInstance().getUserInfo().getUser());
  }

  @OnClick(R.id.back) public void onClick() {
    finish();
  }

  // 点击事件
  @OnClick({R.id.btnPreMonth, R.id.btnNextMonth, R.id.img_pass, R.id.btn_link})
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnPreMonth) {
      // Changing the item triggers onPageSelected, which shifts the month the same way a swipe
      // does.
      mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    } else if (id == R.id.btnNextMonth) {
      mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    } else if (id == R.id.img_pass) {
      // 签到
      if (AppInfoInvoker.instance.isLoggedIn()) {
        // Signing in needs a login. Without one, the login screen opens instead.
        AppInfoInvoker.instance.signIn(this,
            new HttpRunnable_PopLoadingDialog(QiandaoActivity.this, "") {
              @Override
              public void onFail(Exception e) {
                super.onFail(e);
              }

              @Override
              public void onSuccess(Object o) throws ParseException {
                super.onSuccess(o);
                QianDao qianDao = JsonUtil.fromJson(o.toString(), QianDao.class);
                // show success dialog
                imgPass.setSelected(true);
                // A streak of exactly 7 days passes an empty title to the dialog rather than null.
                // Both dialogs show the points earned.
                if (qianDao.getKeep_days() == 7) {
                  ConfirmDialog.showConfirmDialog(this.context, "",
                      qianDao.getPoint() + "", null, null);
                } else {
                  ConfirmDialog.showConfirmDialog(this.context, null,
                      qianDao.getPoint() + "", null, null);
                }
                // Reloads the current calendar month, not the month being viewed, so today's new
                // tick appears.
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // refresh calendar UI
                loadSignRecords(
                    new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar
                        .MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
              }
            });
      } else {
        this.openActivity(LoginActivity.class);
      }
    } else if (id == R.id.btn_link) {
      navigateAfterLogin(QianDaoInteralActivity.class);
    }
  }

  public void navigateAfterLogin(Class activityClass) {
    // Opens at most one activity per resume. The target is the login screen when the user is not
    // logged in.
    if (!loginRedirected) {
      openActivity(AppInfoInvoker.instance.isLoggedIn() ? activityClass : LoginActivity.class);
      loginRedirected = true;
    }
  }

  @Override protected void initListener() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void updateLocalUserInfo(User user) {
    // When logged in, shows the name and avatar, with a default head image while loading or on
    // error. Otherwise it clears the name and shows the default head. The loggedIn field is set to
    // match either way.
    if (AppInfoInvoker.instance.isLoggedIn()) {
      username.setText(user.getName());
      Glide.with(this)
          .load(user.getAvatar() + "?imageView2/0/w/100/h/100")
          .transform(new BitmapTransformation[] { new AvatarTransformation(this) })
          .error(R.drawable.defaulthead)
          .placeholder(R.drawable.defaulthead)
          .into(head);

      loggedIn = true;
    } else {
      username.setText("");
      head.setImageResource(R.drawable.defaulthead);
      loggedIn = false;
    }
  }

  @Override protected void onResume() {
    super.onResume();

    // Re-enables navigateAfterLogin once the user comes back to this screen.
    loginRedirected = false;
  }

  @Override public void onMonthChanged(CustomDate date) {
    // Shows the year and month without zero padding, then loads that month's records.
    tvCurrentMonth.setText(date.getYear() + "-" + date.month);
    // 签到记录加载
    loadSignRecords(date);
  }
}
