/*
 * Bottom bar of the exam screen with three tappable areas: answer card, save and submit. Each
 * area's current background colour (white or blue5) is its state. Tapping toggles that colour and
 * decides what happens next. The card area opens a full-screen popup grid of question numbers
 * built with CardAdapter and reports through the GetDaTiNum and GetAdapter callbacks. Save and
 * submit set mesage and the save flag, then show a confirm dialog whose confirm button calls
 * NetWork.savePaper or submitPaper. setId, setPosition, setGetDaTiNum and question_num must be
 * supplied before the areas are tapped.
 */
package com.ralnetec.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.TestResult;
import com.ralnetec.Interface.CommenResultListener;
import com.ralnetec.Interface.PaperSubmitListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Widget.CardGridView;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.adpter.CardAdapter;
import com.ralnetec.bean.PaperSubmitResult;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

public class MyExamFoot extends Fragment implements View.OnClickListener {
	private RelativeLayout mCardRL, mSubmitRL, mSaveRL;
	private ImageView mCardImg;
	private TextView mCardText, mSaveCardText, mComitCardText;
	private ImageView mSaveCardImg, mComitCardImg;
	/**
	 * Set only through setId and sent with both save and submit requests.
	 */
	private int student_id, testpaper_Id;
	LayoutInflater inflater;
	View view;
	PopupWindow mPopupWindow;
	public CardAdapter cardAdapter;
	/**
	 * Answered questions; its size is compared with count + 1 for the progress text and the
	 * unanswered warning.
	 */
	public List<Integer> question_num = null;
	public int num, question;
	public String what;
	private String mesage = "";
	public List<Integer> biaoji = null;
	public int count;
	private TextView line1, line2;
	private SharedPreferences sp;
	/**
	 * 1 when the dialog was opened by save, 0 when opened by submit; the dialog buttons branch on
	 * it.
	 */
	private int save = 0;
	//两个回调接口
	public GetDaTiNum daTiNum;
	private  GetAdapter positione;
	/**
	 * count is used as the last question index, so the total is count + 1.
	 */
	public void setId(int studentid, int testpaperId, int counts) {
		this.student_id = studentid;
		this.testpaper_Id = testpaperId;
		this.count = counts;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_exam_foot, null);
			
		
		initView(view);
		return view;

	}

	protected void initView(View view) {
		
		mCardRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_card_RelativeLayout);
		// The "username" entry is read later and passed to the result screen.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);//用来获取用户的姓名
		mCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_card_image);
		mSaveCardImg = (ImageView) view
				.findViewById(R.id.my_exam_foot_save_image);
		mComitCardImg = (ImageView) view
				.findViewById(R.id.my_exam_foot_submit_image);
		line1 = (TextView) view.findViewById(R.id.line1);// 分隔线
		line2 = (TextView) view.findViewById(R.id.line2);
		mCardText = (TextView) view.findViewById(R.id.my_exam_foot_card_text);
		mSaveCardText = (TextView) view
				.findViewById(R.id.my_exam_foot_save_text);
		mComitCardText = (TextView) view
				.findViewById(R.id.my_exam_foot_submit_text);

		mSaveRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_save_RelativeLayout);
		mSubmitRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_submit_RelativeLayout);

		mCardRL.setOnClickListener(this);
		mSubmitRL.setOnClickListener(this);
		mSaveRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        
		switch (v.getId()) {

		case R.id.my_exam_foot_card_RelativeLayout:
			// 设置点击背景改变，以及颜色改变
			ColorDrawable mDrawable = (ColorDrawable) mCardRL.getBackground();
			if (mDrawable.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mCardRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));

				mCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mCardText.setTextColor(getActivity().getResources().getColor(
						R.color.white));
				line1.setVisibility(View.GONE);// 将分割线隐藏

				showNumList();// 显示卡片的列表
				// daTiNum must have been set through setGetDaTiNum before this tap.
				daTiNum.getdati_num(true);// 表示点击了显示题目的列表
			} else {
				mCardRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.white));

				mCardImg.setImageResource(R.drawable.my_exam_cade_black);
				mCardText.setTextColor(getActivity().getResources().getColor(
						R.color.blue5));
				line1.setVisibility(View.VISIBLE);
				daTiNum.getdati_num(false);
			}

			break;

		case R.id.my_exam_foot_save_RelativeLayout:
			Log.i("??????????????????????", "=============================");
			// The save dialog only opens while the submit area's background is white.
			ColorDrawable Drawables = (ColorDrawable) mSubmitRL.getBackground();
			if (Drawables.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mSaveRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));

				mSaveCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mSaveCardText.setTextColor(getActivity().getResources()
						.getColor(R.color.white));
				mesage = "点击确定后将退出考试！";
				save = 1;// save=1表示点击了保存按钮
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				dialog();// 显示对话框
			}
			break;
		case R.id.my_exam_foot_submit_RelativeLayout:

			Intent i = new Intent();
			ColorDrawable mDrawables = (ColorDrawable) mSubmitRL
					.getBackground();
			if (mDrawables.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mSubmitRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));

				mComitCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mComitCardText.setTextColor(getActivity().getResources()
						.getColor(R.color.white));
				line2.setVisibility(View.GONE);
				// Example: count = 9 gives 10 questions; with 7 answered the message reports 10 -
				// 7 = 3 unanswered.
				if (question_num.size() >= count + 1) {
					mesage = "确定要提交？";
				} else {
					Log.e("", "count=" + count + 1 + "\nquestion_num.size()="
							+ question_num.size());
					mesage = "你还有" + (count + 1 - question_num.size())
							+ "道题未完成，确定要提交？";
				}
				save = 0;// 保存等于零决定了提交试卷还是保存试卷
				dialog();

			}
			break;
		default:
			break;
		}

	}

	public void dialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(mesage);
		// The positive slot carries the cancel label; it restores whichever area the save flag
		// points to back to white with the dark icon and shows the divider lines again.
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("", "dialog被点了");
						if (save == 1) {// 表示保存
							mSaveRL.setBackgroundColor(getActivity()
									.getResources().getColor(R.color.white));
							mSaveCardImg
									.setImageResource(R.drawable.my_exam_cade_black);
							mSaveCardText.setTextColor(getActivity()
									.getResources()
									.getColor(R.color.blue5));
							line1.setVisibility(View.VISIBLE);
							line2.setVisibility(View.VISIBLE);
							dialog.dismiss();
						} else {//表示交卷
							mSubmitRL.setBackgroundColor(getActivity()
									.getResources().getColor(R.color.white));
							line2.setVisibility(View.VISIBLE);
							mComitCardImg
									.setImageResource(R.drawable.my_exam_cade_black);
							mComitCardText.setTextColor(getActivity()
									.getResources()
									.getColor(R.color.blue5));
							dialog.dismiss();
                              
						}
					}
				});

		// 确定按钮
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					// The negative slot carries the confirm label and sends the request chosen by
					// the save flag.
					public void onClick(final DialogInterface dialog, int which) {
						if (save == 1) {//表示保存
							NetWork netWork = new NetWork();
							netWork.context = getActivity();
							// The application context is captured so the toast in the callback
							// does not rely on the activity, which is finished right after the
							// request starts.
							final Context appContext = getActivity().getApplicationContext();
							netWork.savePaper(student_id, testpaper_Id,
									((ExamActivity) getActivity()).total_time);
							netWork.setCommenResultListener(new CommenResultListener() {

								@Override
								public void getCommentResult(String result) {

								
									if (result.contains("success")) {
										Toast.makeText(appContext, "保存成功",
												Toast.LENGTH_SHORT).show();
                                      
									}

								}
							});
							// The activity is finished without waiting for the save result.
							getActivity().finish();
							
						
						}else {

							NetWork netWork = new NetWork();
							netWork.context = getActivity();
							netWork.submitPaper(student_id, testpaper_Id,
									((ExamActivity) getActivity()).total_time);
							netWork.setPaperSubmitListener(new PaperSubmitListener() {

								@Override
								public void getPaperSubmitResult(
										PaperSubmitResult paperSubmitListener) {
									Log.i("", "点击了交卷！");
									// The score is kept in mesage and sent both as "score" and as
									// "fenshu".
									mesage = paperSubmitListener.getScore()//将分数赋值给变量，再通过intent传给下个页面
											+ "";
								
									Intent intent = new Intent(getActivity(),
											TestResult.class);
								
									    intent.putExtra("datika", "yes");
									    intent.putExtra("name", sp.getString("username", "未登录"));
										intent.putExtra("usedTime",
												paperSubmitListener
														.getUsedTime() + "");
										Log.e("", "score="
												+ paperSubmitListener.getScore());
										intent.putExtra("score",
												paperSubmitListener.getScore()
														+ "");
										intent.putExtra("testpaper_id",
												testpaper_Id + "");
										// Class and course ids come from the extras of the intent
										// that started the host; Bundle.getInt yields 0 when a key
										// is absent.
										intent.putExtra(
												"classId",
												getActivity().getIntent()
														.getExtras()
														.getInt("class_id")
														+ "");
										intent.putExtra(
												"courseId",
												getActivity().getIntent()
														.getExtras()
														.getInt("courseId")
														+ "");
										intent.putExtra("what", what + "");
									    intent.putExtra("fenshu", mesage+"");
										// Started from the host activity with request code 1, so
										// the result arrives at the activity, not this fragment.
										getActivity().startActivityForResult(intent,1);
										dialog.dismiss();

								}
							});
						}
					}
				});

		builder.create().show();
	}
	/*
	 * 这个是用来显示卡片列表
	 */

	private void showNumList() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		final View mainview = LayoutInflater.from(getActivity()).inflate(
				R.layout.card_numlist, null);
		CardGridView cardGridView = (CardGridView) mainview
				.findViewById(R.id.numList_gridView);
		final Button button = (Button) mainview.findViewById(R.id.tiban_close);
		final Button text = (Button) mainview.findViewById(R.id.cardCount);
		final List<String> numList = new ArrayList<String>();
		// Builds labels "1" to "count+1"; count = 4 gives 1 through 5.
		for (int i = 1; i < count + 1 + 1; i++) {
			numList.add(i + "");
		}
		// -1 is MATCH_PARENT for both width and height; true makes the popup focusable.
		mPopupWindow = new PopupWindow(mainview, -1, -1, true);

		cardAdapter = new CardAdapter(getActivity(), numList);
		cardAdapter.mCardImg = mCardImg;
		cardAdapter.mCardRL = mCardRL;
		cardAdapter.mCardText = mCardText;
		// The new adapter is handed to the GetAdapter listener before Setnum and setAdapter run.
		positione.getAdapter(cardAdapter);
		text.setText(question_num.size() + "/" + (count + 1));

		// Measured at the exact screen width with unbounded height to get btn_content's natural
		// height. The "empty" layout then gets the remaining screen height, so it fills the area
		// above the content.
		mainview.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int hei = screenHeight
				- mainview.findViewById(R.id.btn_content).getMeasuredHeight();

		final LinearLayout layout = (LinearLayout) mainview
				.findViewById(R.id.empty);

		ViewGroup.LayoutParams para = layout.getLayoutParams();
		para.height = hei;

		cardAdapter.Setnum(num, question_num, biaoji, mPopupWindow);
		cardGridView.setAdapter(cardAdapter);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(255));
		mPopupWindow.showAtLocation(mCardRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mPopupWindow.dismiss();
				// Re-running the card tap finds the blue background, restores the white look and
				// reports false through getdati_num.
				mCardRL.performClick();
			}
		});

		mainview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button mbutton = (Button) mainview
						.findViewById(R.id.cardCount);// 找到"答题卡‘控件
				RelativeLayout mRelativeLayout = (RelativeLayout) mainview
						.findViewById(R.id.title);// 找到包括“答题卡”的布局
				/*
				 * 下面几个变量 分别存放

				 * （left,top,bottom）“答题卡”距离弹出布局左边，上边，底边的距离
				 * 
				 * 由于这些布局的嵌套 这些距离是不一样的 所以需要一个个加上去
				 */
				int left = mbutton.getLeft();
				// The button's offsets are relative to the title layout, so the title's top is
				// added to convert them to popup coordinates.
				int top = mbutton.getTop() + mRelativeLayout.getTop();
				int bottom = mbutton.getBottom() + mRelativeLayout.getTop();
				int y = (int) event.getY();
				int x = (int) event.getX();

				// A touch above the card-count button, or level with it and to its left, closes
				// the panel. Returning true consumes every touch on the popup root.
				if (y < top || (y > top && y < bottom && x < left)) {
					mPopupWindow.dismiss();
					mCardRL.performClick();
				}

				return true;
			}
		});

	}

	/* 下面两个回调接口
	 * 
	 * 用来通知答题卡列表是否显示，并把卡片列表的适配器传出去
	 */
	public interface GetDaTiNum {
		/**
		 * Called with true when the card panel opens and false when it closes.
		 */
		public void getdati_num(boolean show);
	}
    
	public interface GetAdapter{
		/**
		 * Receives each CardAdapter built by showNumList.
		 */
		public void getAdapter (CardAdapter  cardAdapter);
	}
    
	public void setPosition(GetAdapter positione){
		this.positione = positione;
	}
	public void setGetDaTiNum(GetDaTiNum daTiNum) {
		this.daTiNum = daTiNum;
	}

}
