/*
 * Shows invoice totals and a paged list of past invoice records. loadFpInfo runs right after
 * binding in initArgs: it shows a loading dialog, fetches FPInfo with retry on timeout tied to the
 * activity lifecycle, and writes the invoiced and still-invoiceable totals. initView builds a
 * PaginationAdapter whose fetchPage requests each page of records from OrderService and maps the
 * result through ResultFunc. convert then fills one row per FpRecordEntity. All amounts arrive in
 * hundredths and are divided by 100 for display in yuan.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.library.rx.pagination.Pagination;
import com.selbemex.library.rx.pagination.PaginationAdapter;
import com.selbemex.library.rx.pagination.refreshlayout.PaginationSwipeRefreshLayout;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.bean.FPInfo;
import com.dallerio.woyaoyundong.model.bean.FpRecordEntity;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.trello.rxlifecycle.android.ActivityEvent;

import lit.android.base.BaseActivity;

import rx.Observable;

public class FPRecordActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_fp_maxNumber)
    TextView tvFpMaxNumber;
    @BindView(R.id.tv_fp_fpNum)
    TextView tvFpFpNum;

    @BindView(R.id.refreshlayout)
    PaginationSwipeRefreshLayout refreshLayout;
    /**
     * The type arguments tie loading to activity lifecycle events and set the item type to
     * FpRecordEntity. There is no extra request parameter (Void), and the view holder type is
     * BaseViewHolder.
     */
    private PaginationAdapter<ActivityEvent, FpRecordEntity, Void, BaseViewHolder> pagination;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fp_record);
        ButterKnife.bind(this);
        loadFpInfo();
    }


    @Override
    protected void initView() {

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        pagination = new PaginationAdapter<ActivityEvent, FpRecordEntity, Void, BaseViewHolder>(R.layout.pop_fprecord, this, refreshLayout) {
            @Override
            public Observable<Pagination<FpRecordEntity>> fetchPage(int page_no, int page_size, Void aVoid) {
                return ServiceFactory.getCachedService(OrderService.class).getInvoiceRecords(page_no, page_size).map(new ResultFunc<Pagination<FpRecordEntity>>());
            }

            @Override
            protected void convert(BaseViewHolder helper, final FpRecordEntity data) {
                // The fee is divided by 100 as a double, so 12345 is shown as "￥123.45" and 5000
                // as "￥50.0".
                helper.setText(R.id.vuename, data.getReceiverTitle())
                        .setText(R.id.date, data.getCreatedTimeTxt())
                        .setText(R.id.number, "￥" + (data.getTotalInvocieFee())/100d);
            }
        }.bindRecyclerView(recyclerview, new LinearLayoutManager(this));

        // The empty view is inflated against the RecyclerView's parent only to get matching layout
        // params. It is not attached here; the adapter shows it when there are no items.
        View view = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) recyclerview.getParent(), false);
        pagination.setEmptyView(view);

        // fetchPage ignores its parameter, so null is the only meaningful value for the Void type.
        pagination.setParams(null);

    }

    @OnClick(R.id.back)
    void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initListener() {
        super.initListener();
    }

    public void loadFpInfo() {
        // The dialog is shown only if none is already open, so one dialog is not stacked on
        // another. onFinally dismisses it on both success and error.
        if (!isLoadingShowing()) showCancelableLoading("正在查询发票信息", false, null);
        ServiceFactory.getCachedService(OrderService.class).getInvoiceInfo().map(new ResultFunc<FPInfo>())
                .compose(RetryTransformers.<FPInfo>retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<FPInfo>() {
                    @Override
                    protected void onFinally() {
                        FPRecordActivity.this.dismissLoading();
                    }

                    @Override
                    public void onSuccess(FPInfo fpPageNetBean) {
                        // A null body leaves both labels as they are in the layout.
                        if (fpPageNetBean != null) {
                            // A negative amount also leaves its label unchanged. An amount of 5000
                            // becomes "未开票金额50.0元".
                            if (fpPageNetBean.getCanInvoiceAmount() >= 0) {
                                tvFpMaxNumber.setText("未开票金额" + fpPageNetBean.getCanInvoiceAmount()/100d + "元");
                            }

                            // The two totals are checked separately, so one can be updated while
                            // the other keeps its layout text.
                            if (fpPageNetBean.getInvoicedAmount() >= 0) {
                                tvFpFpNum.setText("已开票金额" + fpPageNetBean.getInvoicedAmount()/100d + "元");
                            }
                        }
                    }
                });
    }

}
