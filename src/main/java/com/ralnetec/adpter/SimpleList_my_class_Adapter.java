/*
 * Supplies list rows from the item4 layout, building each row once through ViewHolder and reusing
 * it through the view's tag. Every getView call rebinds two click handlers on the row: text6
 * starts ClassDetailsActivity from the adapter's context, and text5 resizes the row's
 * mLinearLayout2. The position and the list contents are not read, so rows show only what the
 * layout itself holds.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.ClassDetailsActivity;
import com.ralnetec.zhongqing.R;

import java.util.List;

public class SimpleList_my_class_Adapter extends mBaseAdapter<Object> {
	/**
	 * Shared by all getView calls and overwritten on each one, so it only ever points at the row
	 * bound most recently.
	 */
	private ViewHolder mViewHolder;

	public SimpleList_my_class_Adapter(Context con, List<Object> list) {
		super(con, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle; inflation happens in the ViewHolder
		// field initializers, and storing the holder as the tag lets later calls skip inflation
		// and lookups.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		mViewHolder = (ViewHolder) convertView.getTag();
		// The listener must act on this row's views, not on the last bound row
		final ViewHolder holder = mViewHolder;
		// Setting the listener on every bind replaces the one left from the row's previous
		// position, so a recycled row never keeps two handlers.
		mViewHolder.text6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(con, ClassDetailsActivity.class);
				con.startActivity(intent);
			}
		});
		mViewHolder.text5.setOnClickListener(new View.OnClickListener() {
			ViewGroup.LayoutParams mLayoutParams1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewGroup.LayoutParams mLayoutParams2 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);

			@Override
			public void onClick(View v) {
				// getHeight reads the laid-out size, so a panel measured at 0 gets a layout height
				// of 100 pixels, and any other measured height, for example 100, gets 10 pixels.
				if (holder.mLinearLayout2.getHeight() == 0) {
					LogUtil.toastByDuration_0(con, "fffff");
					holder.mLinearLayout2.getLayoutParams().height=100;
				} else {
					LogUtil.toastByDuration_0(con, "qqqqq");
					holder.mLinearLayout2.getLayoutParams().height=10;
				}
				// Changing the layout params alone does not resize the view; requestLayout makes
				// the parent measure and lay it out again with the new height.
				holder.mLinearLayout2.requestLayout();
			}

		});
		return convertView;
	}

	public class ViewHolder {
		/**
		 * Inflating with a null parent means root attributes of item4 that need a parent, such as
		 * its layout width and height, are not applied; inflater is inherited from mBaseAdapter.
		 */
		public View view = inflater.inflate(R.layout.item4, null);
		public ImageView imageView = (ImageView) view
				.findViewById(R.id.item_iamge);
		public LinearLayout mLinearLayout2 = (LinearLayout) view
				.findViewById(R.id.item_LinearLayout2);
		public TextView text1 = (TextView) view.findViewById(R.id.item_TextView1);
		public TextView text2 = (TextView) view.findViewById(R.id.item_TextView2);
		public TextView text3 = (TextView) view.findViewById(R.id.item_TextView3);
		public TextView text4 = (TextView) view.findViewById(R.id.item_TextView4);
		public TextView text5 = (TextView) view.findViewById(R.id.item_TextView5);
		public TextView text6 = (TextView) view.findViewById(R.id.item_TextView6);
		public TextView text7 = (TextView) view.findViewById(R.id.item_TextView7);
		public TextView text8 = (TextView) view.findViewById(R.id.item_TextView8);
		public TextView text9 = (TextView) view.findViewById(R.id.item_TextView9);
		public TextView text10 = (TextView)view.findViewById(R.id.item_TextView10);
	}
}
