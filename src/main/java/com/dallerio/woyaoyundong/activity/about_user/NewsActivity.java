/*
 * Shows the user's message list and opens a message when a row is tapped. loadMessages fetches the
 * list and hands it to showMessages, which builds a fresh MessageAdapter and wires its tap and
 * delete listeners. A pull on swipeRl calls loadMessages again. A tap copies the row's fields into
 * this activity's message fields and then calls openMessage, which reads only those fields, so
 * they must be set first. A delete sends the row's ID to the server and, on success, clears the
 * adapter and reloads the whole list.
 */
package com.dallerio.woyaoyundong.activity.about_user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.selbemex.library.ui.Toaster;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.H5Activity;
import com.dallerio.woyaoyundong.activity.about_order.StadiumOrderInfoActivity;
import com.dallerio.woyaoyundong.adapter.BaseRecyclerAdapter;
import com.dallerio.woyaoyundong.adapter.MessageAdapter;
import com.dallerio.woyaoyundong.api.UserService;
import com.dallerio.woyaoyundong.model.entity.DelNewaEntity;
import com.dallerio.woyaoyundong.model.entity.MessageEntity;
import com.dallerio.woyaoyundong.model.entity.MessageReadEntity;
import com.dallerio.woyaoyundong.model.entity.NewsListEntity;
import com.dallerio.woyaoyundong.model.vo.enums.H5ViewType;
import com.dallerio.woyaoyundong.model.vo.enums.ToOrderInfoWay;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;
import com.dallerio.woyaoyundong.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    /**
     * 消息列表
     */
    @BindView(R.id.recyclerview)
    SlideRecyclerView recycler_view_list;
    /**
     * 刷新视图
     */
    @BindView(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    /**
     * 消息适配器
     */
    private MessageAdapter adapter;
    /**
     * 消息数据集合
     */
    private List<MessageEntity> messageList = new ArrayList<>();

    // /////////////////////////////////////////////////////////////////////////
    // 消息跳转传值
    // /////////////////////////////////////////////////////////////////////////
    /**
     * 消息ID
     */
    String messageId;
    /**
     * 业务ID
     */
    String objectId;
    /**
     * 标题
     */
    String msgTitle;
    /**
     * 内容
     */
    String msgContent;
    /**
     * 消息地址
     */
    String msgUrl;
    /**
     * 消息类型
     */
    int msgType;
    int page = 1;
    int pageSize = 10;
    /**
     * Holds the read marker of the last tapped row, so the read response in openMessage can hide
     * or show it.
     */
    ImageView tagView;

    @Override
    protected void initArgs(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, which looks up the @BindView IDs in it.
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    /**
     * This runs after every successful load and builds a new adapter each time. The divider is
     * added on the first call only, while the list has no adapter yet.
     */
    public void showMessages(List<MessageEntity> messageList) {
        recycler_view_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);//添加分割线
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_inset);
        itemDecoration.setDrawable(drawable);
        if (recycler_view_list.getAdapter() == null) recycler_view_list.addItemDecoration(itemDecoration);
        // The adapter wraps the list passed in. The listeners below read rows from this adapter by
        // position, so they see the latest loaded list.
        adapter = new MessageAdapter(this, messageList);
        recycler_view_list.setAdapter(adapter);
        //点击事件监听器
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter parentAdapter, View view, int position) {
                // Copies the row into the shared message fields that openMessage reads. A later
                // tap overwrites them.
                MessageEntity messageEntity = adapter.getMessage(position);
                messageId = messageEntity.getId();
                objectId = messageEntity.getObjectId();
                msgTitle = messageEntity.getMsgTitle();
                msgContent = messageEntity.getMsgContent();
                msgUrl = messageEntity.getMsgUrl();
                msgType = messageEntity.getMsgType();
                // Looked up inside the tapped row view, so the read result updates that row only.
                tagView = view.findViewById(R.id.tag);
                //打开消息
                openMessage();
            }
        });
        //删除按钮监听器
        adapter.setOnDeleteClickListener(new MessageAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                swipeRl.setRefreshing(true);
                MessageEntity messageInfo = adapter.getMessage(position);
                messageId = messageInfo.getId();
                // The server takes the ID in a JSON body under msgId. The catch only logs, and the
                // request is still sent.
                JSONObject data = new JSONObject();
                try {
                    data.put("msgId", messageId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                swipeRl.setRefreshing(true);
                //调用服务器删除消息方法
                ServiceFactory.getCachedService(UserService.class)
                        .deleteMessages(data)
                        .map(new ResultFunc<>())
                        .compose(RetryTransformers.retryOnTimeout())
                        .subscribe(new BaseSubscriber<DelNewaEntity>() {
                            @Override
                            public void onSuccess(DelNewaEntity bean) {
                                Toaster.showToast("删除成功", 3000);
                                //清除消息信息
                                adapter.clear();
                                recycler_view_list.closeOpenedItem();
                                //重新加载消息
                                loadMessages();
                                // loadMessages returns once the request is sent, so the spinner
                                // stops here before the new list arrives. loadMessages also stops
                                // it when its own request ends.
                                stopRefreshing();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // super.onFailure keeps BaseSubscriber's default error handling.
                                // Only the spinner stop is added.
                                super.onFailure(e);
                                stopRefreshing();
                            }
                        });
            }
        });
    }

    /**
     * Only touches the spinner when it is showing. Every load and delete outcome calls this.
     */
    public void stopRefreshing() {
        if (swipeRl.isRefreshing()) {
            swipeRl.setRefreshing(false);
        }
    }

    @Override
    protected void initView() {
        //加载消息
        loadMessages();
        //刷新监听器
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole list; no page number is sent.
                loadMessages();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void openMessage() {
        // The read request is sent and navigation starts without waiting for it. When the response
        // arrives, the tapped row's marker is hidden if the message is read, and shown otherwise.
        ServiceFactory.getCachedService(UserService.class).getMessageInfo(messageId)
                .map(new ResultFunc<>()).compose(RetryTransformers.retryOnTimeout()).subscribe(new BaseSubscriber<MessageReadEntity>() {
            @Override
            public void onSuccess(MessageReadEntity messageReadEntity) {
                tagView.setVisibility(messageReadEntity.isIsRead() ? View.GONE : View.VISIBLE);
            }
        });
        // Types 0 and 1 open the order screen with objectId as orderId. Type 9 opens the text or
        // web detail. Any other type only sends the read request.
        if (msgType == 0 || msgType == 1) {
            Intent intent = new Intent(NewsActivity.this, StadiumOrderInfoActivity.class);
            intent.putExtra("orderId", objectId);
            intent.putExtra("toOrderInfoWay", ToOrderInfoWay.orderList());
            startActivity(intent);
        } else if (msgType == 9) {
            // An empty URL shows the title and content as text in NewsDetailsActivity. Otherwise
            // the URL opens in H5Activity.
            if (msgUrl.isEmpty()) {
                Intent intent = new Intent(NewsActivity.this, NewsDetailsActivity.class);
                intent.putExtra("title", msgTitle);
                intent.putExtra("content", msgContent);
                startActivity(intent);
            } else {
                if (msgUrl.isEmpty()) return;
                //弹出内置浏览器
                Intent intent = new Intent(NewsActivity.this, H5Activity.class);
                // The view type is wrapped in a Bundle under fragment_extra, and that Bundle goes
                // into the Intent under h5_activity_extra.
                Bundle b = new Bundle();
                b.putSerializable("fragment_extra", new H5ViewType(5, "消息详情", msgUrl));
                intent.putExtra("h5_activity_extra", b);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //点击响应
    @OnClick({R.id.back})
    void onclick(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * On success the list is rebuilt from scratch. Failures are left to BaseSubscriber; the refresh
     * spinner stops on both paths.
     */
    public void loadMessages() {
        // The retry transformer here is tied to this activity's lifecycle, unlike the transformer
        // on the delete and read calls.
        ServiceFactory.getCachedService(UserService.class).getMessageList()
                .map(new ResultFunc<>()).compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<NewsListEntity>() {
                    @Override
                    public void onSuccess(NewsListEntity newsListEntity) {
                        stopRefreshing();
                        // The field is replaced with the server's list, so each load drops the
                        // rows of earlier loads.
                        messageList = newsListEntity.getDataList();
                        showMessages(messageList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        stopRefreshing();
                    }
                });
    }

}
