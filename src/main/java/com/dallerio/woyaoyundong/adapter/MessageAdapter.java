/*
 * Lists messages in a RecyclerView on top of BaseRecyclerAdapter, binding title, date, content and
 * an unread marker per row and adding a delete-button callback next to the base row click. The
 * messages field is the same list handed to the base class, so clear() and getMessage act on
 * exactly what is shown.
 */
package com.dallerio.woyaoyundong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.library.util.DateUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageEntity> {

    List<MessageEntity> messages;
    private Context context;

    private OnDeleteClickListener listener;

    public MessageAdapter(Context context, List<MessageEntity> items) {
        super(context, items, R.layout.item_message);
        this.context = context;
        this.messages = items;
    }

    /**
     * Handles only the delete button; row clicks still use the base setOnItemClickListener.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(SparseViewHolder holder, MessageEntity item, int position) {


        // The position tag is refreshed on every bind while the click listener is attached only
        // once per row view, so a recycled row reports its current position when clicked.
        View deleteView = holder.getView(R.id.tv_del);
        deleteView.setTag(position);
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }


        TextView cardtitle = (TextView) holder.getView(R.id.cardtitle);
        cardtitle.setText(item.getMsgTitle());

        TextView authortext = (TextView) holder.getView(R.id.tv_date);

        // Creation time is formatted as month and day with the pattern "MM月dd日".
        authortext.setText(DateUtil.formatTime("MM月dd日", item.getCreatedTime()));

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(item.getMsgContent());

        ImageView imageView = (ImageView) holder.getView(R.id.tag);
        // The tag icon is visible only for unread messages.
        imageView.setVisibility(item.isIsRead() ? View.GONE : View.VISIBLE);

    }

    public MessageEntity getMessage(int position) {
        return messages.get(position);
    }

    /**
     * Empties the shared list and then redraws, so the view sees zero items.
     */
    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }


}
