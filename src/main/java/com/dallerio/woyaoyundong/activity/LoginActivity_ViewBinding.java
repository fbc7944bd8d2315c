/*
 * Connects LoginActivity's view fields to the views in its inflated layout and routes their clicks
 * to the activity's two onClick methods. The constructor finds each required view by id,
 * type-checks it and stores it on the target. For clickable views, it keeps the view in its own
 * field and attaches a debouncing listener. unbind reverses this: it nulls the target's fields,
 * detaches each listener, and finally drops the target, so it can succeed only once.
 */
package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

/**
 * Typed on T extends LoginActivity, so a subclass can reuse the same bindings.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    /**
     * Non-null while bindings are active. unbind clears it last and checks it first.
     */
    protected T target;
    /**
     * Clickable views are held here only so unbind can remove their listeners, since the target's
     * own fields are nulled first.
     */
    private View registerView;
    private View forgetView;
    private View loginView;
    private View wxLoginView;
    private View backView;
    private View qqLoginView;
    private View weiboLoginView;
    private View seeIconView;

    /**
     * findRequiredView throws when the id is absent from source, and castView throws when the view
     * is not the expected widget type. A layout mismatch therefore fails here rather than later
     * with a null field.
     */
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
        registerView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap does not run the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so LoginActivity.onClick(View) can choose its
                // branch by id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onClick'");
        target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_login, "field 'wx_login' and method 'onClick'");
        target.wx_login = Utils.castView(view, R.id.wx_login, "field 'wx_login'", TextView.class);
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // account and pwd get no listener, so they are only assigned and have no saved view field.
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onClick'");
        target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", TextView.class);
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.weibo_login, "field 'weiboLogin' and method 'onClick'");
        target.weiboLogin = Utils.castView(view, R.id.weibo_login, "field 'weiboLogin'", TextView.class);
        weiboLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_seeIcon, "field 'imgSeeIcon' and method 'onClick'");
        target.imgSeeIcon = Utils.castView(view, R.id.img_seeIcon, "field 'imgSeeIcon'", ImageView.class);
        seeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The eye icon goes to the no-argument onClick, which toggles password visibility
                // instead of using the id switch.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.register = null;
        target.forget = null;
        target.login = null;
        target.wx_login = null;
        target.account = null;
        target.pwd = null;
        target.back = null;
        target.qqLogin = null;
        target.weiboLogin = null;
        target.imgSeeIcon = null;

        // Removing each listener drops its reference to the target, so the views no longer keep
        // the activity alive.
        registerView.setOnClickListener(null);
        registerView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        weiboLoginView.setOnClickListener(null);
        weiboLoginView = null;
        seeIconView.setOnClickListener(null);
        seeIconView = null;

        // Cleared last so the null check above marks the bindings as gone.
        this.target = null;
    }
}
