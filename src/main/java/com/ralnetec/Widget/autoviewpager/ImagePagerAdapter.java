/*
 * Creates one ImageView per page on demand, loads its image URL through Universal Image Loader and
 * removes the view when the pager destroys the page. In infinite mode positions wrap onto the list
 * by modulo, so page 7 with 3 images shows image index 1.
 */
package com.ralnetec.Widget.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnetec.Interface.EventClick;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页轮播图的适配器。每页一张图片，地址取自每个map的"logo"，点击回调EventClick。
 * 无限循环时页数是Integer.MAX_VALUE，第position页显示第position % 图片数张
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> images;
	private EventClick eventClick;
	private boolean isInfiniteLoop = false;

	public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> images,
			EventClick eventClick) {
		this.context = context;
		this.images = images;
		this.eventClick = eventClick;
	}

	/**
	 * 设置是否无限循环，返回自己以便链式调用
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// In finite mode a null list gives a count of 0 through ListUtils.
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(images);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Every page fires the same callback with no position, so the listener cannot tell which
		// image was tapped.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventClick.eventClick();
			}
		});
		ImageLoader.getInstance().displayImage(
				images.get(position % ListUtils.getSize(images)).get("logo"), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

}
