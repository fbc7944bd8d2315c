/*
 * Holds one inflated row view, tagged with itself so a recycled row yields the same holder, and
 * caches child lookups by id; the setters return the holder so calls can chain.
 */
package lit.android.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ViewHolder {
	private int position;
	/**
	 * Child views keyed by id, filled lazily by findView.
	 */
	private final SparseArray<View> views;
	private View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// setTag
		convertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A non-null convertView must be one this class inflated, since its tag is cast straight
		// back to a ViewHolder.
		if (null == convertView)
			return new ViewHolder(context, parent, layoutId, position);
		else
			return (ViewHolder) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	/**
	 * 通过控件的Id获取对于的控件
	 */
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (null == view) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked: the caller's target type decides it, and a mismatch surfaces as
		// ClassCastException at the call site.
		return (T) view;
	}

	/**
	 * 设置文本
	 */
	public ViewHolder setText(int viewId, String content) {
		TextView tv = this.findView(viewId);
		tv.setText(content);
		return this;
	}

	/**
	 * 设置图片
	 */
	public ViewHolder setImage(Context context, int viewId, Integer drawlableId, int loadResId) {
		ImageView iv = this.findView(viewId);

		// Glide loads the drawable resource into the view and shows loadResId if loading fails.
		Glide.with(context).load(drawlableId).error(loadResId).into(iv);
		return this;
	}
}
