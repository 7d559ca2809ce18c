/*
 * Shows the result of a finished quiz round hosted by GoneleiActivity. It hides the activity's
 * detail header and fills the score, correct-answer count and time from that activity's getters.
 * It then submits those same values through NetWork, and the GoneleiResultListener callback turns
 * the returned percentage into the round progress bar. Three text buttons share one onClick, which
 * shares, restarts through the activity, or opens the ranking screen.
 */
package com.ralnetec.Fragment.gonglei;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralnetec.Activity.GoneleiActivity;
import com.ralnetec.Activity.RankingGoneleiActivity;
import com.ralnetec.Interface.GoneleiResultListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Widget.RoundProgressBar;
import com.ralnetec.bean.SubmitGoneLeiResult;
import com.ralnetec.zhongqing.R;

public class ResultGongleiFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView mShare;
	private TextView mComeAgain;
	private TextView mRanking;
	private RoundProgressBar mRoundProgressBar;
	private TextView mAnswerRight;
	private TextView mSorce;
	private TextView mUsedTime;
	private GoneleiActivity mActivity;
	private TextView mCongratulation;
	private int mStuId;
	private SharedPreferences sp;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflate call passes a null root, so the layout_* attributes on the layout's root are
		// ignored. initView runs here, while the fragment is already attached, so getActivity()
		// inside it has a value.
		view = inflater.inflate(R.layout.fragment_result_gonglei, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		// The "Login" preferences supply both "Studentid" for the submit call and "username" for
		// the zero-percent case.
		sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
		mShare = (TextView) view.findViewById(R.id.share);
		mComeAgain = (TextView) view.findViewById(R.id.come_again);
		mRanking = (TextView) view.findViewById(R.id.ranking);
		mRoundProgressBar = (RoundProgressBar) view.findViewById(R.id.gonglei_roundProgressBar);
		mAnswerRight = (TextView) view.findViewById(R.id.tv_answer_right);
		mSorce = (TextView) view.findViewById(R.id.tv_sore);
		mUsedTime = (TextView) view.findViewById(R.id.tv_used_time);
		mCongratulation = (TextView) view.findViewById(R.id.gonglei_gongxini);
		// This cast throws ClassCastException if the fragment is hosted by any activity other than
		// GoneleiActivity.
		mActivity = (GoneleiActivity) getActivity();
		mActivity.getmDetailHeader().setVisibility(View.GONE);
		initData();
		initListener();
	}
	
	private void initData() {
		// When no student id is stored, -1 is used and is still sent to submitGongleiAnswers.
		mStuId = sp.getInt("Studentid", -1);
		mSorce.setText(mActivity.getmTotalSorce()+"");
		mAnswerRight.setText(mActivity.getmRightNum()+"");
		mUsedTime.setText(mActivity.getTime()+"");
		
		// The three text fields are filled from local values before the request. The network reply
		// only changes the progress bar and, at zero percent, the congratulation text.
		getDataFromNet();
	};
	
	private void getDataFromNet() {
		NetWork netWork = new NetWork();
		netWork.context = this.getActivity();
		netWork.submitGongleiAnswers(mStuId, mActivity.getmLeiTaiId(), mActivity.getTime(),
				mActivity.getmRightNum(), mActivity.getmTotalSorce());
		netWork.setGoneleiResultListener(new GoneleiResultListener() {
			
			public void getGongleiResult(SubmitGoneLeiResult submitGoneLeiResult) {
				// getFightPercent must be a plain integer string such as "75" (progress 75). A
				// value like "75.5", or null, makes Integer.parseInt throw NumberFormatException.
				int progress = Integer.parseInt(submitGoneLeiResult.getFightPercent());
				// At 0 percent the congratulation text becomes the stored username, or "未登录" when
				// none is saved.
				if(progress == 0 ){
					mCongratulation.setText(sp.getString("username","未登录" ));
				}
				mRoundProgressBar.setProgress(progress);
			}
		});
	}

	private void initListener() {
		mShare.setOnClickListener(this);
		mComeAgain.setOnClickListener(this);
		mRanking.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.share:
			showShare();
			break;
		// This case casts getActivity() again and calls switchToGongleiDetail(1), which hands
		// control back to the activity.
		case R.id.come_again:
			((GoneleiActivity) this.getActivity()).switchToGongleiDetail(1);
			break;
		case R.id.ranking:
			Intent intent = new Intent(getActivity(), RankingGoneleiActivity.class);
			Bundle bundle = new Bundle();
			// The id is turned into a String by concatenation, so the ranking activity has to read
			// "leitai_id" with getString.
			bundle.putString("leitai_id", mActivity.getmLeiTaiId()+"");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void showShare() {
		// ShareSDK is initialised on every share click, before the OnekeyShare instance is
		// configured.
		ShareSDK.initSDK(this.getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        // setSilent(false) together with dialog mode makes show() present the share UI as a dialog
        // rather than sharing silently.
        oks.setDialogMode();
        // title标题
        oks.setTitle("123");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("h");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("我是");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(this.getActivity());
 	}

}
