/*
 * Shows one of four people lists, chosen by mode: online, nearby, friends or teachers.
 * onCreateView restores mode from saved state and then from the arguments, with the arguments
 * winning; with neither, mode stays 0, the online list. Each list is fetched through startRequest
 * with a type token, but loadNearList sends its request only after a location fix has filled
 * latitude and longitude. Loaded online and nearby batches are written to the local store tagged
 * with category 2 or 3 and are read back by showCachedItems. ListAdapter renders each Tong row
 * through a recycled ViewHolder.
 */
package com.garravex.matongenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.domain.Tong;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//附近的人/桶友列表/在线的人/老师列表
public class PeopleListFragment extends ListFragment<Tong> {
	
    public static final int MODE_ONLINE=0;
    public static final int MODE_NEARBY=1;
    public static final int MODE_FRIENDS=2;
    public static final int MODE_TEACH=3;
	public static final String MODE_KEY="mode";

	private PopupWindow popupWindow;

	
	
	/**
	 * Level title icons indexed by user level. getView clamps any level at or past the array
	 * length to the last icon.
	 */
	private int[] levelIcons = new int[] {R.drawable.icon_lv0,R.drawable.icon_lv1,R.drawable.icon_lv2,R.drawable.icon_lv3
			,R.drawable.icon_lv4,R.drawable.icon_lv5,R.drawable.icon_lv6,R.drawable.icon_lv7};
	//性别筛选，0：男，1：女，小于0时不筛选
	private int gender=-1;

	private String requestUrl;

	/**
	 * One of the MODE_ constants. It is set only in onCreateView and saved under currentMode.
	 */
	private int mode;

	/**
	 * loadNearList sends these only when neither equals Double.MIN_VALUE, which they hold until
	 * the first fix.
	 */
	Double latitude = Double.MIN_VALUE;
	Double longitude = Double.MIN_VALUE;
	/**
	 * 存在本地数据库，缓存用
	 * 
	 */
	private com.a.a.a_2 database;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		showTitleBar = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		database  = com.a.a.a_2.a(activity);
		
		// Saved state is read first and the arguments second, so an argument of 0 or more
		// overrides the restored mode. A value of -1 means the key was absent.
		if(savedInstanceState!=null){
		  int mod =savedInstanceState.getInt("currentMode",-1);
		  if(mod>-1) mode=mod;
		}
		if(getArguments()!=null){
		 int mod =getArguments().getInt("currentMode", -1);
		 if(mod>-1) mode=mod;
		}
		
		listView.setDividerHeight(0);
		listView.setDivider(null);

		setAdapter(new ListAdapter());
		
		// Friends and teacher modes hide the right button. Nearby cannot request until a location
		// arrives, so here it only starts locating.
		if(mode == MODE_ONLINE){
			loadOnlineList(null);//在线桶友
		}else if(mode == MODE_NEARBY){
			startLocating();//附近桶友
		}else if(mode == MODE_FRIENDS ){
			//好友
			rightButton.setVisibility(View.GONE);
			startRequest("http://api.service.example/v2/mobile/getFriendList",null, new FriendListToken(this));
		}else if(mode == MODE_TEACH){
			//老师页面
			rightButton.setVisibility(View.GONE);
			loadTeachList(null);
		}

