/*
 * Shows one exam question as a page: the question at index pagenum of classExamInfoBases is drawn
 * as a column of option check boxes, and any earlier answers are pre-checked. The picks are
 * collected as letters and submitted when OK is pressed. The host must call testPager and set
 * classExamInfoBases, and optionally choosed and setIsBiaoji, before the view is created. It must
 * also register questionBiaoji, questionNum, chooses and isRight before the user interacts,
 * because the handlers call them directly. The flow runs onCreateView, initView, getClassExamData,
 * then onCheckedChanged keeps ans current, and onClick turns ans into a letter string for NetWork
 * and an index string for the host.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Interface.CommenResultListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.bean.ClassExamInfoBase;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the checked-change listener for every option box and the click listener for the
 * OK button, so one instance holds the answer state for one question.
 */
public class Test_Pager extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private CheckBox OldCheckBox;
	private CheckBox select_A, select_B, select_C, select_D;
	private TextView trueOrFalse_tx;
	private TextView questions_type_text;
	private TextView exam_content;
	private ImageView trueOrFalse_img;
	public CheckBox biaoji;
	private boolean isShouChang, isBiaoJi, isShowCard, isbiaoji;
	private int questions_type, answer, selectNum;
	private LinearLayout radioGroup;
	private Button ok;
	private final int single = 0, multi = 1;
	public IsChoose isChoose;
	public IsRight isRight;
	public IsInitRight isInitRight;
	private IsCheckBox isCheckBox;
	private boolean hasNext = true;
	private QuestionNum questionNum;
	private QuestionBiaoji questionBiaoji;
	/**
	 * Index of the shown question in the paper's question list; it stays 0, the first question,
	 * unless testPager is called before the view is built.
	 */
	int pagenum = 0;
	public int count = 0;
	public Chooses chooses;
	/**
	 * Keyed by page index as text, the value is a comma-terminated list of chosen option indices
	 * such as "0,2,"; entries build up across OK presses on this instance and the whole map is
	 * handed to chooses.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private LinearLayout.LayoutParams lp1;
	private SharedPreferences sp;
	ClassExamInfoBase classExamInfoBase;
	/**
	 * Must be assigned before onCreateView, since getClassExamData reads the question list from it
	 * at once.
	 */
	public ClassExamInfoBase classExamInfoBases;
	public List<Integer> question_num = new ArrayList<Integer>();
	/**
	 * Comma-separated option indices such as "1,3" that getClassExamData re-checks; an empty
	 * string means no earlier local choice.
	 */
	public String choosed = "";
	int width, height;

	public void testPager(int num) {
		pagenum = num;

	}

	/**
	 * Installs the default IsCheckBox, which copies isbiaoji into the mark box during initView;
	 * because setBiaoji has already attached its listener, a true value calls questionBiaoji with
	 * pagenum while the view is being built.
	 */
	public Test_Pager() {
		setIsCheckBox(new IsCheckBox() {

			@Override
			public void getIsCheckBox(CheckBox checkBox) {
				checkBox.setChecked(isbiaoji);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam, null);
		initView(view);

		return view;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void initView(View view) {
		// The screen size is kept so that getClassExamData can pick the text size and padding of
		// each option.
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		exam_content = (TextView) view.findViewById(R.id.exam_content);

		sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
		biaoji = (CheckBox) view.findViewById(R.id.test_paper_biaoji_tex);
		// The listener must be attached before isCheckBox sets the box, otherwise restoring the
		// mark would not reach questionBiaoji.
		setBiaoji();
		isCheckBox.getIsCheckBox(biaoji);

		questions_type_text = (TextView) view.findViewById(R.id.test_paper_questions_type);
		radioGroup = (LinearLayout) view.findViewById(R.id.select_item_radioGroup);
		ok = (Button) view.findViewById(R.id.ok_btn);
		initData();
		// lp1 and mList must exist before getClassExamData, which adds each box with lp1 and
		// records it in mList.
		lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		getActivity().getIntent().getStringExtra("from");
		mList = new ArrayList<CheckBox>();
		getClassExamData();
		ok.setOnClickListener(this);
	}

	/**
	 * Listeners are attached only after the option texts are set and before the stored answers are
	 * applied, so those setChecked calls run onCheckedChanged and seed ans.
	 */
	private void initListener(int count) {
		mList.get(count).setOnCheckedChangeListener(this);
	}

	private List<CheckBox> mList;
	private String[] my_choose;

	/**
	 * Builds one check box per option, labels each with its item text, sets the type heading and
	 * question title, then re-checks earlier answers from the server and from choosed.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	public void getClassExamData() {
		if (!choosed.equals("")) {
			Log.i("wocao", "chooosed=" + choosed);
			my_choose = choosed.split(",");
		}

		// item_num decides how many boxes are made; ansList below always holds four item texts, so
		// item_num must be at most four for the labelling loop to stay in range.
		int check_num = classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem_num();

		// Each box gets id i, which onCheckedChanged maps to a letter, 0 to A, 1 to B and so on.
		for (int i = 0; i < check_num; i++) {
			CheckBox c = new CheckBox(getActivity());
			// Only the first four boxes get the lettered button drawables; any further box keeps
			// the default button.
			if (i == 0) {
				Drawable drawable = getResources().getDrawable(R.drawable.test_pager_select_a_selector);
				c.setButtonDrawable(drawable);
			} else if (i == 1) {
				Drawable drawable = getResources().getDrawable(R.drawable.test_pager_select_b_selector);
				drawable.setBounds(20, 0, 0, 0);
				c.setButtonDrawable(drawable);
			} else if (i == 2) {
				Drawable drawable = getResources().getDrawable(R.drawable.test_pager_select_c_selector);
				c.setButtonDrawable(drawable);
			} else if (i == 3) {
				Drawable drawable = getResources().getDrawable(R.drawable.test_pager_select_d_selector);
				c.setButtonDrawable(drawable);
			}
			c.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			// Exactly 1080x1920 gets 50px text and 30px padding; every other screen size gets 32px
			// text and 20px padding.
			if (width == 1080 && height == 1920) {
				c.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
				c.setPadding(30, 30, 30, 30);
			} else {
				c.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
				c.setPadding(20, 20, 20, 20);
			}

			int color = Color.argb(255, 120, 120, 120);
			c.setTextColor(color);
			c.setBackgroundResource(R.color.white);
			c.setId(i);
			// A 2px-tall TextView follows each box as a divider, so radioGroup holds two children
			// per option.
			TextView t = new TextView(getActivity());
			t.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			t.setHeight(2);
			t.setBackgroundResource(R.color.user_center_bg);

			if (radioGroup == null) {
				Log.i("", "radioGroup==null");
			} else if (lp1 == null) {
				Log.i("", "lp1==null");
			} else if (c == null) {
				Log.i("", "checkBox==null");
			} else if (t == null) {
				Log.i("", "textView==null");
			}

			radioGroup.addView(c, lp1);
			radioGroup.addView(t, lp1);

			mList.add(c);
		}

		// The heading is the 1-based number plus a type label; a type other than the three handled
		// leaves the heading text unchanged.
		if (pagenum < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {
			int textcolor = Color.argb(255, 235, 96, 96);
			if(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("multi_choice")) {
				questions_type_text.setText((pagenum + 1) + ".[多选题]");
				questions_type_text.setTextColor(textcolor);
			}
			else if(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("single_choice")) {
				questions_type_text.setText((pagenum + 1) + ".[单选题]");
				questions_type_text.setTextColor(textcolor);
			}
			else if(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("determine_choose")) {
				questions_type_text.setText((pagenum + 1) + ".[判断题]");
				questions_type_text.setTextColor(textcolor);
			}


			if (classExamInfoBases != null) {
				if (pagenum < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {

					List<String> ansList = new ArrayList<>();
					String item1 = classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem1_id();
					ansList.add(item1);
					Log.i("", "item1="+classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem1_id());

					ansList.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem2_id());
					ansList.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem3_id());
					ansList.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem4_id());
					for (int i = 0; i < mList.size(); i++) {
						mList.get(i).setText(ansList.get(i));
						initListener(i);
					}

					// Pre-check the options of a previously submitted answer to this question
					List<Integer> answered_list = new ArrayList<>();
					// Finds answered entries whose question id matches this question and maps
					// letters A to E onto indices 0 to 4, so "AC" gives [0, 2] and checks boxes 0
					// and 2.
					for (int k = 0; k < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size(); k++) {
						if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(k).getQuestion_id() == classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getId()){
							if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(k).getAnswer().contains("A"))
								answered_list.add(0);
							if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(k).getAnswer().contains("B"))
								answered_list.add(1);
							if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(k).getAnswer().contains("C"))
								answered_list.add(2);
							if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(k).getAnswer().contains("D"))
								answered_list.add(3);
							if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(k).getAnswer().contains("E"))
								answered_list.add(4);

							for (int i = 0; i < mList.size(); i++) {
								if (answered_list.size() > i)
									mList.get(answered_list.get(i)).setChecked(true);
							}
						}

					}
					// Local choices are applied after the server ones, so both sets end up
					// checked; for single-choice questions onCheckedChanged then leaves only the
					// last box checked.
					if (my_choose != null)
						for (int j = 0; j < my_choose.length; j++) {
							mList.get(Integer.parseInt(my_choose[j])).setChecked(true);
						}

					exam_content.setText(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getTitle());
				}
			}
		}

	}

	/**
	 * Read by the default IsCheckBox when initView runs, so it must be set before the view is
	 * created to take effect.
	 */
	public void setIsBiaoji(boolean isbiaoji) {
		this.isbiaoji = isbiaoji;
	}

	@SuppressWarnings("deprecation")
	public void setBiaoji() {
		biaoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					questionBiaoji.getQuestionBiaoji(pagenum);

				} else {
					questionBiaoji.getQuestionBiaoji(-1);
				}
			}
		});
	}

	/**
	 * Resets the question-state fields to their starting values: nothing stored or marked, single
	 * type, answer 2 and no selections.
	 */
	private void initData() {
		isShouChang = false;
		isBiaoJi = false;
		isShowCard = false;
		questions_type = single;
		answer = 2;
		selectNum = 0;
	}

	/**
	 * Holds the box last checked; it is cleared to null when a box is unchecked.
	 */
	private CompoundButton buttonViews;
	/**
	 * Holds the selected letters; onCheckedChanged keeps it in step with the boxes, and onClick
	 * sorts it and submits it.
	 */
	private List<Character> ans = new ArrayList<>();

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


		if(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("multi_choice")) {

			if (isChecked) {

				buttonViews = buttonView;
				if (buttonView.getId() == 0) {
					if (!ans.contains('A'))
						ans.add('A');

				} else if (buttonView.getId() == 1) {
					if (!ans.contains('B'))
						ans.add('B');

				} else if (buttonView.getId() == 2) {
					if (!ans.contains('C'))
						ans.add('C');

				} else if (buttonView.getId() == 3) {
					if (!ans.contains('D'))
						ans.add('D');

				}

			} else {
				buttonViews = null;
				for (int i = 0; i < mList.size(); i++) {
					if (!mList.get(i).isChecked()) {
						if (i == 0) {
							ans.remove(new Character('A'));
						} else if (i == 1) {
							ans.remove(new Character('B'));
						} else if (i == 2) {
							ans.remove(new Character('C'));
						} else if (i == 3) {
							ans.remove(new Character('D'));
						} else if (i == 4) {
							ans.remove(new Character('E'));
						} else if (i == 5) {
							ans.remove(new Character('F'));
						}
					}
				}
			}
		}else if(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("single_choice")) {
			// Checking a box unchecks every other checked box, which re-enters this method and
			// strips that box's letter, then clears ans and adds the new letter. With B checked,
			// checking D unchecks B and leaves ans as [D].
			if (isChecked) {
				for(int i =0;i<mList.size();i++){
					if (mList.get(i).isChecked()) {
						buttonViews = buttonView;
						if(buttonView.getId() == mList.get(i).getId()){
							ans.clear();
							if (i == 0) {
								ans.add('A');
							} else if (i == 1) {
								ans.add('B');
							} else if (i == 2) {
								ans.add('C');
							} else if (i == 3) {
								ans.add('D');
							} else if (i == 4) {
								ans.add('E');
							} else if (i == 5) {
								ans.add('F');
							} else if (i == 6) {
								ans.add('G');
							}
						}else{
							mList.get(i).setChecked(false);
						}
					}
				}

			} else {
				for (int i = 0; i < mList.size(); i++) {
					if (!mList.get(i).isChecked()) {
						buttonViews = null;
						if (i == 0) {
							ans.remove(new Character('A'));
						} else if (i == 1) {
							ans.remove(new Character('B'));
						} else if (i == 2) {
							ans.remove(new Character('C'));
						} else if (i == 3) {
							ans.remove(new Character('D'));
						} else if (i == 4) {
							ans.remove(new Character('E'));
						} else if (i == 5) {
							ans.remove(new Character('F'));
						}
					}
				}
			}
		}else if(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("determine_choose")) {
			if (isChecked) {
				for(int i =0;i<mList.size();i++){
					if (mList.get(i).isChecked()) {
						buttonViews = buttonView;
						if(buttonView.getId() == mList.get(i).getId()){
							ans.clear();
							if (i == 0) {
								ans.add('A');
							} else if (i == 1) {
								ans.add('B');
							} else if (i == 2) {
								ans.add('C');
							} else if (i == 3) {
								ans.add('D');
							} else if (i == 4) {
								ans.add('E');
							} else if (i == 5) {
								ans.add('F');
							} else if (i == 6) {
								ans.add('G');
							}
						}else{
							mList.get(i).setChecked(false);
						}
					}
				}

			} else {
				for (int i = 0; i < mList.size(); i++) {
					if (!mList.get(i).isChecked()) {
						buttonViews = null;
						if (i == 0) {
							ans.remove(new Character('A'));
						} else if (i == 1) {
							ans.remove(new Character('B'));
						} else if (i == 2) {
							ans.remove(new Character('C'));
						} else if (i == 3) {
							ans.remove(new Character('D'));
						} else if (i == 4) {
							ans.remove(new Character('E'));
						} else if (i == 5) {
							ans.remove(new Character('F'));
						}
					}
				}
			}
		}

	}

	public void setIsRight(IsRight isRight) {
		this.isRight = isRight;
	}

	/**
	 * Stores its argument in isRight, the same field that setIsRight fills, so whichever call
	 * comes last receives the hasNext report from onClick.
	 */
	public void setIsInitRight(IsRight isInitRight) {
		this.isRight = isInitRight;
	}

	private int tihao;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn:


			if (classExamInfoBases != null) {
				if (pagenum <=classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1) {
					NetWork netWork = new NetWork();
					netWork.context = getActivity();
					String ABCD = "";
					String ans_up="";
					// Sorting makes the result independent of click order: clicking C then A gives
					// "AC" and "0,2,".
					Collections.sort(ans);
					if (ans.size() > 0) {
						// questionNum receives 1 when at least one option is selected and 0 when
						// nothing is selected.
						questionNum.getQuestionNum(1);
					} else {
						questionNum.getQuestionNum(0);
					}
					// ABCD gets every letter, while ans_up gets indices only for A to E, each
					// followed by a comma.
					for (int i = 0; i < ans.size(); i++) {
						ABCD = ABCD+ans.get(i);
						if(ans.get(i)=='A'){
							ans_up = ans_up+"0,";
						}else if(ans.get(i)=='B'){
							ans_up=ans_up+"1,";
						}else if(ans.get(i)=='C'){
							ans_up=ans_up+"2,";
						}else if(ans.get(i)=='D'){
							ans_up=ans_up+"3,";
						}else if(ans.get(i)=='E'){
							ans_up=ans_up+"4,";
						}
					}
					map.put(pagenum + "", ans_up);
					chooses.getChoose(map);

					// Submits the student id from the "Login" preferences, or -1 when none is
					// stored, with the question id, test paper id and letter string; the result
					// listener is set after the call and does nothing with the result.
					netWork.submitAnswers(sp.getInt("Studentid", -1), classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getId(), classExamInfoBases.getTestPaper().getTestpaper_id(), ABCD);
					netWork.setCommenResultListener(new CommenResultListener() {

						@Override
						public void getCommentResult(String result) {

						}
					});

					// On the last question hasNext becomes false and stays false for this
					// instance, and a toast says this is the final question.
					if (pagenum == classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size() - 1) {
						hasNext = false;
						Toast.makeText(getActivity(), "最后一道题了！", Toast.LENGTH_SHORT).show();
					}
					isRight.getIsRight(hasNext);
				}
			}

			break;
		default:
			break;
		}
	}

	public void setIsCheckBox(IsCheckBox isCheckBox) {
		this.isCheckBox = isCheckBox;
	}

	public void setQuestionNum(QuestionNum questionNum) {
		this.questionNum = questionNum;
	}

	public void setQuestionBiaoji(QuestionBiaoji questionBiaoji) {
		this.questionBiaoji = questionBiaoji;
	}

	public void setChoose(IsChoose setChoose) {
		this.isChoose = setChoose;
	}

	public void setChooses(Chooses chooses) {
		this.chooses = chooses;
	}

	public interface IsChoose {
		public void getChoose(CheckBox buttonView);
	}

	public interface IsCheckBox {
		public void getIsCheckBox(CheckBox biaoji);
	}

	/**
	 * Receives 1 when OK is pressed with a selection and 0 when it is pressed without one.
	 */
	public interface QuestionNum {
		public void getQuestionNum(int num);
	}

	/**
	 * Receives the marked page index, or -1 when the mark is removed.
	 */
	public interface QuestionBiaoji {
		public void getQuestionBiaoji(int pagerNum);
	}

	public interface IsRight {
		public void getIsRight(boolean hasNext);
	}

	public interface IsInitRight {
		public void getIsInitRight(boolean hasNext);
	}

	/**
	 * Receives the whole page-to-indices map after every OK press.
	 */
	public interface Chooses {
		public void getChoose(Map<String, String> map);
	}

}
