package com.ralnetec.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One question page of an exercise, built like Test_Pager on fragment_exam. testPager selects the
 * zero-based question. The chosen letters, sorted ("AC"), go into the host's myAnswers, where
 * MyClassExerciseFoot scores them against question.answer; nothing is sent to the server. The OK
 * button then reports to IsRight whether a next question exists.
 */
public class ClassExerciseFragment extends Fragment implements View.OnClickListener {

	private ClassExamInfoBase classExamInfoBase;
	private int pagenum = 0;
	private IsRight isRight;
	private ClassExerciseActivity mActivity;
	private List<ClazzExamss> questions;
	private ClazzExamss question;
	private List<CheckBox> mList = new ArrayList<CheckBox>();

	public void setClassExamInfoBase(ClassExamInfoBase classExamInfoBase) {
		this.classExamInfoBase = classExamInfoBase;
	}

	public void testPager(int num) {
		pagenum = num;
	}

	public void setIsRight(IsRight isRight) {
		this.isRight = isRight;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam, null);
		mActivity = (ClassExerciseActivity) getActivity();
		// The first page brings the paper and hands it to the host, which the footer scores from.
		// Pages the host opens in getIsRight come without it and take it back from the host.
		if (classExamInfoBase == null) {
			classExamInfoBase = mActivity.getmClassExamInfoBase();
		} else {
			mActivity.setmClassExamInfoBase(classExamInfoBase);
		}
		// Pages opened without setIsRight report to the host itself.
		if (isRight == null) {
			isRight = mActivity;
		}
		mActivity.setCurrentFragment(this);
		initView(view);
		return view;
	}

	private void initView(View view) {
		questions = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion();
		question = questions.get(pagenum);
		TextView type = (TextView) view.findViewById(R.id.test_paper_questions_type);
		TextView content = (TextView) view.findViewById(R.id.exam_content);
		CheckBox biaoji = (CheckBox) view.findViewById(R.id.test_paper_biaoji_tex);
		LinearLayout radioGroup = (LinearLayout) view.findViewById(R.id.select_item_radioGroup);
		Button ok = (Button) view.findViewById(R.id.ok_btn);

		type.setText((pagenum + 1) + ".[" + getTypeName(question.getType()) + "]");
		content.setText(question.getTitle());

		// The mark shows on the answer card.
		biaoji.setChecked(Boolean.TRUE.equals(mActivity.getIsMarks().get(pagenum)));
		biaoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mActivity.getIsMarks().put(pagenum, isChecked);
			}
		});

		addOptions(radioGroup, question, mList);
		// An earlier answer to this page is ticked again.
		String myAnswer = mActivity.getMyAnswers().get(pagenum);
		if (myAnswer != null) {
			for (int i = 0; i < myAnswer.length(); i++) {
				int index = myAnswer.charAt(i) - 'A';
				if (index >= 0 && index < mList.size()) {
					mList.get(index).setChecked(true);
				}
			}
		}
		// Single choice and true/false keep one option ticked.
		if (!"multi_choice".equals(question.getType())) {
			for (final CheckBox c : mList) {
				c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							for (CheckBox other : mList) {
								if (other != c) {
									other.setChecked(false);
								}
							}
						}
					}
				});
			}
		}
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.ok_btn) {
			return;
		}
		StringBuilder ans = new StringBuilder();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isChecked()) {
				ans.append((char) ('A' + i));
			}
		}
		// Nothing ticked leaves the question unanswered.
		mActivity.getMyAnswers().put(pagenum, ans.length() == 0 ? null : ans.toString());
		int answered = 0;
		for (String a : mActivity.getMyAnswers().values()) {
			if (a != null) {
				answered++;
			}
		}
		mActivity.dati_num.setText(answered + "/" + mActivity.zongshu);

		boolean hasNext = pagenum < questions.size() - 1;
		if (!hasNext) {
			Toast.makeText(getActivity(), "最后一道题了！", Toast.LENGTH_SHORT).show();
		}
		isRight.getIsRight(hasNext);
	}

	/**
	 * Adds one CheckBox per option (item1_id .. item_num) to the group, labelled "A. text".
	 */
	static void addOptions(LinearLayout radioGroup, ClazzExamss question, List<CheckBox> list) {
		String[] items = { question.getItem1_id(), question.getItem2_id(), question.getItem3_id(),
				question.getItem4_id(), question.getItem5_id(), question.getItem6_id(), question.getItem7_id() };
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < question.getItem_num() && i < items.length; i++) {
			CheckBox c = new CheckBox(radioGroup.getContext());
			c.setText((char) ('A' + i) + ". " + items[i]);
			radioGroup.addView(c, lp);
			list.add(c);
		}
	}

	static String getTypeName(String type) {
		if ("multi_choice".equals(type)) {
			return "多选题";
		} else if ("determine_choose".equals(type)) {
			return "判断题";
		}
		return "单选题";
	}

	public interface IsRight {
		public void getIsRight(boolean hasNext);
	}

}
