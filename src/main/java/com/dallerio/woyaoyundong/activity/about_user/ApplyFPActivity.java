/*
 * Lets the user fill in and submit an invoice request for one order, whose id arrives as the
 * intent extra "orderId". initArgs binds the views, starts loadInvoiceInfo to prefill the form
 * from the server, and sets up the type list with the company option selected. Row clicks open
 * dialogs: a list picker for the type, and text inputs whose text must pass isValidInput before it
 * is copied into the row's TextView. On submit, the TextViews are read back, checked in a fixed
 * order, and posted as a map. Row dialogs are held one at a time in the dialog field and are
 * closed when replaced and on destroy.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.EditTextDialog;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.ValidateUtils;
import com.selbemex.library.util.logger.Logger;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.CreateFpOrderEntity;
import com.dallerio.woyaoyundong.model.entity.FpNumEntity;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import lit.android.base.BaseActivity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @description 申请发票
 */

public class ApplyFPActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;//返回
    /**
     * Bound from the layout but not read or written anywhere in this class.
     */
    @BindView(R.id.tv_fp_maxNumber)
    TextView tvFpMaxNumber;

    @BindView(R.id.tv_fp_type)
    TextView tvFpType;//类型
    @BindView(R.id.tv_fp_title)
    TextView tvFpTitle;//抬头
    @BindView(R.id.tv_fp_code)
    TextView tvFpCode;//社会统一信用代码
    @BindView(R.id.tv_get_person)
    TextView tvGetPerson;//收件人
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;//联系电话
    /**
     * Bound together with their rows, but no click or check logic in this class reads these.
     */
    @BindView(R.id.pay_wx)
    CheckBox payWx;
    @BindView(R.id.ll_pay_wx)
    LinearLayout llPayWx;
    @BindView(R.id.pay_alipay)
    CheckBox payAlipay;
    @BindView(R.id.ll_pay_alipay)
    LinearLayout llPayAlipay;
    @BindView(R.id.tv_commit)
    TextView tvCommit;//提交
    @BindView(R.id.ll_fp_code)
    LinearLayout llFpCode;// 社会统一信用代码

    @BindView(R.id.ll_fee)
    LinearLayout llfee;
    @BindView(R.id.tv_get_remarks)
    TextView tvGetRemarks;
    @BindView(R.id.fp_recode)
    TextView fpRecode;
    @BindView(R.id.ll_fp_num1)
    LinearLayout llFpNum1;
    @BindView(R.id.ll_fp_num2)
    LinearLayout llFpNum2;
    @BindView(R.id.ll_fp_num3)
    LinearLayout llFpNum3;
    /**
     * Must be checked before submit goes any further; it is the first check in the tv_commit
     * branch.
     */
    @BindView(R.id.check_rule)
    CheckBox checkRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.payprice)
    TextView payprice;
    @BindView(R.id.tv_fp_number)
    TextView tvFpNumber;
    @BindView(R.id.tv_fp_num1)
    TextView tvFpNum1;
    @BindView(R.id.tv_payfee)
    TextView tvPayfee;
    @BindView(R.id.totalnum)
    TextView totalnum;
    @BindView(R.id.tv_get_mail)
    TextView tvGetMail;
    @BindView(R.id.ll_get_mail)
    LinearLayout llGetMail;
    @BindView(R.id.ll_fp_rule)
    LinearLayout llFpRule;
    /**
     * The row dialog now showing, or null. Each row click closes it through dismissDialog before
     * storing the new one, so only one row dialog stays open.
     */
    private Dialog dialog;

    /**
     * Index 0 is the company label and index 1 the personal label. The type picker, the
     * taxpayer-code checks and the titleType mapping all depend on this order.
     */
    private List<String> invoiceTypes;//发票类型
    /**
     * Read from the intent in initArgs. It is used as the query for the prefill request and sent
     * as "orderId" on submit.
     */
    String orderId;//订单ID
    /**
     * Set by the mail dialog and set again from tvGetMail on submit, so the submitted value always
     * matches what the view shows.
     */
    String receiverAddress;//邮箱
    String invoiceNote;//发票备注
    User user;

    /**
     * Checks one input by rule code: 0 means not empty; 1 means a number of at least 100; 2 means
     * one of invoiceTypes; 3 means at least 5 characters; 4 means a phone number as ValidateUtils
     * judges it. Any other code returns false.
     */
    private boolean isValidInput(int type, String value) {
        switch (type) {
            case 0:
                return !TextUtils.isEmpty(value);
            case 1:
                if (TextUtils.isEmpty(value) || !ValidateUtils.isNumber(value))
                    return false;

                // For example, "99" fails and "100" passes. A non-numeric string is rejected
                // earlier, so parseInt only sees text that isNumber accepted.
                return Integer.parseInt(value) >= 100;
            case 2: {
                if (TextUtils.isEmpty(value))
                    return false;

                // An exact match against the list is required, so "公司 " with a trailing space
                // fails because the value is not trimmed here.
                return invoiceTypes.indexOf(value) >= 0;
            }
            case 3: {
                if (TextUtils.isEmpty(value))
                    return false;

                // Counts characters, not digits. For example, "AB123" passes and "1234" fails.
                return value.length() >= 5;
            }
            case 4:
                if (TextUtils.isEmpty(value) || !ValidateUtils.isPhoneNumber(value))
                    return false;

                return true;
            default:
                return false;
        }
    }

    /**
     * Safe to call when no dialog is open. The field is cleared so a dismissed dialog is not
     * dismissed again.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any row dialog still open so it does not outlive the activity window.
        dismissDialog();
    }

    PaymentType paymentType = PaymentType.PAYMENT_INVALID;

    /**
     * One handler for every clickable row, routed by view id. Each text-input branch calls
     * dismissDialog first, then stores the new dialog.
     */
    @OnClick({R.id.back, R.id.tv_commit, R.id.ll_get_mail, R.id.ll_get_remarks, R.id.ll_phone_number, R.id.ll_get_person, R.id.ll_fp_title, R.id.ll_fp_code, R.id.ll_fp_type, R.id.tv_rule, R.id.fp_recode})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_fp_type: {// 选择发票类型
                // Preselects the current label. If the label is not in the list (index -1), the
                // picker falls back to the first entry.
                int index = invoiceTypes.indexOf(tvFpType.getText().toString().trim());

                String[] array = invoiceTypes.toArray(new String[0]);

                dismissDialog();

                dialog = AlertDialogs.showListDialog(this, "选择发票类型", array, (index < 0) || (index >= invoiceTypes.size()) ? 0 : index, (dialogInterface, which) -> {
                    String type = invoiceTypes.get(which);
                    // Only the company option (index 0) needs a taxpayer code, so its row is shown
                    // or hidden to match the pick.
                    if (which == 0) {
                        llFpCode.setVisibility(View.VISIBLE);
                    } else {
                        llFpCode.setVisibility(View.GONE);
                    }
                    tvFpType.setText(type);
                    dialogInterface.dismiss();
                }, null, null, null, null, true, true);
            }
            break;
            case R.id.ll_fp_title: {// 发票抬头
                dismissDialog();
                // The current label seeds the input. The dialog stays open until the text passes,
                // because dismiss runs only on valid input.
                dialog = EditTextDialog.showTextInputDialog(this, "发票抬头", null, tvFpTitle.getText().toString(), (dialogInterface, text) -> {
                    if (isValidInput(0, text)) {
                        dialogInterface.dismiss();
                        tvFpTitle.setText(text);
                    } else {
                        Toaster.showToast("请输入正确的发票抬头");
                    }
                });
            }
            break;
            case R.id.ll_fp_code: {// 社会统一信用代码
                dismissDialog();
                // Uses rule 3, so a code must have at least 5 characters before it replaces the
                // shown value.
                dialog = EditTextDialog.showTextInputDialog(this, "纳税人识别码", null, tvFpCode.getText().toString(), (dialogInterface, text) -> {
                    if (isValidInput(3, text)) {
                        dialogInterface.dismiss();
                        tvFpCode.setText(text);
                    } else {
                        Toaster.showToast("请输入正确的纳税人识别码");
                    }
                });
            }
            break;
            case R.id.ll_get_person: {// 收件人姓名
                dismissDialog();
                dialog = EditTextDialog.showTextInputDialog(this, "收件人", null, tvGetPerson.getText().toString(), (dialogInterface, text) -> {
                    if (isValidInput(0, text)) {
                        dialogInterface.dismiss();
                        tvGetPerson.setText(text);
                    } else {
                        Toaster.showToast("请输入正确的收件人");
                    }
                });
            }
            break;
            case R.id.ll_phone_number: {// 收件人电话
                dismissDialog();
                // Uses rule 4, so text that ValidateUtils does not accept as a phone number keeps
                // the dialog open with a toast.
                dialog = EditTextDialog.showTextInputDialog(this, "手机号码", null, tvPhoneNumber.getText().toString(), (dialogInterface, text) -> {
                    if (isValidInput(4, text)) {
                        dialogInterface.dismiss();
                        tvPhoneNumber.setText(text);
                    } else {
                        Toaster.showToast("请输入正确的手机号码");
                    }
                });
            }
            break;
            case R.id.ll_get_mail: {// 收件人邮箱
                dismissDialog();
                dialog = EditTextDialog.showTextInputDialog(this, "发票邮箱", null, tvGetMail.getText().toString(), (dialogInterface, text) -> {
                    if (isValidInput(0, text)) {
                        dialogInterface.dismiss();
                        tvGetMail.setText(text);
                        // Mirrors the view into receiverAddress right away. Submit reads the view
                        // again anyway.
                        receiverAddress = tvGetMail.getText().toString().trim();
                    } else {
                        Toaster.showToast("请输入正确的发票邮箱");
                    }
                });
            }
            break;
            case R.id.ll_get_remarks: {//发票备注
                dismissDialog();
                dialog = EditTextDialog.showTextInputDialog(this, "备注", null, tvGetRemarks.getText().toString(), (dialogInterface, text) -> {
                    // Non-empty text over 100 characters after trimming gets its own message
                    // first. For example, 101 characters keeps the dialog open, 100 characters is
                    // accepted, and empty text gets the generic prompt.
                    if (isValidInput(0, text) && text.trim().length() > 100) {
                        Toaster.showToast("最多输入100字");
                    } else if (isValidInput(0, text)) {
                        dialogInterface.dismiss();
                        tvGetRemarks.setText(text);
                        // invoiceNote is set only through this dialog. If it is never opened, the
                        // request sends null for the note.
                        invoiceNote = tvGetRemarks.getText().toString().trim();
                    } else {
                        Toaster.showToast("请输入备注");
                    }
                });
            }
            break;
            case R.id.tv_commit: {//提交发票信息到服务器
                // Checks run in a fixed order (rule box, title, recipient, mail, phone, taxpayer
                // code). The first failure shows its toast and returns without sending anything.
                String warringTitle = "";
                //开发票规则打勾
                if (!checkRule.isChecked()) {
                    warringTitle = "请先同意开票规则";
                    Toaster.showToast(warringTitle);
                    return;
                }
                //发票抬头
                String receiverTitle = tvFpTitle.getText().toString().trim();
                if (!isValidInput(0, receiverTitle)) {
                    warringTitle = "请输入正确的发票抬头";
                    Toaster.showToast(warringTitle);
                    return;
                }
                //收件人
                String receiverName = tvGetPerson.getText().toString().trim();
                if (!isValidInput(0, receiverName)) {
                    warringTitle = "请输入正确的收件人";
                    Toaster.showToast(warringTitle);
                    return;
                }
                //邮箱
                receiverAddress = tvGetMail.getText().toString().trim();
                if (!isValidInput(0, receiverAddress)) {
                    warringTitle = "请输入正确的邮箱";
                    Toaster.showToast(warringTitle);
                    return;
                }
                //手机号码
                String receiverPhone = tvPhoneNumber.getText().toString().trim();
                if (!isValidInput(4, receiverPhone)) {
                    warringTitle = "请输入正确的手机号码";
                    Toaster.showToast(warringTitle);
                    return;
                }
                //社会唯一信用代码
                String taxpayerNo = "";
                // The taxpayer code is required and sent only when the shown type is the company
                // label. Otherwise it stays empty and is left out of the map.
                if (TextUtils.equals(tvFpType.getText().toString().trim(), invoiceTypes.get(0))) {
                    taxpayerNo = tvFpCode.getText().toString().trim();
                    if (!isValidInput(3, taxpayerNo)) {
                        warringTitle = "请输入正确的纳税人识别码";
                        Toaster.showToast(warringTitle);
                        return;
                    }
                }

                HashMap<String, Object> hashmap = new HashMap<>();
                hashmap.put("orderId", orderId);
                hashmap.put("receiverAddress", receiverAddress);
                hashmap.put("receiverPhone", receiverPhone);
                hashmap.put("receiverName", receiverName);
                hashmap.put("receiverTitle", receiverTitle);
                hashmap.put("invoiceNote", invoiceNote);
                // Always sent as 1. The type picker only drives titleType.
                hashmap.put("invoiceType", 1);
                // titleType is 1 for the company label and 0 for the personal label. A label
                // matching neither leaves the key out of the request.
                if (TextUtils.equals(tvFpType.getText().toString().trim(), invoiceTypes.get(0))) {
                    hashmap.put("titleType", 1);//1-公司/0-个人
                } else if (TextUtils.equals(tvFpType.getText().toString().trim(), invoiceTypes.get(1))) {
                    hashmap.put("titleType", 0);
                }
                if (TextUtils.equals(tvFpType.getText().toString().trim(), invoiceTypes.get(0))) {
                    hashmap.put("taxpayerNo", taxpayerNo);//纳税人识别码
                }

                // Both callbacks below call dismissLoading, so the indicator closes on success and
                // on failure.
                showDefaultLoading();
                ServiceFactory.getCachedService(OrderService.class)
                        .submitInvoiceOrder(hashmap)
                        .map(new ResultFunc<>())
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<CreateFpOrderEntity>() {
                            @Override
                            public void onSuccess(CreateFpOrderEntity entity) {
                                dismissLoading();
                                // A null entity only closes the loading view, with no success
                                // toast.
                                if (entity != null) {
                                    showToast("提交成功,请耐心等待审核！");
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                                dismissLoading();
                            }
                        });
            }
            break;
            case R.id.fp_recode:
                // Opens the record screen. This screen stays on the back stack beneath it.
                startActivity(new Intent(this, FPRecordActivity.class));
                break;
            case R.id.tv_rule: {
                // The rules dialog is not stored in the dialog field, so dismissDialog and
                // onDestroy do not close it.
                new com.necer.ndialog.NDialogBuilder(this)
                        .setTitle("开票规则")
                        .setCancelable(true)
                        .setMessage("1.发票类型为电子发票，电子发票均为真实有效的合法发票。其法律效力、基本用途、基本使用规定等与税务机关监制的纸质发票相同，打印发票将可用于报销\n\n" +
                                "2.开票金额不包含优惠、卡券和充值抵扣的金额\n\n" +
                                "3.发票会在申请后3日内将以短信方式发送到您的手机，发出后将不作任何更改。如有问题，请联系客服\n\n" +
                                "4.客服电话：400-000-0000")
                        .setMessageSize(14)
                        .setMessageColor(Color.parseColor("#808080"))
                        .setListener(new com.necer.ndialog.NDialogBuilder.OnDialogItemListener() {
                            @Override
                            public void onItemClick(int i) {

                            }
                        })
                        .setMaxHeight(100)
                        .show();
            }
            break;
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // The layout must be set before bind, and bind must run before any bound view is touched
        // below.
        setContentView(R.layout.activity_apply_fp);
        ButterKnife.bind(this);

        user = AccountManager.getInstance().getUserInfo().getUser();

        // Null if the caller passed no "orderId" extra; that null is then sent in both requests.
        orderId = getIntent().getStringExtra("orderId");

        // Started before invoiceTypes is filled. Its callback writes only to views, not to the
        // list.
        loadInvoiceInfo();

        // 发票类型
        invoiceTypes = Arrays.asList("公司", "个人");
        //初始化默认选择为公司
        tvFpType.setText(invoiceTypes.get(0));

    }

    /**
     * Fetches saved invoice details for the order and copies them into the form. The user can then
     * edit each row through its dialog before submitting.
     */
    public void loadInvoiceInfo() {
        // Skips opening a second indicator when one is already showing.
        if (!isLoadingShowing()) {
            showCancelableLoading("正在查询发票信息", false, null);
        }

        ServiceFactory.getCachedService(OrderService.class)
                .getInvoiceUserInfo(orderId)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<FpNumEntity>() {
                    @Override
                    public void onSuccess(FpNumEntity entity) {
                        dismissLoading();
                        if (entity != null) {
                            //显示发票金额
                            BigDecimal invoiceAmount = new BigDecimal(entity.getInvoiceAmount());
                            // The raw amount is divided by 100 for display. For example, 12345
                            // becomes "123.45" and 100 becomes "1".
                            String invoiceAmount100 = invoiceAmount.divide(new BigDecimal(100)).toString();
                            Logger.log("InvoiceAmount", invoiceAmount100);
                            tvFpNumber.setText(invoiceAmount100);
                            // A titleType of 1, or any value other than 0, shows the company
                            // label. Only 0 shows the personal label and hides the taxpayer-code
                            // row.
                            if (entity.getTitleType() == 1) {
                                tvFpType.setText("公司");
                            } else {
                                if (entity.getTitleType() == 0) {
                                    tvFpType.setText("个人");
                                    //隐藏社会唯一信用代码
                                    llFpCode.setVisibility(View.GONE);
                                } else {
                                    tvFpType.setText("公司");
                                }
                            }
                            //发票抬头
                            tvFpTitle.setText(entity.getReceiverTitle());
                            //纳税人识别码
                            tvFpCode.setText(entity.getTaxpayerNo());
                            //收件人
                            tvGetPerson.setText(entity.getReceiverName());
                            //收件人的手机号
                            tvPhoneNumber.setText(entity.getReceiverPhone());
                            //地址
                            tvGetMail.setText(entity.getReceiverAddress());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The base class handles the error; this override only adds closing the
                        // loading indicator.
                        super.onFailure(e);
                        dismissLoading();
                    }
                });
    }


}
