/*
 * Supplies text items for a horizontal strip of hot search terms. Each string becomes one TextView
 * inflated from search_hot_text, and views are reused through a ViewHolder stored in the view's
 * tag.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.util.List;

/**
 * 横向滑动组件适用(存放热门搜索字段)
 * 
 */
public class HorizontalScrollViewHotAdapter {

	private Context mContext;
	//图片数据和文字数据统一到一个mImgUrls
	private List<String> mImgUrls;
	private List<Integer> mDatas;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private int what;

	/**
	 * The list is used as given and must not be null. A null context leaves mInflater unset, and
	 * then getView returns null.
	 */
	public HorizontalScrollViewHotAdapter(Context context,
			List<String> mDatas, int what) {
		if (context != null) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}
		this.what = what;
		mImgUrls = mDatas;
	}

	/*
	 * 获取当前item数量
	 */
	public int getCount() {
		if (mImgUrls.size() != 0) {
			return mImgUrls.size();
		}
		return 0;
	}

	/*
	 * 获取每一个item的内容
	 */
	public Object getItem(int position) {
		return mImgUrls.get(position);
	}

	/*
	 * 返回position
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * 外部关于横向滑动条的控制就从这里走
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (mInflater != null) {
			viewHolder = null;
			// 查看有没有已经存在的布局拿来用，避免占内存
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.search_hot_text,
						parent, false);

				viewHolder.mText = (TextView) convertView
						.findViewById(R.id.text_view_hot);
				convertView.setTag(viewHolder);
			}
			// 将这个view的TAG取出放进来，也就是我们刚刚设置进去的Holder,取出来。
			viewHolder = (ViewHolder) convertView.getTag();
			// The tag is read on both paths. For a freshly inflated view it returns the holder
			// that was just stored.
			viewHolder.mText.setText(mImgUrls.get(position));
			view = convertView;
		}

		return view;
	}
	//统一承载(可理解为容器)
	private class ViewHolder {
		TextView mText;
	}

}
