/*
 * Generic base for list adapters holding a context, a data list and an inflater built from that
 * context; subclasses override getView to build rows.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：保存context、数据list和inflater，条目数和条目都取自list(list为null时没有条目)。
 * 子类实现getView
 */
public abstract class mBaseAdapter<T> extends BaseAdapter {

	public Context con;
	public List<T> list;
	public LayoutInflater inflater;

	public mBaseAdapter(Context con, List<T> list) {
		this.con = con;
		this.list = list;
		this.inflater = LayoutInflater.from(con);
	}

	/**
	 * 换一份数据并刷新列表
	 */
	public void setList(List<T> list) {
		this.list = list;
		// Without this call an attached list view would keep showing rows from the old data.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		// No null guard here; with a null list getCount is 0, so a list view asks for no items.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 子类填好条目后交给这里，返回的就是列表显示的条目
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
