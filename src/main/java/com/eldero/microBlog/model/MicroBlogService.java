/*
 * Fetches microblog data for an Activity and hands each result to a caller-supplied Handler as a
 * Message, with what set to MICROBLOGLIST or MICROBLOGPARENT and obj set to an ArrayList of parsed
 * entities. The parent-channel list is built synchronously from an embedded JSON literal. The
 * microblog list is requested over the network through NetRequestOnThread, which reports back
 * through this object's onSuccess or onFail callbacks. Each path parses with a fresh
 * MicroBlogParserJson. On failure the service shows a toast for known error values, then falls
 * back to entries read from MicroBlogDbManager, so the handler still receives a MICROBLOGLIST
 * message.
 */
package com.eldero.microBlog.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * 功能 ：微博数据相关Service
 */

public class MicroBlogService implements NetRequestListener
{
	/**
	 * Passed to NetRequestOnThread as the request code and echoed back as requestCode. It is also
	 * used as Message.what, so a single value tells the handler that the result is a microblog
	 * list.
	 */
	public static int MICROBLOGLIST = 111;//获取微博数据
	/**
	 * Used as Message.what for the parent-channel list. onSuccess also accepts it as a
	 * requestCode, although requestMicroBlogParent never sends a network request with it.
	 */
	public static int MICROBLOGPARENT = 222;//获取父栏目信息
	/**
	 * Receives every result Message. sendMessage delivers it on the thread of this handler's
	 * Looper, so the caller decides where results are handled.
	 */
	private Handler handler;
	/**
	 * Used only in onFail, to build toasts and look up string resources.
	 */
	private Activity activity;
	public MicroBlogService(Activity context,Handler handler){
		this.handler = handler;
		this.activity = context;
	}
	
