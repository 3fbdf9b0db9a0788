/*
 * Feeds the home list with rows of two module icons, where row p shows items 2p and 2p+1 of
 * shellList. Each icon gets a normal and a pressed drawable looked up by name. A click is handed
 * to the hosting HomePage as a handler message whose obj is the item, so that HomePage.goHome
 * opens it. The context passed in must therefore be that HomePage.
 */
package com.evdazo.f3.android.module.shellp;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.TTShellItem;
import com.evdazo.f3.ec602709.android.R;

import java.util.ArrayList;
import java.util.List;

public class HomePageListAdapter extends BaseAdapter {


	/**
	 * Replaced, not copied, by setShellList; HomePage passes in its contentShellItemList.
	 */
	private List<TTShellItem> shellList = new ArrayList<TTShellItem>();

	private Context mContext;


	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;
    private int screenWidth;
    private int height;
    
	public HomePageListAdapter(Context context,int width) {
		this.mContext = context;
		 this.inflater = LayoutInflater.from(context);
		 this.screenWidth = width;
		
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.module_shellp_item_default_img)
				.showImageForEmptyUri(R.drawable.module_shellp_item_default_img)
				.showImageOnFail(R.drawable.module_shellp_item_default_img)
			

				.cacheInMemory().cacheOnDisc()
				.build();
	}

	public List<TTShellItem> getShellList() {
		return shellList;
	}

	public void setShellList(List<TTShellItem> shellList) {
		this.shellList = shellList;
	}
	
	@Override
	public int getCount() {
		//产生列表项的个数
		
		int rows = (int) Math.ceil(shellList.size() / 2.0);
		return rows;
	}

	@Override
	public TTShellItem getItem(int position) {
		// Indexes shellList directly, so callers pass an item index (2p or 2p+1), not a row
		// position. An index past the end throws.
		return shellList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		HomeItemView view;
		RelativeLayout container;
		RelativeLayout container1;
		
		ImageView image;
		ImageView image1;
		
		TextView name;
		TextView name1;
		
		public void setContent(View contentView){
			
		}
	}
	
	 LayoutInflater inflater;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; convertView is not reused.
		ViewHolder holder = new ViewHolder();
		View itemView = inflater.inflate(R.layout.module_shellp_home_list_item, null);
		holder.view = (HomeItemView) itemView.findViewById(R.id.item);
		try {
	        // setBgByState runs before getItem, so when index 2p is past the end the icon is still
	        // set, then getItem throws and the catch hides the view returned by getBtm.
	        setBgByState(position * 2 + 0, holder.view.getImage_four());
			final TTShellItem itemFour =  getItem(position * 2 + 0);
			holder.view.getImage_four().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goHome(itemFour);
				}
			});
		} catch (Exception e) {
			holder.view.getBtm().setVisibility(View.GONE);
		}
		try {
			setBgByState(position * 2 + 1 , holder.view.getImage_five());
			
			final TTShellItem itemFive =  getItem(position * 2 + 1);
			holder.view.getImage_five().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goHome(itemFive);	
				}
			});
		} catch (Exception e) {
			
			// With an odd item count the last row has no second item. The throw from getItem lands
			// here and makes that slot invisible while it still takes space.
			holder.view.getImage_five().setVisibility(View.INVISIBLE);
		}

		return itemView;
	}

	private void setBgByState(int position, ImageView imageView) {
		// Item index k uses icon module_shellp_icon(k+9), continuing after header icons 1 to 8;
		// for example, row 1, second slot is index 3, giving icon12. A lookup below 1 falls back
		// to icon1.
		String iconName = "module_shellp_icon" + (position + 9);
		int icon = Engine.getDrawableResourceIdByName(iconName + "_n");
		int icon_p = Engine.getDrawableResourceIdByName(iconName + "_p");
		
		if (icon < 1) {
			icon = R.drawable.module_shellp_icon1_n;
		}
		if (icon_p < 1) {
			icon_p = R.drawable.module_shellp_icon1_p;
		}
		
        imageView.setBackgroundResource(icon);
        imageView.setImageDrawable(getSelector(icon, icon_p));
	}
	
	public StateListDrawable getSelector(int resourceNormal, int resourceSelect) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(
				new int[] { android.R.attr.state_pressed },
				mContext.getResources().getDrawable(resourceSelect));
		sd.addState(new int[] { android.R.attr.state_focused },
				mContext.getResources().getDrawable(resourceSelect));
		sd.addState(new int[] { android.R.attr.state_selected },
				mContext.getResources().getDrawable(resourceSelect));
		return sd;
	}
	
	private void goHome(TTShellItem item) {
		Message msg = new Message();
		// The cast requires mContext to be a HomePage. The message goes to HomePage.handler, which
		// calls goHome with the item.
		msg.obj = item;
		((HomePage)mContext).getHandler().sendMessage(msg);

	}
}
