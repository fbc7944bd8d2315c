/*
 * Wires SettingActivity's layout to its fields and click handler. The constructor looks up each
 * required id in the source view, casts it to the field's type and stores it on the target; a
 * lookup fails when an id is absent or of another type. The seven tappable views (loginout,
 * comment, version, cleanCache, about, back and mark) each get a debouncing listener that forwards
 * to the target's onClick. The binding keeps its own reference to each of them so that unbind can
 * detach them, and unbind may run only once.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View loginoutView;

  private View commentView;

  private View versionView;

  private View cleanCacheView;

  private View aboutView;

  private View markView;

  /**
   * Field binding and listener setup are interleaved per view; a view that is both a field and a
   * click source is stored in both places.
   */
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each view that needs a listener, so its reference is copied into a
    // dedicated field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.loginout, "field 'loginout' and method 'onClick'");
    target.loginout = Utils.castView(view, R.id.loginout, "field 'loginout'", TextView.class);
    loginoutView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.version_info = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'version_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cachSize = Utils.findRequiredViewAsType(source, R.id.cachSize, "field 'cachSize'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onClick'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", LinearLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleanCache, "field 'cleanCache' and method 'onClick'");
    target.cleanCache = Utils.castView(view, R.id.cleanCache, "field 'cleanCache'", LinearLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.debug = Utils.findRequiredViewAsType(source, R.id.debug, "field 'debug'", RadioButton.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", RadioButton.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", RadioButton.class);
    target.changeApi = Utils.findRequiredViewAsType(source, R.id.change_api, "field 'changeApi'", RadioGroup.class);
    target.apiEditText = Utils.findRequiredViewAsType(source, R.id.api_edit_text, "field 'apiEditText'", EditText.class);
    target.selectApi = Utils.findRequiredViewAsType(source, R.id.selectApi, "field 'selectApi'", Button.class);
    target.llLocalApi = Utils.findRequiredViewAsType(source, R.id.ll_local_api, "field 'llLocalApi'", LinearLayout.class);
    target.llChangeApi = Utils.findRequiredViewAsType(source, R.id.ll_change_api, "field 'llChangeApi'", LinearLayout.class);
    // back and mark have no field on the activity; only their listener holders are kept, and only
    // so unbind can clear them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark, "method 'onClick'");
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginout = null;
    target.version_info = null;
    target.comment = null;
    target.cachSize = null;
    target.news = null;
    target.version = null;
    target.cleanCache = null;
    target.about = null;
    target.debug = null;
    target.release = null;
    target.local = null;
    target.changeApi = null;
    target.apiEditText = null;
    target.selectApi = null;
    target.llLocalApi = null;
    target.llChangeApi = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    loginoutView.setOnClickListener(null);
    loginoutView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    backView.setOnClickListener(null);
    backView = null;
    markView.setOnClickListener(null);
    markView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
