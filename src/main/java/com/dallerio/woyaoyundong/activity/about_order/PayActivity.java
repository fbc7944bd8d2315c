/*
 * Handles paying for an existing order. The order arrives as a sticky EventBus OrderInfo event
 * stored by onDatas; initView checks it, refetches it and draws the price fields. Tapping a method
 * row, or picking a venue card from a dialog, asks the server for the order's price under that
 * method, replaces orderInfo with the reply and records the choice in paymentType and
 * selectedCard, which the pay button then submits. Payments settled on the server jump straight to
 * the order detail screen. Alipay and TENPAY payments hand a charge to a separate pay activity and
 * resume in onActivityResult, which confirms with the server before the same jump.
 */
package com.dallerio.woyaoyundong.activity.about_order;

import android.content.ComponentName;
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

import com.necer.ndialog.NDialogBuilder;
import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.AlertDialogs;
import com.selbemex.library.ui.Toaster;
import com.selbemex.library.util.logger.Logger;
import com.selbemex.library.util.text.SpanUtils;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.OrderService;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.bean.ParamsPayOrder;
import com.dallerio.woyaoyundong.model.entity.TenantCardEntity;
import com.dallerio.woyaoyundong.model.vo.enums.OrderStatus;
import com.dallerio.woyaoyundong.model.vo.enums.PayResult;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;
import com.dallerio.woyaoyundong.util.MoneyFormat;
import com.dallerio.woyaoyundong.v3.model.PaymentType;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.util.List;

import lit.android.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Screen state lives in orderInfo, paymentType and selectedCard; refreshPayment keeps the
 * checkboxes, the card number and the pay button in step with the last two.
 */
public class PayActivity extends BaseActivity {

