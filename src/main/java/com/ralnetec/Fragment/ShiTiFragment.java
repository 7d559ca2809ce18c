package com.ralnetec.Fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.ShiTiActivity;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.bean.ClazzExamss;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a reviewed paper, built like Test_Pager on fragment_exam. testPager selects the
 * zero-based question. The options are shown read-only with the student's answer (the host's
 * myAnswers) ticked, followed by the correct answer and the analysis. The button goes on to the
 * next question through IsRight.
 */
public class ShiTiFragment extends Fragment implements View.OnClickListener {

	private ClassExamInfoBase classExamInfoBase;
	private int pagenum = 0;
	private IsRight isRight;
	private ShiTiActivity mActivity;
	private List<ClazzExamss> questions;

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
		mActivity = (ShiTiActivity) getActivity();
		// The first page brings the paper and hands it to the host; pages the host opens in
		// getIsRight come without it and take it back from the host.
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
		ClazzExamss question = questions.get(pagenum);
		TextView type = (TextView) view.findViewById(R.id.test_paper_questions_type);
		TextView content = (TextView) view.findViewById(R.id.exam_content);
		CheckBox biaoji = (CheckBox) view.findViewById(R.id.test_paper_biaoji_tex);
		LinearLayout radioGroup = (LinearLayout) view.findViewById(R.id.select_item_radioGroup);
		Button ok = (Button) view.findViewById(R.id.ok_btn);

		type.setText((pagenum + 1) + ".[" + ClassExerciseFragment.getTypeName(question.getType()) + "]");
		content.setText(question.getTitle());

		// The mark shows on the answer card.
		biaoji.setChecked(Boolean.TRUE.equals(mActivity.getIsMarks().get(pagenum)));
		biaoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mActivity.getIsMarks().put(pagenum, isChecked);
			}
		});

		List<CheckBox> options = new ArrayList<CheckBox>();
		ClassExerciseFragment.addOptions(radioGroup, question, options);
		String myAnswer = mActivity.getMyAnswers().get(pagenum);
		for (int i = 0; i < options.size(); i++) {
			options.get(i).setChecked(myAnswer != null && myAnswer.indexOf('A' + i) >= 0);
			options.get(i).setEnabled(false);
		}

		TextView result = new TextView(getActivity());
		String text = "正确答案：" + question.getAnswer() + "    你的答案：" + (TextUtils.isEmpty(myAnswer) ? "未作答" : myAnswer);
		if (!TextUtils.isEmpty(question.getAnalysis())) {
			text = text + "\n解析：" + question.getAnalysis();
		}
		result.setText(text);
		result.setTextColor(myAnswer != null && myAnswer.equals(question.getAnswer()) ? Color.rgb(60, 160, 60) : Color.rgb(235, 96, 96));
		result.setPadding(0, 20, 0, 0);
		radioGroup.addView(result);

		ok.setText("下一题");
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.ok_btn) {
			return;
		}
		boolean hasNext = pagenum < questions.size() - 1;
		if (!hasNext) {
			Toast.makeText(getActivity(), "最后一道题了！", Toast.LENGTH_SHORT).show();
		}
		isRight.getIsRight(hasNext);
	}

	public interface IsRight {
		public void getIsRight(boolean hasNext);
	}

}
