/*
 * Builds request URLs for comments, revelation posts, shop users and forum login by joining a base
 * address from Constantss with query parameters. Most methods add siteId, uuid and version from
 * Constantss plus this object's fixed clientType "1". deleteMyRevelationById instead sends
 * Configuration.UUID as deviceCode. Only values passed through HttpUtil.encodeParam are escaped,
 * so every other argument must already be safe in a query string. Callers reach the shared object
 * through getInstance.
 */
package util.network;

import com.eldero.util.Configuration;
import com.eldero.util.httpRequest.HttpUtil;

import util.Constantss;

public class GetRequestUrl {
	private static GetRequestUrl mRequest = null;
	String result = "";

	private static String ACCESSPATH;
	private String clientType = "1";

	private GetRequestUrl() {
	}

	public static GetRequestUrl getInstance() {
		// Created lazily on the first call and reused by every later call.
		if (mRequest == null) {
			mRequest = new GetRequestUrl();
		}
		return mRequest;
	}

	/** 爆料 */

	public String askOnlineLogin(String lgname, String password) {
		// Only the password is encoded; lgname goes in as given.
		return Constantss.secondSurlHead + "interface/broke/logincheck.do?"
				+ "siteId=" + Constantss.HTTP_SITEID + "&clientType="
				+ clientType + "&uuid=" + Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION + "&lgname=" + lgname
				+ "&password=" + HttpUtil.encodeParam(password);
	}

	/** (查看栏目评论列表) */
	public String getCommentListUrl(String infoId, String resourceId,String max_id) {
		// Pages are fixed at 15 items, and max_id is passed through unchanged.
		int pageSize = 15;
		return Constantss.CommentHTTP + "interface/jmp/obt_comment_list.jsp?"
				+ "siteId=" + Constantss.HTTP_SITEID + "&clientType="
				+ clientType + "&uuid=" + Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION + "&infoId=" + infoId + "&resourceId=" + resourceId
				+ "&max_id=" + max_id + "&pageSize=" + pageSize 
				+ "&type=2";
	}
	
	/** (查看评论条数以及是否可评论) */
	public String getCommentNumUrl(String infoId, String resourceId) {
		return Constantss.CommentHTTP + "interface/jmp/obt_comment_count.jsp?"
				+ "siteId=" + Constantss.HTTP_SITEID + "&clientType="
				+ clientType + "&uuid=" + Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION + "&infoId=" + infoId + "&resourceId=" + resourceId
				+ "&type=2";
	}

	/** (添加栏目评论) */
	public String addCommentaryUrl(String infoId, String resourceId, String contexts,
			String lgname) {
		return Constantss.CommentHTTP + "interface/jmp/obt_comment_add.jsp?"
				+ "siteId=" + Constantss.HTTP_SITEID + "&clientType="
				+ clientType + "&uuid=" + Constantss.UUID + "&version=" + Constantss.HTTP_VERSION
				+ "&infoId=" + infoId + "&resourceId=" + resourceId + "&context=" + HttpUtil.encodeParam(contexts)
				 + "&lgname=" + lgname + "&type=2" ;
	}
	
	public String getRevelationSortsUrl() {
		return Constantss.secondSurlHead + "interface/broke/group.do?siteId="
				+ Constantss.HTTP_SITEID + "&clientType=" + clientType + "&uuid="
				+ Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION;
	}
	
	public String getRevelationListUrl(int max_id) {
		int pagesize = 15;
		// This endpoint takes lower-case pagesize, while the comment list uses pageSize.
		return Constantss.secondSurlHead + "interface/broke/list.do?siteId="
				+ Constantss.HTTP_SITEID + "&clientType=" + clientType + "&uuid="
				+ Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION + "&max_id=" + max_id + "&pagesize=" + pagesize;
	}
	
	public String getMyRevelationListUrl(int max_id, String lgname) {
		int pagesize = 15;
		return Constantss.secondSurlHead + "interface/broke/mylist.do?siteId="
				+ Constantss.HTTP_SITEID + "&clientType=" + clientType + "&uuid="
				+ Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION + "&pagesize=" + pagesize + "&max_id=" + max_id + "&lgname=" + lgname;
	}

	// 爆料详细列表

	public String revelationDetails(String infoId) {
		return Constantss.secondSurlHead + "interface/broke/detail.do?siteId="
				+ Constantss.HTTP_SITEID + "&clientType=" + clientType + "&uuid="
				+ Constantss.UUID + "&version="
				+ Constantss.HTTP_VERSION + "&infoId=" + infoId;
	}

	public String submitRevelation() {
		// Carries no query parameters at all, unlike the other revelation URLs.
		return Constantss.secondSurlHead + "interface/broke/uploadbroke.do";
	}

	public String deleteMyRevelationById(String id) {
		// Unlike the other revelation URLs, this path has no interface/ prefix and sends an empty
		// userId.
		return Constantss.secondSurlHead + "broke/del.do?&userId=&deviceCode="
				+ Configuration.UUID + "&id=" + id;
	}
	
	/**
	 * 微商城上传用户的url
	 * @param platform 0:用户名登录，1：微信登录，2：新浪微博登录，3：qq登陆，4：腾讯微博登陆
	 */
	public String getShopAdduser(String userid, String nickname, String usericon, int platform) {
		// nickname and usericon are encoded; userid goes in as is, and platform as its integer
		// code.
		return Constantss.secondSurlHead + "interface/shop/adduser.do?siteId=" + Constantss.HTTP_SITEID + "&clientType=" + clientType + "&uuid="
		+ Constantss.UUID + "&version=" + Constantss.HTTP_VERSION + "&userid=" + userid + "&nickname=" + HttpUtil.encodeParam(nickname) + "&usericon=" + HttpUtil.encodeParam(usericon) +
		"&platform=" + platform;
	}

	public String getDHLogin(String name, String password){
		// Targets the separate forum login address; the name is appended unencoded.
		return Constantss.DHHTTP_login + "example=login&username=" + name + "&password=" + HttpUtil.encodeParam(password);
	}
	
}
