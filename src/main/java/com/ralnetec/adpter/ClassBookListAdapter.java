/*
 * Shows one row per ClassBookInfo with the student's name, company, mobile number, email and
 * avatar, and reuses each row's holder through the view tag. getItem and getItemId return fixed
 * values (null and 0), so row data must be read from the list passed in.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnetec.Widget.CircleImageView;
import com.ralnetec.bean.ClassBookInfo;
import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassBookListAdapter extends BaseAdapter {
	private ViewHolder mViewHolder;
	private Context mCon;
	private List<ClassBookInfo> mList;

	public ClassBookListAdapter(Context con, List<ClassBookInfo> mList) {
		mCon = con;
		this.mList = mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		// Every entry needs a non-null getStudent(), since four of the five bindings go through
		// it.
		mViewHolder = (ViewHolder) convertView.getTag();
		mViewHolder.text1.setText(mList.get(position).getStudent().getName());
		mViewHolder.text2.setText(mList.get(position).getCompany());
		mViewHolder.text4.setText(mList.get(position).getStudent().getMobile());
		mViewHolder.text6.setText(mList.get(position).getStudent().getEmail());
		// Loads the student's small image URL into the round avatar view through the shared
		// ImageLoader instance.
		ImageLoader.getInstance().displayImage(
				mList.get(position).getStudent().getLittle_img(),
				mViewHolder.mCiv);

		return convertView;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is kept by reference, so changes the caller makes show
		// after a refresh.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The field initializers run when the holder is built; they inflate R.layout.item1 with the
	 * outer adapter's context and look up each child view once.
	 */
	public class ViewHolder {
		public View view = View.inflate(mCon, R.layout.item1, null);
		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);
		public CircleImageView mCiv = (CircleImageView) view
				.findViewById(R.id.item_iamge);

		public TextView text1 = (TextView) view
				.findViewById(R.id.item_TextView1);
		public TextView text2 = (TextView) view
				.findViewById(R.id.item_TextView2);
		public TextView text3 = (TextView) view
				.findViewById(R.id.item_TextView3);
		public TextView text4 = (TextView) view
				.findViewById(R.id.item_TextView4);
		public TextView text5 = (TextView) view
				.findViewById(R.id.item_TextView5);
		public TextView text6 = (TextView) view
				.findViewById(R.id.item_TextView6);
	}
}
