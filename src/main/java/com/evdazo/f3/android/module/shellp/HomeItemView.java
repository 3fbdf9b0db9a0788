/*
 * A FrameLayout that inflates its row layout into itself. It keeps the row view and its two image
 * cells so that an adapter can fill them and set their click handlers without looking them up
 * again.
 */
package com.evdazo.f3.android.module.shellp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdazo.f3.ec602709.android.R;

/**
 * A FrameLayout that inflates module_shellp_home_item into itself: one list row, a left and a
 * right cell in the row getBtm.
 */
public class HomeItemView extends FrameLayout {

	private View btm;
	private ImageView image_four;
	private ImageView image_five;

	public HomeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With this view as the root, inflate attaches the layout and returns this view, so the
		// lookups below search the inflated children.
		View v = LayoutInflater.from(context).inflate(R.layout.module_shellp_home_item, this);
		btm = v.findViewById(R.id.btm);
		image_four = (ImageView) v.findViewById(R.id.image_four);
		image_five = (ImageView) v.findViewById(R.id.image_five);
	}

	public ImageView getImage_four() {
		return image_four;
	}

	public ImageView getImage_five() {
		return image_five;
	}

	public View getBtm() {
		return btm;
	}
}
