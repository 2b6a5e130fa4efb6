/*
 * Shows one city's weather as a fixed list of five rows, each with its own layout: current
 * conditions, details with action buttons, a three-day forecast, air quality and living indices,
 * all read from a single WeatherEntity. getView first refreshes screen height, density and
 * status-bar height through computeMyPhone. It then inflates the row's layout, fills it from the
 * entity and stores a view holder in the view's tag. Row 0 uses those screen metrics to push its
 * widgets down with top padding. setWeatherPic turns a picture file name into a bundled drawable
 * and is shared by rows 1 and 2.
 */
package com.eldero.weather.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.onekeyShare.ShareBlf;
import com.eldero.model.onekeyShare.ShareEntity;
import com.eldero.weather.activity.WeatherAddCity;
import com.eldero.weather.model.WeatherEntity;
import com.eldero.weather.model.WeatherFutureEntity;
import com.eldero.weather.model.WeatherIndexEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WeatherWhichCityAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate layouts, load the font asset, read window metrics and start the add-city
	 * screen, so it must be a live Activity whenever getView or a click runs.
	 */
	private Activity activity;
	private WeatherEntity weatherInfo;
	/**
	 * Receives an empty message with what = 0 when the refresh button in row 1 is tapped; what
	 * happens next is up to the code that supplied it.
	 */
	private Handler handler;
	/**
	 * Status-bar height in pixels, filled by getsbar on every getView call; stays 0 when the
	 * reflective lookup fails.
	 */
	int statusBarHeight;
	/**
	 * Static, so every adapter instance shares these values. phoneHeight is rewritten on each
	 * getView, and the three myHeight values only when row 0 is inflated.
	 */
	public static int phoneHeight,myHeight2,myHeight,myHeight3;
	/**
	 * Pixels per density-independent unit, densityDpi / 160.0; for example 480 dpi gives 3.0, so
	 * 50*density becomes 150 pixels.
	 */
	double density;
	public WeatherWhichCityAdapter(Activity activity, WeatherEntity weatherInfo, Handler handler) {
		super();
		this.activity = activity;
		this.weatherInfo = weatherInfo;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// The row count is always five, whatever the entity holds; each position is one fixed
		// section rather than one data item.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object; every value is read straight from weatherInfo.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type equals the position, so the list only ever hands back a recycled view that
		// was built for that same row.
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// Must stay equal to getCount, because the types returned above run from 0 to 4 and a list
		// view requires every type to be below this count.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int showtype = getItemViewType(position);
		// Runs before the branch so that phoneHeight, density and statusBarHeight are current when
		// row 0 computes its paddings.
		computeMyPhone();
		if (convertView == null) {
			switch (showtype) {
			case 0://当前气温
				// Inflating with a null parent means the root layout parameters in the XML are not
				// applied; the list supplies default ones.
				convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item1, null);
				ViewHolder1 viewHolder1 = new ViewHolder1();
				viewHolder1.temp = (TextView) convertView.findViewById(R.id.temp);
				
				// The font is loaded from assets each time row 0 is inflated, and only the large
				// temperature text uses it.
				Typeface typeFace =Typeface.createFromAsset(activity.getAssets(),"fonts/HelveticaNeueLTPro-UltLt.otf");
				viewHolder1.temp.setTypeface(typeFace);
				
				viewHolder1.temp_img = (ImageView) convertView.findViewById(R.id.temp_img);
				viewHolder1.temp_time = (TextView) convertView.findViewById(R.id.temp_time);
				viewHolder1.icon_name = (TextView) convertView.findViewById(R.id.icon_name);
				viewHolder1.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
				viewHolder1.icon_advice = (TextView) convertView.findViewById(R.id.icon_advice);
				
				// Screen height minus status bar minus one text line, for example 1920 - 75 - 100
				// = 1745. The offsets below subtract further from this to place the widgets near
				// the bottom of the row.
				myHeight  = phoneHeight - statusBarHeight - viewHolder1.temp.getLineHeight();
				myHeight2 = phoneHeight - statusBarHeight - viewHolder1.temp.getLineHeight();
				myHeight3 = phoneHeight - statusBarHeight - viewHolder1.temp_time.getLineHeight();
				
				// With myHeight 1745, density 3.0 and a line height of 60, the top padding is 1745
				// - 150 - 60 = 1535. The icon and advice lines below use the same value so all
				// three sit on one baseline.
				viewHolder1.icon_name.setPadding(30, (int)(myHeight - 50*density)-viewHolder1.icon_name.getLineHeight(), 0, 0);//城市名称
				viewHolder1.icon_name.setText(weatherInfo.getSkEntity().getCity());
				
				viewHolder1.icon_img.setPadding(10, (int)(myHeight - 50*density)-viewHolder1.icon_name.getLineHeight(), 0, 0);//小图标
				
				viewHolder1.icon_advice.setPadding(10, (int)(myHeight - 50*density)-viewHolder1.icon_name.getLineHeight(), 0, 0);//天气质量
				viewHolder1.icon_advice.setText(weatherInfo.getSkEntity().getWeather());
				
				// The temperature sits 40 units above the computed bottom, for example 1745 - 120
				// = 1625 pixels of top padding at density 3.0.
				viewHolder1.temp.setPadding(20, (int)(myHeight - 40*density), 0, 0);//当前温度
				viewHolder1.temp.setText(weatherInfo.getSkEntity().getTemp());
				
				viewHolder1.temp_img.setPadding(0, (int)(myHeight2 - 20 * density), 0, 0);//图标
				// The time text gets 30 pixels of right padding and its own line height through
				// myHeight3, placing it 80 units above that bottom.
				viewHolder1.temp_time.setPadding(0, (int)(myHeight3 - 80 * density), 30, 0);//时间
				// Shows the date and time separated by a space, followed by the publish suffix.
				viewHolder1.temp_time.setText(weatherInfo.getSkEntity().getDate() + " " +weatherInfo.getSkEntity().getTime()+" 发布");
				convertView.setTag(viewHolder1);
				break;
			case 1://详情
				convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item2, null);
				ViewHolder2 viewHolder2 = new ViewHolder2();
				viewHolder2.xiangxi_img = (ImageView) convertView.findViewById(R.id.xiangxi_img);
				// The day picture name picks the drawable; unknown names fall back as described in
				// setWeatherPic.
				setWeatherPic(viewHolder2.xiangxi_img, weatherInfo.getSkEntity().getDaypicurl());
				viewHolder2.xiangxi_temp = (TextView) convertView.findViewById(R.id.xiangxi_temp);
				viewHolder2.xiangxi_temp.setText(weatherInfo.getSkEntity().getTemp());
				viewHolder2.xiangxi_wind = (TextView) convertView.findViewById(R.id.xiangxi_wind);
				viewHolder2.xiangxi_wind.setText(weatherInfo.getSkEntity().getWind());
				viewHolder2.xiangxi_shidu = (TextView) convertView.findViewById(R.id.xiangxi_shidu);
				viewHolder2.xiangxi_shidu.setText(weatherInfo.getSkEntity().getPm());
				viewHolder2.xiangxi_ray = (TextView) convertView.findViewById(R.id.xiangxi_ray);
				viewHolder2.xiangxi_refresh = (ImageView) convertView.findViewById(R.id.refresh_btn);
				viewHolder2.xiangxi_share = (ImageView) convertView.findViewById(R.id.share_btn);
				viewHolder2.xiangxi_addcity = (ImageView) convertView.findViewById(R.id.addcity_btn);
				viewHolder2.xiangxi_refresh.setOnClickListener(new OnClickListener() {					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View arg0) {
						
						// Only signals the handler; this adapter does not reload the data or call
						// notifyDataSetChanged itself.
						handler.sendEmptyMessage(0);
					
					}
				});
				
				
				viewHolder2.xiangxi_share.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ShareEntity shareEntity = new ShareEntity();
						
						shareEntity.setShareImagePath("");// 这是本地的图片路径
						shareEntity.setShareImageUrl("");// 这是图片网络路径
		
						
						// The share text is built at tap time from the current entity, joining
						// city, date, weekday, temperature, weather, wind, the value from getPm
						// and the time into one sentence. The image path and URLs stay empty
						// strings.
						shareEntity.setShareTitle(weatherInfo.getSkEntity().getCity()+","+weatherInfo.getSkEntity().getDate()+weatherInfo.getSkEntity().getWeek()+
								","+"当前温度"+weatherInfo.getSkEntity().getTemp()+"℃,"+weatherInfo.getSkEntity().getWeather()+","+
								weatherInfo.getSkEntity().getWind()+","+weatherInfo.getSkEntity().getPm()+"当前时间"+weatherInfo.getSkEntity().getTime()+"。");// 标题
						shareEntity.setShareTitleUrl("");// 标题路径
						shareEntity.setShareUrl("");// 分享路径
						// 开始分享
						ShareBlf.getInstance(activity).showShare(shareEntity);
					}
				});
				
				viewHolder2.xiangxi_addcity.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View arg0) {
						
						 Intent intent = new Intent(activity,WeatherAddCity.class);
						 activity.startActivity(intent);
						 // Must follow startActivity to take effect; the new screen slides in with
						 // activity_in, and 0 means this screen gets no exit animation.
						 activity.overridePendingTransition(R.anim.activity_in, 0);
						
					}
				});
				convertView.setTag(viewHolder2);
				break;
			case 2://未来预报
				convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_future_item, null);
				ArrayList<WeatherFutureEntity> futurelist = new ArrayList<WeatherFutureEntity>();
				futurelist = weatherInfo.getFutureEntities();
				ViewHolder3 viewHolder3 = new ViewHolder3();
				viewHolder3.future_date1 = (TextView) convertView.findViewById(R.id.future_date1);
				viewHolder3.future_img1 = (ImageView) convertView.findViewById(R.id.future_img1);
				viewHolder3.future_weather1 = (TextView) convertView.findViewById(R.id.future_weather1);
				viewHolder3.future_temp1 = (TextView) convertView.findViewById(R.id.future_temp1);
				// Each of the three forecast slots is filled only when the list holds that many
				// entries; a null or shorter list leaves the remaining slots as the layout defines
				// them.
				if(futurelist!=null&&futurelist.size()>=1){
					viewHolder3.future_temp1.setText(futurelist.get(0).getTemperature());
					viewHolder3.future_date1.setText(futurelist.get(0).getWeek());
					viewHolder3.future_weather1.setText(futurelist.get(0).getWeather());
					setWeatherPic(viewHolder3.future_img1, futurelist.get(0).getDaypicurl());
				}
				
				viewHolder3.future_date2 = (TextView) convertView.findViewById(R.id.future_date2);
				viewHolder3.future_img2 = (ImageView) convertView.findViewById(R.id.future_img2);
				viewHolder3.future_weather2 = (TextView) convertView.findViewById(R.id.future_weather2);
				viewHolder3.future_temp2 = (TextView) convertView.findViewById(R.id.future_temp2);
				if(futurelist!=null&&futurelist.size()>=2){
					viewHolder3.future_date2.setText(futurelist.get(1).getWeek());
					viewHolder3.future_weather2.setText(futurelist.get(1).getWeather());
					viewHolder3.future_temp2.setText(futurelist.get(1).getTemperature());
					setWeatherPic(viewHolder3.future_img2,futurelist.get(1).getDaypicurl());
				}
				
				viewHolder3.future_date3 = (TextView) convertView.findViewById(R.id.future_date3);
				viewHolder3.future_img3 = (ImageView) convertView.findViewById(R.id.future_img3);
				viewHolder3.future_weather3 = (TextView) convertView.findViewById(R.id.future_weather3);
				viewHolder3.future_temp3 = (TextView) convertView.findViewById(R.id.future_temp3);
				if(futurelist!=null&&futurelist.size()>=3){
					viewHolder3.future_date3.setText(futurelist.get(2).getWeek());
					viewHolder3.future_weather3.setText(futurelist.get(2).getWeather());
					viewHolder3.future_temp3.setText(futurelist.get(2).getTemperature());
					setWeatherPic(viewHolder3.future_img3, futurelist.get(2).getDaypicurl());
				}
				convertView.setTag(viewHolder3);
				break;
			case 3://空气指数
				convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item4, null);
				ViewHolder4 viewHolder4 = new ViewHolder4();
				viewHolder4.air_index_time = (TextView) convertView.findViewById(R.id.air_index_time);
				// The air-index entity is dereferenced directly, so this row needs
				// getAirIndexEntity to return an object.
				viewHolder4.air_index_time.setText(weatherInfo.getAirIndexEntity().getPublishtime()+"发布");
				viewHolder4.air_index = (TextView) convertView.findViewById(R.id.air_index);
				viewHolder4.air_index.setText(weatherInfo.getAirIndexEntity().getIndex());
				viewHolder4.air_index_advice = (TextView) convertView.findViewById(R.id.air_advice);
				viewHolder4.air_index_advice.setText(weatherInfo.getAirIndexEntity().getAdvice());
				viewHolder4.air_index_from = (TextView) convertView.findViewById(R.id.air_index_from);
				viewHolder4.air_index_from.setText("数据来源："+weatherInfo.getAirIndexEntity().getDatafrom());
				viewHolder4.pm_min_index = (TextView) convertView.findViewById(R.id.pm_min_index);
				viewHolder4.pm_min_index.setText(weatherInfo.getAirIndexEntity().getPm25());
				viewHolder4.pm_max_index = (TextView) convertView.findViewById(R.id.pm_max_index);
				viewHolder4.pm_max_index.setText(weatherInfo.getAirIndexEntity().getPm10());
				viewHolder4.no2_index = (TextView) convertView.findViewById(R.id.no2_index);
				viewHolder4.no2_index.setText(weatherInfo.getAirIndexEntity().getNo2());
				viewHolder4.so2_index = (TextView) convertView.findViewById(R.id.so2_index);
				viewHolder4.so2_index.setText(weatherInfo.getAirIndexEntity().getSo2());
				viewHolder4.co_index = (TextView) convertView.findViewById(R.id.co_index);
				viewHolder4.co_index.setText(weatherInfo.getAirIndexEntity().getCo());
				viewHolder4.o3_index = (TextView) convertView.findViewById(R.id.o3_index);
				viewHolder4.o3_index.setText(weatherInfo.getAirIndexEntity().getO3());
				viewHolder4.progress_bar = (SeekBar) convertView.findViewById(R.id.progress_bar1);
				
				String pro = weatherInfo.getAirIndexEntity().getIndex();
				int progress = 0;
				// A null or empty index maps to 0. Any other non-numeric text makes parseInt throw
				// NumberFormatException out of getView.
				if(!(pro==null||"".equals(pro))){
					progress = Integer.parseInt(pro);
				}
				// 按空气指数分段映射到进度条
				int showprogress;
				// The index is mapped piecewise onto the bar and joins up at each boundary. For
				// example 120 gives 100 + 20*2 = 140, 175 gives 200 + 25*2 = 250, 250 gives 300 +
				// 50 = 350 and 400 gives 400 + 100/2 = 450. Values up to 100 and above 500 pass
				// through unchanged, and 500 itself gives 500.
				if(progress >100 && progress <=150){
					showprogress =100 + (progress-100)*2 ;
				}else if(progress>150&&progress<=200){
					showprogress =200 + (progress-150)*2 ;
				}else if(progress>200&&progress<=300){
					showprogress =300 + (progress-200)*1;
				}else if(progress>300&&progress<=500){
					showprogress =400 + (progress-300)/2;
				}else{
					showprogress=progress;
				}
				viewHolder4.progress_bar.setProgress(showprogress);
				// The bar only displays the value; disabling it stops the user from dragging it.
				viewHolder4.progress_bar.setEnabled(false);
				convertView.setTag(viewHolder4);
				break;
			case 4://生活指数
				convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item5, null);
				ViewHolder5 viewHolder5 = new ViewHolder5();
				ArrayList<WeatherIndexEntity> list = new ArrayList<WeatherIndexEntity>();
				list = weatherInfo.getIndexEntities();
				
				viewHolder5.air_dry_zs = (RelativeLayout) convertView.findViewById(R.id.air_dry);
				viewHolder5.sport_zs = (RelativeLayout) convertView.findViewById(R.id.sport);
				viewHolder5.umbrella_zs = (RelativeLayout) convertView.findViewById(R.id.umbrella);
				viewHolder5.violet_zs = (RelativeLayout) convertView.findViewById(R.id.violet);
				
				
				viewHolder5.wear_title = (TextView) convertView.findViewById(R.id.wear_title);
				viewHolder5.wear_temp = (TextView) convertView.findViewById(R.id.wear_temp);
				viewHolder5.wear_txt = (TextView) convertView.findViewById(R.id.wear_txt);
				// Entries 0 to 5 fill six index groups in layout order, each only if the list is
				// long enough, so missing entries leave their group untouched.
				if(list!=null&&list.size()>=1){
					viewHolder5.wear_title.setText(weatherInfo.getIndexEntities().get(0).getTipt());
					viewHolder5.wear_temp.setText(weatherInfo.getIndexEntities().get(0).getZs());
					viewHolder5.wear_txt.setText(weatherInfo.getIndexEntities().get(0).getDes());
				}
				
				viewHolder5.washcar_title = (TextView) convertView.findViewById(R.id.washcar_title);
				viewHolder5.washcar_temp = (TextView) convertView.findViewById(R.id.washcar_temp);
				viewHolder5.washcar_txt = (TextView) convertView.findViewById(R.id.washcar_txt);
				if(list!=null&&list.size()>=2){
					viewHolder5.washcar_title.setText(weatherInfo.getIndexEntities().get(1).getTipt());
					viewHolder5.washcar_temp.setText(weatherInfo.getIndexEntities().get(1).getZs());
					viewHolder5.washcar_txt.setText(weatherInfo.getIndexEntities().get(1).getDes());
				}
				
				viewHolder5.air_dry_title = (TextView) convertView.findViewById(R.id.air_dry_title);
				viewHolder5.air_dry_temp = (TextView) convertView.findViewById(R.id.air_dry_temp);
				viewHolder5.air_dry_txt = (TextView) convertView.findViewById(R.id.air_dry_txt);
				if(list!=null&&list.size()>=3){
					viewHolder5.air_dry_title.setText(weatherInfo.getIndexEntities().get(2).getTipt());
					viewHolder5.air_dry_temp.setText(weatherInfo.getIndexEntities().get(2).getZs());
					viewHolder5.air_dry_txt.setText(weatherInfo.getIndexEntities().get(2).getDes());
				}
				
				viewHolder5.umbrella_title = (TextView) convertView.findViewById(R.id.umbrella_title);
				viewHolder5.umbrella_temp = (TextView) convertView.findViewById(R.id.umbrella_temp);
				viewHolder5.umbrella_txt = (TextView) convertView.findViewById(R.id.umbrella_txt);
				if(list!=null&&list.size()>=4){
					viewHolder5.umbrella_title.setText(weatherInfo.getIndexEntities().get(3).getTipt());
					viewHolder5.umbrella_temp.setText(weatherInfo.getIndexEntities().get(3).getZs());
					viewHolder5.umbrella_txt.setText(weatherInfo.getIndexEntities().get(3).getDes());
				}
				
				viewHolder5.sport_title = (TextView) convertView.findViewById(R.id.sport_title);
				viewHolder5.sport_temp = (TextView) convertView.findViewById(R.id.sport_temp);
				viewHolder5.sport_txt = (TextView) convertView.findViewById(R.id.sport_txt);
				if(list!=null&&list.size()>=5){
					viewHolder5.sport_title.setText(weatherInfo.getIndexEntities().get(4).getTipt());
					viewHolder5.sport_temp.setText(weatherInfo.getIndexEntities().get(4).getZs());
					viewHolder5.sport_txt.setText(weatherInfo.getIndexEntities().get(4).getDes());
				}
				
				viewHolder5.violet_title = (TextView) convertView.findViewById(R.id.violet_title);
				viewHolder5.violet_temp = (TextView) convertView.findViewById(R.id.violet_temp);
				viewHolder5.violet_txt = (TextView) convertView.findViewById(R.id.violet_txt);
				if(list!=null&&list.size()>=6){
					viewHolder5.violet_title.setText(weatherInfo.getIndexEntities().get(5).getTipt());
					viewHolder5.violet_temp.setText(weatherInfo.getIndexEntities().get(5).getZs());
					viewHolder5.violet_txt.setText(weatherInfo.getIndexEntities().get(5).getDes());
				}
				
				viewHolder5.cangoimg = (ImageView) convertView.findViewById(R.id.cangone_img);
				
				viewHolder5.more_index = (Button) convertView.findViewById(R.id.more_zs);
				
				viewHolder5.close_more = (Button) convertView.findViewById(R.id.close_zs);
				// The anonymous listeners capture these final locals, so each pair of buttons
				// toggles only the views of the row it was created with.
				final RelativeLayout air_dry_zs = viewHolder5.air_dry_zs;
				final RelativeLayout sport_zs = viewHolder5.sport_zs;
				final RelativeLayout umbrella_zs = viewHolder5.umbrella_zs;
				final RelativeLayout violet_zs = viewHolder5.violet_zs;
				final ImageView cangoimg = viewHolder5.cangoimg;
				final Button close_more = viewHolder5.close_more;
				final Button more_index = viewHolder5.more_index;
				viewHolder5.more_index.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Expanding shows the four extra index groups and the image, swaps the
						// more button for the close button, and leaves the first two groups as
						// they are.
						air_dry_zs.setVisibility(View.VISIBLE);
						sport_zs.setVisibility(View.VISIBLE);
						umbrella_zs.setVisibility(View.VISIBLE);
						violet_zs.setVisibility(View.VISIBLE);
						cangoimg.setVisibility(View.VISIBLE);
						close_more.setVisibility(View.VISIBLE);
						more_index.setVisibility(View.GONE);
						
					}
				});
				viewHolder5.close_more.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Collapsing is the exact reverse of the expand listener, so the two
						// handlers must keep the same set of views in step.
						air_dry_zs.setVisibility(View.GONE);
						sport_zs.setVisibility(View.GONE);
						umbrella_zs.setVisibility(View.GONE);
						violet_zs.setVisibility(View.GONE);
						cangoimg.setVisibility(View.GONE);
						close_more.setVisibility(View.GONE);
						more_index.setVisibility(View.VISIBLE);
					}
				});
				convertView.setTag(viewHolder5);
				break;
				
			}
		}else {
			switch (position) {
			case 0:
				ViewHolder1 viewHolder1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				ViewHolder2 viewHolder2 = (ViewHolder2) convertView.getTag();
				break;
			case 2:
				ViewHolder3 viewHolder3 = (ViewHolder3) convertView.getTag();
				break;
			case 3:
				ViewHolder4 viewHolder4 = (ViewHolder4) convertView.getTag();
				break;
			case 4:
				ViewHolder5 viewHolder5 = (ViewHolder5) convertView.getTag();
				break;

			default:  
				break;
			}
		}
		
		
		return convertView;
	}

	private class ViewHolder1 {// 气温
		private TextView temp;
		private ImageView temp_img;
		private TextView temp_time;
		private TextView icon_name,icon_advice;
		private ImageView icon_img;
	}

	private class ViewHolder2 {// 天气详情
		private ImageView xiangxi_img;//图片
		private TextView xiangxi_temp;//温度
		private TextView xiangxi_wind;//风向
		private TextView xiangxi_shidu;//湿度
		private TextView xiangxi_ray;
		private ImageView xiangxi_refresh;
		private ImageView xiangxi_share;
		private ImageView xiangxi_addcity;
	}
	
	private class ViewHolder3 {// 未来预报
		private TextView future_date1,future_date2,future_date3;//星期
		private TextView future_weather1,future_weather2,future_weather3;//天气
		private TextView future_temp1,future_temp2,future_temp3;//温度
		private ImageView future_img1,future_img2,future_img3;//图片
	}

	private class ViewHolder4 {// 空气指数
		private TextView air_index,air_index_advice,air_index_from,air_index_time;
		private SeekBar progress_bar;
		private TextView pm_min_index,pm_max_index,co_index,no2_index,so2_index,o3_index;
	}

	private class ViewHolder5 {// 生活指数
		private TextView wear_title, wear_temp, wear_txt;
		private TextView washcar_title, washcar_temp, washcar_txt;
		private TextView air_dry_title, air_dry_temp, air_dry_txt;
		private TextView umbrella_title, umbrella_temp, umbrella_txt;
		private TextView sport_title, sport_temp, sport_txt;
		private TextView violet_title, violet_temp, violet_txt;
		private Button more_index,close_more;
		private ImageView cangoimg;
		private RelativeLayout air_dry_zs,sport_zs,umbrella_zs,violet_zs;
	}
	
	
	/**
	 * Maps a picture file name to a bundled drawable for the given view. It is public and static,
	 * so callers outside this adapter can use it without an instance.
	 */
	public static void setWeatherPic(ImageView imageView,String picurl){
		// The literal is compared against picurl, so a null name is handled and simply reaches the
		// fallback.
		if("qing.png".equals(picurl)){	  //晴
			imageView.setImageResource(R.drawable.weather_qing);
		}else if("duoyun.png".equals(picurl)){  //多云
			imageView.setImageResource(R.drawable.weather_duoyun);
		}else if("yin.png".equals(picurl)){	 //阴
			imageView.setImageResource(R.drawable.weather_yin);
		}else if("xiaoyu.png".equals(picurl)){  //小雨
			imageView.setImageResource(R.drawable.weather_xiaoyu);
		}else if("zhenyu.png".equals(picurl)){  //阵雨
			imageView.setImageResource(R.drawable.weather_zhenyu);
		}else{
			// Any name not in the five recognised ones, including null or empty, shows the same
			// drawable as qing.png.
			imageView.setImageResource(R.drawable.weather_qing);
		}
	}
	@SuppressLint("NewApi")
	private void computeMyPhone() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the full display size, for example heightPixels 1920 and densityDpi 480 on a
		// 1080x1920 screen at xxhdpi.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		phoneHeight = dm.heightPixels;

		int densityDpi = dm.densityDpi;

		density = densityDpi/160.0;
		statusBarHeight = getsbar();
	}

	/**
	 * Gets the status-bar height in pixels by looking up the platform's internal dimension
	 * resource id through reflection. Any failure is printed and 0 is returned, so row 0 then lays
	 * out as if there were no status bar.
	 */
	private int getsbar() {
		int statusBarHeight = 0;
		try {

			// Loads the platform's internal dimension class and reads its public status_bar_height
			// field, which holds a resource id.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field value is an integer resource id; it is turned into text and parsed back to
			// an int before it is resolved to pixels against the activity's resources.
			int i = Integer.parseInt(field.get(o).toString());// 状态栏高度的资源id
			statusBarHeight = activity.getResources().getDimensionPixelSize(i);// 按ID取的像素值Px

		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	
	
}
