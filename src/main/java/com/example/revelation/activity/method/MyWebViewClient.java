/*
 * Intercepts every link a WebView is about to follow and handles it by the shape of the URL. Links
 * ending in .mp3 or .amr play in a lazily created VoicePlayer, which is kept for the life of this
 * client. Links ending in .mp4 or .3gp open a video viewer, tel links open the dialer, and every
 * other URL goes to a generic view intent.
 */
package com.example.revelation.activity.method;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 重写webview，用来播放视频、音频等动作
 * 
 */
public class MyWebViewClient extends WebViewClient {
	/**
	 * This activity launches each intent and hosts the error toast.
	 */
	private Activity Contentactivity;
	// One player for the page's audio links, so a new clip replaces the one playing
	private VoicePlayer player;

	public MyWebViewClient(Activity contentactivity) {
		Contentactivity = contentactivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("url===" + url);
		Intent intent = new Intent();
		// The tests are case-sensitive suffix checks applied in this order, so "clip.MP3" or
		// "clip.mp3?x=1" falls through to the generic view intent at the end.
		if (url.endsWith(".mp3")) {
			// Audio plays in the background with no icon animation.
			if (player == null) {
				player = new VoicePlayer(null);
			}
			player.playUrl(url);
		} else if (url.endsWith(".mp4")) {
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri video = Uri.parse(url);
			intent.setDataAndType(video, "video/mp4");
			Contentactivity.startActivity(intent);
		} else if (url.startsWith("tel")) {
			// 拨打电话
			intent.setAction(android.content.Intent.ACTION_DIAL);
			Uri number = Uri.parse(url);
			intent.setData(number);
			Contentactivity.startActivity(intent);
		} else if (url.endsWith(".amr")) {
			if (player == null) {
				player = new VoicePlayer(null);
			}
			player.playUrl(url);
		} else if (url.endsWith(".3gp")) {
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri video = Uri.parse(url);
			intent.setDataAndType(video, "video/3gpp");
			Contentactivity.startActivity(intent);
		} else {
			// Only this branch catches a failed launch, for example when no app accepts the URI,
			// and it shows a toast.
			try {
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri data = Uri.parse(url);
				intent.setData(data);
				Contentactivity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(Contentactivity, "对不起，链接地址有误", Toast.LENGTH_SHORT).show();
			}

		}
		// Returning true means the WebView itself never loads any URL, including plain web pages,
		// which go to an external viewer through the else branch.
		return true;
	}

}
