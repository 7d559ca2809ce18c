/*
 * Supplies rows built from the item2 layout, which holds a check box, an image and four text
 * views. getView inflates or recycles the row and returns it without writing list data into its
 * views. The list and the inflater come from the mBaseAdapter superclass.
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

public class SimpleListAdapter2 extends mBaseAdapter<Object> {

	/**
	 * Overwritten on every getView call, so it points at the holder of the row returned most
	 * recently.
	 */
	private ViewHolder mViewHolder;

	public SimpleListAdapter2(Context con, List<Object> list) {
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
		
		
		/**
		 * Inflates item2 through the inherited inflater with no parent, and finds each view once
		 * for reuse on recycling.
		 */
		public ViewHolder()
		{
			this.view=inflater.inflate(R.layout.item2, null);
			this.mCheckBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
			this.mImageView = (ImageView) view.findViewById(R.id.item_iamge);
			this.text1 = (TextView) view.findViewById(R.id.item_TextView1);
			this.text2 = (TextView) view.findViewById(R.id.item_TextView2);
			this.text3 = (TextView) view.findViewById(R.id.item_TextView3);
			this.text4 = (TextView) view.findViewById(R.id.item_TextView4);
			
		}
	}
}
