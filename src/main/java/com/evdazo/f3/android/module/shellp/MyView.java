/*
 * A compound view showing an image above a title, inflated from module_shellp_myview into this
 * FrameLayout. Its initial text and image come from the module_shellp_MyView XML attributes, and
 * HomePage later restyles it through getIv and getTv.
 */
package com.evdazo.f3.android.module.shellp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdazo.f3.ec602709.android.R;

public class MyView extends FrameLayout {

	private LayoutInflater inflater;
	private View v;
	private ImageView iv;
	private TextView tv;
	private String text;
	private Drawable drawable;
	
	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	public MyView(Context context) {
		// Passes null attributes, so the styled lookups find no text and no image and both
		// children are cleared.
		this(context, null);
	}

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		inflater = LayoutInflater.from(context);
		// With this view as the root, the layout is attached here and the returned v is this view,
		// so findViewById on either one finds the children.
		v = inflater.inflate(R.layout.module_shellp_myview, this);
		iv = (ImageView) v.findViewById(R.id.img_above);
		tv = (TextView) findViewById(R.id.title);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.module_shellp_MyView);
		text = (String) a.getText(R.styleable.module_shellp_MyView_text);
		drawable = a
				.getDrawable(R.styleable.module_shellp_MyView_image);
		// The TypedArray is recycled only after the text and drawable have been read from it.
		a.recycle();
		setTv(text);
		setIv(drawable);
	}

	public MyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setIv(Drawable drawable) {
		iv.setImageDrawable(drawable);
	}

	public void setTv(String str) {
		tv.setText(str);
	}
}
