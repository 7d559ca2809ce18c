/*
 * Shows one course's comments in a pull-to-refresh list and lets a logged-in student post a new
 * one. initView reads visitor state and student id from the "Login" preferences and the course id
 * from the activity intent, then initData loads page 1 with six comments per page through NetWork.
 * Pulling down reloads page 1 and replaces the list. Pulling up moves pageNumber forward and
 * appends that page to the list the adapter already holds. Tapping the comment bar posts the
 * trimmed text; on success doingComment reloads page 1 and resets the input bar. Both refreshes
 * are posted 800 ms later on a shared Handler, and onDestroyView clears its pending callbacks.
 */
package com.ralnetec.Fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Interface.CommentListener;
import com.ralnetec.Interface.CourseCommetListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.adpter.CommentListAdapter;
import com.ralnetec.bean.Comment;
import com.ralnetec.bean.CourseComments;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class VisualizationCourseComment extends BaseFragment {
	/**
	 * Rebuilt on every full load. Pull-up only appends to mCommentList and calls
	 * notifyDataSetChanged on this instance, so it must wrap that same list object.
	 */
	protected CommentListAdapter commentListAdapter;
	protected List<Comment> mCourcemCommentList;
	private PullToRefreshListView mListView;
	/**
	 * The list on screen. Pull-up adds to it in place, and that only shows because the adapter was
	 * built over this exact object.
	 */
	private List<Comment> mCommentList;
	/**
	 * Next page to request, starting at 1. After the first load it is 1, and two pull-ups then
	 * request pages 2 and 3, six comments each.
	 */
	private int pageNumber = 1;
	private int pageSize = 6;
	private Handler handler = new Handler();
	private int pageno = 1;
	private int courseId;
	private int stuId;
	private LinearLayout mLinContainer;
	private WebView mWebView;
	private EditText mEditText;
	private RelativeLayout mLComment;
	private TextView mCommentNum;// 评论数量
	private RelativeLayout mNoCommentRL;// 暂无评论
	private ImageView mCommentBottom;// 底部评论条
	private RelativeLayout mCommentRL;
	private SharedPreferences sp;
	/**
	 * Defaults to true, so a missing preference counts the user as a visitor.
	 */
	private boolean isVisitor;// 是否是游客身份

	@Override
	protected int setResource() {
		return R.layout.visual_course_comment_layout;
	}

	@Override
	protected void initView() {
		super.initView();
		sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
		isVisitor = sp.getBoolean("flag_is_visitor", true);
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.WeeklyOneLesson_ListView);
		// NORMAL transcript mode scrolls to new rows only when the last row is already visible.
		mListView.getRefreshableView().setTranscriptMode(
				ListView.TRANSCRIPT_MODE_NORMAL);
		// BOTH turns on pull-down and pull-up, which OnRefreshListener2 routes to separate
		// callbacks.
		mListView.setMode(Mode.BOTH);
		mEditText = (EditText) view.findViewById(R.id.et_comment_content);
		mLComment = (RelativeLayout) view.findViewById(R.id.ll_comment);
		mCommentNum = (TextView) view.findViewById(R.id.comment_num);
		mNoCommentRL = (RelativeLayout) view.findViewById(R.id.rl_nocomment);
		mCommentBottom = (ImageView) view.findViewById(R.id.iv_comment_bottom);
		// This is -1 when absent and is sent as the string "-1" in comment queries.
		stuId = sp.getInt("Studentid", -1);
		// The hosting activity must start this with extras holding "id". getExtras returns null
		// otherwise, and this call would throw.
		courseId = getActivity().getIntent().getExtras().getInt("id");
		LogUtil.i("学生id=" + stuId + "   课程id=" + courseId);
		initData();
		initListener();

	}

	private void initData() {
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.getCourseComment(getActivity().getIntent().getExtras()
				.getInt("id"), stuId + "", pageNumber, pageSize);
		netWork.setCourseCommetListener(new CourseCommetListener() {
			@Override
			public void getCourseComments(CourseComments commentList) {
				LogUtil.i("读取到数据成功" + commentList);
				// The reply can arrive after the fragment is detached. getActivity is then null
				// and the view work below would fail, so the reply is dropped.
				if (getActivity() == null) {
					return;
				}
				mCommentList = commentList.getCommentList();
				commentListAdapter = new CommentListAdapter(mCommentList,
						getActivity());
				if (mCommentList.size() != 0) {
					mNoCommentRL.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					mNoCommentRL.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.INVISIBLE);
				}
				// The count comes from the intent's "num" extra, not from the fetched data, so
				// loading never changes it.
				mCommentNum.setText(getActivity().getIntent().getExtras()
						.getInt("num")
						+ "");
				mListView.setAdapter(commentListAdapter);
			}
		});
	}

	private void initListener() {
		mLComment.setOnClickListener(this);
		mEditText.addTextChangedListener(new EditChangedListener());
		// Gaining focus turns the count label into a red comment button. Losing focus brings back
		// the number and the bottom bar.
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 此处为得到焦点时的处理内容
					mCommentNum.setText("评论");
					mCommentNum.setTextColor(getResources().getColor(
							R.color.white));
					mLComment
							.setBackgroundResource(R.drawable.round_bg_comment_red_style);
					mCommentBottom.setVisibility(View.GONE);

				} else {// 此处为失去焦点时的处理内容
					mCommentNum.setText(getActivity().getIntent().getExtras()
							.getInt("num")
							+ "");
					mCommentNum.setTextColor(getResources().getColor(
							R.color.black));
					mCommentBottom.setVisibility(View.VISIBLE);

				}
			}
		});
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Set when the listener is created and recomputed on each pull-down before it
					// is shown as the last-update label.
					String str = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> rll) {
						mListView.getLoadingLayoutProxy().setRefreshingLabel(
								"正在刷新");
						mListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
						mListView.getLoadingLayoutProxy().setReleaseLabel(
								"释放开始刷新");
						str = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
						mListView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"最后更新时间:" + str);
						Log.i("", "++++++++++++++++++++++++++++++++++");
						// The delay runs on the shared handler, so onDestroyView can cancel it if
						// the view goes away first.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullDownToRefresh();
							}
						}, 800);

					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> rll) {
						rll.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
						rll.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
						rll.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
						Log.i("", "-------------------------------");
						// This is raised before the delayed load is posted, so pullUpToRefresh
						// requests the new page, for example 2 after the first load.
						pageNumber++;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullUpToRefresh();
							}
						}, 800);

					}
				});
	}

	/**
	 * Replaces the whole list with page 1 and builds a fresh adapter. It then ends the header's
	 * refreshing state.
	 */
	private void pullDownToRefresh() {
		// Going back to 1 lets the next pull-up continue from page 2.
		pageNumber = 1;
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.getCourseComment(getActivity().getIntent().getExtras()
				.getInt("id"), stuId + "", pageNumber, pageSize);
		netWork.setCourseCommetListener(new CourseCommetListener() {
			@Override
			public void getCourseComments(CourseComments commentList) {
				LogUtil.i("读取到数据成功" + commentList);
				if (getActivity() == null) {
					return;
				}
				mCommentList = commentList.getCommentList();
				commentListAdapter = new CommentListAdapter(mCommentList,
						getActivity());
				mListView.setAdapter(commentListAdapter);
				mListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Fetches the page in pageNumber and appends it to the shared list. A null or empty page
	 * leaves the list as it is and only shows a toast.
	 */
	private void pullUpToRefresh() {
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.getCourseComment(getActivity().getIntent().getExtras()
				.getInt("id"), stuId + "", pageNumber, pageSize);
		netWork.setCourseCommetListener(new CourseCommetListener() {
			@Override
			public void getCourseComments(CourseComments commentList) {
				LogUtil.i("读取到数据成功" + commentList);
				if (getActivity() == null) {
					return;
				}
				// 重新设置数据
				if (commentList.getCommentList() == null
						|| commentList.getCommentList().size() == 0) {
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT)
							.show();
				} else {
					mCommentList.addAll(commentList.getCommentList());
					commentListAdapter.notifyDataSetChanged();
				}
				// Called in both branches so the footer stops its loading state even when no data
				// came back.
				mListView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void initOther() {
		// Drops any starting focus on the input. Otherwise the focus listener would switch the bar
		// to its red comment state.
		mEditText.clearFocus();
		super.initOther();
	}

	@Override
	public void onDestroyView() {
		// A null token removes every pending delayed refresh, so none can run against views that
		// are gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_comment:
			// 判断是否是游客身份
			if (isVisitor) {
				// 提示用户登陆
				getActivity().finish();
				// A visitor's activity is closed and the login screen opens. The return skips
				// posting.
				startActivity(LogInActivity.class);
				return;
			}
			LogUtil.i("点击了评论布局");

			// Whitespace-only input trims to an empty string and is rejected by the check below.
			final String commentContent = mEditText.getText().toString()
					.trim();
			if (commentContent.equals("")) {
				Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			NetWork netWork2 = new NetWork();
			netWork2.context = getActivity();
			// The student id here is read with default 0, not the -1 used for stuId.
			netWork2.doingComment(
					sp.getInt("Studentid", 0),
					courseId, commentContent);
			netWork2.setCommentListener(new CommentListener() {
				@Override
				public void getCommentResult(String result) {
					// A reply with error_code "0" counts as success.
					if (NetWork.isSuccess(result)) {
						Toast.makeText(getActivity(), "评论成功",
								Toast.LENGTH_SHORT).show();
						// 重新读取评论数据
						doingComment();
					} else {
						Toast.makeText(getActivity(), "评论失败",
								Toast.LENGTH_SHORT).show();

					}
				}
			});
			break;
		default:
			break;
		}

	}

	/**
	 * Runs after a successful post. It reloads page 1, rebuilds the adapter and resets the input
	 * bar to its idle look: empty text, no focus, black count and white background.
	 */
	private void doingComment() {
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		// Going back to 1 keeps later pull-ups in step with the reloaded first page.
		pageNumber = 1;
		netWork.getCourseComment(getActivity().getIntent().getExtras()
				.getInt("id"), stuId + "", 1, pageSize);
		netWork.setCourseCommetListener(new CourseCommetListener() {
			@Override
			public void getCourseComments(CourseComments commentList) {
				LogUtil.i("读取到数据成功" + commentList);
				if (getActivity() == null) {
					return;
				}
				// Empties the old adapter's list and mCommentList, which may be the same object,
				// before taking the server's list.
				commentListAdapter.getmCommentList().clear();
				mCommentList.clear();
				mCommentList = commentList.getCommentList();
				commentListAdapter = new CommentListAdapter(mCommentList,
						getActivity());
				if (mCommentList.size() != 0) {
					mNoCommentRL.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					mNoCommentRL.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.INVISIBLE);
				}
				mCommentNum.setText(getActivity().getIntent().getExtras()
						.getInt("num")
						+ "");
				mListView.setAdapter(commentListAdapter);
				commentListAdapter.notifyDataSetChanged();
				// These lines run after the size-based branch above and always show the list and
				// hide the empty view.
				mListView.setVisibility(View.VISIBLE);
				mNoCommentRL.setVisibility(View.GONE);
				// Clearing focus here also triggers the focus listener's unfocused branch, and the
				// lines below set the same idle state directly.
				mEditText.setText("");
				mEditText.clearFocus();
				mCommentNum.setText(getActivity().getIntent().getExtras()
						.getInt("num")
						+ "");
				mCommentNum.setTextColor(getResources()
						.getColor(R.color.black));
				mCommentBottom.setVisibility(View.VISIBLE);
				mLComment.setBackgroundResource(R.drawable.round_bg_white_style);
			}
		});
	}

	/**
	 * 点评编辑textview的监听器
	 */
	private class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 10;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Both branches set the label to the same comment text, so typing keeps the bar
			// showing "评论" whether or not the input is blank.
			if ("".equals(mEditText.getText().toString().trim())) {
				LogUtil.i("输入文字为空");
				mCommentNum.setText("评论");
			} else {
				mCommentNum.setText("评论");
			}
		};

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
