/*
 * Pages an endless carousel of cover images described by JSON objects, each with an image URL and
 * an optional link. With two or more covers the pager sees Integer.MAX_VALUE pages, and each
 * position is mapped back to a cover by modulo. Destroyed page views are pushed on a stack and
 * popped again for new pages, keeping the ViewHolder tag set when they were inflated. Images load
 * through the shared ImageLoader with a fade-in when a bitmap arrives, and a tap opens the cover's
 * link.
 */
package com.evdazo.f3.android.module.shellp;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.ec602709.android.R;

import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPageAdapter extends PagerAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;
	/**
	 * Views removed by destroyItem are reused by instantiateItem; each carries a ViewHolder tag
	 * from getPageView.
	 */
	private Stack<View> mPageViews = new Stack<View>();
	/**
	 * Held by reference; the owner refills it and then calls notifyDataSetChanged.
	 */
	private List<JSONObject> mCoverList;

	/**
	 * Leaves mContext, mCoverList and the image options unset.
	 */
	public MyPageAdapter() {
		super();
	}

	public MyPageAdapter(Context context, List<JSONObject> coverList) {
		super();
		this.mContext = context;
		setmCoverList(coverList);
		animateFirstListener = new AnimateFirstDisplayListener();
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.framework_img_loading_430_330).showImageForEmptyUri(R.drawable.framework_img_loading_430_330).showImageOnFail(R.drawable.framework_img_loading_430_330).cacheInMemory().cacheOnDisc().build();

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// 0 covers give 0 pages, 1 cover gives 1 page with no wrapping, and 2 or more give
		// Integer.MAX_VALUE.
		return getmCoverList().size()==1?1:(getmCoverList().size()>0?Integer.MAX_VALUE:0);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		View viewToRecycle = (View) obj;
		mPageViews.push(viewToRecycle);
		container.removeView(viewToRecycle);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 covers, position 1073741824 maps to cover 1. This is reached only for a
		// non-empty list, since getCount is 0 otherwise.
		position = position%getmCoverList().size();
		View convertView = null;
		if (mPageViews.size() > 0) {
			convertView = mPageViews.pop(); // 循环利用
		}
		if (convertView == null) {
			convertView = getPageView(container);
		}
		// A recycled view was removed from the container in destroyItem, so it is added back here.
		container.addView(convertView);
		convertView.setVisibility(View.VISIBLE);
		final JSONObject bean = getmCoverList().get(position);
		ViewHolder mViewHolder = (ViewHolder) convertView.getTag();

		try {
			// When "ad_imgurl" is missing, the view shows the empty-URI image, not its previous one.
			String imgUrl = bean.getString("ad_imgurl");
			System.out.println("imgUrl------>"+imgUrl);
			imageLoader.displayImage(imgUrl, mViewHolder.bgImageView, options, animateFirstListener);
		} catch (JSONException e) {
			e.printStackTrace();
			imageLoader.displayImage(null, mViewHolder.bgImageView, options);
		}

		// The listener is replaced on each bind so that a recycled view opens the link of the
		// cover it now shows.
		mViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				// A missing or empty ad_linkurl opens nothing.
				String url = bean.optString("ad_linkurl");
				if(!TextUtils.isEmpty(url)){
					Engine.viewUrl(mContext, url, "");
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		View contentView;
		ImageView bgImageView;
	}

	private View getPageView(ViewGroup container) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.module_shellp_cover_item, container, false);
		ViewHolder mHolder = new ViewHolder();
		mHolder.contentView = contentView;
		mHolder.bgImageView = (ImageView) contentView.findViewById(R.id.bg_imageView);
		contentView.setTag(mHolder);
		return contentView;
	}

	public List<JSONObject> getmCoverList() {
		return mCoverList;
	}

	public void setmCoverList(List<JSONObject> coverList) {
		this.mCoverList = coverList;

	}

	/**
	 * 图片加载第一次显示监听器
	 */
	private ImageLoadingListener animateFirstListener;
	/**
	 * DisplayImageOptions是用于设置图片显示的类
	 */
	private DisplayImageOptions options;

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Runs for each completed load with a bitmap, fading the image in over 1000 ms.
				FadeInBitmapDisplayer.animate(imageView, 1000);
			}
		}
	}
}
