/*
 * Base class for list adapters backed by a List. It keeps the context, the items and an inflater
 * for subclasses, and answers count, item and id from the list.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类,子类只需实现getView
 */
public abstract class ObjectListAdapter<T> extends BaseAdapter {
	protected final String tag = getClass().getSimpleName();
	protected Context context;
	protected List<T> items;
	protected LayoutInflater inflater;

	public ObjectListAdapter(Context context, List<T> items) {
		this.context = context;
		// Stores the caller's list itself, not a copy. Changes made to it from outside need
		// notifyDataSetChanged before they show.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends the new items after the existing ones, then refreshes every visible row.
	 */
	public void addItems(List<T> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items are inserted or removed
		// before it.
		return position;
	}
}
