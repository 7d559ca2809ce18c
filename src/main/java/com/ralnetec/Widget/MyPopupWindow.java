/*
 * A full-screen popup that shows a grid of numbered cards from the card_numlist layout, animated
 * with AnimBottom, and sends every card click to one listener supplied by the caller.
 */
package com.ralnetec.Widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.ralnetec.zhongqing.R;

import java.util.ArrayList;

public class MyPopupWindow extends PopupWindow {
	
	private View mainview;
	private CardGridView cardGridView;
	private ArrayList<Integer> cardList;

	public MyPopupWindow(Activity context,final View.OnClickListener itemclick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainview = inflater.inflate(R.layout.card_numlist, null);
		cardGridView = (CardGridView) mainview
				.findViewById(R.id.numList_gridView);
		cardList = new ArrayList<Integer>();
		// The loop stops before 200, so the grid holds the 199 values 1 through 199.
		for(int i=1;i<200;i++){
			cardList.add(i);
		}
		final ArrayAdapter<Integer> arr = new ArrayAdapter<Integer>(context,
				R.layout.card,R.id.card_textView, cardList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The listener is set again each time a view is produced, including reused ones.
				// The same itemclick receives every card, so it must tell cards apart from the
				// clicked view itself.
				view.setOnClickListener(itemclick);
				return view;
			}
		};
		cardGridView.setAdapter(arr);
		
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(mainview);
		// Making the popup focusable lets it take input focus while shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		
		
		
	}

}
