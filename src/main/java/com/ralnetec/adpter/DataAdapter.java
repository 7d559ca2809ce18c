/*
 * Shows one image per item in a RecyclerView and reports taps on that image by position. The
 * what_fragment value given at construction picks the source: when it is 3, every count and image
 * comes from img_url; any other value uses the small_img of each course's base in list. Images are
 * loaded with Picasso. Each image's click handler forwards the position to the listener set
 * through setOnItemClickListener, so that listener must be set before any image can be tapped.
 */
package com.ralnetec.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {
	
	
	
	private List<FilterCourses> list;
	/**
	 * Selects the data source: 3 means img_url, any other value means list.
	 */
	int what_fragment;
	private List<String> img_url;
	

	private Context context;
	

	public DataAdapter(List<FilterCourses> list,Context context,int what_fragment,List<String> img_url) {
		
		this.list = list;
		this.context = context;
		this.what_fragment=what_fragment;
		this.img_url=img_url;
		
		
	}
	
	@Override
	public int getItemCount() {
		// The count must come from the same list that onBindViewHolder reads, or binding would
		// index past its end.
		int c;
		if (what_fragment!=3) {
			c= list.size();
		}else
			c=img_url.size();
		   
		return c;
		
		
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(MyViewHolder viewHolder, final int position) {

		if (what_fragment!=3) {
			// For example, position 2 loads the small_img URL of the third course into the image
			// view.
			Picasso.with(context).load(list.get(position).getCourseBase().getSmall_img()).into(viewHolder.img);

		}else{
			Picasso.with(context).load(img_url.get(position)).into(viewHolder.img);
		}
		
		
		viewHolder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// position is captured when the row is bound, so the listener receives the adapter
				// position from that bind.
				itemClickListener.itemClick(position);
			}
		});
				
		

	}

	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Inflating with the parent but attachToRoot false gives the item the parent's layout
		// params while leaving attachment to RecyclerView.
		MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler, viewGroup, false));

		
		return viewHolder;
	}

	
	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView img;

		public MyViewHolder(View view) {
			super(view);
			img = (ImageView) view.findViewById(R.id.imageView);
			
			
		}
	}
	
	/**
	 * Receives image taps; it has no value until setOnItemClickListener is called.
	 */
	private OnItemClickListener itemClickListener;
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * item监听接口
	 */
	public interface OnItemClickListener {
		void itemClick(int position);
	}

	
}
