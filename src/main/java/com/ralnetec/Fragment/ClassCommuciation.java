/*
 * Shows a class's comment thread in a pull-to-refresh list and lets the user post a new comment.
 * initView reads the login preferences and the class id, then loads page one through
 * getDataFromNet. That method merges each server page into mCommentList_all and rebuilds the
 * reversed mCommentLists behind a fresh adapter. A pull-down asks for the next page and sets
 * isrefresh, so the result is appended rather than replacing the list; a successful post clears
 * isrefresh and reloads from page one. pageNum, isrefresh and the two lists are shared by the pull
 * handler, the post callback and getDataFromNet.
 */
package com.ralnetec.Fragment;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Interface.ClassCommentInfosListener;
import com.ralnetec.Interface.ClassCommentListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.adpter.ClassCommentListAdapter;
import com.ralnetec.bean.ClassCommentDetails;
import com.ralnetec.bean.Comment;
import com.ralnetec.zhongqing.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ClassCommuciation
 * 
 * @Description:课程论坛
 */
public class ClassCommuciation extends BaseFragment {

	/**
	 * Replaced by a new instance in every getDataFromNet callback, so a reference kept across a
	 * load points at the previous adapter.
	 */
	private ClassCommentListAdapter mCommentListAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private RelativeLayout mCommentButton;
	private EditText mCommentEditText;
	private ImageView mCommentBottomIV;
	private TextView mCommentTv;
	
	private String loginUsername,loginPosition;
	/**
	 * Read from the "Login" preferences; it is 0 when no student id was stored, and it is sent
	 * unchanged with every request.
	 */
	private int stuId;
	private SharedPreferences sp;
	/**
	 * Kept as a string and turned into an Integer at each request, so a missing or non-numeric
	 * value throws NumberFormatException at that point.
	 */
	private String class_id;
	private String mCommentContent;
    private Handler handler = new Handler();

	/**
	 * Page to request next; it starts at 1, rises by one on each pull-down before the fetch, and
	 * goes back to 1 after a successful post and when the view is destroyed.
	 */
	private int pageNum = 1;
	private int pageSize = 6;

	/**
	 * Every comment received so far, in the order the pages arrived; contains() skips repeats, so
	 * duplicates are judged by Comment.equals.
	 */
	private List<Comment> mCommentList_all = new ArrayList<Comment>();
	/**
	 * mCommentList_all in reverse order, and the list the adapter actually displays; for example
	 * all = [A, B, C] gives [C, B, A].
	 */
	private List<Comment> mCommentLists = new ArrayList<Comment>();
	/**
	 * When false, the next getDataFromNet result replaces mCommentList_all; when true, it is
	 * appended. A pull-down sets it to true and only a successful post sets it back to false.
	 */
	private boolean isrefresh = false;
	
	@Override
	protected int setResource() {
		return R.layout.class_communication_layout;
	}

	@Override
	protected void initView() {
		super.initView();
		// Missing keys fall back to "未登录", "null" and 0.
		sp=getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		loginUsername=sp.getString("username", "未登录");
		loginPosition=sp.getString("position", "null");
		stuId=sp.getInt("Studentid", 0);
		
		// The host activity's intent must carry extras, otherwise getExtras() returns null and
		// this line throws.
		class_id = getActivity().getIntent().getExtras().getString("class_id");
		LogUtil.i("stuId="+stuId+"   class_id="+class_id);

		mPullToRefreshListView = (PullToRefreshListView) view .findViewById(R.id.class_communication_pullToRefreshListView);
		// The footer goes on the inner ListView, so it is counted by getCount(), which a first
		// load uses to scroll to the bottom.
		View footerView = View.inflate(getActivity(), R.layout.class_communication_footer, null);
		// 将foot view 添加到ListView上
		mPullToRefreshListView.getRefreshableView().addFooterView(footerView);

		mCommentEditText = (EditText) view.findViewById(R.id.et_comment_content);
		mCommentBottomIV = (ImageView) view.findViewById(R.id.iv_comment_bottom);
		mCommentTv = (TextView) view.findViewById(R.id.comment_num);
		mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getBottom());

