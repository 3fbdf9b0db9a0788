/*
 * Builds a home screen made of one list. The list header holds an auto-scrolling cover pager above
 * up to eight module buttons, and the list rows below show the remaining module entries two per
 * row. onCreate inflates the layout, splits the shell items between header and list, sets up the
 * pager and then requests cover data from the module server. The network reply is moved onto the
 * main thread through handler, which also receives list-row clicks as messages carrying a
 * TTShellItem. Button clicks and row clicks both end in goHome, which starts a module's entry
 * activity only when the module is known and isLogin allows it.
 */
package com.evdazo.f3.android.module.shellp;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.ModuleController;
import com.evdazo.f3.android.corea.manager.ShellController;
import com.evdazo.f3.android.corea.manager.TTModule;
import com.evdazo.f3.android.corea.manager.TTShellItem;
import com.evdazo.f3.android.corea.ui.UI;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.LogUtil;
import com.evdazo.f3.ec602709.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePage extends UI {
	
	
	/**
	 * Static and set in onCreate from moduleType as a string, so every instance shares it and the
	 * last created activity's value wins.
	 */
	public static String ECB_MODULETYPE;

	private PreferencesManager manager;
	
	private static int pageSize = 6;

	private int pageIndex = 1;

	private List<TTShellItem> shellItemList;
	
	//header
	
	private View headerView;

	private LinearLayout bottomLayout;
	
	private LinearLayout headLayout;
	
	private View layoutView;
	
	
	/**
	 * The first eight shell items, one per header button.
	 */
	private List<TTShellItem> headShellItemList = new ArrayList<TTShellItem>();
	
	/**
	 * Shell items from the ninth on, which the list adapter shows two per row.
	 */
	private List<TTShellItem> contentShellItemList = new ArrayList<TTShellItem>();
	
	private ViewPager mViewPager ;
	
	private CirclePageIndicator mIndicator ;
	
	private ListView listView;
	
	private HomePageListAdapter listAdapter;
	/**
	 * Holds the same list object as jsonList, so refilling that list in place and calling
	 * notifyDataSetChanged updates the pager.
	 */
	MyPageAdapter adapter ;
	List<JSONObject> jsonList;
	
	/**
	 * Start position handed to the indicator: a multiple of the cover count near the middle of the
	 * int range.
	 */
	int currentIndex = 0;
	/**
	 * Posts a one-page advance every 10 seconds. The loop ends only when sleep is interrupted, as
	 * onDestroy does; the catch then lets the thread finish.
	 */
	Thread threadAutoRun = new Thread(new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				for(;;)
				{
					Thread.sleep(10000);// 自动翻页时间
					// Posting a Runnable runs it on the main thread without calling handleMessage,
					// so the TTShellItem cast there is not reached by these posts.
					handler.post(scrollViewpagerRunnalbe);
				}
				
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	});
	Runnable scrollViewpagerRunnalbe  = new Runnable()
	{
		
		public void run()
		{
			// getCount is 0 with no covers and 1 with one cover, so paging happens only with two
			// or more covers. There the count is Integer.MAX_VALUE and instantiateItem maps the
			// next position by modulo; for example, with 3 covers position 5 shows cover 2 and
			// position 6 shows cover 0.
			if (adapter.getCount() >1)
			{
				int index = mViewPager.getCurrentItem()+1;
				mViewPager.setCurrentItem(index);
			}
		}
	};
	
	/**
	 * Runs on the main thread. msg.obj must be a TTShellItem, as sent by
	 * HomePageListAdapter.goHome. Any failure while opening the module is printed here.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				TTShellItem item = (TTShellItem) msg.obj;
				goHome(item);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.module_shellp_home);
		super.onCreate(savedInstanceState);
		ECB_MODULETYPE = moduleType+"";
		manager=new PreferencesManager(this);
		initLayout();
		// initHome uses mViewPager, which initLayout looks up, so initLayout must run first.
		initHome();
		initPersonalCentreEntre(this);
	}

	@Override
	protected void onDestroy() {
		// Interrupting the sleep makes the auto-scroll loop throw and end; without it the thread
		// keeps posting to the handler after the activity is gone.
		threadAutoRun.interrupt();
		super.onDestroy();
	}

	private void initLayout() {
		shellItemList = ShellController.getShellItemList(this
				.getApplicationContext());

		
		headerView = LayoutInflater.from(this).inflate(R.layout.module_shellp_home_header, null);
		layoutView = headerView.findViewById(R.id.layout);
		// The cover area is full width and half as tall; for example, 720 px wide gives 360 px
		// high.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
		params.width = screenWidth;
		params.height = screenWidth/2;
		layoutView.setLayoutParams(params);
		
		listView = (ListView) findViewById(R.id.lv_home);
		
		mViewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
		
		// Example: 11 items put indices 0 to 7 on the header buttons and 8 to 10 in the list,
		// which shows them as two rows.
		for(int i=0;i<shellItemList.size();i++){
			if(i<8){
				headShellItemList.add(shellItemList.get(i));
			}else{
				contentShellItemList.add(shellItemList.get(i));
			}
		}
		

		initHeadBtn();
		// The header is added before setAdapter because older Android versions throw when a header
		// is added after the adapter is set.
		listView.addHeaderView(headerView);
	
		listAdapter = new HomePageListAdapter(this, screenWidth);
		listAdapter.setShellList(contentShellItemList);
		listView.setAdapter(listAdapter);
		
	}

	private void initHeadBtn() {
		MyView myview_one = (MyView) headerView.findViewById(R.id.btn_one);
		MyView myview_two = (MyView) headerView.findViewById(R.id.btn_two);
		MyView myview_three = (MyView) headerView.findViewById(R.id.btn_three);
		MyView myview_four = (MyView) headerView.findViewById(R.id.btn_four);
		MyView myview_five = (MyView) headerView.findViewById(R.id.btn_five);
		MyView myview_six = (MyView) headerView.findViewById(R.id.btn_six);
		MyView myview_seven = (MyView) headerView.findViewById(R.id.btn_seven);
		MyView myview_eight = (MyView) headerView.findViewById(R.id.btn_eight);
		
		bottomLayout = (LinearLayout) headerView.findViewById(R.id.bottom);
		headLayout = (LinearLayout) headerView.findViewById(R.id.head);
		// Both button rows get a height of a quarter of the screen width; for example, 720 gives
		// 180.
		ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
		//计算View的高度
		params.height = screenWidth/4;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		bottomLayout.setLayoutParams(params);
		
		ViewGroup.LayoutParams params1 = headLayout.getLayoutParams();
		//计算View的高度
		params1.height = screenWidth/4;
		params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
		headLayout.setLayoutParams(params1);

		// Maps item index i to button i. headShellItemList holds at most eight items, so every
		// lookup in the loop finds a view.
		Map<Integer, MyView> map = new HashMap<Integer, MyView>();
		map.put(0, myview_one);
		map.put(1, myview_two);
		map.put(2, myview_three);
		map.put(3, myview_four);
		map.put(4, myview_five);
		map.put(5, myview_six);
		map.put(6, myview_seven);
		map.put(7, myview_eight);

		for (int i = 0; i < headShellItemList.size(); i++) {
			final TTShellItem item = headShellItemList.get(i);
			// Item i uses the drawables module_shellp_icon(i+1)_n and _p. A lookup result below 1
			// is treated as missing and falls back to icon1.
			String iconName = "module_shellp_icon" + (i + 1);
			int icon = Engine.getDrawableResourceIdByName(iconName + "_n");
			int icon_p = Engine.getDrawableResourceIdByName(iconName + "_p");
			if (icon < 1) {
				icon = R.drawable.module_shellp_icon1_n;
			}
			try {
				if (icon_p < 1) {
					icon_p = R.drawable.module_shellp_icon1_p;
				}
				map.get(i).setVisibility(View.VISIBLE);
				map.get(i).setClickable(true);
				//设置背景
				
				int backColor = item.getBgColor();
				LogUtil.d("backColor---"+backColor+"----->"+i);
				// A black item colour is shown as a white button.
				if( backColor ==  Color.BLACK){
					map.get(i).setBackgroundColor(Color.WHITE);
				}else{ 
				map.get(i).setBackgroundColor(backColor);
				}
				// The normal icon is set as the background and the selector as the image. The
				// selector has only pressed, focused and selected states, so in the default state
				// only the background shows.
				map.get(i).getIv().setBackgroundResource(icon);
				map.get(i).getIv().setImageDrawable(getSelector(icon, icon_p));
				map.get(i).getTv().setText(item.getTabbarName());
				map.get(i).getTv().setTextColor(item.getTextColor());
								
				map.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goHome(item);
					}
				});
			} catch (Exception e) {
			}
		}
	}

	private void goHome(TTShellItem item) {
		int moduleId = item.getPlugId();	
		TTModule module = ModuleController
				.getModule(this.getApplicationContext()).get(moduleId);

		// module is dereferenced only after containsKey succeeds, because && skips isLogin when
		// the id is unknown.
		if (ModuleController.getModule(this).containsKey(moduleId)
				&& isLogin(this, moduleId, module.getModuleEnter())) {
			Intent intent = new Intent();
			TTModule ttModule = ModuleController.getModule(this).get(moduleId);
			intent.setClassName(this, ttModule.getModuleEnter());
			intent.putExtra("title", item.getTabbarName());
			intent.putExtra("module_type", item.getModuleType());
			// The url extra is added only when the entry class name contains WebViewUI, ignoring
			// case.
			if (ttModule.getModuleEnter().toLowerCase()
					.contains("WebViewUI".toLowerCase())) {
				intent.putExtra("url", item.getInterfaceUrl());
			}
			Engine.startSecondActivity(this, intent);
		}
	}

	@Override
	public StateListDrawable getSelector(int resourceNormal, int resourceSelect) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(
				new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(resourceSelect));
		sd.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(resourceSelect));
		sd.addState(new int[] { android.R.attr.state_selected },
				getResources().getDrawable(resourceSelect));
		return sd;
	}

	protected void setDateToList(JSONObject obj) {
		

	}

	@Override
	public void onClick(View v) {
		
	}

	private void loadData() {
		
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void initHome() {
		getDefaultCoverImage();
		
		initViewPager();
		
		//加载数据
		setAd();
		// Auto-scroll starts before any cover data arrives; until then the runnable does nothing
		// because the pager count is 0.
		threadAutoRun.start();
	}
	private void getDefaultCoverImage() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the image bounds are decoded into opts; no bitmap is kept.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.module_ecb_home_default_img, opts);
	}
	
	private void initViewPager() {
		jsonList = new ArrayList<JSONObject>();
		adapter = new MyPageAdapter(HomePage.this,jsonList);
		mViewPager.setAdapter(adapter);
		mIndicator=(CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);		
	}
	
	/**
	 * 从网络加载数据
	 */
	private void setAd() {
		ContentValues cv = new ContentValues();
		cv.put("ecid", "602709");
		// The request parameters are fixed here, apart from moduleid, which comes from preferences
		// through getModuleId with "42" as its argument.
		cv.put("moduleid", manager.getModuleId("42"));
		ResponseJsonClient.post(ClientConfig.ModuleServer+"/shelle/GetShellEInfo", cv, true, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject obj) {
				// setAdItem posts the update through handler so that the views are changed on the
				// main thread.
				setAdItem(obj);
			super.onSuccess(obj);
			}
			@Override
			public void onStart() {
				// showLoading here and hideLoading in onFinish bracket the request.
				showLoading();
				super.onStart();
			}
			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
			
		});	
		
	}
	
	private void setAdItem(final JSONObject obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setAdItemRun(obj);
			}
		});
	}
	private void setAdItemRun(JSONObject obj){
		try{
			JSONArray infoArray = null ;
			// A null reply, or one without an info array, leaves infoArray null and takes the
			// default-image branch.
			if(obj != null){
				if(obj.has("info")){
					infoArray = obj.getJSONArray("info");
					Log.d("ii", "轮播图："+obj.toString());
				}
			}
			if(infoArray != null && infoArray.length() > 0){
				// The list is cleared and refilled in place because the pager adapter holds this
				// same list object.
				jsonList.clear();
				for(int i = 0 ;i < infoArray.length() ;i++){
					jsonList.add(infoArray.getJSONObject(i));
				}
				adapter.notifyDataSetChanged();
				//设置默认背景透明
				layoutView.setBackgroundColor(getResources().getColor(R.color.transparent));
			}else{
				// Any earlier covers stay in jsonList; only the background changes.
				layoutView.setBackgroundDrawable( getResources().getDrawable(R.drawable.module_ecb_home_default_img) );
			}
			// The indicator is hidden for zero or one cover, since a single cover does not page.
			if(jsonList.size() <= 1){
				mIndicator.setVisibility(View.GONE);
			}else{
				mIndicator.setVisibility(View.VISIBLE);
			}
			mIndicator.setItemCount(jsonList.size());
			// A start index is chosen only while the pager is still at position 0.
			// Integer.MAX_VALUE/2 is 1073741823; with 4 covers, 1073741823 % 4 = 3, giving
			// 1073741820, which maps to cover 0.
			if(mViewPager.getCurrentItem() == 0){
				currentIndex = Integer.MAX_VALUE/2;
				currentIndex = currentIndex - (currentIndex%jsonList.size());
				mIndicator.setCurrentItem(currentIndex);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
