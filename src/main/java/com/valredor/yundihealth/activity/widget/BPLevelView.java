/*
 * Draws a vertical scale of six equal coloured bands in the left quarter of the view, then a
 * marker bitmap beside the band picked by the current level. The level is held in mLevel, which is
 * 1 until refresh replaces it and forces a redraw. On each onDraw, getBitmap decodes the image for
 * that level from resources, and the band height of one sixth of the view places the marker.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valredor.yundihealth.R;

public class BPLevelView extends View {
	Paint mPaint;
	/**
	 * One-based band index: 1 selects the top band and 6 the bottom one, and it also selects the
	 * marker image.
	 */
	int mLevel = 1;
	ImageView mImageView;

	public BPLevelView(Context context) {
		super(context);
		this.mPaint = new Paint();
	}

	public BPLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mPaint = new Paint();
		// Only this constructor, the one used when inflating from XML, clears the background to
		// transparent.
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	public BPLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mPaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.mPaint.setStyle(Paint.Style.FILL);
		float left = 0, top = 0, bottom = 0, right = 0;
		// Measured sizes are used, so the bands scale with whatever size layout gave the view.
		float height = this.getMeasuredHeight();
		float width = this.getMeasuredWidth();
		left = 0;
		// Every band spans x from 0 to a quarter of the width, and the marker later sits to the
		// right of this edge.
		right = width / 4;
		top = height / 6 * 0;
		bottom = top + height / 6;
		this.mPaint.setColor(Color.rgb(67, 147, 118));
		canvas.drawRect(left, top, right, bottom, this.mPaint);

		top = height / 6 * 1;
		bottom = top + height / 6;
		this.mPaint.setColor(Color.rgb(182, 234, 82));
		canvas.drawRect(left, top, right, bottom, this.mPaint);

		top = height / 6 * 2;
		bottom = top + height / 6;
		this.mPaint.setColor(Color.rgb(103, 213, 82));
		canvas.drawRect(left, top, right, bottom, this.mPaint);

		top = height / 6 * 3;
		bottom = top + height / 6;
		this.mPaint.setColor(Color.rgb(254, 234, 81));
		canvas.drawRect(left, top, right, bottom, this.mPaint);

		top = height / 6 * 4;
		bottom = top + height / 6;
		this.mPaint.setColor(Color.rgb(253, 170, 59));
		canvas.drawRect(left, top, right, bottom, this.mPaint);

		top = height / 6 * 5;
		bottom = top + height / 6;
		this.mPaint.setColor(Color.rgb(253, 89, 51));
		canvas.drawRect(left, top, right, bottom, this.mPaint);

		Bitmap bitmap = getBitmap();
		float levelHeight = bitmap.getHeight();
		// The marker's x is width/4 + width/8 = 3/8 of the width, and its y centres it on band
		// mLevel. For example, with height 600, mLevel 3 and a 40 px bitmap, y = 200 + 50 - 20 =
		// 230. For a level outside 1 to 6, y is still computed from mLevel.
		canvas.drawBitmap(bitmap, left + right + width / 8, height / 6 * (mLevel - 1) + height / 6 / 2 - levelHeight / 2, mPaint);
	}

	/**
	 * Call with a level from 1 to 6; invalidate schedules onDraw so the marker moves to the new
	 * band.
	 */
	public void refresh(int level) {
		this.mLevel = level;
		invalidate();
	}

	/**
	 * Decodes a new bitmap on every call, and so on every draw. The first decode is the fallback
	 * for levels without a case, so any other value shows the level-one image.
	 */
	private Bitmap getBitmap() {
		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bplevelone);
		switch (mLevel) {
		case 1:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bplevelone);

			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bpleveltwo);
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bplevelthree);
			break;
		case 4:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bplevelfour);
			break;
		case 5:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bplevelfive);
			break;
		case 6:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bplevelsix);
			break;
		}
		return bitmap;
	}

}
