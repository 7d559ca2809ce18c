/*
 * Supplies rows built from the item3 layout, which holds two buttons and four text views. getView
 * inflates or recycles the row and returns it without writing list data into its views. The list
 * and the inflater come from the mBaseAdapter superclass.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.util.List;

public class SimpleList_exam_Adapter extends mBaseAdapter<Object> {

	/**
	 * Reassigned on every getView call, so it holds the holder of the row returned most recently.
	 */
	private ViewHolder mViewHolder;

	public SimpleList_exam_Adapter(Context con, List<Object> list) {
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
		public Button button1;
		public Button button2;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;

		/**
		 * Inflates item3 with no parent and looks the views up once. The second button's id is
		 * item_Button22, not item_Button2.
		 */
		public ViewHolder()
		{
			this.view = inflater.inflate(R.layout.item3, null);
			this.button1 = (Button) view.findViewById(R.id.item_Button1);
			this.button2 = (Button) view.findViewById(R.id.item_Button22);
			this.text1 = (TextView) view.findViewById(R.id.item_TextView1);
			this.text2 = (TextView) view.findViewById(R.id.item_TextView2);
			this.text3 = (TextView) view.findViewById(R.id.item_TextView3);
			this.text4 = (TextView) view.findViewById(R.id.item_TextView4);

		}
	}
}