		mCommentButton = (RelativeLayout) view.findViewById(R.id.rl_comment);
		// On a fresh fragment pageNum is 1 and isrefresh is false, so this loads page one and
		// replaces any earlier list.
		initData();
		initListener();

	}

	private void initListener() {
		mCommentButton.setOnClickListener(this);
		// Only the pull-down gesture is enabled, and onPullDownToRefresh drives the paging.
		mPullToRefreshListView .setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
	    // Highlights the send button (red background, white text) while the input has focus and
	    // restores white and black when focus leaves.
	    mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                	mCommentButton.setBackgroundResource(R.drawable.round_bg_comment_red_style);
                	mCommentTv.setTextColor(getResources().getColor(R.color.white));
                }else{
                	mCommentButton.setBackgroundResource(R.drawable.round_bg_white_style);
                	mCommentTv.setTextColor(getResources().getColor(R.color.black));
                }

			}
		});
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {              //下拉刷新  
			
			// Taken when the listener is built and renewed on every pull, so the last-updated
			// label shows the time of the previous refresh.
			String str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 下拉刷新
				mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
				mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
				mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
				str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
				Log.i("", "++++++++++++++++++++++++++++++++++");	
				// Pulling down moves on to the next page rather than rereading page one: after the
				// first load pageNum goes from 1 to 2, and page 2 is appended to what is already
				// held.
				pageNum++;
		        // After 800 ms the displayed list is emptied and redrawn, isrefresh is set, and
		        // the page is fetched; isrefresh has to be set before getDataFromNet because its
		        // callback reads the flag.
		        handler.postDelayed(new Runnable() {
		            @Override
					public void run() {
		            	mCommentLists.clear();
		            	if(mCommentListAdapter != null){
		            		mCommentListAdapter.notifyDataSetChanged();
		            	}
                        isrefresh = true;
		            	getDataFromNet();
		            }
		        }, 800);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				Log.i("", "-------------------------------");
		        handler.postDelayed(new Runnable() {
					@Override
					public void run() {
		            }
		        }, 800);
			}
		});
	}

	private void pullUpToRefresh() {
		NetWork mNetWork = new NetWork();
		mNetWork.context = getActivity();
		mNetWork.getClassComments(stuId, new Integer(class_id), pageNum,pageSize);
		mNetWork.setClassCommentInfosListener(new ClassCommentInfosListener() {
			@Override
			public void getClassCommentInfosResult(ClassCommentDetails result) {
				if (result.getCommentList() != null) {
					List<Comment> mCommentListNew = result.getCommentList();
					mPullToRefreshListView.onRefreshComplete();
					HashMap<Integer, String> timeMap = mCommentListAdapter.getTimeMap();

					for (int i = 0; i < mCommentListNew.size(); i++) {
						if (timeMap.containsValue(mCommentListNew.get(i).getCreated_time().substring(0, 16))) {
							timeMap.put(mCommentListAdapter.getmCommentList().size() + i,"");
						} else {
							timeMap.put(mCommentListAdapter.getmCommentList().size() + i, mCommentListNew.get(i) .getCreated_time().substring(0, 16));
						}
					}
					mCommentList_all.addAll(mCommentListNew);
					mCommentListAdapter.notifyDataSetChanged();
				} else {
					mPullToRefreshListView.onRefreshComplete();
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void pullDownToRefresh() {
		pageNum = 1;
		NetWork mNetWork = new NetWork();
		mNetWork.context = getActivity();
		mNetWork.getClassComments(stuId, new Integer(class_id), pageNum,pageSize);
		mNetWork.setClassCommentInfosListener(new ClassCommentInfosListener() {
			@Override
			public void getClassCommentInfosResult(ClassCommentDetails result) {
				mCommentList_all = result.getCommentList();
				mCommentListAdapter = new ClassCommentListAdapter(mCommentList_all, getActivity());
				mPullToRefreshListView.onRefreshComplete();
				mPullToRefreshListView.setAdapter(mCommentListAdapter);

			}
		});
	}

	private void initData() {
		getDataFromNet();
	}

	/**
	 * Requests page pageNum of the class's comments. The callback merges them into
	 * mCommentList_all, rebuilds the reversed display list and attaches a new adapter.
	 */
	private void getDataFromNet() {
		NetWork mNetWork = new NetWork();
		mNetWork.context = getActivity();
        mNetWork.getClassComments(stuId, new Integer(class_id), pageNum, pageSize);
		mNetWork.setClassCommentInfosListener(new ClassCommentInfosListener() {
			@Override
			public void getClassCommentInfosResult(ClassCommentDetails result) {
                // A first load or a reload after posting starts from an empty list; a pull-down
                // keeps what is there and adds to it.
                if(!isrefresh){
                	mCommentList_all.clear();
                }
                // A null comment list adds nothing, because the loop condition checks it before
                // each size() call; comments already held are skipped, so a repeated page adds no
                // rows.
                for(int i = 0;result.getCommentList() != null && i<result.getCommentList().size();i++){
                	if(!mCommentList_all.contains(result.getCommentList().get(i))){
                		mCommentList_all.add(result.getCommentList().get(i));
                	}
                }
                
                // Rebuilt from scratch by walking mCommentList_all from its last element down:
                // with 12 held, indexes 11 to 0 are copied, so the most recently appended page
                // ends up at the top.
                mCommentLists.clear();
				for(int i = mCommentList_all.size();i>0;i--){
                	mCommentLists.add(mCommentList_all.get(i-1));
                }

				// A new adapter is created and set on every load, and the position chosen below is
				// applied to that fresh list.
				mCommentListAdapter = new ClassCommentListAdapter(mCommentLists,getActivity());

				mPullToRefreshListView.setAdapter(mCommentListAdapter);
				mCommentListAdapter.notifyDataSetChanged();
				// After a pull-down the list moves to row 5 and the refresh indicator is stopped.
				// A first load or a reload after posting jumps to the last position getCount()
				// reports, which includes the added footer.
				if(isrefresh){
					mPullToRefreshListView.getRefreshableView().setSelection(5);
					mPullToRefreshListView.onRefreshComplete();
				}else{
				// 滚动到列表底部
				mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getCount() - 1);
			   }
			}
		});
	}

	@Override
	protected void initOther() {
		super.initOther();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) { 
		case R.id.rl_comment://点击评论事件
			LogUtil.i("点击了评论按钮布局...");
		    // The input is trimmed, so text made only of spaces counts as empty and gets the
		    // toast, and no request is sent.
		    mCommentContent = mCommentEditText.getText().toString().trim();
			if("".equals(mCommentContent)){
				Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
				break;
			}
			NetWork netWork = new NetWork();
			netWork.doingClassComment(stuId, new Integer(class_id), mCommentContent);	
			
			// Only a result that NetWork.isSuccess accepts triggers the reload; on any other
			// result nothing happens and the typed text stays in the box.
			netWork.setClassCommentListener(new ClassCommentListener() {
				@Override
				public void getClassCommentResult(String result) {
					// result 0  表示请求数据成功,评论成功
					if(NetWork.isSuccess(result)){
						// Resetting isrefresh and pageNum before the reload makes getDataFromNet
						// rebuild the list from page one instead of appending to it, even if the
						// user had paged further.
						isrefresh = false;
						Log.e("", "运行了!11!!!");
						pageNum = 1;
						getDataFromNet();//刷新数据
						mCommentEditText.setText("");//评论完成后，将输入框中的内容清空
					    return;
					}
				}
			});
			break;
		}
	}
	@Override
	public void onDestroyView() {
		// Resets paging so the fetch made when the view is built again starts at page one; the
		// comment lists and isrefresh keep their values.
		pageNum = 1;
		super.onDestroyView();
	}
}
