/*
 * Keeps one list of items and serves it both as a RecyclerView adapter and as a ListView
 * ListAdapter. Both paths create rows with createItemViewHolder and fill them with bindViewHolder,
 * which hands each item to the subclass's bindItem. replaceAll and addAll change the list and
 * notify both kinds of observer: RecyclerView observers through notifyDataSetChanged and ListView
 * observers through the DataSetObservable. Rows fade in once per position, tracked by
 * lastAnimatedPosition.
 */
package com.ixrara.rc.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 为RecyclerView提供便捷的adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements ListAdapter {
	// 列表item布局文件id
	private final int layoutId;
	// 适配的数据
	private final List<T> items;

	/**
	 * Highest position already faded in; -1 means none, so position 0 animates next.
	 */
	private int lastAnimatedPosition = -1;
	private boolean animationEnabled = true;
	private AdapterView.OnItemClickListener onItemClickListener;

	private final DataSetObservable dataSetObservable = new DataSetObservable();


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((SmartViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		onAttached((SmartViewHolder) holder);
	}


	private void animateItem(SmartViewHolder holder, int position) {
		if (!animationEnabled) return;
		// Only positions beyond the last animated one fade in. Example: after rows 0 to 5 appear
		// the value is 5, so scrolling back to row 3 shows it as it is, while row 6 fades in.
		if (lastAnimatedPosition < position) {
			//如果需要动画
			View itemView = holder.itemView;
			itemView.setAlpha(0);//透明
			itemView.animate().alpha(1).start();//设置动画
			lastAnimatedPosition = position;//已经动画过了
		}
	}

	public BaseRecyclerAdapter(@LayoutRes int layoutId) {
		// Keeps hasStableIds() false, which ListView also reads through ListAdapter.
		setHasStableIds(false);
		items = new ArrayList<>();
		this.layoutId = layoutId;
	}


	public SmartViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), onItemClickListener);
	}

	public void bindViewHolder(SmartViewHolder holder, int position) {
		// A position past the end of the list reaches bindItem with a null item.
		bindItem(holder, position < items.size() ? items.get(position) : null, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	public void onAttached(SmartViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		//默认加载动画  可以重写
		animateItem(holder, holder.getLayoutPosition());
	}


	/**
	 * 替换adapter中的所有数据
	 */
	public BaseRecyclerAdapter<T> replaceAll(Collection<T> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
		notifyChanged();
		// Reset so that every row of the new list fades in again; addAll keeps the value, so after
		// it only rows past those already shown animate.
		lastAnimatedPosition = -1;
		return this;
	}

	/**
	 * 往adapter中添加新的数据
	 */
	public BaseRecyclerAdapter<T> addAll(Collection<T> list) {
		items.addAll(list);
		notifyDataSetChanged();
		notifyChanged();
		return this;
	}


	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		this.dataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		this.dataSetObservable.unregisterObserver(observer);
	}

	public void notifyChanged() {
		dataSetObservable.notifyChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmartViewHolder holder;
		// A recycled ListView row carries its holder in the view tag, which was set when the row
		// was first created.
		if (convertView != null) {
			holder = (SmartViewHolder) convertView.getTag();
		} else {
			holder = createItemViewHolder(parent, getItemViewType(position));
			convertView = holder.itemView;
			convertView.setTag(holder);
		}
		// ListView rows have no adapter position, so the holder is given its position for click
		// reporting.
		holder.setClickPosition(position);
		bindViewHolder(holder, position);
		animateItem(holder, position);
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 供子类重写，在 onBindViewHolder、getView 中调用
	 */
	protected abstract void bindItem(SmartViewHolder holder, T item, int position);


	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
