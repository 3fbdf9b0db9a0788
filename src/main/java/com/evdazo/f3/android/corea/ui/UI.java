/*
 * Abstract activity that the app's screens derive from. onCreate records the module type and the
 * screen width for subclasses and prepares the shared image loader, and showLoading and
 * hideLoading put one progress dialog around a request. Subclasses must supply getSelector and, as
 * click listeners, onClick. In HomePageTest the dialog shows while the banner request runs and is
 * gone once it has answered.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the app's screens. Subclasses may call setContentView before onCreate, so no window
 * feature is requested here.
 */
public abstract class UI extends Activity implements View.OnClickListener {

	/** The module type this screen was opened for (intent extra "module_type"). */
	protected int moduleType;

	/** Display width in pixels. */
	protected int screenWidth;

	private ProgressDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen started without this extra gets 0.
		moduleType = getIntent().getIntExtra("module_type", 0);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The image loader is a process-wide singleton, so only the first screen to reach this
		// line initialises it; passing the application context keeps the loader from holding on to
		// this activity.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	public abstract StateListDrawable getSelector(int resourceNormal, int resourceSelect);

	public void showLoading() {
		// ProgressDialog.show creates and shows the dialog at once; a second call replaces the
		// reference, and hideLoading can then dismiss only the newer dialog.
		loading = ProgressDialog.show(this, null, null);
	}

	public void hideLoading() {
		// Guards against a call made before any showLoading; the field is not cleared, so a
		// repeated call dismisses the same dialog again.
		if (loading != null) {
			loading.dismiss();
		}
	}

	/**
	 * Stand-in: sign-in is the full app's account module, which this project does not hold, so
	 * every module may open.
	 */
	public boolean isLogin(Context context, int moduleId, String moduleEnter) {
		return true;
	}

	/**
	 * Stand-in: the personal centre is a module of the full app that this project does not hold,
	 * and no view of this screen is its entry.
	 */
	public void initPersonalCentreEntre(Context context) {
	}
}
