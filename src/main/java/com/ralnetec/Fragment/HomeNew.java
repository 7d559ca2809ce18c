/*
 * Builds a home screen from a pull-to-refresh list with two list headers (a class picture, then a
 * three-tab bar) and a floating copy of the tab bar in a FrameLayout that appears once the list
 * scrolls past both headers. The field mCurrentTagNum (1, 2 or 3) decides which network loader
 * fills mListview: paged courses, an exam-instruction object, or a ranking list, with paged
 * class-book data reached through pull refresh. Each loader's callback replaces the adapter on
 * page 1 or appends and notifies on later pages, then ends the refresh and closes the progress
 * dialog. initView must fill the view fields before initOther groups them and starts the first
 * load.
 */
package com.ralnetec.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Activity.NewClassDetailActivity;
import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Interface.ClassBookInfosListener;
import com.ralnetec.Interface.ClassExamInstructionInfosListener;
import com.ralnetec.Interface.ClazzRankingListener;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.adpter.HomeListviewAdapter;
import com.ralnetec.bean.ClassBookInfo;
import com.ralnetec.bean.ClassExamInstructionInfo;
import com.ralnetec.bean.ClazzRanking;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能：新首页
 */
public class HomeNew extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private PullToRefreshListView mPtListview; // 下拉刷新listview
    private ListView mListview; // 未封装前listview对象
    private ImageView mHeaderIv; // headerview中的图片
    /**
     * Replaced on every first-page load; later pages only call notifyDataSetChanged on it, so it
     * must be the adapter built over the same list that is appended to (course or mBookList).
     */
    private BaseAdapter mCurrentAdapter; // 当前的adapter 适配器对象

    private SharedPreferences sp;
    private View mHeadOne; // 第一个header 包含班级图片
    private View mHeadTwo; // 第二个header 包含三个tag
    private FrameLayout frameLayout; // 悬停header对应的父布局
    /**
     * True while the floating frame is hidden; onScroll flips it so visibility changes only when
     * the threshold is crossed, not on every scroll callback.
     */
    private boolean run = true;
    //第一个标签
    private RelativeLayout mRlTag1;
    private TextView mTv1;
    private View mIndicator1;
    //第二个标签
    private RelativeLayout mRlTag2;
    private TextView mTv2;
    private View mIndicator2;
    //第三个标签
    private RelativeLayout mRlTag3;
    private TextView mTv3;
    private View mIndicator3;
    //悬停 下拉状态时的第一标签
    private RelativeLayout mRlHeaderTag1;
    private TextView mTvHeader1;
    private View mHeaderIndicator1;
    //悬停 下拉状态时的第二标签
    private RelativeLayout mRlHeaderTag2;
    private TextView mTvHeader2;
    private View mHeaderIndicator2;
    //悬停 下拉状态时的第三标签
    private RelativeLayout mRlHeaderTag3;
    private TextView mTvHeader3;
    private View mHeaderIndicator3;

    /**
     * Read from preferences in initData; the exam and book loaders pass it to Integer.parseInt, so
     * it must hold a decimal integer before those run.
     */
    private String classId;

    private MyProgressDialog myProgressDialog;  //进度条圈
    private View mBgView; //弹窗背景


    /**
     * Set true by clicks on the tags found in the fragment layout and false by clicks on the tags
     * inside the second list header; doJump reads it when data arrives.
     */
    private Boolean isJump = false; // 用于处理是否需要跳转

    // 标签相关
    private List<TextView> mTvList = null; // 非悬停标签对象
    private List<TextView> mHeaderTvList = null; // 悬停标签对象
    private List<View> mIndicatorList = null; // 非悬停指示器对象
    private List<View> mHeaderIndicatorList = null; // 悬停指示器对象

    // 网络相关
    private int mCurrentPageNum = 1; // 第一页
    /**
     * One-based tab number (1 courses, 2 exam guide, 3 ranking), while setTagChecked takes the
     * zero-based index, so tab 1 is styled with setTagChecked(0).
     */
    private int mCurrentTagNum = 1; // 第一个标签 默认
    private static final int DEFAULT_PAGE_NUM = 1; // 默认页码
    /**
     * Sent as pageSize for course requests; the class-book request uses the same value 11 as a
     * literal.
     */
    private static final int DEFAULT_PAGE_SIZE = 11; // 默认每页大小

    // 组件相关
    private List<ClassBookInfo> mBookList; // 课本list
    /**
     * The course adapter holds this list, so addAll on later pages shows up after
     * notifyDataSetChanged without building a new adapter.
     */
    private List<FilterCourses> course; // 课程list
    /**
     * The popup listener reads the student's mobile and name from this, so it must be non-null
     * before any popup button is pressed.
     */
    private ClassBookInfo mClassBookInfo; // 课本bean
    private List<ClazzRanking> mClazzRankingList; // 排名list


    @Override
    protected int  setResource() {
        return R.layout.fragment_home;
    };

    @Override
    protected void initView() {
        super.initView();
        // The "Login" preferences supply Studentid, class_id and class_img_url; the headers below
        // are inflated with no parent and join the list only in initHeaderView.
        sp = this.getActivity().getSharedPreferences("Login",this.getActivity().MODE_PRIVATE);
        // 找到header view ,我们通过代码的方式初始化
        mHeadOne = inflater.inflate(R.layout.home_header_one,null);
        // headerTwo 是特殊header
        mHeadTwo = inflater.inflate(R.layout.home_header_two,null);


        mPtListview = (PullToRefreshListView)view.findViewById(R.id.lesson_list);
        frameLayout = (FrameLayout)view.findViewById(R.id.frame_view);

        // 背景 弹窗背景
        mBgView = view.findViewById(R.id.bg_view);
        // tag相关
        mRlTag1 = (RelativeLayout)view.findViewById(R.id.rl_tag1);
        mRlTag2 = (RelativeLayout)view.findViewById(R.id.rl_tag2);
        mRlTag3 = (RelativeLayout)view.findViewById(R.id.rl_tag3);
        mTv1 = (TextView)view.findViewById(R.id.tv_tag1);
        mTv2 = (TextView)view.findViewById(R.id.tv_tag2);
        mTv3 = (TextView)view.findViewById(R.id.tv_tag3);
        mIndicator1 = view.findViewById(R.id.indicator_tag1);
        mIndicator2 = view.findViewById(R.id.indicator_tag2);
        mIndicator3 = view.findViewById(R.id.indicator_tag3);
        // These tag views come from mHeadTwo, so they scroll with the list as its second header
        // rather than living in the fragment layout.
        mRlHeaderTag1 = (RelativeLayout) mHeadTwo.findViewById(R.id.rl_header_tag1);
        mRlHeaderTag2 = (RelativeLayout) mHeadTwo.findViewById(R.id.rl_header_tag2);
        mRlHeaderTag3 = (RelativeLayout) mHeadTwo.findViewById(R.id.rl_header_tag3);
        mTvHeader1 = (TextView) mHeadTwo.findViewById(R.id.tv_header_tag1);
        mTvHeader2 = (TextView) mHeadTwo.findViewById(R.id.tv_header_tag2);
        mTvHeader3 = (TextView) mHeadTwo.findViewById(R.id.tv_header_tag3);
        mHeaderIndicator1 = mHeadTwo.findViewById(R.id.indicator_header_tag1);
        mHeaderIndicator2 = mHeadTwo.findViewById(R.id.indicator_header_tag2);
        mHeaderIndicator3 = mHeadTwo.findViewById(R.id.indicator_header_tag3);
        // 图片
        mHeaderIv = (ImageView) mHeadOne.findViewById(R.id.img);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Must follow initView because it copies the view fields into lists; called earlier, the
        // lists would hold nulls and setTagChecked would fail.
        initIndicator(); // 初始化标签数组
        myProgressDialog = MyProgressDialog.createLoadingDialog(this.getActivity(), null); // 进度条初始化
        // Headers, listeners, divider and setSelection all act on this inner ListView, not on the
        // pull-to-refresh wrapper.
        mListview = mPtListview.getRefreshableView(); // 获取到ListView对象， 然后对ListView 进行操作
        setListviewModeBoth(); // 初始化listview 为两边可刷新 默认加载第一个标签的数据
        // 去除listview 的默认分割线
        mListview.setDivider(null);
        mListview.setDividerHeight(0);
        // 添加header
        initHeaderView();
        // 监听事件
        initListener();
        // Data loading comes last so both headers are added before any setAdapter call, which
        // ListView requires on older platform versions.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Stays null when the preference is missing, which would make the later parseInt calls
        // throw.
        classId = sp.getString("class_id", null);
        myProgressDialog.show();  // 显示进度条
        // The first load uses tab 1 and page 1; the dialog shown above is dismissed inside the
        // loader's callback.
        getCourseDataFromNet(DEFAULT_PAGE_NUM); // 课程数据 默认第一页
        // 加载图片
        String imgUrl = sp.getString("class_img_url", "");
        // The default image shows while loading and again if the load fails.
        Picasso.with(getActivity()).load(imgUrl).placeholder(R.drawable.home_class_img_default)
                .error(R.drawable.home_class_img_default).into(mHeaderIv);
    }

    /**
     * 初始化下划线指示器数组 添加元素
     */
    private void initIndicator() {
        // The four lists are parallel: index i in each belongs to the same tab, so setTagChecked
        // can style the layout bar and the header bar in one loop.
        mTvList = new ArrayList<>();
        mHeaderTvList = new ArrayList<>();
        mIndicatorList = new ArrayList<>();
        mHeaderIndicatorList = new ArrayList<>();
        mTvList.add(mTv1);
        mTvList.add(mTv2);
        mTvList.add(mTv3);
        mHeaderTvList.add(mTvHeader1);
        mHeaderTvList.add(mTvHeader2);
        mHeaderTvList.add(mTvHeader3);
        mIndicatorList.add(mIndicator1);
        mIndicatorList.add(mIndicator2);
        mIndicatorList.add(mIndicator3);
        mHeaderIndicatorList.add(mHeaderIndicator1);
        mHeaderIndicatorList.add(mHeaderIndicator2);
        mHeaderIndicatorList.add(mHeaderIndicator3);
    }

    /**
     * 设置上面的悬停标签被点击后的选中状态 以及非悬停和悬停之间的联动
     */
    private void setTagChecked(int tagNum) {
        LogUtil.i("  "+ mTvList.size()+"   "+mHeaderTvList.size()+"  "+
                mIndicatorList.size()+"  "+mHeaderIndicatorList.size());
        // For setTagChecked(1), index 1 turns title_red with visible indicators while indexes 0
        // and 2 turn black with INVISIBLE indicators, which keep their layout space.
        for (int i = 0; i < mTvList.size(); i++) {
            if (i == tagNum) {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.title_red));
                mHeaderTvList.get(i).setTextColor(getResources().getColor(R.color.title_red));
                mIndicatorList.get(i).setVisibility(View.VISIBLE);
                mHeaderIndicatorList.get(i).setVisibility(View.VISIBLE);
            } else {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.my_course_black));
                mHeaderTvList.get(i).setTextColor(getResources().getColor(R.color.my_course_black));
                mIndicatorList.get(i).setVisibility(View.INVISIBLE);
                mHeaderIndicatorList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 添加一些组件的监听
     */
    private void initListener() {
        mHeaderIv.setOnClickListener(this);
        mRlTag1.setOnClickListener(this);
        mRlTag2.setOnClickListener(this);
        mRlTag3.setOnClickListener(this);
        mRlHeaderTag1.setOnClickListener(this);
        mRlHeaderTag2.setOnClickListener(this);
        mRlHeaderTag3.setOnClickListener(this);
        // OnRefreshListener2 reports pull-down and pull-up separately; neither fires while the
        // mode is DISABLED, which tab 3 sets.
        mPtListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pullUpToRefresh();
            }
        });
        mListview.setOnItemClickListener(this);
        mListview.setOnItemLongClickListener(this);
        // 给listview 设置监听器
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions 0 and 1 are the two headers, so a first visible position of 2 or more
                // means the tab header has scrolled off and the floating frame stands in for it.
                if (firstVisibleItem >= 2) {
                    LogUtil.i("运行了");
                    if (run) {
                        frameLayout.setVisibility(View.VISIBLE);
                        run = false;
                    }
                } else {
                    // 其他情况 让frameLayout 消失
                    if (!run) {
                        LogUtil.i("运行了<=200");
                        frameLayout.setVisibility(View.GONE);
                        run = true;
                    }
                }
            }
        });
    }

    /**
     * 上拉加载更多
     */
    protected void pullUpToRefresh() {
        // From page 1 on tab 1, this asks for page 2 and the callback appends it; a failed or
        // empty load does not step the number back.
        mCurrentPageNum ++;
        getPullToRefreshData(); // 获取下一页数据
    }

    /**
     * 下拉刷新
     */
    protected void pullDownToRefresh() {
        // Page 1 makes the callback build a new adapter, replacing whatever pages were appended
        // before.
        mCurrentPageNum = 1; // 这里将页码置为1 表示重新加载第一页的数据
        getPullToRefreshData();
    }

    /**
     * 根据不同标签 获取刷新的数据
     */
    private void getPullToRefreshData() {
        // Tab 1 reloads paged courses, tab 3 paged class books, and any other value the unpaged
        // exam guide, which ignores mCurrentPageNum.
        if (mCurrentTagNum == 1) {
            getCourseDataFromNet(mCurrentPageNum);
        } else if (mCurrentTagNum == 3) {
            getClassBookDataFromNet(mCurrentPageNum);
        } else {
            getExamDataFromNet();
        }
    }

    /**
     * 添加HeaderView
     */
    private void initHeaderView() {
        // mHeadOne takes position 0 and mHeadTwo position 1; the onScroll threshold and
        // setSelection(2) both depend on exactly these two headers.
        mListview.addHeaderView(mHeadOne);
        mListview.addHeaderView(mHeadTwo);
    }

    /**
     * 根据fragment 对象 来替换fragment
     */
    private void replaceFragment(Fragment newFragment) {
        FragmentTransaction trasection = this.getFragmentManager().beginTransaction();
        // When not yet added, the fragment replaces the content of base_body and goes on the back
        // stack so Back returns here; any exception during the commit is swallowed, leaving the
        // screen as it was.
        if(!newFragment.isAdded()){
            try {
                this.getFragmentManager().beginTransaction();
                trasection.replace(R.id.base_body, newFragment);
                trasection.addToBackStack(null);
                trasection.commit();
            } catch (Exception e){
            }
        }else{
            trasection.show(newFragment);
        }
    }

    /**
     * 判断当前是否为第一个Fragment
     * @return
     */
    private Boolean isFirstFragment(){
        // The cast requires the host activity to be MainActivity2; the result is true only when
        // its current fragment index is 0.
        MainActivity2 mActivity = ((MainActivity2)getActivity());
        return (mActivity.getmCurrentFragment() == 0)?true:false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img:
                // 进入到班级详情
                startActivity(NewClassDetailActivity.class);
                break;

            // 第一页场景
            case R.id.rl_tag1:
                // Each tag case passes the page to the loader explicitly, so resetting
                // mCurrentPageNum afterwards does not change this request but makes the next
                // pull-up ask for page 2.
                LogUtil.i("点击了第1个标签");
                mCurrentTagNum = 1;
                isJump = true;
                setTagChecked(0); // 将第一个标签置为选中状态
                setListviewModeBoth(); // 将listview 的刷新模式改为两边刷新
                getCourseDataFromNet(1); // 先加载第一页数据
                resetPageNum(); // 重置页码为1
                myProgressDialog.show();
                break;

            // Tab 2 keeps both refresh directions, but every refresh reloads the same exam-guide
            // object since that loader takes no page.
            case R.id.rl_tag2:
                LogUtil.i("点击了第2个标签");
                isJump = true;
                mCurrentTagNum = 2;
                setTagChecked(1); // 将第二个标签置为选中状态
                setListviewModeBoth(); // 将listview 的刷新模式改为两边刷新
                getExamDataFromNet(); // 获取考试指引数据
                resetPageNum(); // 重置页码为1
                myProgressDialog.show();
                break;

            // Refresh is disabled for tab 3, so pull gestures cannot reach getPullToRefreshData
            // while rankings are shown.
            case R.id.rl_tag3:
                LogUtil.i("点击了第3个标签");
                isJump = true;
                mCurrentTagNum = 3;
                setTagChecked(2); // 将第三个标签置为选中状态
                setListviewModeDisable(); // 将listview 的刷新模式改为禁用
                getClazzRankingDataFromNet(1); // 获取排名数据
                resetPageNum(); // 重置页码为1
                myProgressDialog.show();
                break;


            // 下拉场景
            case R.id.rl_header_tag1:
                // The header-tag cases match the ones above except that isJump is false, so doJump
                // leaves the list position alone.
                LogUtil.i("==点击了第1个标签");
                isJump = false;
                mCurrentTagNum = 1;
                setTagChecked(0); // 将第一个标签置为选中状态
                setListviewModeBoth(); // 将listview 的刷新模式改为两边刷新
                getCourseDataFromNet(1); // 先加载第一页数据
                resetPageNum(); // 重置页码为1
                myProgressDialog.show();
                break;

            case R.id.rl_header_tag2:
                LogUtil.i("==点击了第2个标签");
                isJump = false;
                mCurrentTagNum = 2;
                setTagChecked(1); // 将第二个标签置为选中状态
                setListviewModeBoth(); // 将listview 的刷新模式改为两边刷新
                getExamDataFromNet(); // 获取考试指引数据
                resetPageNum(); // 重置页码为1
                myProgressDialog.show(); // 显示
                break;

            case R.id.rl_header_tag3:
                LogUtil.i("==点击了第3个标签");
                isJump = false;
                mCurrentTagNum = 3;
                setTagChecked(2); // 将第三个标签置为选中状态
                setListviewModeDisable(); // 将listview 的刷新模式改为禁用
                getClazzRankingDataFromNet(1); // 获取排名数据
                resetPageNum(); // 重置页码为1
                myProgressDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 重置页码为1
     */
    private void resetPageNum() {
        mCurrentPageNum = 1;
    }

    /**
     * 从网络获取课程数据
     * @param pageNum 页码
     */
    private void getCourseDataFromNet(int pageNum) {

        // Logs a URL built from the activity intent's class_id extra and the mCurrentPageNum
        // field; the intent must carry extras or getExtras() returns null here.
        Log.i("MyCollect","MyCollect="+
                "http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzCourse?"+
                ("studentId="+sp.getInt("Studentid", 0))+
                "&classId="+getActivity().getIntent().getExtras().getString("class_id")+
                "&pageNumber="+mCurrentPageNum+
                "&pageSize="+11);
        // The query carries the stored student id (0 when missing), the classId field, and the
        // page; pageNum 2 gives "&pageNumber=2&pageSize=11".
        NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/clazz/myClazzCourse?",
                "studentId="+sp.getInt("Studentid", 0), "&classId="+classId, "&pageNumber="+pageNum+"&pageSize="+DEFAULT_PAGE_SIZE);
        netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
            @Override
            public void getFilterCourse(List<FilterCourses> courses) {
                // A null activity means the fragment has detached, so a late response is dropped
                // without touching views.
                if(HomeNew.this.getActivity() != null) {
                    if (courses != null) {
                        // Page 1 builds a new adapter of type 0 over the result; higher pages
                        // append to course, which must already exist from an earlier page-1 load.
                        if (pageNum == 1) {
                            course = courses;
                            mCurrentAdapter = new HomeListviewAdapter(HomeNew.this.getActivity(), course,0);
                            mListview.setAdapter(mCurrentAdapter);
                            doJump(); // 需要跳转时跳转效果
                        } else {
                            course.addAll(courses);
                            // 页码大于1 说明是加载更多 只需刷新适配器即可
                            mCurrentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only a null result shows the toast; an empty non-null list on page 1
                        // yields an empty adapter with no message.
                        showNoDataToast();
                    }

                    // Runs for both data and null results, so the refresh spinner and dialog close
                    // either way while the fragment is attached.
                    mPtListview.onRefreshComplete(); // 刷新完成
                    myProgressDialog.dismiss();
                }
            }

        });
    }

    /**
     * 显示没有数据
     */
    protected void showNoDataToast() {
        // Shown with the activity as context; callers reach it only after checking that the
        // activity is non-null.
        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取考试指引的数据
     */
    private void getExamDataFromNet() {

        // 网络相关
        NetWork netWork = new NetWork();
        netWork.context = getActivity();
        // classId must parse as an integer or this throws before the listener is attached.
        netWork.getClassExamInstructionInfo(sp.getInt("Studentid", 0), Integer.parseInt(classId));
        netWork.setClassExamInstructionInfosListener(new ClassExamInstructionInfosListener() {
            @Override
            public void getClassExamInfo(ClassExamInstructionInfo classExamInstructionInfo) {
                if(HomeNew.this.getActivity() != null) {
                    if (classExamInstructionInfo != null) {
                        // One exam-instruction object fills the adapter with type code 1; there is
                        // no append path, so every load replaces the list.
                        mCurrentAdapter = new HomeListviewAdapter(HomeNew.this.getActivity(), classExamInstructionInfo, 1);
                        mListview.setAdapter(mCurrentAdapter);
                        doJump(); // 需要跳转时跳转效果
                    }

                    mPtListview.onRefreshComplete(); // 刷新完成
                    myProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 从网络获取课本数据
     */
    private void getClassBookDataFromNet(int pageNum) {
        // 用户id
        int stuId = sp.getInt("Studentid", 0);
        // 网络相关
        NetWork netWork = new NetWork();
        netWork.context = getActivity();
        // Requests the given page with 11 rows, the same size as course pages.
        netWork.getClassBookInfo(stuId, Integer.parseInt(classId), pageNum, 11);
        netWork.setClassBookInfosListener(new ClassBookInfosListener() {
            @Override
            public void getClassBookInfosResult(List<ClassBookInfo> mCourBook) {
                if(HomeNew.this.getActivity() != null) {
                    if (mCourBook != null) {
                        if (pageNum == 1) {
                            mBookList = mCourBook;
                            // Page 1 gets a type-2 adapter over mBookList; later pages append to
                            // that list, as with courses.
                            mCurrentAdapter = new HomeListviewAdapter(HomeNew.this.getActivity(), mBookList, 2);
                            mListview.setAdapter(mCurrentAdapter);
                            doJump(); // 需要跳转时跳转效果
                        } else {
                            mBookList.addAll(mCourBook);
                            // 页码大于1 说明是加载更多 只需刷新适配器即可
                            mCurrentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showNoDataToast();
                    }

                    mPtListview.onRefreshComplete(); // 刷新完成
                    myProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 从网络获取排名数据
     */
    private void getClazzRankingDataFromNet(int pageNum) {

        // 用户id
        int stuId = sp.getInt("Studentid", 0);
        // 网络相关
        NetWork netWork = new NetWork();
        netWork.context = getActivity();
        // The listener is attached before the request is issued on the last line.
        netWork.setClazzRankingListener(new ClazzRankingListener() {
            @Override
            public void getClazzRanking(List<ClazzRanking> clazzRanking) {
                if(HomeNew.this.getActivity() != null) {
                    if (clazzRanking != null) {
                        mClazzRankingList = clazzRanking;
                        // Rankings reuse type code 2 and always replace the adapter, since this
                        // loader has no append branch.
                        mCurrentAdapter = new HomeListviewAdapter(HomeNew.this.getActivity(), mClazzRankingList,2);
                        mListview.setAdapter(mCurrentAdapter);
                        doJump(); // 需要跳转时跳转效果
                    } else {
                        showNoDataToast();
                    }

                    mPtListview.onRefreshComplete(); // 刷新完成
                    myProgressDialog.dismiss();
                }
            }
        });
        netWork.getClazzRanking(stuId, classId);
    }

    /**
     * 当需要跳转的页面 这里实现跳转效果
     */
    private void doJump() {
        // All three tabs select position 2, the first row after both headers, which scrolls the
        // tab header off and brings up the floating frame through onScroll.
        if (isJump) {
            // 第一个标签
            if (mCurrentTagNum == 1) {
                mListview.setSelection(2);
            }
            // 第二个标签
            else if (mCurrentTagNum == 2) {
                mListview.setSelection(2);
            }
            // 第三个标签
            else if (mCurrentTagNum == 3){
                mListview.setSelection(2);
            }
        }
    }

    /**
     * 设置listview 禁用刷新模式
     */
    private void setListviewModeDisable() {
        // DISABLED turns off both pull directions on the wrapper.
        mPtListview.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 设置listview 前后都可以刷新
     */
    private void setListviewModeBoth() {
        mPtListview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tab header row is ignored here so its own tag click listeners handle taps.
        if (view.getId() == R.id.rl_header_two) {
            // 说明点击的是悬停header，这里拦截一下
        } else {
            if(mCurrentTagNum == 1){
                // With headers added, the list adapter maps positions past the headers, and header
                // positions return null, so they end here.
                FilterCourses course = (FilterCourses) parent.getAdapter() .getItem(position);
                if (course==null) {
                    return;
                }
                // 根据课程类型选择跳转
                Intent mIntent = null;

                // Assemble types "3", "4" and "6" open VisualizationCourseActivity, "5" opens
                // ThreeScreenActivity, and any other value WeeklyOneLessonActivity; a null type or
                // lesson throws.
                if (course.getCourseLesson().getAssemble_type().equals("4") ||
                        course.getCourseLesson().getAssemble_type().equals("3") ||
                        course.getCourseLesson().getAssemble_type().equals("6")) {

                    mIntent = new Intent(getActivity(), VisualizationCourseActivity.class);

                }else if(course.getCourseLesson().getAssemble_type().equals("5")){
                    mIntent = new Intent(getActivity(), ThreeScreenActivity.class);
                }
                else {
                    mIntent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
                }

                // Every target receives the same extras: course id as "id", media URL as "uri" and
                // course name as "title".
                Bundle mBundle = new Bundle();
                mBundle.putInt("id", course.getCourseLesson().getCourse_id());
                mBundle.putString("uri", course.getCourseBase().getMedia_url());
                mBundle.putString("title", course.getCourseBase().getName());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } else if(mCurrentTagNum == 2){
            } else if(mCurrentTagNum == 3){
            }
        }
    }

    /**
     * 自定义弹窗的点击事件监听器
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every button id, including ones no case matches, ends by dismissing the popup after
            // the switch.
            switch (v.getId()) {
                // 拨电话
                case R.id.btn_cam:
                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL);
                    Uri data = Uri
                            .parse("tel:"
                                    + mClassBookInfo.getStudent().getMobile());
                    intent.setData(data);
                    startActivity(intent);
                    break;

                // 发短信息
                case R.id.btn_photo:
                    // The smsto URI opens a message composer addressed to the student's mobile.
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" +  mClassBookInfo.getStudent()
                                    .getMobile()));
                    startActivity(smsIntent);
                    break;

                // 添加手机通讯录
                case io.rong.imkit.R.id.btn_cancel:
                    LogUtil.i("点击了添加手机通讯录");
                    // Each setType call replaces the previous one, so the final type is
                    // raw_contact; name, phone and phone_type 2 travel as extras.
                    Intent intent1 = new Intent(Intent.ACTION_INSERT);
                    intent1.setType("vnd.android.cursor.dir/person");
                    intent1.setType("vnd.android.cursor.dir/contact");
                    intent1.setType("vnd.android.cursor.dir/raw_contact");
                    intent1.putExtra("name",
                            mClassBookInfo.getStudent().getName());
                    intent1.putExtra("phone_type", 2);
                    intent1.putExtra("phone",
                            mClassBookInfo.getStudent().getMobile());
                    startActivity(intent1);

            }
            // 关闭弹窗
            Util.dismissPopwindow();
        }
    };

    // OnDismissListener 消失监听器
    private PopupWindow.OnDismissListener mOndismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

            // Hides the background view shown behind the popup once the popup closes.
            mBgView.setVisibility(View.GONE);
        }
    };

    /**
     * 监听listview item长按事件
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, final long id) {
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
