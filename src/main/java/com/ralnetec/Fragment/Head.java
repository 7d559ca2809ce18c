/*
 * Header bar fragment that holds back and close controls, a title, right-hand text and image, a
 * search box and a status-bar spacer. initView binds these views, sizes the spacer to the
 * status-bar height on Android 4.4 and later, registers click listeners and keeps the right-hand
 * text in step with the search box: "取消" when empty, "搜索" otherwise. onClick routes each control.
 * The back button returns results to the calling activity before finishing. The right text either
 * cancels, or runs a course search through NetWork; a non-empty result opens SearchResultActivity
 * and records the text in a comma-separated history kept through CacheUtils. Public fields and the
 * two visibility methods let host screens reconfigure the bar.
 */
package com.ralnetec.Fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.SearchResultActivity;
import com.ralnetec.Interface.OnInitCourseBeanCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.CacheUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.bean.CourseBean;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class Head extends BaseFragment {

    private RelativeLayout mRelativeLayout;// 状态栏占位控件，动态修改其高度
    public LinearLayout mGoback;
    public LinearLayout search_goback;
    /**
     * When true, the back button returns filePath to the caller as the "filepath" extra with
     * result code 1.
     */
    public boolean cimera = false;
    public String filePath;
    public TextView mTitle;
    public TextView text_goback;

    public AutoCompleteTextView mEditText;// 搜索界面的输入框
    public ImageView right_image;
    public ImageView left_image;
    public ImageView left_image_close;
    public TextView right_text;

    private Search mSearch;
    /**
     * Set just before a search is sent; read by Save and the result callback.
     */
    private String searchText;

    public RelativeLayout topTitle;

    public Head() {
        super();
    }

    @Override
    protected int setResource() {
        return R.layout.head;
    }

    @Override
    protected void initView() {
        mGoback = (LinearLayout) view.findViewById(R.id.show_lesson_goback);
        mTitle = (TextView) view.findViewById(R.id.show_lesson_title);
        text_goback = (TextView) view.findViewById(R.id.left_text);// 左边的文字
        right_text = (TextView) view.findViewById(R.id.show_lesson_right_text);// 右边上面的文字
        right_image = (ImageView) view.findViewById(R.id.show_lesson_rightImage);// 右边的图片
        left_image = (ImageView) view.findViewById(R.id.left_img_back);// 左边的返回键的图片
        left_image_close = (ImageView) view.findViewById(R.id.left_img_close);// 左边的关闭键的图片
        // 搜索界面
        search_goback = (LinearLayout) view.findViewById(R.id.show_search_goback);
        mEditText = (AutoCompleteTextView) view.findViewById(R.id.show_lesson_EditText);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_headstatues);
        topTitle = (RelativeLayout) view.findViewById(R.id.topTitle);
        // Must run after mRelativeLayout is looked up, since it rewrites that view's layout
        // params.
        initStatursBarHeight();

        // 设置点击事件
        mGoback.setOnClickListener(this);
        search_goback.setOnClickListener(this);
        right_image.setOnClickListener(this);
        // 设置如果文本框为空的时候，右侧文字显示为 取消，有文本框文字，右侧文字变为 搜索。。。
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("onTextChanged", "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i("onTextChanged", "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("onTextChanged", "afterTextChanged");

                if (mEditText.getText().toString().equals("")) {
                    right_text.setText("取消");
                } else {
                    right_text.setText("搜索");
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("onTextChanged", "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i("onTextChanged", "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("onTextChanged", "afterTextChanged");
                if (mEditText.getText().toString().equals("")) {
                    right_text.setText("取消");
                } else {
                    right_text.setText("搜索");
                }
            }
        });
        LogUtil.i("获取状态栏的高度：" + getStatusBarHeight());

    }

    /**
     * 判断 版本号是否不低于4.4   给引导条引上占位符，使其能够沉到屏幕下面
     */
    private void initStatursBarHeight() {
        // KITKAT is API 19; on older versions the spacer keeps its layout height. The cast assumes
        // the spacer sits in a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayout
                    .getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mRelativeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * This method was for get status bar height methods。
     *
     * @return The heights of the state bars are used to dynamically change the heights of the placeholder controls
     */
    public int getStatusBarHeight() {
        // Looks up the framework dimen "status_bar_height" by name; getIdentifier returns 0 when
        // it is absent, so the result stays 0 and the spacer collapses.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    // 初始化数据
    @Override
    protected void initOther() {
        super.initOther();
    }

    private HttpUtils httpUtils;

    // 保存搜索记录
    private void Save(String text) {
        // History is one comma-joined string under "search". For example, "java,math," splits into
        // ["java","math"] because split drops trailing empty strings, so searching "math" again
        // returns early, while "art" produces "java,math,art,". A fresh empty history splits into
        // [""], which matches only an empty searchText.
        String save_Str = CacheUtils.getString(getActivity(), "search", "");

        String[] saveArrays = save_Str.split(",");
        for (int i = 0; i < saveArrays.length; i++) {
            if (saveArrays[i].equals(searchText)) {
                return;
            }
        }

        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(searchText + ",");
        CacheUtils.putString(getActivity(), "search", sb.toString());
    }

    /**
     * 搜索课程数据并缓存，当前未被调用
     */
    private void getDataFromNet(String parament) {
        // 请求数据
        httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString="
                + parament, new RequestCallBack<String>() {

            // 请求失败
            @Override
            public void onFailure(HttpException exception, String msg) {
                // Failure is only printed; nothing is cached.
                System.out.println("搜索数据请求失败：" + msg);
            }

            // The response is cached under the request prefix without the query text, so each
            // success replaces the previous entry.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //缓存
                CacheUtils.putString(getActivity(),
                        "http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=",
                        responseInfo.result);
            }
        });
    }

    private Intent intent;
    private List<CourseBean> courses = new ArrayList<CourseBean>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_lesson_goback:
                LogUtil.i("点击了后退按钮show_lesson_goback");
                // The "again" extra of the launching intent decides whether result code 5 and the
                // custom exit animation are applied.
                boolean b = getActivity().getIntent().getBooleanExtra("again",
                        false);
                if (cimera) {
                    Log.e("",
                            "运行了！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！");
                    Intent intent = new Intent();
                    intent.putExtra("filepath", filePath);// 摄像头的照片地址传回去
                    getActivity().setResult(1, intent);
                }

                if (b) {
                    // This later setResult replaces the camera result, so when both cimera and
                    // "again" hold, the caller receives code 5.
                    getActivity().setResult(5, this.intent);
                }

                getActivity().finish();
                if (b) {
                    // overridePendingTransition must follow finish() to change this activity's
                    // closing animation.
                    getActivity().overridePendingTransition(R.anim.out_from_right, R.anim.from_top_2_bottom);
                }
                break;
            case R.id.show_lesson_right_text:
                // The label text selects the action, so it depends on the watchers above keeping
                // it in sync with the box.
                if (right_text.getText().toString().equals("取消")) {
                    // 取消时清空搜索内容并关闭页面
                    CacheUtils.putString(getActivity(), "searchText", "");
                    getActivity().finish();
                } else {
                    right_text.setText("搜索");
                    searchText = mEditText.getText().toString();
                    Toast.makeText(getActivity(), "searchText" + searchText, Toast.LENGTH_SHORT).show();
                    // The text is stored under "searchText" before the request, separately from
                    // the history list.
                    CacheUtils.putString(getActivity(), "searchText", searchText);
                    NetWork netWork = new NetWork("http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=", searchText);
                    netWork.setOnInitCourseBeanCompleteListener(new OnInitCourseBeanCompleteListener() {
                        @Override
                        public void getCourses(List<CourseBean> courseBeans) {
                            // Each response replaces the courses list rather than adding to it.
                            courses = courseBeans;
                            // The results screen opens, and the text is saved to history, only when
                            // the returned course list is non-empty.
                            if (courses != null && courses.size() != 0) {
                                // 跳转到显示课程列表视图
                                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                                // Only searches that returned courses are added to the history.
                                Save(searchText);
                                startActivity(intent);

                            }
                        }
                    });

                }

                break;
            case R.id.show_lesson_rightImage:
                // 跳转到搜索结果界面
                startActivity(SearchResultActivity.class);

                break;
            case R.id.show_search_goback:
                LogUtil.i("点击了后退按钮show_search_goback");
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * GONE also frees the title bar's space in the layout; visible() restores it.
     */
    public void isvisible() {
        topTitle.setVisibility(View.GONE);
    }

    public void visible() {
        topTitle.setVisibility(View.VISIBLE);
    }

}