    //支付方式的样式
    @BindView(R.id.ll_pay_sport)
    LinearLayout llPaySport;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.ll_pay_alipay)
    LinearLayout llPayAlipay;
    @BindView(R.id.ll_pay_wx)
    LinearLayout llPayWx;

    @BindView(R.id.pay)
    TextView pay;//确认支付按钮
    @BindView(R.id.sumprice)
    TextView sumprice;//订单金额
    @BindView(R.id.preferential)
    TextView preferential;//优惠金额
    @BindView(R.id.payprice)
    TextView payprice;//应付金额
    //支付方式的checkbox
    @BindView(R.id.pay_sport)
    CheckBox paySport;
    @BindView(R.id.pay_card)
    CheckBox payCard;
    @BindView(R.id.pay_alipay)
    CheckBox payAlipay;
    @BindView(R.id.pay_wx)
    CheckBox payWx;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    //接收的参数
    private OrderInfo orderInfo;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.use_gift)
    TextView useGift;
    @BindView(R.id.check_rule)
    CheckBox checkRule;

    //选中的支付方式，PAYMENT_INVALID表示没有选中任何支付方式
    PaymentType paymentType = PaymentType.PAYMENT_INVALID;
    /**
     * Tells the order detail screen how it was reached. It is read from the intent, with
     * orderCreatePaid as the fallback; jumpToOrderInfo swaps a way of 0 for orderListPaid before
     * passing it on.
     */
    private ToOrderInfoWay toOrderInfoWay;
    /**
     * Venue cards of the order's tenant, filled by the background load in initView or on demand
     * when the card row is tapped; null until a load succeeds.
     */
    private List<TenantCardEntity> tenantCards;
    /**
     * The card behind a MEMBER_CARD choice, set only by refreshPayment. The pay button reads its
     * tenant, number, category and id, so it must be non-null whenever paymentType is MEMBER_CARD.
     */
    private TenantCardEntity selectedCard;

    /**
     * Binds views and registers for EventBus before anything reads orderInfo. Because onDatas is a
     * sticky MAIN subscriber, registering on the main thread hands it the last posted OrderInfo
     * right away. The coupon row is hidden here.
     */
    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        pageName = "订单支付";
        llCoupon.setVisibility(View.GONE);

        toOrderInfoWay = getIntent().getParcelableExtra("toOrderInfoWay");
        if (toOrderInfoWay == null) {
            toOrderInfoWay = ToOrderInfoWay.orderCreatePaid();
        }
    }

    @Override
    protected void initView() {

        // Without an OrderInfo carrying an order number there is nothing to pay, so the screen
        // closes at once and skips both network calls below.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.orderNo)) {
            showToast("非法参数");
            finish();
            return;
        }

        showDefaultLoading();
        ServiceFactory.getCachedService(OrderService.class)
                .getOrderById(orderInfo.orderId)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<OrderInfo>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(OrderInfo order) {
                        // Draws prices from the current orderInfo with no method chosen, so the
                        // pay button stays disabled; the fetched order passed in is not stored.
                        PayActivity.this.refreshPayment(PaymentType.PAYMENT_INVALID, null);
                    }
                });


        // Cards are loaded in the background so the card row can open its dialog without waiting.
        // If this fails, tenantCards stays null and the click handler loads them again.
        loadTenantCards().subscribe(new BaseSubscriber<List<TenantCardEntity>>(false) {
            @Override
            public void onSuccess(List<TenantCardEntity> cards) {
                tenantCards = cards;
            }
        });
    }

    /**
     * Redraws the amounts from orderInfo, then applies the chosen method only if the agreement box
     * is checked. In that case pay is enabled unless the choice is PAYMENT_INVALID, only the
     * matching method checkbox is ticked, and the card number is shown only for MEMBER_CARD. With
     * the box unchecked it shows a toast and returns early, so the checkboxes, the button and
     * this.paymentType keep their previous state.
     */
    private void refreshPayment(PaymentType paymentType, TenantCardEntity tenantCard) {
        sumprice.setText(MoneyFormat.formatYuan(orderInfo.orderAmount));
        String payText = "应付" + MoneyFormat.formatYuan(orderInfo.actualAmount);
        payprice.setText(SpanUtils.sizeSpan(payText, 0, 3, 12));

        preferential.setText("已优惠 " + MoneyFormat.formatYuan(orderInfo.discountAmount));

        if (!checkRule.isChecked()) {
            Toaster.showToast("请先同意服务协议");
            paymentType = PaymentType.PAYMENT_INVALID;
            return;
        }

        pay.setEnabled(paymentType != PaymentType.PAYMENT_INVALID);

        // tenantCard must be non-null here; only showCardDialog passes MEMBER_CARD, and always
        // with a card taken from the list.
        if (paymentType == PaymentType.MEMBER_CARD) {
            selectedCard = tenantCard;
            tvCardNo.setText(tenantCard.getCardNo());
        } else {
            selectedCard = null;
            tvCardNo.setText("");
        }

        paySport.setChecked(paymentType == PaymentType.YUDOU);
        payCard.setChecked(paymentType == PaymentType.MEMBER_CARD);
        payAlipay.setChecked(paymentType == PaymentType.ALIPAY);
        payWx.setChecked(paymentType == PaymentType.TENPAY);

        // Stored last, so the pay handler and onActivityResult see the method only after the
        // server has priced the order for it.
        this.paymentType = paymentType;
    }

    /**
     * No order is created here. The server is asked for the order's price under the given method
     * and card category, and the reply replaces orderInfo before refreshPayment shows it. Example:
     * tapping the Alipay row calls this with ALIPAY and null, sends a null category, and on
     * success ticks only payAlipay.
     */
    private void createOrder(PaymentType paymentType, TenantCardEntity tenantCard) {

        showDefaultLoading();

        // Pay stays disabled while the price request runs, so a price that is about to change
        // cannot be submitted; refreshPayment enables it again on success.
        pay.setEnabled(false);
        ServiceFactory.getCachedService(OrderService.class)
                .getOrderPrice(orderInfo.orderId, paymentType.getStatus(), tenantCard == null ? null :
                        tenantCard.getCardCategoryId())
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<OrderInfo>() {
                    @Override
                    protected void onFinally() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(OrderInfo order) {
                        PayActivity.this.orderInfo = order;
                        PayActivity.this.refreshPayment(paymentType, tenantCard);
                    }
                });
    }


    @OnClick({R.id.back, R.id.ll_pay_sport, R.id.ll_pay_card, R.id.ll_pay_wx, R.id.ll_pay_alipay, R.id.pay, R.id.tv_rule})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:{
                // Shows the service agreement in a cancelable dialog. Reading it does not tick
                // checkRule, which the user must check separately before refreshPayment accepts
                // any method.
                new NDialogBuilder(this).setTitle("“我要运动”服务协议").setCancelable(true).setMessage(
                "欢迎您使用“我要运动”客户端软件及服务！\n" +
                        "\n" +
                        "     请您仔细阅读并遵守《“我要运动”客户端软件许可及服务协议》（以下简称“本协议”），特别是隐私条款和免责声明部分。除非您已阅读并接受本协议所有条款，否则您无权下载、安装或使用本软件及相关服务。您可以主动取消或停止使用“我要运动”客户端软件提供的服务，如果您使用“我要运动”客户端软件服务，您的使用行为即被视为您已阅读并同意本协议的约束。\n" + "     如果您未满18周岁，请在法定监护人的陪同下阅读本协议所有条款，并特别注意未成年人使用条款。\n" +
                        "     1.关于本服务许可\n" +
                        "     1.1内容及形式\n" +
                        "       “我要运动”客户端软件是将经营和开放的体育场馆、教练、培训机构等提供的场馆和教练服务信息汇集于客户端软件平台供用户查阅，同时帮助用户通过客户端软件与上述场馆、教练、培训机构等联系并预订相关运动服务项目。\n" +
                        "        本协议中“我要运动”客户端软件提供和将要提供包括但不限于ios、android、windows phone等多个应用版本，用户必须选择与所安装手机相匹配的软件版本。\n" +
                        "        \n" +
                        "     1.2许可范围\n" +
                        "        “我要运动”给予您一项个人的、不可转让及非排他性的许可，以使用本软件。您可以为非商业目的在终端设备上安装、使用、显示、运行本软件。\n" +
                        "         您可以为使用本软件及服务的目的复制本软件的一个副本，仅用作备份。备份副本必须包含原软件中含有的所有著作权信息。\n" +
                        "         本条及本协议其他条款未明示授权的其他一切权利仍由“我要运动”保留，您在行使这些权利时须另外取得示例企业（以下简称示例）的书面许可。示例如果未行使前述任何权利，并不构成对该权利的放弃。\n" +
                        "        \n" +
                        "     1.3软件的获取\n" +
                        "        您可以直接从“我要运动”的网站上获取本软件，也可以从得到“我要运动”授权的第三方获取。\n" +
                        "        如果您从未经“我要运动”授权的第三方获取本软件或与本软件名称相同的安装程序，“我要运动”无法保证该软件能够正常使用，并对因此给您造成的损失不予负责。\n" +
                        "        \n" +
                        "     2.软件的安装、卸载与更新\n" +
                        "     2.1安装与卸载\n" +
                        "        “我要运动”可能为不同的终端设备开发了不同的软件版本，您应当根据实际情况选择下载合适的版本进行安装。下载安装程序后，您需要按照该程序提示的步骤正确安装。如果您不再需要使用本软件或者需要安装新版软件，可以自行卸载。如果您愿意帮助“我要运动”改进产品服务，请告知卸载的原因。\n" +
                        "\n" +
                        "     2.2更新\n" +
                        "          为了改善用户体验、完善服务内容，“我要运动”将不断努力开发新的服务，并为您不时提供软件更新（这些更新可能会采取软件替换、修改、功能强化、版本升级等形式）。为了保证本软件及服务的安全性和功能的一致性，“我要运动”有权不经过向您特别通知而对软件进行更新，或者对软件的部分功能效果进行改变或限制。本软件新版本发布后，旧版本的软件可能无法使用。“我要运动”不保证旧版本软件继续可用及相应的客户服务，请您随时核对并下载最新版本。\n" +
                        "\n" +
                        "     3.隐私条款及免责声明\n" +
                        "     3.1通用条款\n" +
                        "          “我要运动”严格保障用户隐私权，将会采取合理的措施保护用户的个人信息。除法律法规规定的情形外，未经用户许可“我要运动”不会向第三方公开、透露用户个人信息。只有当政府机关依照法定程序要求我们披露用户的个人资料时，“我要运动”才会依法或为维护公共安全之目的向执法单位提供用户的个人资料，且不承担任何法律责任。\n" +
                        "          用户自愿注册个人信息，用户在注册时提供的所有信息，都是基于自愿，用户有权在任何时候拒绝提供这些信息。您在注册账号或使用本服务的过程中，需要提供一些必要的信息，若国家法律法规或政策有特殊规定的，您需要提供真实的身份信息。若您提供的信息不完整，则无法使用本服务或在使用过程中受到限制。一般情况下，您可随时浏览、修改自己提交的信息，但出于安全性和身份识别的考虑，您可能无法修改注册时提供的初始注册信息及其他验证信息。\n" +
                        "          “我要运动”使用目前业界高可靠性的服务器软件，支持安全加密协议。我们会运用这套软件并采用多种方法在最大程度上来确保用户提供的信息不被非法访问。用户明确同意其使用“我要运动”网络服务所存在的风险将完全由其自己承担。\n" +
                        "          非常重视对未成年人个人信息的保护。若您是18周岁以下的未成年人，在使用“我要运动”的服务前，应事先取得您家长或法定监护人的书面同意。\n" +
                        "\n" +
                        "     3.2预订及支付条款\n" +
                        "          “我要运动”客户端软件是将体育场馆、教练、培训机构等提供的运动服务信息汇集于客户端软件平台供用户查阅，同时帮助用户通过客户端软件与上述体育场馆、教练、培训机构等联系并预订相关运动服务项目。对用户预订的运动服务项目中出现的瑕疵等问题，“我要运动”客户端软件并不承担责任，但“我要运动”客户端软件将尽力协助用户与相关运动服务项目提供商进行协商，不能协商解决的，用户可以向消费者协会投诉或通过法律途径解决。\n" +
                        "          您完全理解并同意，您通过“我要运动”预定体育场地、教练、培训项目等现有运动产品或服务或此后新的产品和服务，应按照相关网页中展示的说明、规定或政策等履行相关义务，享有相关权利，该等说明、规定或政策等与本服务协议共同构成您和“我要运动”的整体协议，您必须严格遵守。\n" +
                        "          您完全理解并同意，您通过“我要运动”预定体育场地、教练、培训项目等现有运动产品或服务或此后新的产品和服务时，您在预定产品或服务后应当及时付款；您在预定产品或服务后未全额支付前，您尚未完成购买上述产品或服务，因上述产品或的服务的价格、时间、数量等实时更新或变化而造成您的额外费用、损失或无法提供服务等，由您自行承担，“我要运动”不承担任何责任。您完全理解并同意，您在支付过程中，因网络中断、银行反馈信息错误等非“我要运动”的原因造成的付款失败，由您自行承担，“我要运动”不承担任何责任。\n" +
                        "          您完全理解并同意，任何经由本客户端软件发布的图形、图片或个人言论等，均表示了内容提供者、服务使用者个人的观点、观念和思想，并不代表“我要运动”的观点或主张，对于在享受网络服务的过程中可能会接触到令人不快、不适当等内容的，由您个人自行加以判断并承担所有风险，“我要运动”不承担任何责任。\n" +
                        "          “我要运动”不担保网络服务一定能满足用户的要求，也不担保网络服务不会中断，对网络服务的及时性、安全性、准确性也都不做担保。对于因不可抗力或“我要运动”不能控制的原因造成的网络服务中断或其他缺陷，“我要运动”不承担任何责任，但将尽力减少因此而给用户造成的损失和影响。“我要运动”不保证为向用户提供便利而设置的外部链接的准确性和完整性，同时，对于该外部链接指向的不由“我要运动”实际控制的任何网页上的内容，“我要运动”不承担任何责任。\n" +
                        "          不论在何种情况下，“我要运动”均不对由于信息网络正常的设备维护，信息网络连接故障，电脑、通讯或其他系统的故障，黑客，电脑病毒，电力故障，罢工，劳动争议，暴乱，起义，骚乱，生产力或生产资料不足，火灾，洪水，风暴，爆炸，战争，政府行为，司法行政机关的命令，第三方原因等其他“我要运动”不能预测或控制的行为而造成的不能服务或延迟服务承担责任，但将尽力减少因此而给您造成的损失和影响。\n" +
                        "        \n" +
                        "     4.版权声明\n" +
                        "          任何会员接受本协议条款，即表明该用户将其在本客户端软件发表的任何形式的信息的著作权，包括但不限于：复制权、发行权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权以及应当由著作权人享有的其他可转让权利无偿独家转让给“我要运动”客户端软件运营商所有，同时表明该会员许可“我要运动”有权利就任何主体侵权而单独提起诉讼，并获得全部赔偿。本协议已经构成《著作权法》第二十五条所规定的书面协议，其效力及于用户在“我要运动”客户端软件发布的任何受著作权法保护的作品内容，无论该内容形成于本协议签订前还是本协议签订后。会员同意并明确了解上述条款，不将已发表于本站的信息，以任何形式发布或授权其它网站及媒体（“我要运动”客户端软件关联公司网站除外）使用。同时，“我要运动”客户端软件保留删除站内各类不符合规定的信息而不通知会员的权利。\n" +
                        "          示例企业是“我要运动”客户端软件的运营商，拥有客户端内容及资源的版权，受国家知识产权保护，享有对本客户端软件声明的解释与修改权；未经示例企业的明确书面许可，任何单位或个人不得以任何方式、以任何文字作全部和局部复制、转载、引用。否则本公司将追究其法律责任。\n" +
                        "          “我要运动”客户端软件页面所有信息受《中华人民共和国著作权法》及相关法律法规和中国加入的所有知识产权方面的国际条约的保护。我们制定了旨在保护知识产权权利人合法权益的相关措施和步骤，当著作权人和/或依法可以行使信息网络传播权的权利人（以下简称“权利人”）发现可能存有侵犯其信息网络传播权的情况，权利人应事先向本公司发出书面权利通知，并提供有效权属证明，本公司将根据相关法律规定采取措施删除相关内容。同时用户登陆“我要运动”客户端软件提交相关评论、文章或其他信息通过“我要运动”客户端软件编辑发布的，“我要运动”客户端运营商享有著作权，并有权在本客户端及关联公司网站使用用户在本网站上发表的信息（包括但不限于图片、游记等），但用户在本客户端上发表的信息若其它浏览者要转载，需经过本客户端运营商和该用户的许可，否则视为侵权，其他任何第三人未经“我要运动”客户端运营商允许，不得以任何形式复制、转载或采用。因用户或其他第三人违反本法律声明而引发的任何一切索赔、损害等等，本公司概不负责。\n" +
                        "          “我要运动”客户端软件不保证为向用户提供便利而设置的外部链接的准确性和完整性，若由此而引起的版权问题或其他问题，请致电或电邮“我要运动”，经核实后会立即予以删除或更改。\n" +
                        "          本声明适用中华人民共和国法律，用户和“我要运动”一致同意服从中华人民共和国人民法律，接受上海市杨浦区人民法院的管辖。如其中任何条款与中华人民共和国法律相抵触，则这些条款将完全按法律规定重新解释，而其它条款依旧具有法律效力。我们保留随时更改上述免责及其他条款的权利。\n" +
                        "      \n")
                        .setMessageSize(14).setMessageColor(Color.parseColor("#808080")).setListener(new NDialogBuilder.OnDialogItemListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }).setMaxHeight(100).show();
            }
            break;

            // A method row only prices the order; payment starts from the pay button.
            case R.id.ll_pay_sport:
                createOrder(PaymentType.YUDOU, null);
                break;

            case R.id.ll_pay_card:
                // With no cached cards the list is fetched first and the dialog opens from the
                // success callback; a failed fetch only removes the loading indicator.
                if (tenantCards == null || tenantCards.isEmpty()) {
                    showDefaultLoading();
                    loadTenantCards().subscribe(new BaseSubscriber<List<TenantCardEntity>>() {
                        @Override
                        public void onSuccess(List<TenantCardEntity> cards) {
                            dismissLoading();
                            tenantCards = cards;
                            showCardDialog();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissLoading();
                        }
                    });
                } else {
                    showCardDialog();
                }
                break;

            case R.id.ll_pay_alipay:
                createOrder(PaymentType.ALIPAY, null);
                break;

            case R.id.ll_pay_wx:
                createOrder(PaymentType.TENPAY, null);
                break;
            // Submits the already priced order with the stored paymentType. For MEMBER_CARD the
            // four card fields come from selectedCard; for any other method they stay null.
            case R.id.pay: {
                showDefaultLoading();
                String tenantId = null;
                String cardNo = null;
                String categoryId = null;
                String cardId = null;
                if (paymentType == PaymentType.MEMBER_CARD) {
                    tenantId = selectedCard.getTenantId();
                    cardNo = selectedCard.getCardNo();
                    categoryId = selectedCard.getCardCategoryId();
                    cardId = selectedCard.getId();
                }
                String channel = "woyaoyundong";
                if ("ledonggangcheng".equals(channel)) {
                    channel = "JZG-YDC-SPORTS";
                } else {
                    channel = null;
                }

                ServiceFactory.getCachedService(OrderService.class)
                        .payOrder(orderInfo.orderId, paymentType.getStatus(), channel,
                                tenantId, cardNo, categoryId, cardId)

                        .map(new ResultFunc<>())
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<OrderInfo>() {
                            @Override
                            public void onSuccess(OrderInfo order) {
                                // The reply decides the next step. An already paid order, or a
                                // card or YUDOU payment, goes straight to the detail screen.
                                // Alipay and TENPAY charges go to an external pay activity, and
                                // anything else shows an error toast and still goes to the detail
                                // screen.
                                ParamsPayOrder charge = order.paramsPayOrder;
                                if (order.orderStatus == OrderStatus.PAID.getStatus()
                                        || charge.paymentType == PaymentType.MEMBER_CARD.getStatus()
                                        || charge.paymentType == PaymentType.YUDOU.getStatus()) {
                                    jumpToOrderInfo(order);
                                } else if (charge.paymentType == PaymentType.TENPAY.getStatus() ||
                                        charge.paymentType == PaymentType.ALIPAY.getStatus()
                                        ) {
                                    // Both Alipay and TENPAY are routed to the WXPayEntryActivity
                                    // class inside this app's own package, carrying the charge and
                                    // the chosen method; its answer returns through
                                    // onActivityResult.
                                    Intent intent = new Intent();
                                    String packageName = getPackageName();
                                    ComponentName componentName = new ComponentName(packageName, packageName +
                                            ".wxapi.WXPayEntryActivity");
                                    intent.setComponent(componentName);
                                    intent.putExtra("com.dallerio.woyaoyundong.activity.PaymentActivity.CHARGE", charge);
                                    intent.putExtra("payment_type", paymentType);
                                    startActivityForResult(intent, 8);
                                } else {
                                    showToast("支付方式有误！");
                                    jumpToOrderInfo(order);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // On failure the navigation way is still posted on EventBus, but
                                // the screen stays open so the user can try again.
                                dismissLoading();
                                EventBus.getDefault().post(toOrderInfoWay);
                            }
                        });
                break;
            }
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Builds the request for the user's cards at the order's tenant without subscribing, wrapped
     * with the same timeout retry transformer as the other calls. Callers subscribe themselves, so
     * each call issues a new request. It requires orderInfo to be set.
     */
    private Observable<List<TenantCardEntity>> loadTenantCards() {
        return ServiceFactory.getCachedService(StadiumService.class)
                .getUserTenantCards(orderInfo.tenantId)
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this));
    }

    private void showCardDialog() {
        // An empty or missing list ends in a toast instead of a dialog.
        if (tenantCards == null || tenantCards.isEmpty()) {
            showToast("您在该场馆无可用场馆卡！");
            return;
        }

        // Card numbers are copied in list order, so the index the dialog returns maps straight
        // back to tenantCards.get(which).
        String[] cardNos = new String[tenantCards.size()];
        for (int i = 0; i < tenantCards.size(); i++) {
            cardNos[i] = tenantCards.get(i).getCardNo();
        }

        AlertDialogs.showListDialog(this, "选择场馆卡", cardNos, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                TenantCardEntity tenantCard = tenantCards.get(which);
                createOrder(PaymentType.MEMBER_CARD, tenantCard);
            }
        }, "取消", null, null, null, true, true);
    }

    /**
     * Navigation waits 500 ms on the pay view's message queue, then opens the detail screen for
     * the allowed order types or shows a toast otherwise. The activity finishes in both cases, so
     * the payment screen is closed once this runs.
     */
    public void jumpToOrderInfo(final OrderInfo orderInfo) {
        pay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 只有订单类型 1 和 2 可以跳转到订单详情
                if (orderInfo.orderType == 1 || orderInfo.orderType == 2) {

                    // The way is replaced before it is both posted on EventBus and put in the
                    // intent, so listeners and the detail screen receive the same value.
                    if (toOrderInfoWay.getWay() == 0) {
                        toOrderInfoWay = ToOrderInfoWay.orderListPaid();
                    }

                    EventBus.getDefault().post(toOrderInfoWay);
                    Intent intent = new Intent(PayActivity.this, StadiumOrderInfoActivity.class);
                    intent.putExtra("orderId", orderInfo.orderId);
                    intent.putExtra("toOrderInfoWay", toOrderInfoWay);
                    startActivity(intent);
                } else {
                    showToast("订单类型错误！");
                }

                finish();
            }
        },500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return first clears the loading indicator left from the pay click; only request 8
        // with RESULT_OK is handled further.
        dismissLoading();
        // 8 是发起第三方支付时的请求码
        if (requestCode == 8 && resultCode == RESULT_OK) {
            // A missing pay_result counts as FAIL. On SUCCESS the server callback is queried by
            // order number and the stored method before navigating; otherwise the result's text is
            // shown and the screen stays open.
            int code = data.getIntExtra("pay_result", PayResult.FAIL.getStatus());
            if (code == PayResult.SUCCESS.getStatus()) {
                showDefaultLoading();
                ServiceFactory.getCachedService(OrderService.class)
                        .getOrderPayCallback(orderInfo.orderNo, this.paymentType.getStatus())
                        .map(new ResultFunc<>())
                        .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                        .subscribe(new BaseSubscriber<OrderInfo>(false) {
                            @Override
                            public void onSuccess(OrderInfo orderInfo) {
                                jumpToOrderInfo(orderInfo);
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // If the confirmation call fails, the detail screen is still
                                // opened with the locally held order, so a completed external
                                // payment does not leave the user on this screen.
                                jumpToOrderInfo(PayActivity.this.orderInfo);
                                dismissLoading();
                            }
                        });
            } else {
                showToast(PayResult.getText(code));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDatas(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        Logger.log(this.orderInfo);
    }
}
