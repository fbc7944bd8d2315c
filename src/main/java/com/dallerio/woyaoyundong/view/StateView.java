/*
 * Switches a refreshable XListView between the list, an empty message and an error message
 * according to the result size passed to updateState, and turns pull-to-load-more on or off.
 * bindViews must run first, because until then updateState returns at once. The message view also
 * serves as a retry button: a click reaches the retry listener only while it shows errorText. A
 * size equal to networkErrorCode marks a failed load.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import lit.android.view.refresh.XListView;

public class StateView extends FrameLayout {
  private XListView listView;
  private View emptyView;
  public int actionViewId = -1;
  public String emptyText = "暂时没有数据哦~";
  public String errorText = "网络错误，点我刷新下";
  public TextView messageView;
  public boolean hasMore = true;
  public boolean loadMoreEnabled = true;
  int normalCount = 10;
  public static int networkErrorCode = -1;

  public StateView(Context context) {
    super(context);
  }

  boolean isFirst;

  public void updateState(int size) {
    if (listView == null || emptyView == null) {
      return;
    }
    // a list holding only its header and footer counts as empty
    boolean hasHeader = listView.getAdapter().getCount() == 2;
    // With the default normalCount of 10, a page of 7 disables load-more, and so does the error
    // size of -1; a full page re-enables it only while hasMore is set.
    if (size < normalCount) {
      //这里显示没有更多
      listView.setPullLoadEnable(false);
    } else if (hasMore) {
      listView.setPullLoadEnable(true);
    }
    if (size == 0) {
      // An empty result hides the list only on a first load or when the adapter holds nothing but
      // its header and footer, so an empty later page keeps the rows already shown.
      if (hasHeader || isFirst) {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        messageView.setText(emptyText);
        messageView.setTextColor(Color.GRAY);
        messageView.setClickable(false);
      }
    } else {
      if (size == networkErrorCode) {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        messageView.setText(errorText);
        messageView.setTextColor(Color.RED);
      } else {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
      }
      messageView.setClickable(true);
    }
    // isFirst is cleared after every update, so setIsFirst must come right before the call it is
    // meant for.
    isFirst = false;
  }

  public void bindViews(XListView listView, View emptyView, int actionViewId) {
    this.listView = listView;
    this.emptyView = emptyView;
    this.actionViewId = actionViewId;
    listView.setPullLoadEnable(false);
    // The message view is looked up inside emptyView by the given id.
    messageView = emptyView.findViewById(actionViewId);
    messageView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text check means a click while the empty message is shown does nothing.
        if (retryListener != null && messageView.getText().equals(errorText)) {
          retryListener.onDataChangeAgain(messageView);
        }
      }
    });
  }

  DataChangeListener retryListener;

  public void setDataChangeAginListener(DataChangeListener dataChangeAginListener) {
    this.retryListener = dataChangeAginListener;
  }

  public interface DataChangeListener {
    void onDataChangeAgain(View view);
  }

  public void setIsFirst(boolean isFirst) {
    this.isFirst = isFirst;
  }

  public void setMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setNormalNum(int num) {
    normalCount = num;
  }
}
