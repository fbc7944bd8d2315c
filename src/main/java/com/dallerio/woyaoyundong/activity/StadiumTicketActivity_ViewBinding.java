package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

/**
 * Binds each field to the view with the matching id in source. Utils.findRequiredViewAsType takes
 * the field description, which is used in its error message when a view is missing or of the
 * wrong type.
 */
public class StadiumTicketActivity_ViewBinding<T extends StadiumTicketActivity> implements Unbinder {
    protected T target;

    public StadiumTicketActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The five ids here must exist in activitv_ticket_v3 with these types, since
        // StadiumTicketActivity uses every one of these fields without a null check.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.llTickets = Utils.findRequiredViewAsType(source, R.id.ll_tickets, "field 'llTickets'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.llTickets = null;
        target.tvPrice = null;
        target.tvCommit = null;
        target.llPayment = null;

        this.target = null;
    }
}
