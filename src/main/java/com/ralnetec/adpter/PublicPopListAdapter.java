/*
 * Shows a list of strings, one per row, in public_pop_listview_item rows whose single text view
 * holds the string at that position.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.util.List;

public class PublicPopListAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> mStringList;
	public PublicPopListAdapter(Context context,List<String> strList){
		this.mContext = context;
		this.mStringList = strList;
	}
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so getView is never asked for a row.
		return (mStringList == null || mStringList.size() == 0) ? 0 : mStringList.size();
	}
	@Override
	public Object getItem(int position) {
		// Always null, so callers read the string from their own list by position.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder(mContext);
			convertView = vh.mView;
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		// Repeats the getCount check. With a non-empty list the text is replaced on every call, so
		// a recycled row shows the string for its new position.
		if (mStringList != null && mStringList.size() != 0) {
			 String str = mStringList.get(position);
			 vh.mText.setText(str);  
		}
		return convertView;
	}
	
	public class ViewHolder {
		private View mView;
		private TextView mText;
		
		public ViewHolder(Context context) {
			mView = View.inflate(context, R.layout.public_pop_listview_item, null);
			mText = (TextView) mView.findViewById(R.id.item_text);
		}
	}

	
}
