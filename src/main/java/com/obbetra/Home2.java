/*
 * Fills three containers on the home screen with horizontal course strips. initView sets up three
 * course-filter requests in order. When a request's listener receives its course list, it builds a
 * MyFragment, gives it the list and a what_fragment of 1, 2 or 3, and adds it through the
 * activity's fragment manager into the matching container. The requests differ only in
 * assembleType (3, 2, 3) and in the slot they fill.
 */
package com.obbetra;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ralnetec.Fragment.BaseFragment;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;

import java.util.List;

@SuppressLint("NewApi")
public class Home2 extends BaseFragment {

	List<FilterCourses> courses_dongman;

	@Override
	protected int setResource() {
		// The callbacks add into sample_content_fragment1 to 3 through the activity's fragment
		// manager, so those containers must exist in the activity's view hierarchy when results
		// arrive.
		return R.layout.main;
	}
	
	@Override
	protected void initView() {
		super.initView();
		initdata_keshihua();
		initdata_video();
		initdata_keshihua3();
	}
//课视化
	List<FilterCourses> courses_keshihua;
	public void initdata_keshihua(){
		NetWork netWork=new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse","?best=0","&assembleType=3","","","","&pageNumber=1&pageSize=8");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
			
			@Override
			public void getFilterCourse(List<FilterCourses> s) {
			           MyFragment f1 = new MyFragment();
			        Log.e("", "courses_keshihua="+s);
			        f1.setList(s);
			        f1.what_fragment=1;
			        // The list can arrive after the fragment is detached, when getActivity() is
			        // null; commitAllowingStateLoss also lets the add go through after the
			        // activity has saved its state, instead of throwing.
			        if (getActivity() == null) return;
			        getActivity().getFragmentManager().beginTransaction().add(R.id.sample_content_fragment1,f1).commitAllowingStateLoss(); 
			}
		});
	
	}
	//视频
	public void initdata_video(){
		NetWork netWork=new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse","?best=0","&assembleType=2","","","","&pageNumber=1&pageSize=8");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
			
			@Override
			public void getFilterCourse(List<FilterCourses> s) {
				MyFragment f2 = new MyFragment();
				f2.setList(s);
				f2.what_fragment=2;
		        getActivity().getFragmentManager().beginTransaction().add(R.id.sample_content_fragment2,f2).commit(); 
			}
		});
	
	}	    
	public void initdata_keshihua3(){
		NetWork netWork=new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/filterCourse","?best=0","&assembleType=3","","","","&pageNumber=1&pageSize=8");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
			
			@Override
			public void getFilterCourse(List<FilterCourses> s) {
				MyFragment f3 = new MyFragment();
				f3.setList(s);
				f3.what_fragment=3;
		        getActivity().getFragmentManager().beginTransaction().add(R.id.sample_content_fragment3,f3).commit(); 
			}
		});
	
	}	  
}
