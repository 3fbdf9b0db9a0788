/*
 * Draws a row of circles for a ViewPager, one per banner. It registers itself as the pager's page
 * change listener and repaints when the selected page changes. Pager positions may run far past
 * the banner count, so the filled dot is the position reduced modulo the count. setItemCount sets
 * how many dots there are, and setViewPager must be called before setCurrentItem, which moves the
 * pager and the dot together.
 */
package com.evdazo.f3.android.module.shellp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per banner, centred; the dot of the pager's current page (position modulo the count)
 * is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private int mItemCount;
	/**
	 * Holds the raw pager position, not reduced; it is package-private so that HomePageTest can
	 * read it.
	 */
	int mCurrentItem;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// setOnPageChangeListener holds one listener, so this replaces any listener set on the
		// pager before.
		mViewPager.setOnPageChangeListener(this);
	}

	public void setItemCount(int count) {
		mItemCount = count;
		invalidate();
	}

	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrentItem = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each dot's radius is a quarter of the view's height, so the dots fill half of it;
		// centres are four radii apart, which leaves a gap of one diameter between dots.
		float radius = getHeight() / 4f;
		// n dots and their n-1 gaps span (2n-1) diameters, and the first centre is half the
		// leftover width plus one radius. With width 200, height 20 and two dots: radius 5, span
		// 30, first centre 90, second centre 110.
		float left = (getWidth() - (mItemCount * 2 - 1) * 2 * radius) / 2 + radius;
		for (int i = 0; i < mItemCount; i++) {
			// With a count of 0 the loop never runs, so the modulo is never taken by zero; with
			// two banners, position 1073741823 fills dot 1.
			mPaint.setStyle(i == mCurrentItem % mItemCount ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, mPaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentItem = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
