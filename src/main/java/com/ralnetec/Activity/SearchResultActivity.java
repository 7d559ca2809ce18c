/*
 * Shows paged course search results in a pull-to-refresh list and opens one of two course screens
 * for a tapped row. The query comes from the search box, or from the intent's "query" extra when
 * the box is empty; initData builds a NetWork request for page pageno, and its listener replaces
 * or extends course and rebuilds the adapter. Pulling up advances pageno and fetches the next
 * page, the keyboard search action starts again at page one, and the goback button either closes
 * the screen or runs a fresh search, depending on its label.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Application.App;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.CacheUtils;
import com.ralnetec.adpter.ListAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchResultActivity extends Activity implements
        View.OnClickListener{
    public List<FilterCourses> courses;
    private AutoCompleteTextView edit;// 搜索框
    private TextView goback;// 返回按钮
    private PullToRefreshListView resultList;
    private ListAdapter sa;
    SharedPreferences.Editor editor;

    /**
     * Drives the goback label. It stays 0 until the box first holds the intent's query, then
     * becomes 1, after which any non-empty text shows 搜索.
     */
    private int what;

    private NetWork netWork;
    /**
     * Rows behind the adapter. A page-1 result or an onClick search replaces it, later pages are
     * appended, and the item click reads from it.
     */
    private List<FilterCourses> course = new ArrayList<FilterCourses>();
    private boolean up = false;
    private Date data = new Date();
    private long nowtime = data.getTime();
    private String searchText = new String();
    /**
     * 1-based page number sent by initData. Each new search resets it to 1, and each pull-up
     * raises it by one.
     */
    private int pageno = 1;
    SharedPreferences sp;
    @Override
    protected void onRestart() {
        // Runs each time the activity comes back from being stopped, and starts the service
        // described by the Intent that App keeps in online_intents.
        super.onRestart();
        App app = (App) getApplication();
        startService(app.online_intents);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        what = 0;
        // 沉浸式状态栏
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Mode 0 is Context.MODE_PRIVATE. onClick writes a query that found nothing into these
        // preferences under "errors".
        sp = getSharedPreferences("error", 0x0000);
        setContentView(R.layout.search_result);
        editor = sp.edit();
        // initView has to come first. initData reads edit, which is null until findViewById fills
        // it, and the text watcher must already be attached when initData copies the intent's
        // query into the box.
        initView();
        initData();
        // 返回
        goback.setOnClickListener(this);
        // 点击
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looks for a 可视化 or 富媒体 lesson type, and falls back to WeeklyOneLessonActivity
                // only after the last type fails to match. With types ["视频","富媒体"], i=0 misses and
                // continues, then i=1 matches and opens VisualizationCourseActivity. With ["视频"],
                // i=0 is also the last type, so WeeklyOneLessonActivity opens. An empty type list
                // opens nothing. position-1 treats position 0 as a row that sits before the first
                // course.
                for(int i=0;i<course.get(position-1).getLessontype().size();i++){
                    boolean b;
                    if(i==course.get(position-1).getLessontype().size()-1){
                        b=false;
                    }
                    else{
                        b=true;
                    }
                    if(course.get(position-1).getLessontype().get(i).equals("可视化")||course.get(position-1).getLessontype().get(i).equals("富媒体")){
                        Intent intent = new Intent(SearchResultActivity.this, VisualizationCourseActivity.class);
                        Bundle b1 = new Bundle();
                        // This screen gets the course id from the lesson record, while the
                        // fallback below takes the id from the course base.
                        b1.putInt("id", course.get(position-1).getCourseLesson().getCourse_id());
                        b1.putString("uri",
                                course.get(position-1).getCourseBase().getMedia_url());
                        b1.putString("title", course.get(position-1).getCourseBase().getName());
                        intent.putExtras(b1);
                        startActivity(intent);
                        break;

                    }
                    else{
                        // b is false only on the last type, so the fallback opens at most once per
                        // tap.
                        if(b==false){
                            Intent intent = new Intent(getApplicationContext(),
                                    WeeklyOneLessonActivity.class);
                            Bundle b1 = new Bundle();
                            b1.putInt("id",
                                    course.get(position - 1).getCourseBase().getId());
                            b1.putString("uri",
                                    course.get(position - 1).getCourseBase()
                                            .getMedia_url());
                            intent.putExtras(b1);
                            startActivity(intent);
                        }
                        continue;

                    }



                }

            }
        });
    }

    private void initData() {
        // When the box is empty, the intent's "query" extra is used and copied into the box.
        // Because pull-up and the search action call this method too, an emptied box falls back to
        // that extra again.
        String queryString = edit.getText().toString();
        Log.i("", "<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>"+getIntent().getStringExtra("query"));
        if (TextUtils.isEmpty(queryString)) {
            queryString = getIntent().getStringExtra("query");
            edit.setText(queryString);
        }
        // The request is split after queryString, and the second string holds "=", the URL-encoded
        // query, pageno and a fixed page size of 10. For "java" on page 2 that second string is
        // "=java&pageNumber=2&pageSize=10".
        netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/searchCourse?queryString",
                "=" + Uri.encode(queryString) + "&pageNumber="
                        + pageno + "&pageSize=10");
        netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
            @Override
            public void getFilterCourse(List<FilterCourses> s) {

                if (s != null) {
                    // A page-1 result replaces course and a later page is appended, then the
                    // adapter is rebuilt. A null result shows the no-more-data toast whatever the page.
                    if (pageno == 1) {
                        course = s;
                    } else {
                        course.addAll(s);
                    }

                        sa = new ListAdapter(SearchResultActivity.this, course);

                        resultList.setAdapter(sa);
                } else {
                    Toast.makeText(SearchResultActivity.this, "无更多数据",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        edit = (AutoCompleteTextView) findViewById(R.id.show_search_EditText);
        goback = (TextView) findViewById(R.id.show_return_text);
        resultList = (PullToRefreshListView) findViewById(R.id.search_result_list1);
        // BOTH turns on the pull-down gesture and the pull-up gesture.
        resultList.setMode(PullToRefreshBase.Mode.BOTH);
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // Taken when the listener is built and renewed on every pull, so the last-updated
            // label shows the time of the previous refresh.
            String str = DateUtils.formatDateTime(SearchResultActivity.this,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down only relabels the header, stamps the time and ends the refresh through
                // FinishRefresh. It sends no request, so course and pageno are unchanged.
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:" + str);
                str = DateUtils.formatDateTime(SearchResultActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
                up = true;
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "最后更新时间:" + str);
                str = DateUtils.formatDateTime(SearchResultActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON);
                new FinishRefresh().execute();
                up = false;
                // Raising pageno before initData makes the request ask for the next page, e.g. 1
                // becomes 2. Since pageno is then no longer 1, the listener appends the result to
                // course.
                pageno++;
                initData();
            }
        });


        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("onTextChanged", "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.i("onTextChanged", "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("onTextChanged", "afterTextChanged");
                // An empty box always shows 取消. Trace: initData sets the intent's query while what
                // is 0, so the label becomes 取消 and what becomes 1. Any later non-empty text, even
                // that same query, shows 搜索. While what is still 0, other text leaves the label
                // unchanged.
                if (edit.getText().toString().equals("")) {
                    goback.setText("取消");
                }
                else if(edit.getText().toString().equals(getIntent().getStringExtra("query"))&&what==0){
                    if(what==0){
                        goback.setText("取消");
                        what = 1;
                    }
                }
                else {
                    if (what == 1) {
                        goback.setText("搜索");

                    }

                }

            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action is handled; any other action returns false so
                // the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 软键盘消失

                    InputMethodManager inputMethodManager = (InputMethodManager) edit
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus is expected to be non-null here, because the focused search
                    // box is what sent the action.
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    searchText = edit.getText().toString();
                    if (TextUtils.isEmpty(searchText)) {

                        Toast.makeText(getApplication(),
                                "请输入讲师、课程等关键字", Toast.LENGTH_SHORT).show();

                        // An empty query is not consumed, and nothing is requested or cached.
                        return false;
                    } else {

                        // Saves the query through CacheUtils under "searchText" before the request
                        // is made.
                        CacheUtils.putString(getApplication(), "searchText",
                                searchText);
                        // Resetting to 1 makes the listener replace course rather than append to
                        // it.
                        pageno = 1;
                        initData();
                        return true;
                    }

                }
                return false;
            }

        });


        goback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_return_text:
                // The label set by the text watcher picks the action. 取消 closes the screen; any
                // other label runs a page-1 search for the box's current text.
                if (goback.getText().toString().equals("取消")) {
                    Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>asd");
                    this.finish();
                } else {
                    Log.i(">>>>>>><><><<<<<<<<<<", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    pageno = 1;
                    // Sets its own listener instead of calling initData, so a search that finds
                    // nothing leaves this screen. It does not use the intent's "query" fallback
                    // either.
                    netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/searchCourse?queryString",
                            "=" + Uri.encode(edit.getText().toString()) + "&pageNumber="
                                    + pageno + "&pageSize=10");
                    netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
                        @Override
                        public void getFilterCourse(List<FilterCourses> s) {
                            // A result replaces course outright and also fills the public courses
                            // field.
                            if (s != null) {
                                course = s;
                                courses = s;
                                sa = new ListAdapter(SearchResultActivity.this, course);
                                resultList.setVisibility(View.VISIBLE);
                                resultList.setAdapter(sa);
                            } else {
                                // A null result saves the text under "errors", hides the list and
                                // shows a centred toast. It then opens SearchActivity with the
                                // text in the "error" extra and finishes this screen.
                                Toast toast = Toast.makeText(SearchResultActivity.this,
                                        "未查到与关键字相关的记录", Toast.LENGTH_SHORT);
                                sa = null;
                                editor.putString("errors", edit.getText().toString());
                                editor.commit();
                                resultList.setVisibility(View.GONE);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                Intent intent = new Intent(SearchResultActivity.this,SearchActivity.class);
                                Log.i("", "edit.getText().toString()="+edit.getText().toString());
                                intent.putExtra("error", edit.getText().toString());
                                startActivity(intent);
                                SearchResultActivity.this.finish();
                            }
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends a pull gesture. doInBackground does nothing, and onPostExecute then calls
     * onRefreshComplete on the UI thread after the refresh callback has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // up ends as true after every refresh, whichever direction was pulled.
            up = true;
            resultList.onRefreshComplete();
        }


    }
}
