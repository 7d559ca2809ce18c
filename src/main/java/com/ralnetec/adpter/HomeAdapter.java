/*
 * Fills list rows with drawable resources identified by the Integer ids in the list, using the
 * inflater and list fields inherited from mBaseAdapter. getView inflates imageitem only when no
 * view is recycled and keeps its ImageView in a ViewHodler tag. The filled view is handed to
 * mBaseAdapter's getView, which supplies the result.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnetec.zhongqing.R;

import java.util.List;

public class HomeAdapter extends mBaseAdapter<Integer> {

	private ViewHodler mViewHodler;


	public HomeAdapter(Context con, List<Integer> list) {
		super(con, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获得ViewHolder对象
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.imageitem, null);
			mViewHodler = new ViewHodler();
			mViewHodler.imagview = (ImageView) convertView
					.findViewById(R.id.imageitem_iamgeView);
			// 把ViewHolder存到View中
			convertView.setTag(mViewHodler);
		}
		// 从View中取出ViewHolder
		mViewHodler = (ViewHodler) convertView.getTag();

		// The list entry is a drawable resource id, unboxed to the int that setImageResource
		// takes.
		mViewHodler.imagview.setImageResource(list.get(position));

		return super.getView(position, convertView, parent);
	}

	/**
	 * View控件容器，用于快速findviewById(提高效率)
	 */
	class ViewHodler {
		ImageView imagview;

	}

}
