/*
 * Shows a single horizontal row of courses beneath a banner image, and shrinks or restores the
 * banner as the row scrolls. The host sets dataList, img_url and what_fragment (1, 2 or 3) before
 * the view is created, because onCreateView picks the banner drawable and builds the adapter from
 * them. Scroll callbacks drive layout_weight, which moves the shared width w between 50 and the
 * measured full width temp_w and swaps the banner with a text layout. Each change is posted to the
 * handler, which applies it. Item clicks open a course screen or, for what_fragment 3, call the
 * GonleiListener.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.adpter.DataAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyFragment extends Fragment implements DataAdapter.OnItemClickListener {
    private static final String KEY = "key_data_list";
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private DataAdapter adapter;
    private int mScrollThreshold;
    public String content;
    private LinearLayout layout1, layout2, layout3;
    private ImageView imageView;
    /**
     * w is the banner's current width, hei its fixed height and temp_w its full width; all start
     * at 0 until the first layout pass measures the banner.
     */
    private int w, hei, temp_w;
    public List<String> img_url;
    /**
     * Selects the banner drawable, the adapter mode, which of layout1 to layout3 replaces the
     * banner, and the click behavior.
     */
    public int what_fragment;
    /**
     * itemClick reads this by position, so the adapter's reported positions must index this same
     * list.
     */
    public List<FilterCourses> dataList;

    public void setList(List<FilterCourses> list) {
        dataList = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setScrollThreshold(int mScrollThreshold) {
        this.mScrollThreshold = mScrollThreshold;
    }

    private TextView text;
    // 按当前宽度 w 重新设置顶部图片的宽高
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("", "运行了=" + w);
                    LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(w, hei);
                    imageView.setLayoutParams(sp_params);
                    break;
            }
        }
    };
    /**
     * Direction of the latest scroll step: true after a step with dx below zero (back toward the
     * start), false after dx above zero. The idle and drag handlers use it to choose between
     * restoring and collapsing the banner.
     */
    private boolean right = false;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载制定布局
        View result = inflater.inflate(R.layout.recyclerview, container, false);
        imageView = (ImageView) result.findViewById(R.id.top);
        layout1 = (LinearLayout) result.findViewById(R.id.txlayout1);
        layout2 = (LinearLayout) result.findViewById(R.id.txlayout2);
        layout3 = (LinearLayout) result.findViewById(R.id.txlayout3);
        // The banner has no size until it is laid out, so its size is captured in the first global
        // layout callback. The listener removes itself so that later width changes never overwrite
        // temp_w, the width that restoring returns to.
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                hei = imageView.getHeight();
                w = imageView.getWidth();
                temp_w = imageView.getWidth();
            }
        });
        // For a value other than 1, 2 or 3, no adapter is built and the list is given null;
        // otherwise DataAdapter gets the same number as its mode.
        switch (what_fragment) {
            case 1:
                imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.home_weekly_one_image));
                adapter = new DataAdapter(dataList, getActivity(), 1, img_url);
                adapter.setOnItemClickListener(this);
                break;
            case 2:
                imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.home_weekly_one_lesson));
                adapter = new DataAdapter(dataList, getActivity(), 2, img_url);
                adapter.setOnItemClickListener(this);
                break;
            case 3:
                imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.home_weekly_one_game));
                adapter = new DataAdapter(dataList, getActivity(), 3, img_url);
                adapter.setOnItemClickListener(this);
                break;
        }
        recyclerView = (RecyclerView) result.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (Math.abs(dx) > 4) {
                }
                Log.e("", "juli=" + Math.abs(dx));
                // Steps of 1 to 6 pixels change the width by 1 and larger steps by 8, so a fling
                // collapses the banner faster; a step with dx of 0 changes nothing. Example: dx 20
                // with w 300 gives w 292.
                if (Math.abs(dx) > 0 && Math.abs(dx) <= 6) {
                    layout_weight(dx,1);
                }else if(Math.abs(dx)>6){
                    layout_weight(dx, 8);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("", "滚动停止时");
                        // When scrolling stops, the banner snaps to one of two states. If the last
                        // step went back toward the start, it returns to width temp_w and is
                        // shown; otherwise it goes to width 50 with the text layout in its place.
                        if (right) {
                            w = temp_w;
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                            switch (what_fragment) {
                                case 1:
                                    layout1.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    layout2.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    layout3.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else {
                            switch (what_fragment) {
                                case 1:
                                    layout1.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    layout2.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    layout3.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    break;
                            }
                            w = 50;
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e("", "拖拽滚动时");
                        // At the start of a drag, the banner is restored to full width at once if
                        // the last step went back and the first visible item sits exactly at the
                        // left edge, meaning the row is at its start.
                        View first = recyclerView.getChildAt(0);
                        if (first != null) {
                            Log.e("", "recyclerView=" + first.getLeft());
                        }
                        if (right && first != null && first.getLeft() == 0) {
                            w = temp_w;
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e("", "动画滚动时");
                        break;
                }
            }
        });
        //StaggeredGridLayout,瀑布流
        int spanCount = 1;
        // One span with horizontal orientation lays the items out as a single scrolling row.
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return result;
    }

    // 向左滚动时缩小顶部图片宽度（最小 50），向右滚动时恢复到原宽度
    public void layout_weight(int dx, int i) {
        // dx above zero means the row is moving toward its end. The width drops by i each step;
        // once it is 50 or less, it is pinned at 50 and the banner is swapped for the text layout.
        // Example: w 55 and i 8 give 47, and the next step pins it to 50.
        if (dx > 0) {
            Log.e("", "左=" + layoutManager);
            right = false;
            if (w <= 50) {
                w = 50;
                switch (what_fragment) {
                    case 1:
                        layout1.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        break;
                    case 2:
                        layout2.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        break;
                    case 3:
                        layout3.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        break;
                }
            } else {
                w -= i;
            }
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        } else {
            // Moving back toward the start: while w is below temp_w, the banner is shown again and
            // w grows by i. It can pass temp_w, and the next step clamps it back. Example: temp_w
            // 300, w 296 and i 8 give 304, then 300.
            right = true;
            if (w >= temp_w) {
                w = temp_w;
            } else {
                switch (what_fragment) {
                    case 1:
                        layout1.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layout2.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        layout3.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        break;
                }
                w += i;
            }

            // Sent even when w was only clamped, so the banner's params are reapplied on every
            // step.
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }

    }

    //  DataAdapter 条目点击的回调方法
    @Override
    public void itemClick(int position) {
        Log.e("", "点击了===" + position);
        // Items of the third list open no course; the click goes to the GonleiListener and is
        // ignored if none is set.
        if (what_fragment == 3) {
            if (gonleiListener != null) {
                gonleiListener.click();
            }
        } else {

            Intent intent;
            dataList.get(position).getLessontype();
            // The course lesson's assemble type picks the screen: 3, 4 or 6 open
            // VisualizationCourseActivity, 5 opens ThreeScreenActivity, and any other value opens
            // WeeklyOneLessonActivity.
            if (dataList.get(position).getCourseLesson().getAssemble_type().equals("4") || dataList.get(position).getCourseLesson().getAssemble_type().equals("3") || dataList.get(position).getCourseLesson().getAssemble_type().equals("6")) {
                intent = new Intent(getActivity(), VisualizationCourseActivity.class);
            } else if (dataList.get(position).getCourseLesson().getAssemble_type().equals("5")) {
                intent = new Intent(getActivity(), ThreeScreenActivity.class);
            } else {
                intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
            }
            // Every target screen gets the same extras: the lesson's course id under id, and the
            // base course's media URL under uri and its name under title.
            Bundle bundle = new Bundle();
            bundle.putInt("id", dataList.get(position).getCourseLesson().getCourse_id());
            bundle.putString("uri", dataList.get(position).getCourseBase().getMedia_url());
            bundle.putString("title", dataList.get(position).getCourseBase().getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private GonleiListener gonleiListener;

    /**
     * Callback through which the host handles clicks on what_fragment 3 items; it only needs to be
     * set before such a click arrives.
     */
    public interface GonleiListener {
        public abstract void click();
    }

    public void setGonleiListener(GonleiListener gonleiListener) {
        this.gonleiListener = gonleiListener;
    }
}
