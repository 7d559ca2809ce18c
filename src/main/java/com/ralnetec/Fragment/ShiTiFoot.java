/*
 * Tapping the card row gives it the selected colours and builds a new popup. The close button, the
 * empty area and a grid tap all go through closeNumList, which dismisses the popup and restores
 * the row's colours. Each time the popup opens it reads the paper, answers and marks from the host
 * ShiTiActivity, so it shows the latest state. page decides whether a tapped number needs a page
 * switch.
 */
package com.ralnetec.Fragment;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Activity.ShiTiActivity;
import com.ralnetec.Widget.CardGridView;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.zhongqing.R;

import java.util.HashMap;
import java.util.List;

/**
 * Footer of the paper review (ShiTiActivity), built like MyClassExerciseFoot on my_exam_foot. Its
 * answer card numbers every question, green where the student's answer is right, red where it is
 * wrong, and opens the tapped question. A review has nothing to save or hand in, so those two
 * buttons are hidden. shiTiFragment and testPager follow the page on show.
 */
public class ShiTiFoot extends Fragment implements View.OnClickListener {
	/**
	 * Passed to the host's switchToPage together with the tapped position; this class reads it but
	 * never assigns it.
	 */
	public ShiTiFragment shiTiFragment;
	/**
	 * Zero-based index of the question on show, set by testPager; tapping this index in the grid
	 * only closes the popup.
	 */
	private int page;
	/**
	 * Created anew by each showNumList. closeNumList dismisses the one created last, so it needs
	 * showNumList to have run first, because the field is null until then.
	 */
	private PopupWindow mPopupWindow;
	private RelativeLayout mCardRL;
	private ImageView mCardImg;
	private TextView mCardText, tv_divider;
	/**
	 * Set in showNumList before the adapter is attached; the adapter reads its count and answers
	 * from here.
	 */
	private List<ClazzExamss> questionList;
	private ShiTiActivity mShiTiActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The shared footer layout also holds save and submit; hiding the two separators as well
		// leaves the card row alone, with no stray dividers.
		View view = inflater.inflate(R.layout.my_exam_foot, null);
		mCardRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_card_RelativeLayout);
		mCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_card_image);
		mCardText = (TextView) view.findViewById(R.id.my_exam_foot_card_text);
		tv_divider = (TextView) view.findViewById(R.id.tv_divider);
		view.findViewById(R.id.my_exam_foot_save_RelativeLayout).setVisibility(View.GONE);
		view.findViewById(R.id.my_exam_foot_submit_RelativeLayout).setVisibility(View.GONE);
		view.findViewById(R.id.line1).setVisibility(View.GONE);
		view.findViewById(R.id.line2).setVisibility(View.GONE);
		mCardRL.setOnClickListener(this);
		return view;
	}

	public void testPager(int num) {
		page = num;
	}

	public View getTv_divider() {
		return tv_divider;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.my_exam_foot_card_RelativeLayout) {
			// Selected look: blue background, white icon and white text. closeNumList reverses
			// exactly these three settings.
			mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.blue5));
			mCardImg.setImageResource(R.drawable.my_exam_cade_white);
			mCardText.setTextColor(getActivity().getResources().getColor(R.color.white));
			showNumList();
		}
	}

	private void closeNumList() {
		mPopupWindow.dismiss();
		mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		mCardImg.setImageResource(R.drawable.my_exam_cade_black);
		mCardText.setTextColor(getActivity().getResources().getColor(R.color.blue5));
	}

	/**
	 * 显示弹出的题目列表
	 */
	private void showNumList() {
		View mainview = LayoutInflater.from(getActivity()).inflate(R.layout.card_numlist, null);
		Button cardCount = (Button) mainview.findViewById(R.id.cardCount);
		CardGridView cardGridView = (CardGridView) mainview.findViewById(R.id.numList_gridView);
		// The host is read again on every open, so the count and colours include answers that
		// changed since the last popup.
		mShiTiActivity = (ShiTiActivity) getActivity();
		questionList = mShiTiActivity.getmClassExamInfoBase().getTestPaper().getQuestionAbout().getQuestions()
				.getQuestion();
		// Null and empty answers both count as unanswered. For example, answers {0:"A", 1:null,
		// 2:""} on a 5-question paper give "1/5".
		int answerNum = 0;
		for (String answer : mShiTiActivity.getMyAnswers().values()) {
			if (!TextUtils.isEmpty(answer)) {
				answerNum++;
			}
		}
		cardCount.setText(answerNum + "/" + questionList.size());
		cardGridView.setAdapter(new MyGridViewAdapter());
		cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup closes first. A tap on the current question does nothing more; any
				// other position asks the host to show that question.
				closeNumList();
				if (position != page) {
					mShiTiActivity.switchToPage(position, shiTiFragment);
				}
			}
		});
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeNumList();
			}
		};
		mainview.findViewById(R.id.tiban_close).setOnClickListener(close);
		mainview.findViewById(R.id.empty).setOnClickListener(close);
		mPopupWindow = new PopupWindow(mainview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		// 0x000000ff has a zero alpha byte, so this background is fully transparent and only the
		// popup layout's own views are visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x000000ff));
		// The card row serves as the anchor view; the popup sits bottom-centre with no offset.
		mPopupWindow.showAtLocation(mCardRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questionList.size();
		}

		@Override
		public Object getItem(int position) {
			// Position alone drives getView and the click listener, so no item objects or ids are
			// needed here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled cells carry no per-position state, because the number, background and
				// mark icon are all reset below.
				convertView = View.inflate(getActivity(), R.layout.card, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.card_textView);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.card_biaoji_Image);
			textView.setText(position + 1 + "");
			HashMap<Integer, String> myAnswers = mShiTiActivity.getMyAnswers();
			String myAnswer = myAnswers.get(position);
			// The match is exact string equality with question.getAnswer(). For example, "AC"
			// matches "AC" but not "CA" or "ac".
			if (TextUtils.isEmpty(myAnswer)) {
				textView.setBackgroundResource(R.drawable.round_bg_creamy_whitle_style);
			} else if (myAnswer.equals(questionList.get(position).getAnswer())) {
				textView.setBackgroundResource(R.drawable.round_bg_green_card_style);
			} else {
				textView.setBackgroundResource(R.drawable.round_bg_red_card_style);
			}
			// The mark icon shows only where the host's isMarks holds TRUE; a missing entry counts
			// as unmarked.
			imageView.setVisibility(Boolean.TRUE.equals(mShiTiActivity.getIsMarks().get(position)) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

}
