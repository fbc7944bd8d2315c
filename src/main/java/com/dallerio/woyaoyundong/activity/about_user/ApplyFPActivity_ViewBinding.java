/*
 * Connects each ApplyFPActivity view field to its view in the layout and routes every clickable
 * row to the activity's onclick. The constructor looks up each id in the source view. It stores
 * the view in the matching activity field, and for clickable ids it also keeps the view here and
 * attaches a click listener that forwards to onclick. Because each lookup is required, a layout
 * that lacks any of these ids fails during construction rather than at first use.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

/**
 * Binder for one activity instance. The type parameter lets it accept ApplyFPActivity or a
 * subclass.
 */
public class ApplyFPActivity_ViewBinding<T extends ApplyFPActivity> implements Unbinder{
    /**
     * The activity whose package-private fields and onclick method this binder fills in and calls.
     */
    protected T target;

    /**
     * References to the views that carry click listeners, one per clickable id.
     */
    private View viewBack;

    private View viewCommit;

    private View viewFpCode;

    private View viewRule;

    private View viewGetMail;

    private View viewFpType;

    private View viewFpTitle;

    private View viewGetPerson;

    private View viewPhoneNumber;

    private View viewGetRemarks;

    private View viewFpRecode;
  
    /**
     * Runs every lookup while the activity is being bound. Every listed id must exist in source,
     * or a lookup throws and binding stops partway.
     */
    public ApplyFPActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for a missing view
        // points at both uses.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // A debouncing listener drops a click that arrives before an earlier debounced click has
        // been handled, which keeps a double tap from running onclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // Views without click handlers are found and cast in one step and are only stored in the
        // activity.
        target.tvFpMaxNumber = Utils.findRequiredViewAsType(source, R.id.tv_fp_maxNumber, "field 'tvFpMaxNumber'", TextView.class);
        target.tvFpType = Utils.findRequiredViewAsType(source, R.id.tv_fp_type, "field 'tvFpType'", TextView.class);
        target.tvFpTitle = Utils.findRequiredViewAsType(source, R.id.tv_fp_title, "field 'tvFpTitle'", TextView.class);
        target.tvFpCode = Utils.findRequiredViewAsType(source, R.id.tv_fp_code, "field 'tvFpCode'", TextView.class);
        target.tvGetPerson = Utils.findRequiredViewAsType(source, R.id.tv_get_person, "field 'tvGetPerson'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.payWx = Utils.findRequiredViewAsType(source, R.id.pay_wx, "field 'payWx'", CheckBox.class);
        target.llPayWx = Utils.findRequiredViewAsType(source, R.id.ll_pay_wx, "field 'llPayWx'", LinearLayout.class);
        target.payAlipay = Utils.findRequiredViewAsType(source, R.id.pay_alipay, "field 'payAlipay'", CheckBox.class);
        target.llPayAlipay = Utils.findRequiredViewAsType(source, R.id.ll_pay_alipay, "field 'llPayAlipay'", LinearLayout.class);
        // The submit view is both stored and clickable. Its clicks reach the tv_commit branch,
        // which validates the form and sends the request.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onclick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The taxpayer-code row is stored because the activity shows and hides it, and it is also
        // clickable so its dialog can be opened.
        view = Utils.findRequiredView(source, R.id.ll_fp_code, "field 'llFpCode' and method 'onclick'");
        target.llFpCode = Utils.castView(view, R.id.ll_fp_code, "field 'llFpCode'", LinearLayout.class);
        viewFpCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.llfee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llfee'", LinearLayout.class);
        target.tvGetRemarks = Utils.findRequiredViewAsType(source, R.id.tv_get_remarks, "field 'tvGetRemarks'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fp_recode, "field 'fpRecode' and method 'onclick'");
        target.fpRecode = Utils.castView(view, R.id.fp_recode, "field 'fpRecode'", TextView.class);
        viewFpRecode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.llFpNum1 = Utils.findRequiredViewAsType(source, R.id.ll_fp_num1, "field 'llFpNum1'", LinearLayout.class);
        target.llFpNum2 = Utils.findRequiredViewAsType(source, R.id.ll_fp_num2, "field 'llFpNum2'", LinearLayout.class);
        target.llFpNum3 = Utils.findRequiredViewAsType(source, R.id.ll_fp_num3, "field 'llFpNum3'", LinearLayout.class);
        target.checkRule = Utils.findRequiredViewAsType(source, R.id.check_rule, "field 'checkRule'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onclick'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        viewRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.payprice = Utils.findRequiredViewAsType(source, R.id.payprice, "field 'payprice'", TextView.class);
        target.tvFpNumber = Utils.findRequiredViewAsType(source, R.id.tv_fp_number, "field 'tvFpNumber'", TextView.class);
        target.tvFpNum1 = Utils.findRequiredViewAsType(source, R.id.tv_fp_num1, "field 'tvFpNum1'", TextView.class);
        target.tvPayfee = Utils.findRequiredViewAsType(source, R.id.tv_payfee, "field 'tvPayfee'", TextView.class);
        target.totalnum = Utils.findRequiredViewAsType(source, R.id.totalnum, "field 'totalnum'", TextView.class);
        target.tvGetMail = Utils.findRequiredViewAsType(source, R.id.tv_get_mail, "field 'tvGetMail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_get_mail, "field 'llGetMail' and method 'onclick'");
        target.llGetMail = Utils.castView(view, R.id.ll_get_mail, "field 'llGetMail'", LinearLayout.class);
        viewGetMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.llFpRule = Utils.findRequiredViewAsType(source, R.id.ll_fp_rule, "field 'llFpRule'", LinearLayout.class);
        // From here on, the rows are only clickable and have no activity field, so each
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.ll_fp_type, "method 'onclick'");
        viewFpType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fp_title, "method 'onclick'");
        viewFpTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_get_person, "method 'onclick'");
        viewGetPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_number, "method 'onclick'");
        viewPhoneNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_get_remarks, "method 'onclick'");
        viewGetRemarks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    /**
     * Clears nothing: the activity fields and click listeners set in the constructor stay in place
     * after this returns.
     */
    @Override
    public void unbind() {
    }
}
