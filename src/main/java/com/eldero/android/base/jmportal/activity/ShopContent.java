/*
 * Shows the detail page of one shop item passed in through the intent extra "entity" and lets the
 * user go on to order it. onCreate binds the views, then initView fills the header fields from the
 * entity, asks ShopService for the item's description, and wires the back and buy buttons. The
 * description arrives later on the main thread through the Handler, which wraps it in an HTML page
 * and loads it into the WebView. The item picture comes from InfoImageLoader, either at once from
 * its return value or later through the callback.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopListEntity;
import com.eldero.util.Constants;
import com.eldero.util.InfoImageLoader;
import com.eldero.util.InfoImageLoader.ImageCallback;
import com.eldero.util.TimeConvertUtil;

public class ShopContent extends BaseActivity{

	private Button back,buy;
	private TextView title,time,kucun,oldprice,price;
	private ImageView shop_img;//购物图片
	private ShopService shopService;
	private ShopListEntity shopListEntity;
	private Handler handler;
	private SharedPreferences sharedPreferences;
	/**
	 * Read again from preferences on every buy tap, so a login finished in another screen is
	 * picked up; an empty string means not logged in.
	 */
	private String openId="";
	private InfoImageLoader infoImageLoader;
	private WebView webview;
	/**
	 * Holds the last description page and is overwritten on each handled message, first with the
	 * raw text and then with the full HTML around it.
	 */
	private String contentss;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcontent);
		findViewById();
		initView();
	}
	private void findViewById(){
		// Mode 0 is Context.MODE_PRIVATE; this preferences file holds the openId that the buy
		// button checks.
		sharedPreferences=getSharedPreferences("hongze", 0);
		back=(Button) findViewById(R.id.back);
		title=(TextView) findViewById(R.id.title);
		time=(TextView) findViewById(R.id.time);
		kucun=(TextView) findViewById(R.id.kucun);
		oldprice=(TextView) findViewById(R.id.oldprice);
		price=(TextView) findViewById(R.id.price);
		buy=(Button) findViewById(R.id.buy);
		shop_img=(ImageView) findViewById(R.id.shop_img);
		webview= (WebView) findViewById(R.id.webview);
	}
	/**
	 *加载页面 
	 */
	@SuppressWarnings("deprecation")
	private void initView(){
		shopService=new ShopService(ShopContent.this);
		// Created on the main thread, so handleMessage runs there and may touch the WebView; it
		// expects msg.obj to be the description as a String.
		handler=new Handler(){
			public void handleMessage(
					Message msg) {
				contentss=(String) msg.obj;
				// The description is placed inside a p element in the middle of a fixed page
				// template, so any HTML it carries is rendered as markup rather than shown as
				// text.
				contentss="<html><head><meta name='viewport' content='width=device-width, minimum-scale=1, " +
						"maximum-scale=3, user-scalable=yes??target-densitydpi= device-width'>" +
						"<script language=\"javascript\" src=\"./jquery.js\"></script>" +
						"<script type=\"text/javascript\">" +
						"function geturls() " +
						"{var images = document.getElementsByTagName('img');" +
						"var list = '';" +
						"for ( var i = 0; i < images.length; i++) {list += images[i].src + \";\";}" +
						"window.methods.getUrl(list);}" +
						"function fun(x, y) {str = document.elementFromPoint(x, y).tagName;" +
						"window.methods.isImg(str, document.elementFromPoint(x, y).src);}" +
						"</script><style type=\"text/css\">body {margin: 0px;line-height: 30px;" +
						"font-family: KannadaSangamMN;font-color: #383838;word-wrap: break-word;" +
						"overflow: auto;background-color: transparent; }" +
						"img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;" +
						"-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;" +
						"filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4," +
						"Direction = 135, Color = '#eee' );max-width: 300px;}a {text-decoration: none;}" +
						"*{-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head><body>" +
						"<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; " +
						"position: relative;  width: inherit;'>" +
						"<p>"+contentss+"</p></div><div class='' style=' " +
						"valign:middle; text-align: center; padding-top:2px; height:24px; " +
						"background-color:#DCDCDC;display: none;' >" +
						"<a href='#' onclick=\"window.location.href=''\" " +
						"style='font-size:20px; display: none; color: gray;" +
						"text-decoration:none;font-weight:bold;'>查看原文</a>" +
						"</div><div class='' style='display: none;   text-align: center; padding-top:2px; " +
						"height:24px; background-color: darkgray;'><a href='#' " +
						"onclick=\"window.location.href='{vc_downurl}'\" style='display: none; font-size: 20px; " +
						"color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a></div><br/>" +
						"</html><script type=\"text/javascript\">var a =540;var b = " +
						"document.getElementById(\"f1\").offsetWidth;var c = document.getElementById(\"f2\").offsetWidth;" +
						"var d = window.devicePixelRatio;var d = (a/d - b - c)*0.8;document.getElementById(\"f1\").style.marginRight = d + \"px\";" +
						"</script><script type=\"text/javascript\">var flag = ;var picBrowseNeed = '';var list = '';" +
						"var images = document.getElementsByTagName(\"img\");" +
						"for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}" +
						"if(flag == 1){b();}if(flag == 0){c();}function c(){for (var j = 0; j < images.length; j++){" +
						"images[j].onclick = function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}" +
						"function b(){var src = 'file:///android_asset/pertool_default.png';" +
						"for (var i = 1; i < images.length; i++){images[i].name = images[i].src;images[i].src = src;" +
						"images[i].onclick = function test() {if (this.src.lastIndexOf('pertool_default') == -1) " +
						"{window.methods.getUrl(list,this.name,picBrowseNeed);}if (this.src.lastIndexOf('video_default') == -1) " +
						"{replace(this);}}}}function replace(obj){obj.src = obj.name;}" +
						"</script>";
				// The page is loaded from the string itself, with an empty base URL and utf-8
				// encoding.
				webview.loadDataWithBaseURL(
						"", contentss,
						"text/html", "utf-8", "");
			}
		};
		shopListEntity=(ShopListEntity) getIntent().getSerializableExtra("entity");
		// The handler is passed in so the description text can reach handleMessage above; the id
		// selects which item's description is requested.
		shopService.getshopcontent(handler, shopListEntity.getId());
		title.setText(shopListEntity.getTitle());
		// getTime is expected to hold epoch milliseconds as text; if it is missing or not a number
		// the exception is swallowed and the time view keeps its layout text.
		try {
			time.setText("截止日期:"+TimeConvertUtil.formatDate2(Long.parseLong(shopListEntity.getTime())));
		} catch (Exception e) {
		}
		kucun.setText("库存:"+shopListEntity.getNumber());
		oldprice.setText("原价:"+shopListEntity.getOldprice());
		price.setText(shopListEntity.getPrice());
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//加载商品图片
		infoImageLoader =InfoImageLoader.getInstance();
		String imgurl=shopListEntity.getPicture();
		// The cache file name is the String hashCode of the picture URL, so equal URLs share one
		// cached file under SYSTEM_HOMEPICPAHT.
		String imagePath=Constants.SYSTEM_HOMEPICPAHT+"/"
				+ shopListEntity.getPicture().hashCode();
		// A non-null return is a bitmap that is already available and is shown right away below;
		// otherwise the callback sets the picture once loading ends, and a null result there
		// leaves the view unchanged.
		Bitmap bitmap = infoImageLoader.loadBitmap(imagePath, imgurl, shop_img, 
				new ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebm,
							String imageUrl, ImageView imageview) {
						if (imagebm != null) {
							imageview.setImageBitmap(imagebm);
						}
					}
				});
		if (bitmap != null) {
			shop_img.setImageBitmap(bitmap);
		}
		buy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openId=sharedPreferences.getString("openId", "");
				// Without an openId the user is sent to the login screen instead of ordering.
				if("".equals(openId)){
					Intent itn=new Intent(ShopContent.this, Weibologins.class);
					startActivity(itn);
				}else{
					// getNumber must parse as an integer; only a stock above zero opens ShopOrder,
					// which receives the same entity.
					if (Integer.valueOf(shopListEntity.getNumber())>0) {
						Intent it=new Intent(ShopContent.this, ShopOrder.class);
						it.putExtra("entity",shopListEntity);
						startActivity(it);
					} else {
						// Duration 0 is Toast.LENGTH_SHORT.
						Toast.makeText(ShopContent.this, "库存不足无法购买", 0).show();
					}
				}
			}
		});
		// Enabled at the end of initView yet still before any description is loaded, because the
		// handler's message is dispatched only after this method returns to the main looper.
		webview.getSettings().setJavaScriptEnabled(true);
	}
}