		return rootView;
	}

	
	@Override
	public void refresh() {
		// A nearby refresh disables pull-to-load, returns to page 1 and asks for a new location
		// instead of repeating the last request, so fresh coordinates are sent.
		if (mode == MODE_NEARBY) {//刷新附近桶友
			listView.setPullLoadEnable(false);
			page = 1;
			startLocating();
		} else {
			super.refresh();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentMode", mode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean showCachedItems() {
		boolean result = false;
		// Only online (2) and nearby (3) have a cache; other modes return false without touching
		// items. These numbers must match the ones in onItemsLoaded.
		int category = -1;
			try {
				if (mode == MODE_ONLINE) {
					category = 2;
				} else if (mode == MODE_NEARBY) {
					category = 3;
				}
				if (category < 0) return result;
				// items is replaced by what database.b returns for this category, and a null
				// result becomes an empty list. If the lookup throws, items keeps its previous
				// contents.
				items = database.b(com.a.a.b.c.f.a(Tong.class).a(com.a.a.b.c.i.a("category", "=", category)));
				if (items == null) items = new ArrayList<Tong>();
			} catch (com.a.a.c.b_2 e) {
				e.printStackTrace();
			}
			
			// A non-empty cache is shown at once, with the refresh time taken from the first row's
			// date; onItemsLoaded stamps that date the same on every row. When the cache is empty,
			// the base class decides.
			if (items.size() > 0) {
				setRefreshTime(items.get(0).getDate());
				showContent();
				adapter.notifyDataSetChanged();
				result = true;
			} else {
				result = super.showCachedItems();
			}
		
		return result;
	}


	private boolean checkFilterLevel() {
		boolean result=true;
		if (MTApplication.currentUser.getLevel() < 1) {
			DialogHelper.createConfirmDialog(activity, 
					"筛选功能\n需要等级为LV1(学屌)才能使用", "知道了",
					"去学习", new GoToMainClickListener(this), null).show();
			result=false;
		} 
		return result;
	}
	
	/**
	 * 性别筛选
	 */
	public void filterByGender(int gender) {
		// A negative gender clears the gender filter and sends no parameters. Every filter change
		// restarts at page 1.
		RequestParams params=null;
		 this.gender = gender;
		 if (gender >= 0) {
			 params = RequestParams.create();
			 params.putInteger("gender", gender);
		 }
		 page=1;
		 
		// Friends mode uses FriendFilterListToken here, not the FriendListToken used by the first
		// load.
		if(mode == MODE_ONLINE){
			//在线桶友
			loadOnlineList(params);
		}else if(mode == MODE_NEARBY){
			//附近桶友
			loadNearList(params);
		}else if(mode == MODE_FRIENDS ){
			//好友
			startRequest("http://api.service.example/v2/mobile/getFriendList",params, new FriendFilterListToken(this));
		}else if(mode == MODE_TEACH){
			//老师页面
			loadTeachList(params);
		}
		  
	}
	

	private void loadTeachList(RequestParams params) {
		requestUrl="http://api.service.example/v2/mobile/getTeachList";
		startRequest(requestUrl,params,new TeachListToken(this));
	}

	//在线桶友
	private void loadOnlineList(RequestParams params) {
		requestUrl="http://api.service.example/v2/mobile/getOnlineList";
		startRequest(requestUrl,params,new OnlineListToken(this));
	}

	//附近桶友
	void loadNearList(RequestParams params) {
		if(latitude!=Double.MIN_VALUE && longitude!= Double.MIN_VALUE){
			if(params==null){
				params=RequestParams.create();
				
			}
			params.putDouble ("latitude", latitude);
			params.putDouble ("longitude",longitude);	
		    requestUrl="http://api.service.example/v2/mobile/getNearList";
			// gender is also read from the field, so calls made with null params still carry the
			// current filter.
			if (gender >= 0) {
				params.putInteger("gender", gender);
			}
			
			startRequest(requestUrl,params,new TongListToken(this));
		}else{//当前位置未定位到

			// Without a fix, only page 1 reacts: it tries the cache and shows the error view when
			// the cache is empty. Later pages send nothing.
			if (page == 1 && !showCachedItems()) {
				showError();
			}
			
		}
	}

	private void startLocating() {
		// Each call creates and starts a new LocationClient, and the receiver is handed that
		// client along with this fragment.
		LocationClient mLocClient =new LocationClient(activity.getApplicationContext());
		LocationReceiver locationListener = new LocationReceiver(this,mLocClient);
		mLocClient.registerLocationListener(locationListener);
		mLocClient.start();
		mLocClient.requestLocation();
	}


	@Override
	public void onItemsLoaded(List<Tong> result) {
		// A null or empty batch returns before the delete below, so an empty response leaves the
		// stored rows in place.
		if(result == null || result.size() == 0){
			return;
		}
		int category = -1;
		if (mode == MODE_ONLINE) {
			category = 2;
		} else if (mode == MODE_NEARBY) {
			category = 3;
		}
		if (category < 0) return;
		
		// One timestamp covers the whole batch, so showCachedItems can read it from the first row.
		Date date = new Date();
		com.a.a.a_2 db = com.a.a.a_2.a(activity);
		try {
			// delete is called for this category before the new batch is stamped and written, so
			// the old rows of the category go first.
			db.delete(Tong.class, com.a.a.b.c.i.a("category", "=", category));
		} catch (com.a.a.c.b_2 e) {
			e.printStackTrace();
		}
		for (Tong t : result) {
			t.setCategory(category);
			t.setDate(date);
		}
		
		try {
			// If the write throws, db.g is called with Tong.class and the write is tried once
			// more. A second failure is only logged.
			db.c(result);
		} catch (com.a.a.c.b_2 e) {
			e.printStackTrace();
			try {
				db.g(Tong.class);
			} catch (com.a.a.c.b_2 e1) {
				e1.printStackTrace();
			}
			try {
				db.c(result);
				return;
			} catch (com.a.a.c.b_2 e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Holds a row's child views so that a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		ImageView avatarView;
		TextView vipView;
		TextView nameView;
		TextView distanceView;
		TextView onlineView;

		TextView signatureView;
		TextView genderView;
		ImageView titleView;
		TextView levelView;
		LinearLayout genderLayout;
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Tong user = items.get(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.activity_user_list_item, null);

				holder = new ViewHolder();
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.userImageView);
				holder.vipView = (TextView) convertView.findViewById(R.id.iv_item_vip);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.userNameTextView);
				holder.distanceView = (TextView) convertView
						.findViewById(R.id.userDistanceTextView);
				holder.onlineView = (TextView) convertView
						.findViewById(R.id.userOnlineStateTextView);
				
				// Friends rows hide distance and online state once, when the row is inflated;
				// recycled rows keep that visibility.
				if (mode == MODE_FRIENDS)
				{
					holder.distanceView.setVisibility(View.GONE);
					holder.onlineView .setVisibility(View.GONE);
				}
				
				holder.signatureView = (TextView) convertView
						.findViewById(R.id.userSignatureTextView);
				holder.genderView = (TextView) convertView
						.findViewById(R.id.userGenderImageView);
				holder.levelView = (TextView) convertView
						.findViewById(R.id.userLevelImageView);
				holder.titleView = (ImageView) convertView
						.findViewById(R.id.userTitleImageView);
				holder.genderLayout = (LinearLayout) convertView
						.findViewById(R.id.userGenderLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageLoaderHelper.displayImageNoListener(activity, holder.avatarView,
					user.getAvatar(), R.drawable.default_place_holder_head_color, ImageLoaderHelper.ImageSize.middle);

			// A type above 0 shows the VIP badge. Visibility is set both ways because rows are
			// recycled.
			if(user.getType()>0){
				holder.vipView.setVisibility(View.VISIBLE);
			}else{
				holder.vipView.setVisibility(View.GONE);
			}
			
			holder.nameView.setText(user.getUsername());
			// 距离
			if(user.getDistance()>1000){
				//大于1km
				double dist = user.getDistance()/1000;
				// Rounds to one decimal with a US-locale format so that Double.parseDouble can
				// read the point back; for example, 3000 shows as 3.0km. A distance of exactly
				// 1000 falls to the metre branch, and 0 or less shows the no-distance text.
				NumberFormat format = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
				dist = Double.parseDouble(format.format(dist));
				holder.distanceView.setText(dist+"km");
			}else if(user.getDistance()<=0){
				holder.distanceView.setText(activity.getString(R.string.no_distance));
			}else{
				//小于1km
				double dist = user.getDistance();
				// Same rounding for distances up to 1000; for example, 500 shows as 500.0m.
				NumberFormat format = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
				dist = Double.parseDouble(format.format(dist));
				holder.distanceView.setText(dist+"m");				
			}
			
			//在线桶友
			if(user.isIsonline()){
				holder.onlineView.setText(activity.getString(R.string.online_staus));
			}else{
				holder.onlineView.setText(activity.getString(R.string.offline_staus));
			}

			if (TextUtils.isEmpty(user.getSign())) {
				holder.signatureView.setText("暂无签名");
			} else {
				holder.signatureView.setText(user.getSign());
			}

			// 等级称号
			if(user.getLevel()>=levelIcons.length){
				holder.titleView.setBackgroundResource(levelIcons[levelIcons.length-1]);//设置成最后一级称号
			}else{
				holder.titleView.setBackgroundResource(levelIcons[user.getLevel()]);
			}
			holder.levelView.setText("LV" + user.getLevel());
			//设置背景颜色和图片
			if (user.getGender() == 0) {
				holder.genderLayout.setBackgroundResource(R.drawable.boy_bg);
				holder.genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_man,0,0,0);
			} else if (user.getGender() == 1) {
				holder.genderLayout.setBackgroundResource(R.drawable.women_bg);
				holder.genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_woman,0,0,0);
			}else{
				// Any gender other than 0 or 1 clears the background and icon, so a recycled row
				// does not keep the previous user's.
				holder.genderLayout.setBackgroundResource(0);
				holder.genderView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			}
			
			// The last row hides its divider. Other rows show it again because a recycled view may
			// have been the last row before.
			if(position==items.size()-1){
				convertView.findViewById(R.id.list_divider).setVisibility(View.GONE);
			}else{
				convertView.findViewById(R.id.list_divider).setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}//ListAdapterEnd

	@Override
	void onItemClick(int position) {
		// Opens the detail screen for the uid of the tapped row.
		startActivity(new Intent(activity, 
				MyDetailActivity.class).putExtra("uid", items.get(position).getUid()));
		Logger.verbose(tag, "onItemClick  Uid: " + items.get(position).getUid());
	}

	
	
}