	/**
	 * Parses the embedded channel JSON and posts the result at once, with no network call, so the
	 * message is queued before this method returns.
	 */
	public void requestMicroBlogParent(){
		MicroBlogParserJson parserJson = new MicroBlogParserJson();
		// The literal's channelResource array holds eleven entries, each with a resourId, a
		// resourceName and a url, and getMicroBlogParents reads them into MicroBlogParentEntity
		// objects. The same literal appears again in onSuccess.
		String demo = "{\"channelId\":\"268\",\"channelName\":\"官方微博群\",\"orderId\":\"8\",\"channelType\":\"6\",\"channelshowtype\":\"0\",\"channelvisit\":\"0\",\"channelcompoundimg\":\"http://jmp.portal.example/jmportal/\",\"channelResource\":[{\"resourId\":\"1181118\",\"resourceName\":\"浙江省旅游局\",\"firpictype\":\"1\",\"orderId\":\"1000\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180901\",\"resourceName\":\"杭州市旅游委员会\",\"firpictype\":\"1\",\"orderId\":\"1001\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180903\",\"resourceName\":\"温州旅游官方微博\",\"firpictype\":\"1\",\"orderId\":\"1002\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180905\",\"resourceName\":\"嘉兴旅游官方资讯\",\"firpictype\":\"1\",\"orderId\":\"1003\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180906\",\"resourceName\":\"绍兴市旅游委员会\",\"firpictype\":\"1\",\"orderId\":\"1004\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180907\",\"resourceName\":\"金华旅游官方微博\",\"firpictype\":\"1\",\"orderId\":\"1005\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180909\",\"resourceName\":\"舟山市旅游委员会\",\"firpictype\":\"1\",\"orderId\":\"1007\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180910\",\"resourceName\":\"台州旅游官方微博\",\"firpictype\":\"1\",\"orderId\":\"1008\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180911\",\"resourceName\":\"丽水市旅游局官方微博\",\"firpictype\":\"1\",\"orderId\":\"1009\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180904\",\"resourceName\":\"悠游湖州\",\"firpictype\":\"1\",\"orderId\":\"1010\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180902\",\"resourceName\":\"宁波旅游局\",\"firpictype\":\"1\",\"orderId\":\"1011\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"}]}";
		  
		  ArrayList<MicroBlogParentEntity> list = parserJson.getMicroBlogParents(demo);
		  // A new Message is built on every call, and the handler receives the parsed list object
		  // itself as obj.
		  Message msg = new Message();
		  msg.obj = list;
		  msg.what = MICROBLOGPARENT;
		handler.sendMessage(msg);
	}
	
	/**
	 * 获取官方微博信息 
	 */
	public void requestMicroBlogList(int nowpage,String id,String max_id,final  long max_time){
		// The page number, id, max_id and max_time pass through unchanged with no checks here, so
		// a null or empty id or max_id reaches the URL builder as given.
		String url = GetRequestUrl.getInstance().getMicroBlogInfoUrl(nowpage,id,max_id,max_time);
		// Logs the full request URL at info level under the tag scx on every call.
		Log.i("scx","微博url==="+url);
		// Starts the request with MICROBLOGLIST as its request code and this service as the
		// listener. The method returns without waiting, and the result arrives later through
		// onSuccess or onFail.
		NetRequestOnThread.getRequestOnThread(url,MICROBLOGLIST,this);
	}
	
	/**
	 * Reads the response body stored under Constant.JSON_BACK and routes on requestCode. For
	 * MICROBLOGLIST it parses the body into MicroBlogEntity items. For MICROBLOGPARENT it ignores
	 * the body and parses the same embedded JSON as requestMicroBlogParent. Any other code leaves
	 * the Message with what 0 and obj null, and that Message is still sent.
	 */
	@Override
	public void onSuccess(Bundle values, int requestCode) {
		// Bundle.getString returns null when the key is absent, and that null is handed to the
		// parser as is.
		String backString = values.getString(Constant.JSON_BACK);
		MicroBlogParserJson parserJson = new MicroBlogParserJson();
		Message msg = new Message();
		if(requestCode == MICROBLOGLIST){
			// Holds MicroBlogEntity items despite the name parents, so the handler receives a list
			// of microblog entries, not parent channels.
			ArrayList<MicroBlogEntity> parents = parserJson.getMicroBlogEntitys(backString);
			msg.obj = parents;
			msg.what = MICROBLOGLIST;
		}else if(requestCode == MICROBLOGPARENT)
		{
			// This is a second copy of the literal in requestMicroBlogParent, so a change to one
			// must be repeated in the other or the two paths will give different channel lists.
			String demo = "{\"channelId\":\"268\",\"channelName\":\"官方微博群\",\"orderId\":\"8\",\"channelType\":\"6\",\"channelshowtype\":\"0\",\"channelvisit\":\"0\",\"channelcompoundimg\":\"http://jmp.portal.example/jmportal/\",\"channelResource\":[{\"resourId\":\"1181118\",\"resourceName\":\"浙江省旅游局\",\"firpictype\":\"1\",\"orderId\":\"1000\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180901\",\"resourceName\":\"杭州市旅游委员会\",\"firpictype\":\"1\",\"orderId\":\"1001\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180903\",\"resourceName\":\"温州旅游官方微博\",\"firpictype\":\"1\",\"orderId\":\"1002\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180905\",\"resourceName\":\"嘉兴旅游官方资讯\",\"firpictype\":\"1\",\"orderId\":\"1003\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180906\",\"resourceName\":\"绍兴市旅游委员会\",\"firpictype\":\"1\",\"orderId\":\"1004\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180907\",\"resourceName\":\"金华旅游官方微博\",\"firpictype\":\"1\",\"orderId\":\"1005\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180909\",\"resourceName\":\"舟山市旅游委员会\",\"firpictype\":\"1\",\"orderId\":\"1007\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180910\",\"resourceName\":\"台州旅游官方微博\",\"firpictype\":\"1\",\"orderId\":\"1008\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180911\",\"resourceName\":\"丽水市旅游局官方微博\",\"firpictype\":\"1\",\"orderId\":\"1009\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180904\",\"resourceName\":\"悠游湖州\",\"firpictype\":\"1\",\"orderId\":\"1010\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"},{\"resourId\":\"1180902\",\"resourceName\":\"宁波旅游局\",\"firpictype\":\"1\",\"orderId\":\"1011\",\"catevisit\":\"0\",\"hasCate\":\"1\",\"tempType\":\"6\",\"hudongType\":\"1\",\"url\":\"http://jmp.portal.example/jmportal/jmportal/interfaces/obt_hudong.jsp\",\"showtype\":\"0\",\"infotype\":\"1\",\"infoType\":\"1\",\"columnStatus\":\"1\",\"isjsearch\":\"0\",\"hasSonCate\":\"0\"}]}";
			ArrayList<MicroBlogParentEntity> list = parserJson.getMicroBlogParents(demo);
			msg.obj = list;
			msg.what = MICROBLOGPARENT;
		}
		// Runs in every branch, so the handler must tolerate a Message whose what it does not
		// recognise.
		handler.sendMessage(msg);
	}

	/**
	 * Shows a toast only when the error value equals Constant.BAD_NetWork or
	 * Constant.SERVER_ERROR; any other value, including null, shows nothing. Then, whatever the
	 * error and whatever the requestCode, it reads stored entries through MicroBlogDbManager and
	 * posts them as MICROBLOGLIST.
	 */
	@Override
	public void onFail(Bundle values, int requestCode) {
		String error = values.getString(Constant.JSON_BACK);
		// The constant is on the left of equals, so a null error from a missing JSON_BACK key does
		// not throw and simply matches neither branch.
		if(Constant.BAD_NetWork.equals(error)){
			Toast.makeText(activity,activity.getString(R.string.bad_net),Toast.LENGTH_SHORT).show();
		}else if(Constant.SERVER_ERROR.equals(error)){
			// The server-error toast takes its text from the R class in the com.example.revelation
			// package, not from the R imported at the top of this file.
			Toast.makeText(activity,activity.getString(com.example.revelation.R.string.nomore),Toast.LENGTH_SHORT).show();
		}
		// Opens the database helper with WeimenHuApp.context, not with the stored activity.
		MicroBlogDbManager dbManager = new MicroBlogDbManager(WeimenHuApp.context);
		ArrayList<MicroBlogEntity> list = dbManager.getBlogEntities();
		// The stored list is posted exactly as getBlogEntities returns it, in the same message
		// shape as a successful list request, so the handler needs no separate path for failures.
		Message msg = new Message();
		msg.obj = list;
		msg.what = MICROBLOGLIST;
		handler.sendMessage(msg);
	}

}
