/*
 * Shows a course search screen with a history list, a hot-search strip and a pull-to-refresh
 * result list, and switches which of them is visible. A search starts from the keyboard search
 * action, the header's right text, a history row or a hot-search item. Each path sets searchText
 * and pageno and calls getdata, whose callback trims and saves the history, merges the page into
 * cours and shows or hides the lists. History is kept in str oldest first and saved newest first
 * as a comma-joined string in the "jilu" preferences. Pull-down reloads page one, pull-up asks for
 * the next page, and FinishRefresh ends the spinner after the response.
 */
package com.ralnetec.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Interface.OnInitHotSearchBeanCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.CacheUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.Widget.FlowLayout;
import com.ralnetec.Widget.HorizontalScrollViewAdapter;
import com.ralnetec.Widget.MyHorizontalScrollView;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.adpter.ListAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.bean.HotSearchBean;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 *
 */
public class Search extends BaseFragment implements MyHorizontalScrollView.OnItemClickListener {
	public GetEdit edits;
	private AutoCompleteTextView autoCompleteTextView;
	private TextView mytx;
	private TextView textView;
	/**
	 * Term that pull-down and pull-up refreshes reuse; every search path sets it before calling
	 * getdata.
	 */
	public String searchText;
	public List<String> searchList;
	private int what;
	private String search_content;

	private ListAdapter sa;
	private List<FilterCourses> course;


	private Date data = new Date();
	private long nowtime = data.getTime();
	private boolean up = false;


	private Intent intent;
	private HttpUtils httpUtils;


	private Head mhead;
	private Dialog dialog;


	/**
	 * Page that getdata requests; its callback reads the field again when the response arrives, so
	 * it must be set before the request. One means a fresh search whose results replace cours.
	 */
	private int pageno = 1;
	private LinearLayout mLinearLayout;
	private FlowLayout mFlowLayout;

	private Handler handler = new Handler();
	/** Ends the spinner when no reply comes (the request failed). */
	private Runnable endSpinner = new Runnable() {
		@Override
		public void run() {
			if (resultList.isRefreshing()) {
				resultList.onRefreshComplete();
			}
		}
	};
	/**
	 * Rows behind the result adapter. Page one replaces its contents and later pages append, so
	 * the adapter built on page one keeps seeing the new rows.
	 */
	private List<FilterCourses> cours = new ArrayList<FilterCourses>();
	private LayoutInflater inflater;

	/**
	 * Comma-joined history, newest first, with a comma after each entry, e.g. "c,b,a,".
	 */
	private String histroy = "";

	SharedPreferences sp;
	SharedPreferences.Editor edit;
	public String[] hisArrays;
	public TextView hotSearch;

	public ArrayAdapter<String> mArrayAdapter;
	public ListView list;
	/**
	 * Search history with the oldest at index 0 and the newest at the end; getdata caps its size.
	 */
	public List<String> str = new ArrayList<String>();
	private PullToRefreshListView resultList;



	String[] historys = null;

	String notfound = null;

	private int itemclick = -1;

	/**
	 * getdata only rebuilds the history and shows results while this is false; the shown code only
	 * ever sets it to false.
	 */
	private boolean b = false;

	public String save_history;//存储历史记录


	private boolean down = false;

