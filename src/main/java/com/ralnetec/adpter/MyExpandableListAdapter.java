package com.ralnetec.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.bean.MessageCenter;
import com.ralnetec.zhongqing.R;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are header strings. Children are MessageCenter lists looked up by those same strings.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter{
	private HashMap<String, List<MessageCenter>> ListDataChild;
	protected Context context;
	protected List<String> ListDataHead;
	protected LayoutInflater inflater;
	public MyExpandableListAdapter(Context context, List<String> ListDataHead, HashMap<String, List<MessageCenter>> ListDataChild) {
		this.context = context;
		this.ListDataHead = ListDataHead;
		this.ListDataChild=ListDataChild;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ListDataChild.get(ListDataHead.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids come from the system message id.
		return ListDataChild.get(ListDataHead.get(groupPosition)).get(childPosition).getSystemMessage().getId();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MessageCenter messageCenter=(MessageCenter) getChild(groupPosition, childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.my_expandable_list_child_item, null);
		}
		ImageView red_dot=(ImageView) convertView.findViewById(R.id.list_item_child_red_dot);
		TextView content=(TextView) convertView.findViewById(R.id.list_item_content);
		TextView content_content=(TextView) convertView.findViewById(R.id.tv_content);
		TextView time=(TextView) convertView.findViewById(R.id.list_item_child_time);
		red_dot.setTag("tag_red_dot");
		int is_read=messageCenter.getIs_read();
		// is_read 0 means unread: red dot shown, body in the darker colour. Read rows hide the dot
		// and grey both title and body.
		if (is_read==0) {
			red_dot.setVisibility(View.VISIBLE);
			content_content.setTextColor(content.getResources().getColor(R.color.my_course_black));
		}else {
			red_dot.setVisibility(View.GONE);
			content_content.setTextColor(content.getResources().getColor(R.color.black3));
			content.setTextColor(content.getResources().getColor(R.color.black3));

		}
		content.setText(messageCenter.getSystemMessage().getTitle());
		if (!TextUtils.isEmpty(messageCenter.getSystemMessage().getContent())) {
			content_content.setVisibility(View.VISIBLE);
			content_content.setText(messageCenter.getSystemMessage().getContent());
		}else {
			content_content.setVisibility(View.GONE);
		}
		// Takes HH:mm from "yyyy-MM-dd HH:mm:ss", so "... 14:35:20" shows "14:35". Strings shorter
		// than 16 characters throw StringIndexOutOfBoundsException.
		time.setText(messageCenter.getSystemMessage().getCreate_time().substring(11, 16));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Log.e("", "groupPosition==="+String.valueOf(ListDataChild.get(ListDataHead.get(groupPosition))));
		// A header with no entry in the map has zero children.
		return ListDataChild.get(ListDataHead.get(groupPosition))==null?0:ListDataChild.get(ListDataHead.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ListDataHead.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null header list gives zero groups.
		return ListDataHead==null?0:ListDataHead.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpand,
			View convertView, ViewGroup parent) {
		String GroupText=(String) getGroup(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.my_expandable_list_group_item, null);
		}
		TextView time=(TextView) convertView.findViewById(R.id.list_item_group_time);
		time.setText(GroupText);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
