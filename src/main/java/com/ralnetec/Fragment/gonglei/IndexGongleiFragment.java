/*
 * Start screen of the round: it shows the current LeiTai's sequence description and name taken
 * from the hosting GoneleiActivity. The start button leads to the first question page, but it is
 * only wired up when the "Login" preferences mark the user as not a visitor.
 */
package com.ralnetec.Fragment.gonglei;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnetec.Activity.GoneleiActivity;
import com.ralnetec.zhongqing.R;

public class IndexGongleiFragment extends Fragment implements View.OnClickListener{

	private View view;
	
	private GoneleiActivity mActivity;
	
	private Button mButton;
	private TextView mWeekTime;
	private TextView mWeekTitle;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_index_gonglei, null);
		initView(view);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
	}
	
	
	

	private SharedPreferences sp;

	private void initView(View view) {
		
		// Same "Login" preferences file that holds the visitor flag read below.
		sp  = this.getActivity().getSharedPreferences("Login",getActivity().MODE_PRIVATE);
		mButton = (Button) view.findViewById(R.id.start_gonglei);
		mWeekTime = (TextView) view.findViewById(R.id.tv_weektime);
		mWeekTitle = (TextView) view.findViewById(R.id.tv_week_title);
		initData();
		// A missing flag defaults to true, so without a stored value the start button gets no
		// listener and does nothing.
		boolean isVisistor = sp.getBoolean("flag_is_visitor", true);
		if(!isVisistor){
		mButton.setOnClickListener(this);
		}
	}

	private void initData() {
	
		mActivity = (GoneleiActivity) getActivity();
		// Labels keep their layout text when the activity's detail has no LeiTai.
		if(mActivity.getmLeiTaidetail().getLeiTai() != null){
			
		mWeekTime.setText(mActivity.getmLeiTaidetail().getLeiTai().getSeq_desc());
		mWeekTitle.setText(mActivity.getmLeiTaidetail().getLeiTai().getName());
		
		}
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Pages are 1-based, so the round starts at page 1.
		case R.id.start_gonglei:
			
			//跳转至答题界面
			((GoneleiActivity)getActivity()).switchToGongleiDetail(1);
			
			break;

		default:
			break;
		}
	}

	
	
	

}
