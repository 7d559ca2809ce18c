/*
 * Bottom bar fragment for a class exercise screen, with an answer-card toggle and a submit button,
 * both handled in onClick. Its data comes from the hosting ClassExerciseActivity: the question
 * list from getmClassExamInfoBase(), answers from getMyAnswers(), and marks from getIsMarks(). The
 * answer-card button opens a full-screen PopupWindow holding a numbered grid, and
 * MyGridViewAdapter colours each cell by answer state. Every way of closing the popup restores the
 * bar's colours. Submit scores the answers and shows a dialog. The host must register a
 * GetExerciseDaTiNum listener before the card button is first clicked.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CardGridView;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MyClassExerciseFoot extends Fragment implements View.OnClickListener {
	private PopupWindow mPopupWindow;
	private RelativeLayout mCardRL, mSaveRL, mSubmitRL;
	private ImageView mCardImg;
	private TextView mCardText, tv_divider;
	private List<ClazzExamss> questionList;
	private int mUnAnswerNum;
	private ClassExerciseActivity mClassExerciseActivity;
	private Button cardCount;
	/*
	 * 覆写onCreateView方法, 自定义的layout文件填充到Fragment中
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the layout's root layout params are not
		// applied against the fragment's container.
		View view = inflater.inflate(R.layout.my_exam_foot, null);
		initView(view);
		return view;
	}

	protected void initView(View view) {
		// Only the card and submit areas get click listeners; mSaveRL and tv_divider are only
		// exposed through their getters and setters.
		mCardRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_card_RelativeLayout);
		mCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_card_image);
		mCardText = (TextView) view.findViewById(R.id.my_exam_foot_card_text);
		mSaveRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_save_RelativeLayout);
		mSubmitRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_submit_RelativeLayout);
		tv_divider = (TextView) view.findViewById(R.id.tv_divider);
		mCardRL.setOnClickListener(this);
		mSubmitRL.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_exam_foot_card_RelativeLayout:
			// The card area's current background colour serves as its toggle state: white means
			// the card is closed, blue5 means it is open. The cast requires that background to be
			// a plain colour.
			ColorDrawable mDrawable = (ColorDrawable) mCardRL.getBackground();
			if (mDrawable.getColor() == getActivity().getResources().getColor(R.color.white)) {
				mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.blue5));
				mCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mCardText.setTextColor(getActivity().getResources().getColor(R.color.white));
				showNumList();
				// Reports the open or closed state to the registered listener. daTiNum is null
				// until setGetExerciseDaTiNum has been called.
				daTiNum.getdati_num(true);// 点击答题卡的时候
			} else {
				daTiNum.getdati_num(false);
				mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				mCardImg.setImageResource(R.drawable.my_exam_cade_black);
				mCardText.setTextColor(getActivity().getResources().getColor(R.color.blue5));
			}
			break;
		case R.id.my_exam_foot_submit_RelativeLayout:
			// myAnswers is keyed by the 0-based question index, so each key indexes the question
			// list directly. An answer earns that question's score only when it equals the stored
			// answer string. For example, correct answers to questions worth 2 and 3 give a total
			// of 5.
			int totalSore=0;
			HashMap<Integer, String> myAnswers=((ClassExerciseActivity)getActivity()).getMyAnswers();
			List<ClazzExamss> question=((ClassExerciseActivity)getActivity()).getmClassExamInfoBase().getTestPaper().getQuestionAbout().getQuestions().getQuestion();
			Iterator iterator=myAnswers.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<Integer, String> next=(Entry<Integer, String>) iterator.next();
				if(next.getValue()!=null){
					if(next.getValue().equals(question.get(next.getKey()).getAnswer())){
						totalSore=totalSore+question.get(next.getKey()).getScore();
					}
				}
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			// answerNum counts entries with a non-null value, so a key whose value is null counts
			// as unanswered.
			int answerNum = 0;
			mClassExerciseActivity = (ClassExerciseActivity) getActivity();
			HashMap<Integer, String> myAnswers1 = mClassExerciseActivity.getMyAnswers();
			Iterator<Entry<Integer, String>> iterator2 = myAnswers1.entrySet().iterator();
			while (iterator2.hasNext()) {
				Entry<Integer, String> next = iterator2.next();
				if (next.getValue() != null) {
					answerNum++;
				}
			}

			ClassExamInfoBase classExamInfoBase = mClassExerciseActivity.getmClassExamInfoBase();
			questionList = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions()
					.getQuestion();
			// With 10 questions and 7 answered, mUnAnswerNum is 3 and the message reports 3
			// unanswered questions. When mUnAnswerNum is 0, the message says every question is
			// answered instead.
			mUnAnswerNum = questionList.size() - answerNum;
			if (mUnAnswerNum != 0) {
				builder.setMessage("您获得的分数为 "+totalSore+"\n"+"您还有" + mUnAnswerNum + "道题没答");
			} else {
				builder.setMessage("您获得的分数为 "+totalSore+"\n"+"您已答完全部题目");
			}
			builder.setTitle("提示");
			// The positive button is labelled cancel and only closes the dialog. The negative
			// button, labelled confirm, also finishes the host activity.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mClassExerciseActivity = (ClassExerciseActivity) getActivity();
					mClassExerciseActivity.finish();
				}
			});
			builder.create().show();
			break;
		}
	}

	/**
	 * 显示弹出的题目列表
	 */
	private void showNumList() {
		DisplayMetrics dm = new DisplayMetrics();
		// The popup layout is sized from the full display metrics rather than from the fragment's
		// own bounds.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;

		int height = dm.heightPixels;
		final View mainview = LayoutInflater.from(getActivity()).inflate(R.layout.card_numlist, null);
		cardCount = (Button) mainview.findViewById(R.id.cardCount);
		CardGridView cardGridView = (CardGridView) mainview.findViewById(R.id.numList_gridView);
		Button close = (Button) mainview.findViewById(R.id.tiban_close);
		final List<Integer> cardList = new ArrayList<Integer>();
		mClassExerciseActivity = (ClassExerciseActivity) getActivity();
		ClassExamInfoBase classExamInfoBase = mClassExerciseActivity.getmClassExamInfoBase();
		questionList = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions()
				.getQuestion();
		// This starts as the question total and is replaced with the "answered/total" text once
		// the adapter binds its cells.
		cardCount.setText(questionList.size() + "");
		for (int i = 1; i <= questionList.size(); i++) {
			cardList.add(i);
		}

		new ArrayAdapter<Integer>(getActivity(), R.layout.card,
				R.id.card_textView, cardList);
		cardGridView.setAdapter(new MyGridViewAdapter());
		// The popup is measured at exactly the screen width with unbounded height, so btn_content
		// reports its natural height. The empty spacer then takes the rest of the screen height;
		// for example, 1920 − 600 = 1320 px. This pushes the grid to the bottom.
		mainview.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int hei = height - mainview.findViewById(R.id.btn_content).getMeasuredHeight();
		LinearLayout layout = (LinearLayout) mainview.findViewById(R.id.empty);
		LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.height = hei;
		// 设置点击答题卡的题号的监听时间
		cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.i("点击了cardGridView的选项   ----position=" + position);
				// Grid positions are 0-based and match the question indices used as answer keys.
				mClassExerciseActivity.switchToPage(position,
						((ClassExerciseActivity) getActivity()).getCurrentFragment());
				// Choosing a question closes the popup and resets the bar to its closed style
				// directly, without going through performClick.
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
					mCardImg.setImageResource(R.drawable.my_exam_cade_black);
					mCardText.setTextColor(getActivity().getResources().getColor(R.color.blue5));
				}
			}
		});
		// The final true argument makes the popup focusable. It is shown anchored to the bottom of
		// the window by way of the card area.
		mPopupWindow = new PopupWindow(mainview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x000000ff));
		mPopupWindow.showAtLocation(mCardRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// performClick re-enters onClick while the background is blue5, so the else branch
				// runs. That restores the white style and reports false to the listener.
				mPopupWindow.dismiss();
				mCardRL.performClick();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				mCardRL.performClick();
			}
		});
		mainview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Coordinates are relative to mainview. The button's top and bottom are offset by
				// the title layout's top because the button sits inside that layout.
				Button mbutton = (Button) mainview.findViewById(R.id.cardCount);
				RelativeLayout mRelativeLayout = (RelativeLayout) mainview.findViewById(R.id.title);
				int left = mbutton.getLeft();
				int top = mbutton.getTop() + mRelativeLayout.getTop();
				int bottom = mbutton.getBottom() + mRelativeLayout.getTop();
				int y = (int) event.getY();
				int x = (int) event.getX();
				// A touch closes the popup if it is above the counter button, or level with the
				// button and to its left. Returning true consumes every touch on mainview.
				if (y < top) {
					mPopupWindow.dismiss();
					mCardRL.performClick();
				} else {
					if (y > top && y < bottom) {
						if (x < left) {
							mPopupWindow.dismiss();
							mCardRL.performClick();
						}
					}
				}
				return true;
			}
		});
		
	}

	 public RelativeLayout getmSaveRL() {
		return mSaveRL;
	}

	public void setmSaveRL(RelativeLayout mSaveRL) {
		this.mSaveRL = mSaveRL;
	}

	public TextView getTv_divider() {
		return tv_divider;
	}

	public void setTv_divider(TextView tv_divider) {
		this.tv_divider = tv_divider;
	}

	/**
	 * Field initializers inflate a card cell and look up its number text and mark image as soon as
	 * the holder is created.
	 */
	class ViewHolder {
		private View view = View.inflate(getActivity(), R.layout.card, null);
		public TextView textView = (TextView) view.findViewById(R.id.card_textView);
		public ImageView imageView = (ImageView) view.findViewById(R.id.card_biaoji_Image);
	}

	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The cell count follows questionList, which showNumList refreshes before it attaches
			// this adapter.
			return questionList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// New cells keep their holder as the view tag, so recycled views can reuse the
			// looked-up children.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = mViewHolder.view;
				convertView.setTag(mViewHolder);
			}
			mViewHolder = (ViewHolder) convertView.getTag();
			mViewHolder.textView.setText(position + 1 + "");
			Boolean flag = mClassExerciseActivity.getIsMarks().get(position);
			int answerNum = 0;
			HashMap<Integer, String> myAnswers = mClassExerciseActivity.getMyAnswers();
			Iterator<Entry<Integer, String>> iterator = myAnswers.entrySet().iterator();
			// The answered count is recomputed on every cell bind, so the counter text and
			// mUnAnswerNum stay in step with the latest answers.
			while (iterator.hasNext()) {
				Entry<Integer, String> next = iterator.next();
				if (next.getValue() != null) {
					answerNum++;
				}
			}
			cardCount.setText(answerNum + "" + "/" + questionList.size());
			mUnAnswerNum = questionList.size() - answerNum;

			String myAnswer = mClassExerciseActivity.getMyAnswers().get(position);
			String answer = null;
			if (questionList != null && questionList.size() != 0) {
				answer = questionList.get(position).getAnswer();
			}
			LogUtil.i("myAnswer =" + myAnswer + "  answer=" + answer);
			// Green means the stored answer matches the correct answer, red means an answer that
			// differs, and the cream style means no answer yet.
			if (myAnswer != null && myAnswer.equals(answer)) {
				mViewHolder.textView.setBackground(getResources().getDrawable(
						R.drawable.round_bg_green_card_style));
			} else if (myAnswer != null && (!myAnswer.equals(answer))) {
				mViewHolder.textView.setBackground(getResources().getDrawable(
						R.drawable.round_bg_red_card_style));
			} else {
				mViewHolder.textView.setBackground(getResources().getDrawable(
						R.drawable.round_bg_creamy_whitle_style));
			}

			// The mark list is read by position and unboxed here, so it needs a non-null entry for
			// every question index.
			if (flag) {
				mViewHolder.imageView.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.imageView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Receives true when the answer card opens and false when it closes through the card toggle.
	 */
	public GetExerciseDaTiNum daTiNum;
	public interface GetExerciseDaTiNum {

		void getdati_num(boolean flag);
	}

	public void setGetExerciseDaTiNum(GetExerciseDaTiNum daTiNum) {
		this.daTiNum = daTiNum;
	}

}
