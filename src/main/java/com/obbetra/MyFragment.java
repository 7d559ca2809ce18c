/*
 * Shows a horizontal strip of courses: the list given through setList is laid out in a single-row
 * RecyclerView, with a header image beside it. As the user scrolls forward the image shrinks, and
 * once it is narrow enough an overlay layout replaces it; scrolling back grows and restores it.
 * what_fragment (1 to 3) must be set by the creator before the view is built, and it picks both
 * the header drawable and which overlay layout is used. Each width change is sent as a Handler
 * message that reapplies w by hei to the image. Tapping an item opens one of three activities,
 * chosen by the course's assemble type.
 */
package com.obbetra;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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

import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class MyFragment extends Fragment implements DataAdapter.OnItemClickListener {
    private static final String KEY = "key_data_list";
    private RecyclerView recyclerView;
    private int mScrollThreshold;
    private DataAdapter adapter;
    public String content;
    public List<FilterCourses> dataList;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView imageView;
    private TextView text;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    
    /**
     * Image height and current width, captured after the first layout; scrolling then steps w up
     * or down, and handler applies it.
     */
    private int hei;
    public void setList(List<FilterCourses> list) {
		this.dataList = list;
	}
    
    private int w;

    /**
     * Message 0 reapplies w by hei to the header image. LinearLayout params are used, so the
     * image's parent is expected to be a LinearLayout. Built without a Looper, the handler runs on
     * the thread that created the fragment.
     */
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Log.e("", "运行了="+w);
				LinearLayout.LayoutParams sp_params =
			 	    		new LinearLayout.LayoutParams(w,hei);
			 	    	imageView.setLayoutParams(sp_params);
				break;
			}
		}
	};

    /**
     * True after the last significant scroll moved toward earlier items; onScrollStateChanged uses
     * it to snap the image back to full width.
     */
    private boolean right=false;
    
    @SuppressLint("NewApi")
	static Fragment newInstance(List<Integer> list) {
        Fragment f = new MyFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(KEY, new ArrayList<Integer>(list));
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }
    /**
     * Full measured width of the image, used as the cap when it grows back.
     */
    private int temp_w;
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.recyclerview, null);
        imageView = (ImageView) result.findViewById(R.id.top);
        layout1 = (LinearLayout) result.findViewById(R.id.txlayout1);
        layout2 = (LinearLayout) result.findViewById(R.id.txlayout2);
        layout3 = (LinearLayout) result.findViewById(R.id.txlayout3);
        // Removing the listener on its first call means the size is captured once; until then w,
        // hei and temp_w are 0.
        ViewTreeObserver vto=imageView.getViewTreeObserver();
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	 
	        @Override
	        public void onGlobalLayout() {
	        	imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            hei=imageView.getHeight();
	            w=imageView.getWidth();
	            temp_w=imageView.getWidth();
	        }
	 
	    });
	    
	    
	    // dataList is read here, so setList must be called before the view is created.
	    adapter = new DataAdapter(dataList,getActivity());
        adapter.setOnItemClickListener(this);
	    // Values other than 1 to 3 leave the header image without a background set here.
	    switch(what_fragment)
	    {
	    case 1:
	    	imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.home_weekly_one_image));
	    	break;
	    case 2:
	    	imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.home_weekly_one_lesson));
	    	break;
	    case 3:
	    	imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.home_weekly_one_game));
	    	break;
	    }
	    
        recyclerView = (RecyclerView) result.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        
        recyclerView.setOnScrollListener (new RecyclerView.OnScrollListener() {
        	
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            	// Steps of 8 px or less are ignored, so only callbacks with |dx| of 9 or more
            	// resize the image.
            	boolean isSignificantDelta=false;
            	if(Math.abs(dx)>8)
            	  isSignificantDelta = true;
            	Log.e("", "juli="+Math.abs(dx));
                if (isSignificantDelta) {
                    if (dx>0) {
                    	//向左滚动
                    	Log.e("", "左="+layoutManager);
                    	right=false;
                        // Shrinks by 10 px per qualifying callback and clamps at 50, where the
                        // image is hidden and the matching overlay is shown. For example, from 200
                        // it takes fifteen callbacks to reach 50, and the sixteenth swaps in the
                        // overlay.
                        if(w<=50){
                        	w=50;
                        	switch(what_fragment){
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
                        }
                        else
                        	w=w-10;
                        
                        Message message=new Message();
               			message.what=0;
               			handler.sendMessage(message);
                    } else {
                    	right=true;
                   	 	//向右滚动
                        if(w>=temp_w){
                        	w=temp_w;
                        }
                        else{
                        	switch(what_fragment){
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
                        	
                        	w=w+10;
                        }
                        
                        Message message=new Message();
               			message.what=0;
               			handler.sendMessage(message);
                    }
                }
            }

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
	                // States 0, 1 and 2 are RecyclerView's idle, dragging and settling states.
	                switch(newState){
		                case 0:
		                    Log.e("", "滚动停止时");
		                    break;
		                case 1:
		                    Log.e("", "拖拽滚动时");
		                    // With no attached children, getChildAt(0) would be null, so this
		                    // check ends the case first.
		                    if(recyclerView.getChildCount()==0)
		                    	break;
		                    Log.e("", "recyclerView="+recyclerView.getChildAt(0).getLeft());
		                    if(right){
		                    	// When a drag starts after scrolling back and the first attached
		                    	// item's left edge is at 0, the strip is at its start, so the
		                    	// image jumps straight to full width.
		                    	if(recyclerView.getChildAt(0).getLeft()==0){
		                    		w=temp_w;
		                    		Message message=new Message();
		                			message.what=0;
		                			handler.sendMessage(message);
		                    	}
		                    }
		                    break;
		                case 2:
		                    Log.e("", "动画滚动时");
		                    break;
	                }
			}
        });

        
        // One span laid out horizontally gives a single scrolling row.
        layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        return result;
    }

    /**
     * Set by the creator before the view is built; 1, 2 and 3 choose the header drawable and which
     * overlay layout replaces the image.
     */
    public int what_fragment;
	@Override
	public void itemClick(int position) {
		Log.e("", "点击了==="+position);
		Intent intent;
    	dataList.get(position).getLessontype();
    	// Assemble types 3, 4 and 6 open VisualizationCourseActivity, 5 opens ThreeScreenActivity,
    	// and any other value opens WeeklyOneLessonActivity.
    	if(dataList.get(position).getCourseLesson().getAssemble_type().equals("4")||
    	dataList.get(position).getCourseLesson().getAssemble_type().equals("3")||
    	dataList.get(position).getCourseLesson().getAssemble_type().equals("6")){
			intent = new Intent(getActivity(),VisualizationCourseActivity.class);
		}else if(dataList.get(position).getCourseLesson().getAssemble_type().equals("5")){
			intent = new Intent(getActivity(),ThreeScreenActivity.class);
		}else{
    		intent = new Intent(getActivity(),WeeklyOneLessonActivity.class);
    	}
		
		// Whichever activity is chosen receives the same extras: the course id, the media url
		// under "uri" and the course name under "title".
		Bundle bundle=new Bundle();
		bundle.putInt("id", dataList.get(position).getCourseLesson().getCourse_id());
		bundle.putString("uri", dataList.get(position).getCourseBase().getMedia_url());
		bundle.putString("title", dataList.get(position).getCourseBase().getName());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
