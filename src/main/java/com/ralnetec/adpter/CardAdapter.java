/*
 * Binds numbered cells, each showing its position plus one rather than the list's strings. getView
 * first resets a cell, then shows a mark image for positions in biaojis and a green background for
 * positions in question_num. Tapping a cell dismisses the popup, restyles the externally assigned
 * mCardRL, mCardImg and mCardText, and passes the position to the Position callback. Setnum,
 * setPosition and those three fields must therefore be set before the first tap.
 */
package com.ralnetec.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

import java.util.List;

public class CardAdapter extends mBaseAdapter<String> {
	ViewHolder mViewHolder = null;
	public TextView mCardText;
	public ImageView mCardImg;
	public RelativeLayout mCardRL;
	private Position positione;
	private int d;
	private List<Integer> question_num;
	private List<Integer> biaojis;
	private PopupWindow mPopupWindows;
	private boolean isbiaoji = false;

	Context con;

	public void Setnum(int d, List<Integer> question_num,
			List<Integer> biaojis, PopupWindow mPopupWindows) {
		this.d = d;
		this.question_num = question_num;
		this.biaojis = biaojis;
		this.mPopupWindows = mPopupWindows;
	}

	private int tihao;

	public CardAdapter(Context con, List<String> list) {
		super(con, list);
		this.con = con;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		mViewHolder = (ViewHolder) convertView.getTag();
		// Labels are one-based: position 0 shows "1" and position 4 shows "5".
		mViewHolder.tex.setText(position + 1 + "");
		// A new listener is attached on every bind, so it captures this call's position even when
		// the view is recycled from another row.
		mViewHolder.tex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("==============", "==============="
						+ mViewHolder.img.getVisibility() + "==8");
				// When biaojis is null, the isbiaoji field keeps the value from the previous tap.
				if (biaojis != null) {
					if (biaojis.contains(position))
						isbiaoji = true;
					else
						isbiaoji = false;
				}
				mPopupWindows.dismiss();
				mCardRL.setBackgroundColor(con.getResources().getColor(
						R.color.white));
				mCardImg.setImageResource(R.drawable.my_exam_cade_black);
				mCardText
						.setTextColor(con.getResources().getColor(R.color.blue5));
				positione.getPosition(position, isbiaoji);

			}
		});
		// The mark is hidden first because a recycled view may still show it from the row it
		// displayed before.
		mViewHolder.img.setVisibility(View.GONE);
		if (biaojis != null) {
			for (int i = 0; i < biaojis.size(); i++) {

				Log.i("----------------------",
						"biaojis.get(i)=" + String.valueOf(biaojis.get(i)));

				// Compares by unboxing the Integer; with biaojis [2, 5], cells 2 and 5 (labels 3
				// and 6) show the mark.
				if (position == biaojis.get(i)) {

					mViewHolder.img.setVisibility(View.VISIBLE);
				}
			}
			if (position == 3) {
				Log.i("==============", "==============="
						+ mViewHolder.img.getVisibility() + "==8");
			}
		}

		// Restores the layout's own background saved in the holder, so a recycled cell drops a
		// green background from its previous row unless question_num also lists this position.
		mViewHolder.tex.setBackgroundDrawable(mViewHolder.texBg);
		if (question_num != null) {
			Log.i("", "--------------------" + question_num.size() + "===="
					+ "position==" + position);
			for (int i = 0; i < question_num.size(); i++) {
				if (position == question_num.get(i)) {
					Log.i("",
							"--------------------"
									+ String.valueOf(question_num.get(i)));
					mViewHolder.tex.setBackgroundResource(R.drawable.round_bg_creamy_green_style);

				}

			}
		}
		return convertView;
	}

	class ViewHolder {
		public View view = null;
		public TextView tex = null;
		public ImageView img = null;
		public Drawable texBg = null;

		public ViewHolder() {
			view = inflater.inflate(R.layout.card, null);
			tex = (TextView) view.findViewById(R.id.card_textView);
			img = (ImageView) view.findViewById(R.id.card_biaoji_Image);
			texBg = tex.getBackground();

		}

	}

	public void setPosition(Position positione) {
		this.positione = positione;
	}

	public interface Position {
		public void getPosition(int position, boolean isbiaoji);
	}

}
