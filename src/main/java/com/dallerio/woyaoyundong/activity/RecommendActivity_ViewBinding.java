/*
 * Connects RecommendActivity's views to its fields once the layout is set. The constructor finds
 * each required view in source by id, casts it and assigns it, and the back view also gets a
 * debounced click listener that calls onClick(). unbind reverses this by nulling the fields and
 * removing the listener. It throws IllegalStateException on a second call because target is
 * cleared at its end.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.view.MarqueeText;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public RecommendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can detach the listener after target.back has been nulled.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", MarqueeText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.webView = null;
    target.pb = null;
    target.titleView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
