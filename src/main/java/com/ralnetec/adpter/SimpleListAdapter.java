/*
 * Supplies rows built from the item1 layout, which holds a check box, an image and six text views.
 * getView inflates or recycles the row and returns it without writing list data into its views.
 * The list and the inflater come from the mBaseAdapter superclass.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.util.List;

public class SimpleListAdapter extends mBaseAdapter<Object> {

	/**
	 * Overwritten on every getView call, so it refers to the holder of the row returned most
	 * recently.
	 */
	private ViewHolder mViewHolder;

	public SimpleListAdapter(Context con, List<Object> list) {
		super(con, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		mViewHolder = (ViewHolder) convertView.getTag();
		
		return convertView;
	}
	
	
	public class ViewHolder
	{
		public View view;
		public CheckBox mCheckBox;
		public ImageView mImageView;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
		public TextView text5;
		public TextView text6;
		
		/**
		 * Uses the inherited inflater with a null parent. Ids are looked up once here so that
		 * recycled rows reuse them.
		 */
		public ViewHolder()
		{
			this.view=inflater.inflate(R.layout.item1, null);
			this.mCheckBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
			this.mImageView = (ImageView) view.findViewById(R.id.item_iamge);
			this.text1 = (TextView) view.findViewById(R.id.item_TextView1);
			this.text2 = (TextView) view.findViewById(R.id.item_TextView2);
			this.text3 = (TextView) view.findViewById(R.id.item_TextView3);
			this.text4 = (TextView) view.findViewById(R.id.item_TextView4);
			this.text5 = (TextView) view.findViewById(R.id.item_TextView5);
			this.text6= (TextView) view.findViewById(R.id.item_TextView6);
		}
	}
}
