/*
 * Lets the grid grow to the full height of all its rows instead of scrolling itself, so it can sit
 * inside a ScrollView or another scrolling container.
 */
package com.dravivia.shunchef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * description : 定制GridView使得GridView只能显示在ScrollView等等滚动控件中
 */

public class LocationGridView extends GridView {
	public LocationGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationGridView(Context context) {
		super(context);
	}

	public LocationGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit the remaining bits; AT_MOST with this huge cap makes the grid report its whole
		// content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
