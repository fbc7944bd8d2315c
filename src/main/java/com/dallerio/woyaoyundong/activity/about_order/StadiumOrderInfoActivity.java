/*
 * Displays one stadium order fetched by id and lets the user pay for it, cancel it, request or
 * view an invoice, and, for ticket orders, open a QR code for each paid ticket. initArgs reads the
 * order id and entry route from the intent and binds the views, and initView loads the order into
 * orderInfo and hands it to showOrderDetail. showOrderDetail fills the header texts, rebuilds one
 * row per order field and then calls updateButtons to choose which actions appear. Cancelling goes
 * through a confirmation dialog to cancelOrder, which sends the cancellation, reloads the order
 * and renders it again, so orderInfo is the state every path reads and replaces.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.ScreenUtil;
import com.selbemex.library.util.logger.Logger;
import com.selbemex.library.util.text.SpanUtils;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;
import com.dallerio.woyaoyundong.activity.about_user.ApplyFPActivity;
import com.dallerio.woyaoyundong.activity.about_user.CheckFPActivity;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.OrderField;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.vo.enums.OrderStatus;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class StadiumOrderInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.venue_name)
    TextView venueName;
    @BindView(R.id.venue_adr)
    TextView venueAdr;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.userphone)
    TextView userphone;
    @BindView(R.id.hongbao)
    ImageView hongbao;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_fp)
    TextView tvFp;
    @BindView(R.id.tv_checkfp)
    TextView tvCheckFp;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_order_field)
    LinearLayout llOrderField;
    @BindColor(R.color.title_background)
    int titleBackground;
    /**
     * Stays null until the first load succeeds; replaced with the server's copy after a successful
     * cancel.
     */
    private OrderInfo orderInfo;
    private String orderId;
    /**
     * Read from the intent; forwarded to PayActivity, used by updateButtons to decide whether a
     * paid order may be cancelled, and posted on the EventBus after a cancel.
     */
    private ToOrderInfoWay toOrderInfoWay;
    /**
     * Created lazily in showOrderDetail and only for ticket orders (orderType 2), the only case
     * whose rows open it.
     */
    private QrCodeDialog qrCodeDialog;
    /**
     * Side length in pixels of the square QR bitmap, 250dp converted for the device in initArgs.
     */
    private int qrCodeSize;

    /**
     * The argument is ignored; the order is always re-read by this.orderId and unwrapped with
     * ResultFunc, so after a cancel the screen shows the server's state, not the cancel response.
     */
    private Observable<OrderInfo> fetchOrder(OrderInfo info) {
        return ServiceFactory.getCachedService(OrderService.class)
                .getOrderById(this.orderId)
                .map(new ResultFunc<OrderInfo>());
    }

    /**
     * One handler for all six buttons, chosen by view id.
     */
    @OnClick({R.id.back, R.id.tv_next, R.id.tv_pay, R.id.tv_fp, R.id.tv_checkfp, R.id.tv_cancel})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_next:
                intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity
                // becomes the only activity and Back will not return to this order.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_cancel:
                // Only the confirm button gets a listener; the dismiss button passes null, so it
                // just closes the dialog.
                AlertDialogs.showTwoButtonDialog(this, "提示", "是否关闭订单？",
                        "确定", (dialog, which) -> onCancelConfirmed(dialog, which)
                        , "取消", null);
                break;
            case R.id.tv_pay:
                // A sticky post stays available after this call, so PayActivity can still receive
                // the order when it subscribes after being started; this screen then finishes, so
                // leaving the payment screen does not return here.
                EventBus.getDefault().postSticky(this.orderInfo);
                intent = new Intent(this, PayActivity.class);
                intent.putExtra("toOrderInfoWay", this.toOrderInfoWay);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_fp:
                intent = new Intent(this, ApplyFPActivity.class);
                intent.putExtra("orderId", this.orderId);
                startActivity(intent);
                break;
            case R.id.tv_checkfp:
                intent = new Intent(this, CheckFPActivity.class);
                intent.putExtra("orderId", this.orderId);
                // invoiceStatus is turned into a String by concatenating it with an empty string,
                // as that is the form the extra is sent in.
                intent.putExtra("invoiceStatus", "" + this.orderInfo.invoiceStatus);
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog and button arguments only match the listener signature; confirming simply starts
     * the cancellation.
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        cancelOrder();
    }

    private void showOrderDetail() {
        // For ticket orders the dialog is made to exist before any row's click handler can use it,
        // and one left open from an earlier render is closed, because the rows are about to be
        // rebuilt.
        if (this.orderInfo.orderType == 2) {
            if (this.qrCodeDialog == null)
                this.qrCodeDialog = new QrCodeDialog(this);
            this.qrCodeDialog.dismiss();
        }
        this.venueName.setText(this.orderInfo.stadiumName + "(" + this.orderInfo.stadiumItemName + ")");
        this.venueAdr.setText(this.orderInfo.address);
        this.orderNo.setText("订单编号: " + this.orderInfo.orderNo);
        this.orderTime.setText("订单时间: " + this.orderInfo.orderTime);
        String status = "订单状态: " + this.orderInfo.orderStatusMsg;
        // The color span runs from the last space to the end, so only the value is tinted; for
        // "订单状态: 已支付" that is from index 5 onward, but a message with its own spaces is tinted
        // only after its last space.
        this.orderStatus.setText(SpanUtils.colorSpan(status, status.lastIndexOf(" "), status.length()
                , this.titleBackground));

        // Amounts are stored in hundredths of a yuan; orderAmount 1250 gives "总额: 12.5元", and 1200
        // gives "12.0元" because of how a double is converted to text.
        String amount = "总额: " + this.orderInfo.orderAmount / 100d + "元";
        this.orderAmount.setText(SpanUtils.colorSpan(amount, amount.lastIndexOf(" "), amount.length()
                , this.titleBackground));

        this.username.setText("联系人: " + this.orderInfo.userName);
        this.userphone.setText("联系电话: " + this.orderInfo.userPhone);

        // Clearing first keeps rows from doubling when the order is shown again after a cancel.
        this.llOrderField.removeAllViews();
        if (this.orderInfo.orderField != null)
            for (final OrderField field : this.orderInfo.orderField) {
                // Inflating with a null parent means the layout_ attributes on the item's root are
                // not applied.
                View item = getLayoutInflater().inflate(R.layout.item_ticket_order_info, null);
                // Venue bookings (type 1) show sport, field, price and the date with a begin~end
                // time, and never a QR code. Rows for any type other than 1 or 2 are added as the
                // unfilled template.
                if (this.orderInfo.orderType == 1) {
                    item.findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
                    TextView name = item.findViewById(R.id.tv_ticket_order_name);
                    TextView description = item.findViewById(R.id.tv_ticket_order_description);
                    TextView price = item.findViewById(R.id.tv_ticket_order_price);
                    TextView date = item.findViewById(R.id.tv_ticket_order_time);
                    name.setText("项目: " + field.sportType);
                    description.setText("场地: " + field.fieldName);
                    String priceStr = "金额: " + field.amount / 100d + "元";
                    price.setText(SpanUtils.colorSpan(priceStr, priceStr.lastIndexOf(" "), priceStr.length()
                            , this.titleBackground));
                    date.setText("时间: " + field.resourceDate + " " + field.beginTime + "~" + field.endTime);
                } else if (this.orderInfo.orderType == 2) {
                    // The QR section is shown only for fields whose paymentStatus is 2.
                    item.findViewById(R.id.ll_qrcode)
                            .setVisibility(
                                    field.paymentStatus == 2 ? View.VISIBLE : View.GONE);
                    TextView name = item.findViewById(R.id.tv_ticket_order_name);
                    TextView qrCode = item.findViewById(R.id.tv_ticket_order_qrcode);
                    TextView description = item.findViewById(R.id.tv_ticket_order_description);
                    TextView price = item.findViewById(R.id.tv_ticket_order_price);
                    TextView date = item.findViewById(R.id.tv_ticket_order_time);
                    date.setVisibility(View.GONE);
                    name.setText("项目: " + field.ticketName + " (" + field.ticketNum + "张)");
                    description.setText("详情: 限定" + field.entranceBeginTime + "-" + field.entranceEndTime + "使用");

                    String priceStr = "金额: " + field.amount / 100d + "元";
                    price.setText(SpanUtils.colorSpan(priceStr, priceStr.lastIndexOf(" "), priceStr.length()
                            , this.titleBackground));
                    // entranceCode is numeric (it is compared with 0 below) and is turned into
                    // text for display.
                    qrCode.setText(field.entranceCode + "");
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same conditions are checked again at tap time, so unpaid tickets
                            // and a zero code never open the dialog.
                            if (field.paymentStatus == 2
                                    && field.entranceCode != 0) {
                                Bitmap qr = null;
                                try {
                                    // The code is encoded as its decimal text into a BitMatrix of
                                    // qrCodeSize by qrCodeSize.
                                    BitMatrix matrix = new QRCodeWriter().encode("" + field.entranceCode, BarcodeFormat.QR_CODE,
                                            StadiumOrderInfoActivity.this.qrCodeSize, StadiumOrderInfoActivity.this.qrCodeSize);
                                    int w = matrix.getWidth(), h = matrix.getHeight();
                                    int[] pixels = new int[w * h];
                                    for (int y = 0; y < h; y++) {
                                        for (int x = 0; x < w; x++) {
                                            // Pixels are stored row by row: in a 700-wide matrix,
                                            // module (3, 2) lands at 2 * 700 + 3 = 1403, black
                                            // when set and white otherwise.
                                            pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                                        }
                                    }
                                    qr = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                // If encoding threw, qr is still null and the dialog opens with an
                                // empty image.
                                StadiumOrderInfoActivity.this.qrCodeDialog.setQrCode(qr);
                                StadiumOrderInfoActivity.this.qrCodeDialog.show();
                            }
                        }
                    });
                }
                this.llOrderField.addView(item);
            }

        updateButtons();
    }

    /**
     * Everything is first reset to "only the next button visible", so each call depends only on
     * the current order and not on earlier calls. A payable order offers pay and cancel in place
     * of next. A paid order offers cancel only when toOrderInfoWay.getWay() is 0, plus an
     * apply-invoice button for invoiceStatus 1 or a view-invoice button for 2 or 3. Any other
     * status keeps the default.
     */
    private void updateButtons() {
        this.tvPay.setVisibility(View.GONE);
        this.tvCancel.setVisibility(View.GONE);
        this.tvNext.setVisibility(View.VISIBLE);
        this.tvCheckFp.setVisibility(View.GONE);
        this.tvFp.setVisibility(View.GONE);
        if (this.orderInfo.orderStatus == OrderStatus.PAYABLE.getStatus()) {
            this.tvPay.setText("去付款");
            this.tvCancel.setText("取消订单");
            this.tvPay.setVisibility(View.VISIBLE);
            this.tvCancel.setVisibility(View.VISIBLE);
            this.tvNext.setVisibility(View.GONE);
        } else if (this.orderInfo.orderStatus == OrderStatus.PAID.getStatus()) {
            if (this.toOrderInfoWay.getWay() == 0) {
                this.tvCancel.setText("取消订单");
                this.tvCancel.setVisibility(View.VISIBLE);
            }

            if (this.orderInfo.invoiceStatus == 1) {
                this.tvFp.setVisibility(View.VISIBLE);
                this.tvNext.setVisibility(View.VISIBLE);
            } else if (this.orderInfo.invoiceStatus == 2 || this.orderInfo.invoiceStatus == 3) {
                this.tvCheckFp.setVisibility(View.VISIBLE);
                this.tvNext.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here stops its window from outliving the activity it was created
        // with.
        if (this.qrCodeDialog != null)
            this.qrCodeDialog.dismiss();
    }

    /**
     * Shows the loading indicator, then sends the cancellation with the order id, the signed-in
     * user's id and the detail ids. On success it reloads the order through fetchOrder and renders
     * it again.
     */
    private void cancelOrder() {

        showDefaultLoading();

        final List<OrderField> orderField = this.orderInfo.orderField;
        final List<String> orderDetailId = new ArrayList<>();
        // Ticket orders are cancelled by orderDetailId, other orders by orderFieldId. With no
        // fields the server receives an empty list under "orderDetailsId".
        if (orderField != null && !orderField.isEmpty()) {
            for (OrderField field : orderField)
                orderDetailId.add(
                        this.orderInfo.orderType == 2 ? field.orderDetailId : field.orderFieldId);
        }
        Map<String, List<String>> params = new HashMap<>();
        params.put("orderDetailsId", orderDetailId);

        Logger.print(params);
        ServiceFactory.getCachedService(OrderService.class)
                .cancelOrder(this.orderInfo.orderId
                        , AccountManager.getInstance().getUserInfo().getUser().getId(), params)
                .map(new ResultFunc<>())
                .flatMap(info -> fetchOrder(info))
                .compose(RetryTransformers.<OrderInfo>retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<OrderInfo>(true) {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(OrderInfo orderInfo) {
                        // A null reload leaves the current display unchanged and posts nothing.
                        if (orderInfo != null) {
                            StadiumOrderInfoActivity.this.orderInfo = orderInfo;
                            StadiumOrderInfoActivity.this.showOrderDetail();
                            Toaster.showToast("取消成功！");
                            // The entry route is broadcast so other screens subscribed to it can
                            // update after the cancel.
                            EventBus.getDefault().post(toOrderInfoWay);
                        }
                    }
                });
    }

    @Override
    protected void initArgs(Bundle arguments) {
        // qrCodeSize is set here because showOrderDetail and the QR taps read it later.
        this.qrCodeSize = ScreenUtil.dpToPx(this, 250);
        setContentView(R.layout.activity_order_info);
        // Binding must come after setContentView, because the views are looked up in the content
        // that call installs.
        ButterKnife.bind(this);
        this.pageName = "订单详情";
        this.orderId = getIntent().getStringExtra("orderId");
        this.toOrderInfoWay = getIntent().getParcelableExtra("toOrderInfoWay");
        // A missing or empty order id shows an error toast and closes the screen, since every
        // fetch depends on it.
        if (TextUtils.isEmpty(this.orderId)) {
            Toaster.showToast("非法参数!");
            finish();
        }
    }

    @Override
    protected void initView() {
        showDefaultLoading();
        // The first load has no null check, unlike the reload in cancelOrder, so showOrderDetail
        // receives whatever the ResultFunc mapping yields.
        ServiceFactory.getCachedService(OrderService.class)
                .getOrderById(this.orderId)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.<OrderInfo>retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<OrderInfo>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(OrderInfo orderInfo) {
                        StadiumOrderInfoActivity.this.orderInfo = orderInfo;
                        showOrderDetail();
                    }
                });
    }

    /**
     * Being a static nested class, it keeps no hidden reference to the activity beyond the context
     * passed in. It inflates its layout once, and touching outside it closes it.
     */
    private static class QrCodeDialog extends Dialog {
        private final View contentView;
        private final ImageView qrCodeImage;

        QrCodeDialog(Context ctx) {
            super(ctx);
            setCanceledOnTouchOutside(true);
            this.contentView = LayoutInflater.from(ctx)
                    .inflate(R.layout.layout_qrcode_alert, null);
            this.qrCodeImage = this.contentView.findViewById(R.id.iv_qr_code);
            setContentView(this.contentView);
        }

        /**
         * Replaces the displayed image; a null bitmap leaves it empty.
         */
        void setQrCode(Bitmap bitmap) {
            this.qrCodeImage.setImageBitmap(bitmap);
        }
    }
}
