/*
 * A list fragment built on the my_lesson layout with select-all and delete buttons. Rows are
 * tracked by the adapter's isSelect map, keyed by row index, and by its checkNum counter; both
 * must stay in step with mList. Each click updates that state. refreshState then relabels both
 * buttons and redraws the list.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnetec.adpter.ListAdapter;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment") 
public class MyCource extends BaseFragment{
	public ListView mListView ;
	public ListAdapter mListAdapter ;
	/**
	 * Backing list whose indices match the keys of the adapter's isSelect map.
	 */
	public List<Object> mList;
	public Button SelectAll ;
	public Button Delete ;
	public LinearLayout mbottom_LL;
	public RelativeLayout download_state;
  /*传入的列表*/
    @SuppressLint("ValidFragment") public	MyCource(List<Object> mList){
	     this.mList = mList;		     
	}
    public	MyCource(){
    }
  /*传入的URL*/
    @SuppressLint("ValidFragment") public MyCource(String URL){
    	this.URL = URL;
    }
    private String URL;
    @Override
	protected int setResource() {
		return R.layout.my_lesson;
	}
	@Override
	protected void initView() {
		super.initView();
		ctreateListView();
		
	}
	private void ctreateListView(){
			
	}	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case  R.id.down_load_selectAll :
			// Only in edit mode. The brace-less inner if/else belongs to this if: with 5 rows and
			// 3 checked, size 5 > 3 selects all; with 5 of 5 checked, everything is cleared.
			if(mListAdapter.getIsEdit())
			if(mListAdapter.isSelect.size() > mListAdapter.checkNum){
				mListAdapter.setSelectAllState();//全选状态
			}else
			if(mListAdapter.isSelect.size() == mListAdapter.checkNum){
				mListAdapter.setSelectNoThingState();//取消全选
			}
			break;
		case  R.id.down_load_delecte :
			if(mListAdapter.checkNum>0){
				// Items are gathered first and removed in one pass, because removing by index
				// inside the loop would shift the later rows. Note that removeAll drops every
				// element equal to a gathered one.
				ArrayList deleList = new ArrayList();//用来存放需要删除的列表项
				for(int i = 0 ;i<mListAdapter.isSelect.size();i++){//这个循环用来把需要删除的列表项添加到删除列表中
				if(mListAdapter.isSelect.get(i))
					deleList.add(mList.get(i));	
			    }	
				mList.removeAll(deleList);
				//下面重新建立选中状态的Map
				mListAdapter.isSelect = new HashMap <Integer,Boolean>();
				for(int i = 0 ;i<mList.size();i++){				
					mListAdapter.isSelect.put(i, false);
			}
				mListAdapter.checkNum = 0 ;
				refreshDeleteState();
				
			}
			break;
		default:
			break;
		}	
		// Runs after every click, including ids no case matches.
		refreshState();
	}	
	private void refreshState (){
		refreshSelectAllState();
		refreshDeleteState();
		mListAdapter.notifyDataSetChanged();
	}
	private void refreshDeleteState(){
		if(mListAdapter.checkNum>0){
			Delete.setBackgroundResource(R.drawable.round_bg_red_style);
			Delete.setText("删除" + mListAdapter.checkNum);
		}else{
			Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
			Delete.setText("删除");
		}
	}
	private void refreshSelectAllState(){
		// Equal counts show the cancel-all label, even for an empty list (0 == 0).
		if(mListAdapter.isSelect.size() == mListAdapter.checkNum){
			SelectAll.setText("取消全选");	
		}else if(mListAdapter.isSelect.size() > mListAdapter.checkNum){
			SelectAll.setText("全选");	
		}
	}

}
