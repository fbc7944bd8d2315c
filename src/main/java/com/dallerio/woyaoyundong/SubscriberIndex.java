/*
 * Gives EventBus a hand-built table from subscriber class to its subscriber methods, so
 * registration can find handlers without scanning each class for annotated methods. The static
 * block fills the map once, at class load, through putIndex. getSubscriberInfo then answers
 * EventBus with a plain map lookup. Each entry names a method and its single event type, and may
 * also give a thread mode, a priority and a sticky flag.
 */
package com.dallerio.woyaoyundong;

import android.os.Bundle;

import com.dallerio.woyaoyundong.activity.H5Activity;
import com.dallerio.woyaoyundong.activity.MapActivity;
import com.dallerio.woyaoyundong.activity.QiandaoActivity;
import com.dallerio.woyaoyundong.activity.StadiumFieldResourceActivity;
import com.dallerio.woyaoyundong.activity.about_order.H5PayActivity;
import com.dallerio.woyaoyundong.activity.about_order.OrderListActivity;
import com.dallerio.woyaoyundong.activity.about_order.OrderSureActivity;
import com.dallerio.woyaoyundong.activity.about_order.OrderSureTicketActivity;
import com.dallerio.woyaoyundong.activity.about_order.PayActivity;
import com.dallerio.woyaoyundong.activity.about_user.GiftActivity;
import com.dallerio.woyaoyundong.activity.about_user.MailActivity;
import com.dallerio.woyaoyundong.bean.eventbusbean.UseGift;
import com.dallerio.woyaoyundong.bean.integral.IntegralProducts;
import com.dallerio.woyaoyundong.fragment.SelfFragment;
import com.dallerio.woyaoyundong.model.bean.ChooseDay;
import com.dallerio.woyaoyundong.model.bean.H5OrderInfo;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus的订阅者索引，按订阅者类查找订阅方法
 */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only by the static block and read afterwards. It is keyed by exact class object.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap;

    static {
        subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument, true, tells EventBus to also check superclasses. The trailing 0 and
        // true set priority 0 and sticky delivery. So a CreateStadiumResourceOrder posted with
        // postSticky before this activity registers is still delivered to it on the main thread.
        putIndex(new SimpleSubscriberInfo(OrderSureActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getCreateOrder", CreateStadiumResourceOrder.class, ThreadMode.MAIN,
                        0, true),
        }));

        // Not sticky, so this fragment receives only the User events posted while it is
        // registered.
        putIndex(new SimpleSubscriberInfo(SelfFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateLocalUserInfo", User.class, ThreadMode.MAIN),
        }));

        // The raw Map type matches any posted Map. POSTING runs the handler on the thread that
        // posted the event.
        putIndex(new SimpleSubscriberInfo(OrderSureTicketActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onOrder", Map.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(MapActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getLoaction", StadiumItemEntity.class, ThreadMode.POSTING, 0, true),
        }));

        // Only the method name and event type are given, so the thread mode, priority and
        // stickiness take the SubscriberMethodInfo defaults (POSTING, 0, not sticky).
        putIndex(new SimpleSubscriberInfo(OrderListActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("toOrderInfoWay", ToOrderInfoWay.class),
        }));

        putIndex(new SimpleSubscriberInfo(StadiumFieldResourceActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getChooseDay", ChooseDay.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(GiftActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("useGift", UseGift.class, ThreadMode.MAIN, 0, true),
        }));

        // Same method name and event type as the SelfFragment entry, so one posted User reaches
        // both when both are registered.
        putIndex(new SimpleSubscriberInfo(QiandaoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateLocalUserInfo", User.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(H5Activity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAction", Bundle.class),
        }));

        // PayActivity and H5PayActivity both use onDatas, but with different event types. An
        // OrderInfo post reaches only this entry, and an H5OrderInfo post reaches only
        // H5PayActivity.
        putIndex(new SimpleSubscriberInfo(PayActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDatas", OrderInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(MailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getIntegralProducts", IntegralProducts.ContentEntity.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(H5PayActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDatas", H5OrderInfo.class, ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * HashMap.put overwrites, so a second entry for the same class would replace the earlier one.
     */
    private static void putIndex(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed. For such classes EventBus falls back to its own
        // reflective lookup.
        return subscriberInfoMap.get(subscriberClass);
    }
}