	/**
	 * Runs nothing in the background; it exists so onPostExecute ends the refresh spinner on the
	 * main thread once the refreshed page's response has been handled.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// course is null when a page-one reply arrived while an earlier result was held, or
			// when the reply itself was null; in that case the toast shows only for later pages.
			if (course != null) {
				Log.i("", "pageno=" + pageno);
				// Invalidating makes the list redraw with the rows that later pages appended to
				// cours, since their adapter is not rebuilt.
				sa.notifyDataSetInvalidated();
				resultList.onRefreshComplete();
			} else {
				resultList.onRefreshComplete();
				if (pageno != 1)
					Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void resultLists() {

		resultList = (PullToRefreshListView) view
				.findViewById(R.id.search_result_l);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		resultList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Taken when the listener is built and renewed on every pull, so the last-updated
					// label shows the time of the previous refresh.
					String str = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_NUMERIC_DATE
									| DateUtils.FORMAT_NO_NOON);

					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						resultList.getLoadingLayoutProxy().setRefreshingLabel(
								"正在刷新");
						resultList.getLoadingLayoutProxy().setPullLabel(
								"下拉刷新");
						resultList.getLoadingLayoutProxy().setReleaseLabel(
								"释放开始刷新");
						resultList.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);
						str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
						// down stays true until this refresh's response is handled, so an empty
						// first page from it does not show the not-found toast.
						down = true;
						pageno = 1;
						Log.i("", "searchTextd=" + searchText);
						getdata(searchText);
						handler.removeCallbacks(endSpinner);
						// Removing the pending callback first keeps only one endSpinner queued;
						// ten seconds later it stops a spinner that is still running.
						handler.postDelayed(endSpinner, 10000);
						// The request is asynchronous; FinishRefresh runs once its response is handled.
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setRefreshingLabel(
								"正在加载");
						refreshView.getLoadingLayoutProxy().setPullLabel(
								"上拉加载更多");
						refreshView.getLoadingLayoutProxy().setReleaseLabel(
								"释放开始加载");
						resultList.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);
						str = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
						// Incremented before getdata so that both the request and its callback see
						// the new page.
						pageno += 1;
						getdata(searchText);
						handler.removeCallbacks(endSpinner);
						handler.postDelayed(endSpinner, 10000);
						Log.i("", "searchText=" + searchText);
						Log.i("==================", "pageno=" + pageno);
					}

				});
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> p, View v, int ps, long arg3) {
				// Indexes cours with ps-1, so row position 0 is treated as a non-data row. The
				// first lesson type that is either of the two named types opens
				// VisualizationCourseActivity and stops the loop; if none matches, reaching the
				// last type opens WeeklyOneLessonActivity. E.g. types [X, Y] open the weekly
				// screen at i=1, and an empty type list opens nothing.
				for (int i = 0; i < cours.get(ps-1).getLessontype().size(); i++) {
					boolean c = false;
					if (i == cours.get(ps-1).getLessontype().size() - 1)
						c = false;
					else
						c = true;

					if (cours.get(ps-1).getLessontype().get(i).equals("可视化") || cours.get(ps-1).getLessontype().get(i).equals("富媒体")) {
						intent = new Intent(getActivity(), VisualizationCourseActivity.class);
						Bundle bundle = new Bundle();
						// The visual screen gets its id from the lesson's course_id, while the
						// weekly screen gets the course base id.
						bundle.putInt("id", cours.get(ps-1).getCourseLesson().getCourse_id());
						bundle.putString("uri", cours.get(ps-1).getCourseBase().getMedia_url());
						bundle.putString("title", cours.get(ps-1).getCourseBase().getName());
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					} else {
						if (c == false) {



							intent = new Intent(getActivity().getApplicationContext(),
									WeeklyOneLessonActivity.class);
							Bundle bundle = new Bundle();

							bundle.putInt("id", cours.get(ps-1).getCourseBase().getId());
							bundle.putString("uri", cours.get(ps-1).getCourseBase().getMedia_url());

							intent.putExtras(bundle);
							startActivity(intent);

						}

					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		mhead = new Head();
		// A term passed in the host activity's "error" extra is shown in the field and prepended
		// to the saved history.
		notfound = getActivity().getIntent().getStringExtra("error");
		resultLists();
		autoCompleteTextView = mhead.mEditText = (AutoCompleteTextView) getActivity().findViewById(R.id.show_lesson_EditText);
		Log.i("", "notfound==" + notfound);
		if (notfound != null) {
			autoCompleteTextView.setText(notfound);
		}
		MyHorizontalScrollView_search = (MyHorizontalScrollView) view.findViewById(R.id.MyHorizontalScrollView_search);
		MyHorizontalScrollView_search.setOnItemClickListener(this);

		dialog = MyProgressDialog.createLoadingDialog(getActivity(), "");


		mhead.right_text = (TextView) getActivity().findViewById(R.id.show_lesson_right_text);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				mhead.right_text.getLayoutParams();
		params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_20_dip);

		mhead.right_text.setLayoutParams(params);
		mhead.mEditText.addTextChangedListener(textWatcher);

		mhead.mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) mhead.mEditText.getContext().getSystemService(Context
							.INPUT_METHOD_SERVICE);
					//隐藏软键盘
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager
							.HIDE_NOT_ALWAYS);

					searchText = mhead.mEditText.getText().toString();
					search();
					return true;
				}
				return false;
			}
		});
		httpUtils = new HttpUtils();

		list = (ListView) view.findViewById(R.id.search_listView);
		inflater = getActivity().getLayoutInflater();
		View vi = inflater.inflate(R.layout.footview,null);
		list.addFooterView(vi);
		hotSearch = (TextView) view.findViewById(R.id.text_host);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.search_LinearLayout);
		mytx = (TextView) view.findViewById(R.id.text);
		save_history = CacheUtils.getString(getActivity(), "search", "");

		sp = getActivity().getSharedPreferences("jilu", Context.MODE_PRIVATE);
		edit = sp.edit();
		histroy = sp.getString("list", "");//初始化历史纪录
		if (notfound != null) {
			// E.g. term "d" with saved "c,b,a," gives "d,c,b,a,".
			histroy = notfound + "," + histroy;//把notfound的值保存到历史纪录里（最新的在前）
			edit.putString("list",histroy);//保存新的历史纪录
			edit.commit();//不要忘记提交
		}

		//查询历史记录填充
		historys = histroy.split(",");
		// Saved newest first; str holds the oldest first, as search() appends and the trim drops index 0.
		for(int i = historys.length - 1;i>=0;i--){
			str.add(historys[i]);
		}
		// Any empty entry, such as one from an empty saved string or from "a,,b", discards the
		// whole loaded history.
		if (str.contains("")) {
			str.clear();
		}

		// A reversed copy lets the list show newest first without reordering str.
		List<String> shown = new ArrayList<String>(str);
		Collections.reverse(shown);
		mArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.text_item,R.id.text1, shown);
		list.setAdapter(mArrayAdapter);

		//历史记录点击
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				itemclick = arg2;
				pageno = 1;
				String item = ((TextView)arg1).getText().toString();
				//先移除再添加,则点击后就会有一个最新的数据查询记录
				str.remove(item);
				str.add(item);
				for (int i = 0; i < str.size(); i++) {
					Log.i("", "++++++++++++++++++" + str.get(i));
				}
				mhead.mEditText.setText(item);
				Log.i("", "item=" + item);
				b = false;
				searchText = item;
				// Unlike search(), a clicked row moves to the end of str and so becomes the newest
				// entry.
				getdata(item);
			}
		});
		mhead.right_text.setOnClickListener(this);

		//清空历史记录
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

	}

	//清空  提示框
	public void showDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(
				getActivity());
		builder.setMessage("确定要清空?");
		builder.setTitle("提示");
		// The button with the cancel label only dismisses; the confirm action sits on the negative
		// button.
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@SuppressWarnings("rawtypes")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//清空
						dialog.dismiss();
						if (str != null) {
							str.clear();
						}
						// edit.clear removes every key in the "jilu" preferences, not only "list".
						edit.clear();
						edit.commit();
						Log.i("", "itemsss=" + historys.length);
						histroy = "";
						mArrayAdapter = new ArrayAdapter(getActivity(),
								R.layout.text_item, R.id.text1, new String[]{});
						list.setAdapter(mArrayAdapter);

					}
				});
		builder.create().show();
	}

	@Override
	protected void initOther() {
		super.initOther();
		NetWork netWork = new NetWork();
		netWork.context = getActivity();
		netWork.getHotSearchInfo("http://203.0.113.1:9090/alms-zxapi/api/course/toSearchCourse");
		// When the reply gives a non-null bean, its hotlist fills the horizontal strip and backs
		// onClick(View, int).
		netWork.setOnInitHotSearchBeanCompleteListener(new OnInitHotSearchBeanCompleteListener() {
			@Override
			public void getHotSearch(HotSearchBean bean) {
				LogUtil.i(String.valueOf(bean));
				if (bean != null) {
					hotlist = bean.hotlist;
					HorizontalScrollViewAdapter mAdapter = new HorizontalScrollViewAdapter(getActivity(),
							hotlist, 1);
					MyHorizontalScrollView_search.initDatas(mAdapter);
				}
			}
		});
	}

	private MyHorizontalScrollView MyHorizontalScrollView_search;

	private List<String> hotlist;

	// 输入框清空时显示历史记录
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.d("TAG", "onTextChanged--------------->");
			search_content = mhead.mEditText.getText().toString();
			// Emptying the field brings the history list back; results reappear only when a later
			// getdata response has data.
			if (search_content.equals("")) {
				list.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}
	};

	@SuppressWarnings("static-access")
	public void getdata(final String stra) {

		// The term is percent-encoded with Uri.encode and the page size is ten; the request
		// carries the pageno that is current at this call.
		NetWork netWork = new NetWork(
				"http://203.0.113.10:9090/alms-zxapi/api/course/searchCourse?queryString", "=" + Uri.encode(stra) + "" +
				"&pageNumber="+pageno+"&pageSize=10");
		Log.i("","http://203.0.113.1:9090/alms-zxapi/api/course/searchCourse?queryString="+stra+"" +
				"&pageNumber="+pageno+"&pageSize=6");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
			@Override
			public void getFilterCourse(List<FilterCourses> s) {
				// On page one with earlier results, course becomes null even if s has rows;
				// otherwise it takes s. FinishRefresh reads course to choose between redrawing and
				// the no-more-data toast.
				if (pageno == 1 && course != null) {
					course = null;
				} else
					course = s;

				if (!b) {
					Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					Log.i("", "histroy=" + str.size());
					List<String> str_reverse = new ArrayList<String>();
					// Only one entry is dropped per response, the oldest first, so a list of nine
					// becomes eight.
					if (str.size() > 8) {
						str.remove(0);
					}

					histroy = "";
					// Walks str from the end so that both the saved string and the shown adapter
					// are newest first, e.g. [a,b,c] saves "c,b,a,".
					for (int i = str.size(); i >0; i--) {
						Log.i("", "i=" + i);
						str_reverse.add(str.get(i-1));
						histroy += str.get(i-1) + ",";

					}
					// An empty history leaves the saved value unchanged.
					if (histroy.length() > 0) {
						edit.putString("list", histroy);//保存新的历史纪录
						edit.commit();//不要忘记提交
					}

					mArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.text_item,
							R.id.text1, str_reverse);

					list.setAdapter(mArrayAdapter);

					if (s != null) {
						dialog.show();
						// The loading dialog is dismissed from a new thread after half a second.
						new Thread(){
							public void run() {
								try {
									sleep(500);
									dialog.dismiss();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							};
						}.start();
						View v = getActivity().getWindow().peekDecorView();
						if (null != v) {
							InputMethodManager inputmanger = (InputMethodManager) getActivity()
									.getSystemService(
											getActivity().INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						// Taken together, the three branches make page one replace cours with s
						// and every other page append s.
						if (pageno == 1 && cours.size() > 0) {
							cours.clear();
							cours.addAll(s);
						} else if(pageno != 1){
							cours.addAll(s);
						} else if(pageno == 1 && cours.size() == 0){
							cours.addAll(s);
						}

						Log.i("", "PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
						list.setVisibility(View.GONE);
						mytx.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);


						// Only page one builds a new adapter; later pages rely on FinishRefresh
						// invalidating the existing one.
						if (pageno == 1) {
							sa = new ListAdapter(getActivity(), cours);
							resultList.getRefreshableView()
									.setAdapter(sa);
							resultList.setAdapter(sa);
						}
					} else {
						//数据为空
						Log.i("", "hahahahahhaha=" + pageno);
						// A null reply on a later page, or one from a pull-down, leaves the lists
						// as they are.
						if (pageno == 1&&!down) {
							list.setVisibility(View.VISIBLE);
							resultList.setVisibility(View.GONE);
							mytx.setVisibility(View.VISIBLE);
							Toast toast = Toast.makeText(getActivity(), "未查到与关键字相关的记录", Toast
									.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				}
				// Responses to searches started while no pull is in progress skip FinishRefresh.
				if (resultList.isRefreshing()) {
					new FinishRefresh().execute();
				}
				// Reset after every response, so only the pull-down that set it suppresses the
				// not-found toast.
				down = false;
			}
		});
	}

	//搜索事件
	public void search() {
		b = false;
		pageno = 1;
		// Trace with str [a,b] and term c: "" is added, then the loop appends c and removes "",
		// giving [a,b,c]. With term a only the "" is removed, so an existing term keeps its place
		// rather than moving to newest.
		str.add("");

		//防止eidttext的内容重复存入历史记录
		for (int i = 0; i < str.size(); i++) {
			if (!str.contains(searchText)) {
				//再添加
				Log.i("", "===+++++++++++++==========" + histroy);
				str.add(searchText);
				str.remove("");
			}
			if (str.contains("")) {
				str.remove("");
			}
		}
		Log.i("", "searchText:" + searchText);
		getdata(searchText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.show_lesson_right_text:
				// The right text acts as cancel or search depending on its label; cancel clears
				// the cached searchText and finishes the host activity.
				if (mhead.right_text.getText().toString().equals("取消")) {
					CacheUtils.putString(getActivity(),"searchText","");
					getActivity().finish();

				} else {
					searchText = mhead.mEditText.getText().toString();
					// Any ASCII or full-width punctuation in the class rejects the search with a
					// toast; characters outside the class, such as letters, digits and spaces,
					// pass.
					String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
					Pattern p = Pattern.compile(regEx);
					Matcher m = p.matcher(searchText);
					if (m.find()) {
						Toast.makeText(getActivity(), "不允许输入特殊符号！", Toast.LENGTH_LONG).show();
					} else {
						search();
					}
				}
				break;

		}
	}

	@Override
	protected int setResource() {
		return R.layout.search;
	}


	//检索数据
	private void getDataFromNet(final String parament) {
		httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=" + parament,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("搜索数据请求失败：" + arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("搜索数据请求成功：" + responseInfo.result);
						CacheUtils.putString(getActivity(),
								"http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=",
								responseInfo.result);
					}
				});


	}


	public void setGetEdit(GetEdit edits) {
		this.edits = edits;
	}

	@Override
	public void onClick(View view, int pos) {
		pageno = 1;
		if (!mhead.mEditText.getText().toString().equals("")) {
			if (!mhead.mEditText.getText().toString().equals(hotlist.get(pos))) {
				// Clearing the field first fires the text watcher, which shows the history until
				// the results arrive.
				mhead.mEditText.setText("");
				mhead.mEditText.setText(hotlist.get(pos));
			}
		} else {
			mhead.mEditText.setText(hotlist.get(pos));
			Log.i("search+++", "text_view1.getText()=" + mhead.mEditText.getText().toString());
		}

		// Same duplicate-free append as search(): the clicked term is added at the end only if str
		// lacks it.
		str.add("");

		for (int i = 0; i < str.size(); i++) {
			if (!str.contains(hotlist.get(pos))) {
				//再添加
				str.add(hotlist.get(pos));
				str.remove("");
			}
			if (str.contains("")) {
				str.remove("");
			}
		}
		mhead.mEditText.setText(hotlist.get(pos));
		searchText = hotlist.get(pos);
		getdata(hotlist.get(pos));
	}


	/**
	 * Callback that carries the edit text as a string; the shown code only stores an
	 * implementation through setGetEdit.
	 */
	public interface GetEdit {
		void edits(String editext);
	}
}
