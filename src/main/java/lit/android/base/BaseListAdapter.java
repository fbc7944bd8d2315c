/*
 * Generic list adapter: getView gets a recycled or fresh ViewHolder for the row layout, records
 * the row position, and hands the holder and item to the subclass's convert to fill in.
 */
package lit.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> data;
	protected final int layoutId;
	protected LayoutInflater inflater;
	/**
	 * Position of the row most recently passed to getView, set just before convert so convert can
	 * read it.
	 */
	public int position;

	public BaseListAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.data = data;
		this.layoutId = layoutId;
	}

	private ViewHolder createHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, layoutId, position);
	}

	public abstract void convert(ViewHolder holder, T item);

	public void appendData(List<T> list) {
		// Adds into the list the adapter holds, which after setData is the caller's own list
		// object, then redraws.
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = createHolder(position, convertView, parent);
		this.position = position;
		convert(holder, getItem(position));
		return holder.getView();
	}
}
