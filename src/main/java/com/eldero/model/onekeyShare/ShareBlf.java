/*
 * A lazily created single instance that builds a OnekeyShare dialog and shows it with a stored
 * Context. One overload fills the dialog from string resources plus fixed URLs and coordinates and
 * attaches OneKeyShareCallback. The other fills it from a ShareEntity and attaches no callback.
 */
package com.eldero.model.onekeyShare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.eldero.android.base.platform.R;
import com.eldero.util.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class ShareBlf {
	
	public Context context;
	/**
	 * Holds the instance made on the first getInstance call; later calls return it and ignore
	 * their own context argument.
	 */
	private static ShareBlf shareBlf = null;
	
	private ShareBlf(Context context) {
		this.context = context;
	}
	
	public static ShareBlf getInstance(Context context) {
		if (shareBlf == null) {
			shareBlf = new ShareBlf(context);
		}
		return shareBlf;
	}
	
	/**
	 * Result listener used only by showShare(boolean, String): success logs the result map under
	 * this class's simple name, errors are only printed, and cancel does nothing.
	 */
	public class OneKeyShareCallback implements PlatformActionListener {
		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			Log.d(getClass().getSimpleName(), res.toString());
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			t.printStackTrace();
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	}
	
	
	/**
	 * @Title: showShare
	 * @Description: 快速分享
	 * @param silent
	 * @param platform
	 */
	public void showShare(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.logos_hz, context
				.getString(R.string.app_name));
		oks.setAddress("");
				oks.setTitle(context.getString(R.string.share_title));
	
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText(context.getString(R.string.share_text));
		oks.setImagePath("");
		oks.setImageUrl("");
		oks.setUrl("http://www.sharesdk.cn");
		oks.setFilePath("");
		oks.setComment(context
				.getString(R.string.share_comment));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");

		oks.setVenueName("");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setSilent(silent);
		// With a null platform no platform is passed to OnekeyShare, which then uses its own
		// default.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setCallback(new OneKeyShareCallback());
		oks.show(context);
	}

	/**
	 * @Title: showShare
	 * @Description: 快速分享
	 * @param shareEntity
	 */
	public void showShare(ShareEntity shareEntity) {
	    final OnekeyShare oks = new OnekeyShare();		
	    oks.setNotification(R.drawable.logos_hz, "掌上.洪泽");
	    oks.setAddress("");
		/*
		 * 1. 分享标题，按配置设置，有默认值
		 * 2.是否配置中的titleUrl字段启用（ 启用：分享标题+titleurl 不启用：分享标题+插图url）
		 */
	    Log.i("lw", "shareEntity.getShareTitle()=="+shareEntity.getShareTitle());
	    Log.i("lw", "shareEntity.getShareTitleUrl=="+shareEntity.getShareTitleUrl());
	    Log.i("lw", "shareEntity.getShareImageUrl=="+shareEntity.getShareImageUrl());
	    Log.i("lw", "getShareText=="+shareEntity.getShareText());
	    String temp_titleUrl = "";
	    // A null or empty title URL is treated the same way: both the dialog's title URL and
	    // temp_titleUrl become "".
	    if(null==shareEntity.getShareTitleUrl() || "".equals(shareEntity.getShareTitleUrl())){
	    	oks.setTitleUrl("");
	    	temp_titleUrl = "";
	    }else{
	    	oks.setTitleUrl(shareEntity.getShareTitleUrl());
	    	temp_titleUrl = shareEntity.getShareTitleUrl();
	    }
		oks.setTitle(shareEntity.getShareTitle());
	   
		
		// The image URL is used as the link in the text only when the share type is empty, the
		// title URL is exactly "" and the image URL is not "". Example: title "A", title URL null,
		// image URL "x" gives text "A", because null fails the "" test and temp_titleUrl is "".
		if(TextUtils.isEmpty(shareEntity.getShareType())){
			if("".equals(shareEntity.getShareTitleUrl()) && !"".equals(shareEntity.getShareImageUrl())){
				oks.setText(shareEntity.getShareTitle()+shareEntity.getShareImageUrl());
			}else{
				oks.setText(shareEntity.getShareTitle()+temp_titleUrl);
			}
		}else{
			oks.setText(shareEntity.getShareTitle()+temp_titleUrl);
		}
	    // The image URL is skipped only when it is exactly ""; a null value is still passed on.
	    if(!"".equals(shareEntity.getShareImageUrl())){
		    oks.setImageUrl(shareEntity.getShareImageUrl());
	    }
		oks.setUrl(shareEntity.getShareUrl());
		// This overload never shares silently, whatever the caller wants.
		oks.setSilent(false);
		oks.show(context);
	}
	

}
