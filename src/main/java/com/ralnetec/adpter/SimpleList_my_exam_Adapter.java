/*
 * Supplies list rows from the item5 layout, creating a ViewHolder the first time a row is needed
 * and reusing it through the view's tag afterwards. No text, image or listener is set, and neither
 * the position nor the list contents are read, so each row shows the layout as inflated.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.util.List;

public class SimpleList_my_exam_Adapter extends mBaseAdapter<Object> {
	private ViewHolder mViewHolder;

	public SimpleList_my_exam_Adapter(Context con, List<Object> list) {
		super(con, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView costs an inflation and the findViewById lookups; a recycled row
		// gets its holder back from the tag set here.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	public class ViewHolder {
		/**
		 * Fields are filled in declaration order when the holder is built, so view must stay first
		 * for the lookups below to find their views.
		 */
		public View view = inflater.inflate(R.layout.item5, null);
		public ImageView imageView = (ImageView) view
				.findViewById(R.id.item_iamge);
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
		public TextView text11 = (TextView)view.findViewById(R.id.item_TextView11);
	}
}
