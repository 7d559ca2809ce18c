/*
 * Serves a fixed array of drawable resource ids as image rows, reusing a recycled ImageView when
 * the list offers one.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 背景图片的适配器：每个条目显示一张图片，数据是drawable的资源id(课程筛选没有结果时的占位图)
 */
public class BgAdapter extends BaseAdapter {

	private Context con;
	private int[] img;

	public BgAdapter(Context con, int[] img) {
		this.con = con;
		this.img = img;
	}

	@Override
	public int getCount() {
		return img.length;
	}

	@Override
	public Object getItem(int position) {
		return img[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on any convertView having come from this adapter, so it is an ImageView.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(con);
			// Keeps the drawable's aspect ratio when sized; set only at creation because recycled
			// views already carry it.
			imageView.setAdjustViewBounds(true);
		}
		imageView.setImageResource(img[position]);
		return imageView;
	}

}
