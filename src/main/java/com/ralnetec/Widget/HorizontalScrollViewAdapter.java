/*
 * Builds the item views of a horizontal strip from a list of strings, in one of two display modes
 * fixed at construction. When what is 0, each string is treated as an image address and loaded
 * into the item's ImageView through Universal Image Loader. Any other value shows the string as
 * text. Item views are reused through a ViewHolder kept in each view's tag.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 横向滑动组件适配
 * 
 */
public class HorizontalScrollViewAdapter {

	private Context mContext;
	//图片数据和文字数据统一到一个mImgUrls
	private List<String> mImgUrls;
	private List<Integer> mDatas;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private int what;

	/**
	 * The list is kept as given and must not be null, because getCount and getView call size on
	 * it. If context is null, no inflater is created and getView returns null for every position.
	 */
	public HorizontalScrollViewAdapter(Context context, List<String> mDatas,
			int what) {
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
		// Both branches give the list size, so an empty list returns 0.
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
				convertView = mInflater.inflate(R.layout.imageitem2, parent,
						false);
				viewHolder.mImg = (ImageView) convertView
						.findViewById(R.id.iv_imageitem2);
				viewHolder.mText = (TextView) convertView
						.findViewById(R.id.text_view_hot);
				convertView.setTag(viewHolder);
			} else {
				// 将这个view的TAG取出放进来，也就是我们刚刚设置进去的Holder,取出来。  
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Example: with what equal to 0 and an address at position 2, the image is shown, the
			// text is hidden, and that address is loaded into the ImageView. With what equal to 1,
			// the same string would appear as text instead.
			if (what == 0) {
				viewHolder.mImg.setVisibility(View.VISIBLE);
				viewHolder.mText.setVisibility(View.GONE);

				if (mImgUrls.size() != 0) {
					Log.e("", "mImgUrls.size()=" + mImgUrls.size());
					// The options are rebuilt for each item. RGB_565 stores two bytes per pixel
					// and has no alpha channel.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
							.build();

					ImageLoader.getInstance().displayImage(
							mImgUrls.get(position), viewHolder.mImg, options);
				}

			} else {
				viewHolder.mImg.setVisibility(View.GONE);
				viewHolder.mText.setVisibility(View.VISIBLE);
				// position must lie within the list, or get throws.
				viewHolder.mText.setText(mImgUrls.get(position));
			}
			view = convertView;
		}

		return view;
	}

	private class ViewHolder {
		ImageView mImg;
		TextView mText;
	}

}
