package com.dallerio.woyaoyundong.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallerio.woyaoyundong.R;

/**
 * Binds each field to the view with the matching id in source. Utils.a takes the field
 * description, which is used in its error message when a view is missing or of the wrong type.
 */
public class StadiumTicketActivity_ViewBinding<T extends StadiumTicketActivity> implements Unbinder {
    protected T target;

    public StadiumTicketActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The five ids here must exist in activitv_ticket_v3 with these types, since
        // StadiumTicketActivity uses every one of these fields without a null check.
        target.title = Utils.a(source, R.id.title, "field 'title'", TextView.class);
        target.llTickets = Utils.a(source, R.id.ll_tickets, "field 'llTickets'", LinearLayout.class);
        target.tvPrice = Utils.a(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCommit = Utils.a(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.llPayment = Utils.a(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    }
}
