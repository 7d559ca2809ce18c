/*
 * Draws a ring progress indicator on each onDraw, sizing ring, arc and label from the smaller side
 * of the view so it stays circular in any rectangle; setProgress stores the value and requests a
 * redraw.
 */
package com.ralnetec.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按百分比画出红色的弧，中间显示百分数
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;
	private int progress;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置进度(0~100)并重画
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Ring thickness is 1/12 of the smaller side and the radius subtracts it so the stroke
		// stays inside the view: for 240 px, the ring is 20 px and the radius 100 px.
		float ringWidth = Math.min(getWidth(), getHeight()) / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ringWidth);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, mPaint);

		mPaint.setColor(0xFFD9383A);
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at 12 o'clock (-90 degrees) and sweeps clockwise; progress 25 gives a 90 degree
		// sweep. The value is used as given, with no clamping to 0..100.
		canvas.drawArc(mOval, -90, 360f * progress / MAX, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		mPaint.setTextSize(radius / 2);
		String text = progress + "%";
		float textWidth = mPaint.measureText(text);
		// Centers the text horizontally by its measured width and lowers the baseline by a third
		// of the text size so it sits near the vertical center.
		canvas.drawText(text, cx - textWidth / 2, cy + mPaint.getTextSize() / 3, mPaint);
	}

}
