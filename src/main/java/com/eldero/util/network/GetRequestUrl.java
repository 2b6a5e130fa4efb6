/*
 * Builds the request URL strings that the app's network layer fetches from the portal server, its
 * plugin services and a few outside services; no request is sent here. Callers obtain the one
 * lazily created instance through getInstance and call a builder, which joins a base prefix, fixed
 * query parameters (siteId, clientType, version and the device Constants.UUID) and caller values
 * into one String. The shared state is the static bases ACCESSPATH, secondSurlHead and sysid, plus
 * the clientType field. Several list builders choose a page size from NetStateUtil.isWifi: 15 on
 * Wi-Fi and 10 otherwise. The shop and login builders add an MD5 hex value from md5. Values are
 * appended as given unless a method passes them through HttpUtil.encodeParam or URLEncoder.
 */
package com.eldero.util.network;

import android.os.Bundle;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.util.Configuration;
import com.eldero.util.Constants;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取请求Url字符串
 */
public class GetRequestUrl {

	/**
	 * The single shared instance, created on the first getInstance call and returned on every
	 * later one.
	 */
	private static GetRequestUrl mRequest;
	/**
	 * Base prefix for most relative endpoints. getUrlClassifyInfo replaces this exact text in
	 * finished URLs, so the prefix of built URLs must stay identical to it.
	 */
	private static String ACCESSPATH = "http://app.portal.example/jmportal/interface/jmp/";
	String result = "";

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private GetRequestUrl() {

	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards; the builders
	 * keep no per-call state, so one instance serves all callers.
	 */
	public static GetRequestUrl getInstance() {
		if (mRequest == null) {
			mRequest = new GetRequestUrl();
		}
		return mRequest;
	}

	/**
	 * siteVersion is passed through unchanged; this builder does no comparison.
	 */
	public String getUrlsplash(int siteVersion) {
		String urlParams = "obt_site_guidepic.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&version=1.9&clientType=3&siteVersion=" + siteVersion;
		return ACCESSPATH + urlParams;
	}

	public String getUrlSiteState() {
		String urlParms = "obt_site_state.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return ACCESSPATH + urlParms;
	}

	/**
	 * linages is fixed at 1, so each page holds one site and nowpage walks through them one by
	 * one.
	 */
	public String getUrlOtherSiteState(int nowpage) {
		String UrlParams = "obt_sites.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID + "&nowpage="
				+ nowpage + "&linages=1";
		return ACCESSPATH + UrlParams;
	}

	public String getUrlHome() {
		String urlParams = "obt_firstpage.jsp?flagNew=true&siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return ACCESSPATH + urlParams;
	}

	public String getUrlResImg(String resids) {
		String urlParms = "obt_cate_img.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&resourceId=" + resids;
		return ACCESSPATH + urlParms;
	}

	public String getUrlChannelResImg(String resids, String channelIds, String resSinceInfoTimes,
			String channelSinceInfoTimes) {
		String urlParms = "obt_channelcate_firstpic_2.8.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&resourceId=" + resids + "&channelId=" + channelIds + "&resSinceInfoTimes=" + resSinceInfoTimes
				+ "&channelSinceInfoTimes=" + channelSinceInfoTimes;
		return ACCESSPATH + urlParms;
	}

	/**
	 * A null keyword throws NullPointerException at the contains call. The keyword is otherwise
	 * appended without encoding.
	 */
	public String getUrlSearch(String keyword, int nowpage) {
		// Every space is removed rather than encoded, so "city news" is sent as "citynews". The
		// contains check skips the regex replace when there is nothing to strip.
		if (keyword.contains(" ")) {
			keyword = keyword.replaceAll(" ", "");
		}
		String urlParms = "obt_jsearch.jsp?siteId=1&nowpage=" + nowpage + "&clientType=3&version=1.9&uuid="
				+ Constants.UUID + "&keyword=" + keyword;
		return ACCESSPATH + urlParms;
	}
	/**
	 * The color value is already percent-encoded in the literal, because a raw '#' would start a
	 * URL fragment; getUrlAppBody encodes the same color at run time instead.
	 */
	public String getUrlContent(String titleid, int phonewidth) {
		String urlParms = "obt_art_body.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID + "&titleId="
				+ titleid + "&color=%23008fd5" + "&width=" + phonewidth;
		return ACCESSPATH + urlParms;
	}

	/**
	 * Short list form: the page size follows the network type, and the two ids are optional paging
	 * cursors.
	 */
	public String getUrlInfo(String resourceids, String since_id, String max_id) {
		int linages;
		if (NetStateUtil.isWifi(WeimenHuApp.context)) {
			linages = 15;
		} else {
			linages = 10;
		}
		String urlParams = "obt_cate_more_ipad.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&resourceId=" + resourceids + "&needContent=0" + "&needJoin=1" + "&linages=" + linages;
		// An empty cursor means "no bound" and leaves the parameter out. With since_id "" and
		// max_id "120", only &max_id=120 is added. A null value is not equal to "", so it would be
		// appended as the text null.
		if (!"".equals(since_id)) {
			urlParams += "&since_id=" + since_id;
		}
		if (!"".equals(max_id)) {
			urlParams += "&max_id=" + max_id;
		}
		return ACCESSPATH + urlParams;
	}

	/**
	 * Unlike the three-argument overload, this form always sends since_id, max_id, keys and topId,
	 * even when they are empty. orderid is fixed at 1 and nowpage is passed through.
	 */
	public String getUrlInfo(String resourceids, String since_id, String max_id, String times, String cateid,
			int needContent, int nowPage) {
		int linages;
		if (NetStateUtil.isWifi(WeimenHuApp.context)) {
			linages = 15;
		} else {
			linages = 10;
		}
		String urlParams = "obt_cate_more_info.jsp?siteId=1&clientType=3&uuid=" + Constants.UUID
				+ "&version=1.9&resourceId=" + resourceids + "&since_id=" + since_id + "&max_id=" + max_id + "&keys="
				+ times + "&topId=" + cateid + "&orderid=" + 1 + "&needContent=" + needContent + "&needJoin=1"
				+ "&linages=" + linages + "&nowpage=" + nowPage;
		return ACCESSPATH + urlParams;
	}

	/** 分类信息列表：与信息列表同一接口（回复同样是 resource/resourceTitle），njgsurl 不为空时换用该地址 */
	public String getUrlClassifyInfo(String resids, String since_id, String max_id, String key, String topId,
			int needContent, int nowpage, String njgsurl) {
		// Reuses the full list URL and only swaps the base. String.replace changes every
		// occurrence of ACCESSPATH, and ACCESSPATH ends with '/', so njgsurl needs its own
		// trailing separator or the page name runs onto it. An empty njgsurl keeps the default
		// base. A null njgsurl is not equal to "" and reaches replace, which throws
		// NullPointerException.
		String url = getUrlInfo(resids, since_id, max_id, key, topId, needContent, nowpage);
		return "".equals(njgsurl) ? url : url.replace(ACCESSPATH, njgsurl);
	}
	/**
	 * siteId is sent as bookId, while the siteId query parameter stays 1.
	 */
	public String getUrlSubRes(String type, int nowpage, int siteId, String cateId, int channelType) {
		int linages;
		if (NetStateUtil.isWifi(WeimenHuApp.context)) {
			linages = 15;
		} else {
			linages = 10;
		}
		String urlParams;
		// An empty cateId selects the top-level catalogue endpoint, which takes a page size. Any
		// other cateId selects the child endpoint, which sends cateId and flagNew=true but no
		// linages.
		if ("".equals(cateId)) {
			urlParams = "obt_bookcates_2.8.jsp?siteId=1&clientType=3&uuid=" + Constants.UUID + "&version=1.9&bookId="
					+ siteId + "&nowpage=" + nowpage + "&linages=" + linages + "&type=" + type + "&channelType="
					+ channelType;
		} else {
			urlParams = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=1&clientType=3&version=1.9&uuid="
					+ Constants.UUID + "&type=" + type + "&nowpage=" + nowpage + "&bookId=" + siteId + "&cateId="
					+ cateId + "&channelType=" + channelType;
		}
		return ACCESSPATH + urlParams;
	}

	/**
	 * Same child endpoint as the non-empty branch of getUrlSubRes, but without channelType. The
	 * URL is also printed to standard output.
	 */
	public String getUrlSonSubRes(String type, int nowpage, int siteId, String cateId) {
		String urlParams = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=1&clientType=3&version=1.9&uuid="
				+ Constants.UUID + "&type=" + type + "&nowpage=" + nowpage + "&bookId=" + siteId + "&cateId=" + cateId;
		System.out.println(ACCESSPATH + urlParams);
		return ACCESSPATH + urlParams;
	}

	/**
	 * resourceName is appended without encoding, so characters such as '&' or spaces pass through
	 * raw.
	 */
	public String getUrlSubResSearch(String type, String resourceName, int nowpage, int channelType) {
		String urlParams = "obt_cate_search.jsp?flagNew=true&siteId=1&clientType=3&version=1.9&uuid="
				+ Constants.UUID + "&nowpage=" + nowpage + "&resourceName=" + resourceName + "&type=" + type
				+ "&channelType=" + channelType;
		return ACCESSPATH + urlParams;
	}

	public String getUrlSonCate(int resourceId) {
		String urlParms = "obt_son_cate_2.8.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&resourceId=" + resourceId;
		return ACCESSPATH + urlParms;
	}

	/** 场景式多层分类：根栏目下各层栏目的列表 */
	public String getUrlScence(String resid) {
		String urlParms = "obt_scence_cate.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&resourceId=" + resid;
		return ACCESSPATH + urlParms;
	}

	/**
	 * The color is percent-encoded at run time. URLEncoder.encode declares
	 * UnsupportedEncodingException for the named charset; if it is thrown, the raw color is used
	 * as a fallback.
	 */
	public String getUrlAppBody(int resid, String id, int phonewidth) {
		String color = "";
		try {
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		String urlParms = "obt_app_body.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&resourceId=" + resid + "&titleId=" + id + "&color=" + color + "&width=" + phonewidth;
		return ACCESSPATH + urlParms;
	}

	/**
	 * Same color handling as getUrlAppBody; the item is addressed by id rather than by resourceId
	 * plus titleId.
	 */
	public String getUrlAppBody2(String id, int phonewidth) {
		String color = "";
		try {
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		String UrlParam = "obt_app_body2.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID + "&color="
				+ color + "&id=" + id + "&width=" + phonewidth;
		return ACCESSPATH + UrlParam;
	}

	/**
	 * The literal base plus "jmp/" resolves to the same directory as ACCESSPATH, but it is written
	 * out in full, so changing ACCESSPATH does not move this URL. needContent=1 is what separates
	 * it from getInfoContent and reqPushDetails, which call the same page.
	 */
	public String getpushAppBody(String id) {
		String UrlParam = "jmp/obt_info_details.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&titleId=" + id + "&needContent=1";
		return "http://app.portal.example/jmportal/interface" + "/" + UrlParam;
	}

	public String getInfoContent(String id) {
		String UrlParam = "obt_info_details.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&titleId=" + id;
		return ACCESSPATH + UrlParam;
	}

	// 微博
	public String getUrlWeibo(String since_id, String max_id, String max_time, int nowpage, int linages) {
		// Weibo list: each cursor is added only when it is non-empty, and a null cursor throws
		// NullPointerException at equals. The page size is taken from the network type whatever
		// linages is passed.
		String UrlParam = "obt_weibo_info.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		if (!since_id.equals("")) {
			UrlParam += "&since_id=" + since_id;
		}
		if (!max_id.equals("")) {
			UrlParam += "&max_id=" + max_id;
		}
		if (!max_time.equals("")) {
			UrlParam += "&max_time=" + max_time;
		}
		// Page 0 is sent as 1, and any other value, including negatives, passes through: 0 becomes
		// 1, 3 stays 3.
		nowpage = nowpage == 0 ? 1 : nowpage;
		UrlParam += "&nowpage=" + nowpage;
		if (NetStateUtil.isWifi(WeimenHuApp.context)) {
			linages = 15;
		} else {
			linages = 10;
		}
		UrlParam += "&linages=" + linages;
		return ACCESSPATH + UrlParam;
	}

	// 微博资源
	public String getUrlWeiboRes(String since_id, String max_id, String max_time, int nowpage, int linages,
			String resId) {
		// resId is sent as cateId. Unlike getUrlWeibo, a non-zero linages from the caller is kept
		// here.
		String UrlParam = "obt_weiboQQSina_info.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&cateId=" + resId;
		if (!since_id.equals("")) {
			UrlParam += "&since_id=" + since_id;
		}
		if (!max_id.equals("")) {
			UrlParam += "&max_id=" + max_id;
		}
		if (!max_time.equals("")) {
			UrlParam += "&max_time=" + max_time;
		}
		nowpage = nowpage == 0 ? 1 : nowpage;
		UrlParam += "&nowpage=" + nowpage;
		// Only 0 means "use the default": 0 becomes 15 on Wi-Fi or 10 otherwise, and 20 stays 20.
		linages = linages == 0 ? (NetStateUtil.isWifi(WeimenHuApp.context) ? 15 : 10) : linages;
		UrlParam += "&linages=" + linages;
		return ACCESSPATH + UrlParam;
	}

	// 微博评论
	public String getUrlWeiboPinglun(String weiboId, String max_id, String max_time, int nowpage, int linages) {
		String UrlParam = "obt_weibo_comment.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		if (!weiboId.equals("")) {
			UrlParam += "&weiboId=" + weiboId;
		}
		if (!max_id.equals("")) {
			UrlParam += "&max_id=" + max_id;
		}
		if (!max_time.equals("")) {
			UrlParam += "&max_time=" + max_time;
		}
		nowpage = nowpage == 0 ? 1 : nowpage;
		UrlParam += "&nowpage=" + nowpage;
		// Comments default to 20 per page when linages is 0, a fixed number rather than one chosen
		// by network type.
		linages = linages == 0 ? 20 : linages;
		UrlParam += "&linages=" + linages;
		return ACCESSPATH + UrlParam;
	}

	/**
	 * The channel operations carry no siteId, clientType or UUID. They send only the flag and the
	 * caller's values, appended raw.
	 */
	public String getUrlUpdateChannel(String userId, String channelIds, String channelName) {
		String urlParams = "opr_channel.jsp?flag=update&userId=" + userId + "&channelIds=" + channelIds
				+ "&channelName=" + channelName;
		return ACCESSPATH + urlParams;
	}

	public String getUrlDelChannel(String userId, String channelIds) {
		String UrlParams = "opr_channel.jsp?flag=delete&userId=" + userId + "&channelIds=" + channelIds;
		return ACCESSPATH + UrlParams;
	}

	/**
	 * Bundle.getString returns null for an absent key, and string concatenation turns null into
	 * the text null. Only sinceId is checked, so it is the only value left out when absent.
	 */
	public String getUrlResInfo(Bundle bundle) {
		String userId = bundle.getString("userId");
		String resIds = bundle.getString("resIds");
		String maxId = bundle.getString("maxId");
		String sinceId = bundle.getString("sinceId");
		String infoId = bundle.getString("infoId");
		String UrlParam;
		// The two branches differ only in whether &sinceId is present. len is fixed at 15 and
		// havedesc at false in both.
		if (sinceId != null) {
			UrlParam = "opr_info.jsp?userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&sinceId="
					+ sinceId + "&infoId=" + infoId + "&len=15&havedesc=false";
		} else {
			UrlParam = "opr_info.jsp?userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
					+ "&len=15&havedesc=false";
		}
		return (ACCESSPATH + UrlParam);
	}

	public String reqWeiboName() {
		String urlParams = "obt_weibo_name.jsp?siteId=1&clientType=3&uuid=" + Constants.UUID + "&version=1.9";
		return ACCESSPATH + urlParams;
	}

	/**
	 * sorts is a caller-built id list sent as classficationIds. needPublicClassfication is always
	 * 1.
	 */
	public String reqPushSorts(String sorts, int flag) {
		String urlParams = "obt_push_classfication.jsp?siteId=1&clientType=3&uuid=" + Constants.UUID
				+ "&version=1.9&flag=" + flag + "&classficationIds=" + sorts + "&needPublicClassfication=1";
		return ACCESSPATH + urlParams;
	}

	/**
	 * sinceTime and nextTime are sent even when empty. The page size comes only from the caller
	 * here.
	 */
	public String reqPushListUrl(String sorts, String sinceTime, String nextTime, int linages) {
		String urlParams = "obt_push_classfication_infolog.jsp?siteId=1&clientType=3&uuid=" + Constants.UUID
				+ "&version=1.9&classficationId=" + sorts + "&sinceTime=" + sinceTime + "&nextTime=" + nextTime
				+ "&linages=" + linages;
		return ACCESSPATH + urlParams;
	}

	public String reqPushDetails(String infoid) {
		String urlParams = "obt_info_details.jsp?siteId=1&clientType=3&uuid=" + Constants.UUID
				+ "&version=1.9&titleId=" + infoid;
		return ACCESSPATH + urlParams;
	}

	/**
	 * Overload of getUrlSubRes that reads userId, channelId and resId from the bundle and builds a
	 * flag=add operation. Missing keys are sent as the text null.
	 */
	public String getUrlSubRes(Bundle bundle) {
		String userId = bundle.getString("userId");
		String channelId = bundle.getString("channelId");
		String resId = bundle.getString("resId");
		String UrlParams = "opr_res.jsp?flag=add&userId=" + userId + "&channelId=" + channelId + "&resId=" + resId;
		return ACCESSPATH + UrlParams;
	}

	/**
	 * mode 1 selects "pichtml" and every other mode selects "html", so there is no error case for
	 * unknown modes.
	 */
	public String getUrlOffline(int mode, String resId) {
		String downLoadMode = "html";
		if (mode == 1) {
			downLoadMode = "pichtml";
		}
		String UrlParam = "opr_info.jsp?flag=offline&type=" + downLoadMode + "&resId=" + resId;
		return ACCESSPATH + UrlParam;
	}

	/**
	 * 下载html请求互动信息
	 * 
	 * @param url
	 * @param resourceId
	 * @return
	 */
	public String getHudongurl(String url, int resourceId) {
		// userId is always empty here, and the parameter is spelled uuId rather than uuid. The
		// query starts with '?', so the url passed in must not already contain a query string.
		String userId = "";
		String paramaes = "?clientType=3&resourceId=" + resourceId + "&uuId=" + Constants.UUID + "&userId=" + userId;
		return url + paramaes;
	}

	public String getPushUrl() {
		// Returns a prefix ending at "key=", so the caller appends the key value.
		return (ACCESSPATH + "opr_info.jsp?flag=notice&key=");
	}

	/**
	 * The flag match is exact and case-sensitive ("Google", "baidu"). Anything else, including
	 * null, falls to the last branch. Each prefix ends at its query parameter name, so the caller
	 * appends the encoded search text.
	 */
	public String getSearchUrl(String flag) {
		String url = "";
		if ("Google".equals(flag)) {
			url = "http://www.google.com.hk/search?q=";
		} else if ("baidu".equals(flag)) {
			url = "http://www.baidu.com/baidu?wd=";
		} else {
			url = "http://m.so.com/s?q=";
		}
		return url;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param infotitle
	 * @param pagenum
	 * @return
	 */
	public String getCommentListUrl(String infotitle, int pagenum) {
		// This comment service has its own full base. infotitle is appended directly after
		// infotitle=, and webId and the page size of 10 are fixed.
		String urlparams = "http://203.0.113.20:9080/jcms/interface/comment.jsp?" + "optype=page&infotitle=";
		String paramas = infotitle + "&webId=" + 4 + "&pageNum=" + pagenum + "&perPageTotle=" + 10;
		urlparams += paramas;
		return urlparams;
	}

	/**
	 * 增加评论
	 * 
	 * @param infititle
	 * @param userIp
	 * @param contxt
	 * @param userName
	 * @return
	 */
	public String addCommentaryUrl(String infititle, String userIp, String contxt, String userName) {
		String urlParams = "http://203.0.113.20:9080/jcms/interface/comment.jsp?" + "optype=into&infotitle=";
		// contxt and userName go into the URL unencoded. ipconfig is fixed at 1.
		String params = infititle + "&webId=" + 4 + "&userIp=" + userIp + "&userName=" + userName + "&contxt="
				+ contxt + "&ipconfig=" + 1;
		urlParams += params;
		return urlParams;
	}

	public String getCommentNumUrl(String infotitle) {
		String urlParams = "http://203.0.113.20:9080/jcms/interface/comment.jsp?" + "optype=num&infotitle=";
		String params = infotitle + "&webId=" + 4;
		urlParams += params;
		return urlParams;
	}

	// 新版本用户接口
	/**
	 * 登录
	 * 
	 * @param userName
	 *            用户名
	 * @param userPwd
	 *            密码
	 * @return
	 */
	public String loginUrl(String userName, String userPwd) {
		// flag selects the user operation on obt_user.jsp: 2 here, 1 for registration and 5 for a
		// password change.
		String urlParams = ACCESSPATH + "obt_user.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&flag=2&loginid=" + userName + "&userpassword=" + userPwd;
		return urlParams;
	}

	/**
	 * 注册
	 * 
	 * @param userName
	 * @param userPwd
	 * @param nickName
	 * @param IDCard
	 * @return
	 */
	public String registUrl(String userName, String userPwd, String nickName, String IDCard) {
		// The nickname parameter is filled from userName.
		String urlParams = ACCESSPATH + "obt_user.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&flag=1&loginid=" + userName + "&userpassword=" + userPwd + "&nickname="
				+ userName;
		return urlParams;
	}

	public String registUrl(String userName, String userPwd, String nickName) {
		// Supplies an empty IDCard and delegates to the four-argument form.
		return registUrl(userName, userPwd, nickName, "");
	}

	public String registUrl(String userName, String userPwd) {
		// Uses userName as the nickname as well and delegates.
		return registUrl(userName, userPwd, userName, "");
	}

	/**
	 * 修改密码
	 * 
	 * @param userName
	 * @param oldPasswd
	 * @param newPasswd
	 * @return
	 */
	public String modifyPwdUrl(String userName, String oldPasswd, String newPasswd) {
		// The IDCard parameter is a fixed value, not one supplied by the caller.
		String urlParams = ACCESSPATH + "obt_user.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&flag=5&loginid=" + userName + "&oldpassword=" + oldPasswd
				+ "&newpassword=" + newPasswd + "&IDCard=111111111111111111";
		return urlParams;
	}

	/**
	 * 市民建议反馈
	 * 
	 * @param content
	 *            反馈内容
	 * @return
	 */
	public String responseUidea(String content) {
		// userLoginName is always empty, and the device UUID is sent both as uuid and as
		// deviceCode. content is not encoded.
		String userName = "";
		String urlParams = ACCESSPATH + "obt_feedback.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&flag=1&userLoginName=" + userName + "&deviceCode=" + Constants.UUID
				+ "&feedBack=" + content;
		return urlParams;
	}

	public String getUrlrecord() {
		String urlParams = "obt_count_num.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return ACCESSPATH + urlParams;
	}

	/**
	 * The three weather builders wrap a caller id in an outside service's path; no site or device
	 * parameters are added.
	 */
	public String getWeatherUrl(String areaid) {
		String startUrl = "http://m.weather.com.cn/data/";
		return startUrl + areaid + ".html";
	}

	public String getWeatherImgUrl(String size, String whitch) {
		String startUrl = "http://m.weather.com.cn/img/";
		// size and whitch are joined with no separator: size "b" and whitch "1" give "b1.gif".
		return startUrl + size + whitch + ".gif";
	}

	public String getWeatherTimeUrl(String areaid) {
		String url = "http://www.weather.com.cn/data/sk/";
		return url + areaid + ".html";
	}

	// 爆料接口
	public static String secondSurlHead = "http://203.0.113.10";
	/**
	 * clientType "1" is used only by the revelation list and submit builders; the other builders
	 * hard-code clientType=3.
	 */
	private String clientType = "1";

	public String getRevelationSortsUrl() {
		return secondSurlHead + "/plugins/broke/group.do?siteId=1";
	}

	// 意见反馈
	public String responseOpinion(String content, String contact) {
		String userName = "";
		// content and contact pass through HttpUtil.encodeParam before they are appended, so free
		// text with '&' or spaces does not break the query. userLoginName is always empty.
		String urlParams = secondSurlHead + "/plugins/feedback/submit.do?" + "deviceCode=" + Constants.UUID
				+ "&userLoginName=" + userName + "&siteId=1" + "&clientType=3" + "&version=1.9" + "&feedBack="
				+ HttpUtil.encodeParam(content) + "&contact=" + HttpUtil.encodeParam(contact);
		return urlParams;
	}

	public String responseOpinionlist() {
		String userName = "";
		String urlParams = secondSurlHead + "/plugins/feedback/query.do?" + "deviceCode=" + Constants.UUID
				+ "&userLoginName=" + userName;
		return urlParams;
	}

	/**
	 * id is sent as infoType. The page size follows the network type, 15 or 10.
	 */
	public String getRevelationListUrl(int id, int pageno) {
		int linages;
		if (NetStateUtil.isWifi(WeimenHuApp.context)) {
			linages = 15;
		} else {
			linages = 10;
		}
		String urlParams = secondSurlHead + "/plugins/broke/list.do?" + "siteId=1&clientType=" + clientType
				+ "&infoType=" + id + "&pageno=" + pageno + "&pagesize=" + linages;
		return urlParams;
	}

	public String getMyRevelationListUrl(int pageno) {
		int portalnum;
		if (NetStateUtil.isWifi(WeimenHuApp.context)) {
			portalnum = 15;
		} else {
			portalnum = 10;
		}
		String userId = "userId";
		String urlParams = secondSurlHead + "/plugins/broke/mylist.do?" + "siteId=1&userId=" + userId
				+ "&deviceCode=" + Constants.UUID + "&pageno=" + pageno + "&&pagesize=" + portalnum;
		return urlParams;
	}

	/**
	 * Here content is encoded with URLEncoder in UTF-8, whose checked exception is declared to the
	 * caller rather than handled. userId is always empty, so the device UUID identifies the
	 * submitter.
	 */
	public String submitRevelation(int id, String content) throws UnsupportedEncodingException {
		String userId = "";
		String urlParams = secondSurlHead + "/plugins/broke/submit.do?" + "siteId=1&clientType=" + clientType
				+ "&infoType=" + id + "&content=" + URLEncoder.encode(content, "UTF-8") + "&userId=" + userId
				+ "&deviceCode=" + Constants.UUID;
		return urlParams;
	}

	public String deleteMyRevelationById(int id) {
		String userId = "";
		String urlParams = secondSurlHead + "/plugins/broke/del.do?" + "&userId=" + userId + "&deviceCode="
				+ Constants.UUID + "&id=" + id;
		return urlParams;
	}

	/**
	 * The picture-share builders share one page and choose the operation with the flag parameter.
	 */
	public String getPicSorts() {
		return ACCESSPATH + "zjly/obt_picshare.jsp?flag=picgroup&key=0";
	}

	public String getPicListUrl(String resId1, String resId2, String maxid) {
		// resId1为一级根栏目资源id，resId2为二级分栏目资源id
		String urlParams;
		// sinceid and length are always sent empty; only maxid pages the list.
		urlParams = ACCESSPATH + "zjly/obt_picshare.jsp?flag=picinfolist" + "&maxid=" + maxid + "&sinceid=" + ""
				+ "&resid1=" + resId1 + "&resid2=" + resId2 + "&length=";
		return urlParams;
	}
	/**
	 * Ids are ints, so they are sent as decimal text.
	 */
	public String getPraise(int userId, int infoid) {
		String urlParams;
		urlParams = ACCESSPATH + "zjly/obt_picshare.jsp?flag=praise" + "&userid=" + userId + "&infoid=" + infoid;
		return urlParams;
	}

	public String getPraiseIds(int userId, int random) {
		String urlParams;
		urlParams = ACCESSPATH + "zjly/obt_picshare.jsp?flag=praiseids" + "&userid=" + userId + "&random=" + random;
		return urlParams;
	}

	// 注册
	public String getUrlRegister(String nickname, String pwd, String phonenumber, String unittype, String posttype) {
		String urlParams = "zjly/obt_picuser.jsp?id=&icon=&type=regist&nickname=" + nickname + "&pwd=" + pwd
				+ "&phone=" + phonenumber + "&unittype=" + unittype + "&posttype=" + posttype + "&uuid="
				+ Constants.UUID + "&area=&pclassid=&subclassid=&state&cause";
		return ACCESSPATH + urlParams;
	}

	// 登录
	public String getUrlLogin(String phonenumber, String pwd) {
		// The type parameter selects login on the same page that the register and update builders
		// use.
		String urlParams = ACCESSPATH + "zjly/obt_picuser.jsp?" + "phone=" + phonenumber + "&pwd=" + pwd + "&type="
				+ "login";
		return urlParams;
	}

	// 修改我的信息
	public String getUrlModityinfomation(String id, String nickname, String pwd, String oldpwd, String phonenumber,
			String unittype, String posttype) {
		String urlParams = "zjly/obt_picuser.jsp?id=" + id + "&icon=&nickname=" + nickname + "&pwd=" + pwd + "&oldpwd="
				+ oldpwd + "&phone=" + phonenumber + "&unittype=" + unittype + "&posttype=" + posttype + "&uuid="
				+ Constants.UUID + "&area=&pclassid=&subclassid=&state&cause&type=update";
		return ACCESSPATH + urlParams;
	}

	// 我的投稿
	public String getUrlUserpicture(int userid, int random) {
		String urlParams = "zjly/obt_picshare.jsp?" + "flag=userpiclist" + "&userid=" + userid + "&length=" + "&random="
				+ random;
		return ACCESSPATH + urlParams;
	}

	public String getType(String flag) {
		String UrlParams = ACCESSPATH + "zjly/obt_pic_unit_post.jsp?flag=" + flag;
		return UrlParams;
	}

	/**
	 * Sends only siteId, clientType, id and type, with no version or UUID.
	 */
	public String getWeixinUrl(String infoid, String type) {
		String urlParams = "obt_down.jsp?siteId=1&clientType=3&id=" + infoid + "&type=" + type;
		return ACCESSPATH + urlParams;

	}

	/**
	 * The bus builders write the full base out as a literal, so they do not follow changes to
	 * ACCESSPATH. Station and route names are appended unencoded.
	 */
	public String GongjiaoXianlu(String route) {
		String urlParams = "http://app.portal.example/jmportal/interface/jmp/obt_bus_routebyname.jsp?" + "route="
				+ route + "&siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return urlParams;

	}

	public String GongjiaoZhandianMohu(String station) {
		String urlParams = "http://app.portal.example/jmportal/interface/jmp/obt_bus_stationsearch.jsp?" + "station="
				+ station + "&siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return urlParams;

	}

	public String GongjiaoZhandian(String station) {
		String urlParams = "http://app.portal.example/jmportal/interface/jmp/obt_bus_routebystation.jsp?" + "station="
				+ station + "&siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return urlParams;

	}

	/**
	 * Transfer search between two station names, sent as startStation and endStation.
	 */
	public String GongjiaoChange(String startName, String endName) {
		String urlParams = "http://app.portal.example/jmportal/interface/jmp/obt_bus_transferlines.jsp?"
				+ "startStation=" + startName + "&endStation=" + endName + "&siteId=1&clientType=3&version=1.9&uuid="
				+ Constants.UUID;
		return urlParams;

	}

	/** 专题抓取 */
	public String getZhuantiUrl(String resourceId, String sourcetype, String Stample, int length) {
		// Stample and length are passed through, with length sent as linages.
		String urlParams = "http://app.portal.example/jmportal/interface/jmp/obt_topic.jsp?&siteId=1&clientType=3&version=1.9&uuid="
				+ Constants.UUID + "&resourceId=" + resourceId + "&flag=" + sourcetype + "&Stample=" + Stample
				+ "&linages=" + length;
		return urlParams;
	}

	/**
	 * System id shared by the case-handling builders below. getFileContentUrl takes its own sysid
	 * parameter, which hides this field.
	 */
	public static String sysid = "1";// 系统ID
	public static String LEADERMAILBOXHTTPHOST = "http://192.168.89.180:8084/jact339/interface/transactinfo/";

	/**
	 * 根据sysid查询部门列表
	 * 
	 * @return
	 */
	public String getBuMenListUrl() {
		String url = "http://app.portal.example/jmportal/interface/jmp/subObject.jsp?sysid=" + sysid;
		return url;

	}

	/**
	 * 提交办件
	 * 
	 * @param bundle
	 * @return
	 */
	public String submitFileUrl(Bundle bundle) {
		// Each value comes from the bundle, and absent keys give null. title, name, mphone, email,
		// content and code go through HttpUtil.encodeParam; ispublic, groupid, filepath and userid
		// are appended as they are, so a missing one appears as the text null.
		String ispublic = bundle.getString("ispublic");
		String title = bundle.getString("title");
		String name = bundle.getString("name");
		String mphone = bundle.getString("mphone");
		String email = bundle.getString("email");
		String content = bundle.getString("content");
		String code = bundle.getString("code");
		String groupid = bundle.getString("groupid");
		String filepath = bundle.getString("filepath");
		String userid = bundle.getString("userid");
		String url = "http://app.portal.example/jmportal/interface/jmp/mailwrite.jsp?sysid=" + sysid + "&ispublic="
				+ ispublic + "&title=" + HttpUtil.encodeParam(title) + "&name=" + HttpUtil.encodeParam(name) + "&mphone="
				+ HttpUtil.encodeParam(mphone) + "&email=" + HttpUtil.encodeParam(email) + "&content=" + HttpUtil.encodeParam(content)
				+ "&code=" + HttpUtil.encodeParam(code) + "&uuid=" + Constants.UUID + "&groupid=" + groupid
				+ "&filepath=" + filepath + "&userid=" + userid;
		return url;

	}

	/**
	 * 查询办件
	 * 
	 * @return
	 */
	public String getFileListUrl(Bundle bundle) {
		String pagenum = bundle.getString("pagenum");
		// The page size is fixed at 15 and turned into text by concatenation.
		String num = 15 + "";
		String pwd = bundle.getString("pwd");
		String keyword = bundle.getString("keyword");
		return "http://app.portal.example/jmportal/interface/jmp/getTransactList.jsp?sysid=" + sysid + "&pwd=" + pwd
				+ "&pagenum=" + pagenum + "&num=" + num + "&keyword=" + keyword;

	}

	/**
	 * 请求办件内容
	 * 
	 * @param transactid
	 * @param sysid
	 * @return
	 */
	public String getFileContentUrl(String transactid, String sysid) {
		// The sysid parameter, not the static field, is what gets sent.
		String url = "http://app.portal.example/jmportal/interface/jmp/getTransactByid.jsp?sysid=" + sysid
				+ "&transactid=" + transactid;
		return url;

	}

	/**
	 * 根据办件编号查询办件
	 * 
	 * @param mailnumber1
	 * @param querycode1
	 * @return
	 */
	public String searchFileUrl(String mailnumber1, String querycode1) {
		// Looks up a case by its number and query code instead of by transactid.
		String url = "http://app.portal.example/jmportal/interface/jmp/searchTransact.jsp?sysid=" + sysid
				+ "&mailnumber=" + mailnumber1 + "&querycode=" + querycode1;
		return url;

	}

	/**
	 * 用户登陆
	 * 
	 * @param logid
	 * @param pwd
	 * @return
	 */
	public String userLoginUrl(String logid, String pwd) {
		// The password is replaced by its 32-character MD5 hex form before it is appended; logid
		// is sent unencoded.
		String pwd1 = md5(pwd);
		String url = "http://app.portal.example/jmportal/interface/jmp/landed.jsp?logid=" + logid + "&pwd=" + pwd1;
		return url;

	}

	/**
	 * 获取验证码
	 * 
	 * @return
	 */
	public String getyanzhengma(String phone) {
		// The phone number is sent twice: as given, and as its MD5 hex in strphone.
		String strphone = md5(phone);
		String url = "http://app.portal.example/jmportal/interface/jmp/verifycodephone.jsp?uuid=" + Constants.UUID
				+ "&phone=" + phone + "&strphone=" + strphone;
		return url;

	}

	/**
	 * 评价办件
	 * 
	 * @return
	 */
	public String getEvaluate(String transactid, String grade) {
		// Rates a case found by transactid. The three-argument overload rates one found by
		// mailnumber and querycode instead.
		String url = "http://app.portal.example/jmportal/interface/jmp/evaluate.jsp?sysid=" + sysid + "&transactid="
				+ transactid + "&grade=" + grade;
		return url;

	}

	public String getEvaluate(String mailnumber, String querycode, String grade) {
		String url = "http://app.portal.example/jmportal/interface/jmp/evaluate.jsp?sysid=" + sysid + "&mailnumber="
				+ mailnumber + "&querycode=" + querycode + "&grade=" + grade;
		return url;

	}

	/**
	 * 对字符串进行MD5加密
	 * 
	 * @param string
	 * @return
	 */
	public String md5(String string) {
		// Hashes the UTF-8 bytes of the input, so the same text always gives the same result. A
		// null string throws NullPointerException at getBytes. The two checked exceptions are
		// rethrown unchecked, so callers need no try block.
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Each byte becomes two hex characters, so the 16-byte digest yields 32 lowercase
		// characters.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Java bytes are signed, so b & 0xFF maps them to 0 to 255: byte -1 becomes 255,
			// giving "ff". Values below 0x10 need a leading zero, because toHexString(10) gives
			// only "a", and the zero makes it "0a".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	public String getWeatherInfoUrl(String cityid) {
		String urlparam = "weather/show.do?cityid=" + cityid;
		return "http://app.portal.example/plugins/interface/" + urlparam;
	}

	public String getMicroBlogParenrUrl() {
		return "";
	}

	/**
	 * The page size is fixed at 15 here, unlike the network-based choice in getUrlWeiboRes, which
	 * calls the same page. max_time is a long and is sent in decimal.
	 */
	public String getMicroBlogInfoUrl(int nowpage, String cateId, String max_id, long max_time) {

		String url = "obt_weiboQQSina_info.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID
				+ "&nowpage=" + nowpage + "&linages=15" + "&cateId=" + cateId + "&max_id=" + max_id + "&max_time="
				+ max_time;
		return ACCESSPATH + url;

	}

	public String getCoolImageUrl(String Id) {
		String url = "jmp/obt_pic_list.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID + "&titleId="
				+ Id;
		return "http://app.portal.example/jmportal/interface/" + url;
	}

	/*****************************************************************************************
	 * 检查更新
	 */

	public String getUrlVersion() {
		// Update check, using the full base plus "jmp/" rather than ACCESSPATH.
		String urlParams = "jmp/obt_site_updatenew.jsp?siteId=1&clientType=3&version=1.9&uuid=" + Constants.UUID;
		return "http://app.portal.example/jmportal/interface/" + urlParams;
	}
	/**
	 * 评论列表
	 * @return
	 */
	public String getCommentListUrl(String infoId,int  resourceId,String max_id,int pageSize){
		// Newer comment API on the portal base. max_id is the paging cursor and pageSize comes
		// from the caller.
		String urlParams="jmp/obt_comment_list.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&infoId=" + infoId+"&resourceId=" + resourceId+"&max_id=" + max_id+"&pageSize=" + pageSize;
		return "http://app.portal.example/jmportal/interface/" + urlParams;

	}
	/**
	 * 评论新增
	 * @param infoId
	 * @param resourceId
	 * @param context
	 * @return
	 */
	public String addCommentaryUrl(int infoId,int  resourceId,String context){
		// context is appended unencoded here. The five-argument overload encodes it.
		String urlParams="jmp/obt_comment_add.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&infoId=" + infoId+"&resourceId=" + resourceId+"&context=" + context;
		return "http://app.portal.example/jmportal/interface/" + urlParams;
	}
	/**
	 * 评论统计
	 * @param infoId
	 * @param resourceId
	 * @return
	 */
	public String getCommentNumUrl(int infoId,int  resourceId){
		String urlParams="jmp/obt_comment_count.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&infoId=" + infoId+"&resourceId=" + resourceId;
		return "http://app.portal.example/jmportal/interface/" + urlParams;
	}
	/**
	 * 商城分类
	 */

	public String getShopClassify() {
		// The shop builders all use the plugin base with the same site, UUID, client and version
		// parameters.
		return "http://app.portal.example/plugins/interface/shop/shopcol.do?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9";
	}

	/**
	 * 商品列表
	 * 
	 * @return
	 */
	public String getShopList(int pagersize, String max_id, String classfyid) {
		// max_id pages the goods list and classfyid is sent as classifyid.
		return "http://app.portal.example/plugins/interface/shop/shopcol_infolist.do?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&pagesize=" + pagersize + "&max_id=" + max_id + "&classifyid=" + classfyid;
	}
	
	/**
	 * 商品详情
	 */
	public String getShopcontent(String id){
		return "http://app.portal.example/plugins/interface/shop/shopgoods_content.do?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&id=" + id;
	
	}
	
	/**
	 * 自取
	 * @return
	 */
	public String getShopziqu(){
		return "http://app.portal.example/plugins/interface/shop/address_list.do?siteId=1&uuid=" + Constants.UUID
        + "&clientType=3&version=1.9";
	}
	
	/**
	 * 
	 * 提交订单
	 */
	public String getShoptijiaoorder(String id,int number,float allprice,String userid,int express,
			String name,String phone,String place,String postcode, String currenttime,String fptt){
		// The token is the MD5 of id, number, allprice, userid, express and currenttime joined in
		// that order, plus "token". With id "7", number 2, allprice 19.5, userid "u1", express 0
		// and currenttime "1000", the input is "7219.5u101000token". allprice is appended to the
		// URL by concatenation, which gives the same Float text as String.valueOf, so the token
		// and the sent value match. Changing the field order changes the hash.
		String token=id+String.valueOf(number)+String.valueOf(allprice)+userid+String.valueOf(express)+currenttime+"token";
		token=md5(token);
		return "http://app.portal.example/plugins/interface/shop/addorder.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&id=" + id + "&number=" + number + "&allprice=" + allprice + "&userid=" + userid + "&express=" + express
				+ "&name=" + name + "&phone=" + phone + "&place=" + place + "&currenttime=" + currenttime
		        + "&token=" + token +"&fptt=" + fptt +"&postcode=" + postcode;
	}
	
	/**
	 * 用户注册或登录
	 */
	public String getShopAdduser(String userid,String nickname, String usericon, int loginterminal){
		// nickname and usericon are encoded, userid is not, and loginterminal is sent as platform.
		return "http://app.portal.example/plugins/interface/shop/adduser.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&nickname=" + HttpUtil.encodeParam(nickname) + "&usericon=" + HttpUtil.encodeParam(usericon) + "&platform=" + loginterminal;
	}

	/**
	 * 论坛账号登录
	 */
	public String getDHLogin(String name, String password){
		// The prefix comes from Configuration. The password is encoded and the user name is
		// appended as given.
		return Configuration.DHHTTP_login + "example=login&username=" + name + "&password=" + HttpUtil.encodeParam(password);
	}
	
	/**
	 * 添加地址
	 */
	public String getShopaddplace(String userid, String name,String phone,String shengname,
			String cityname,String countyname, String detailaddr, String postcode){
		// shengname, cityname and countyname are sent as province, city and dc.
		return "http://app.portal.example/plugins/interface/shop/addshopuplace.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&name=" + name + "&phone=" + phone + "&province=" + shengname + "&city="
                +cityname +"&dc="+countyname + "&place="+detailaddr+"&postcode="+postcode;
	}
	
	/**
	 * 地址管理
	 * @param userid
	 * @return
	 */
	public String getShopplacemanage(String userid){
		return "http://app.portal.example/plugins/interface/shop/shopuplace.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid ;
	}
	
	/**
	 * 获取省市
	 */
	public String getprovincecity(int isprovince, String fatherareacode){
		// isprovince is sent as type, and fatherareacode is the parent area whose children are
		// requested.
		return "http://app.portal.example/plugins/interface/shop/area_list.do?siteId=1&uuid=" + Constants.UUID + "&clientType=3&version=1.9"
		        +"&type=" + isprovince + "&areacode=" + fatherareacode;
	}
	
	/**
	 * 删除地址
	 */
	public String getdeleteplace(String userid, String placeid){
		return "http://app.portal.example/plugins/interface/shop/deleteshopuplace.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&id=" + placeid;
	}
	
	/**
	 * 设置默认地址
	 */
	public String setdefaultplace(String userid,String placeid){
		return "http://app.portal.example/plugins/interface/shop/defaultshopuplace.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&id=" + placeid;
	}
	
	/**
	 * 订单列表
	 */
	public String getorderlist(String userid, String lasttime){
		// Fixed page of 10 orders. lasttime is the paging cursor.
		return "http://app.portal.example/plugins/interface/shop/order_list.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&pagesize=10&lasttime=" + lasttime;
	}
	
	/**
	 * 删除订单
	 */
	public String getdeleteorder(String userid, String ordernumber, String currenttime){
		// Same token scheme as order submission, built from userid, ordernumber and currenttime
		// plus "token". currenttime is also sent in the URL, so the hash can be rebuilt from the
		// sent values.
		String token=userid+ordernumber+currenttime+"token";
		token=md5(token);
		return "http://app.portal.example/plugins/interface/shop/removeorder.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&ordernumber=" + ordernumber + "&currenttime=" + currenttime+"&token="+token;
	}
	
	/**
	 * 支付完成
	 * @return
	 */
	public String getpayok(String userid, String ordernumber, String allprice, String currenttime){
		// allprice is already a String here, so it enters the token exactly as the caller
		// formatted it; the URL uses that same text.
		String token=userid+ordernumber+allprice+currenttime+"token";
		token=md5(token);
		return "http://app.portal.example/plugins/interface/shop/modifyorderstate.do?siteId=1&uuid=" + Constants.UUID
		        + "&clientType=3&version=1.9"
				+ "&userid=" + userid + "&ordernumber=" + ordernumber + "&allprice=" + allprice + "&currenttime=" + currenttime
		        +"&token="+token;
	}
	/**
	 * 新增评论
	 * @return
	 */
	public String addCommentaryUrl(String infoId,String  resourceId,String context,String lgname,String flag){
		// Same endpoint as the three-argument addCommentaryUrl, but context goes through
		// HttpUtil.encodeParam and lgname is added.
		String urlParams="jmp/obt_comment_add.jsp?siteId=1&uuid=" + Constants.UUID
				+ "&clientType=3&version=1.9&infoId=" + infoId+"&resourceId=" + resourceId+"&context=" + HttpUtil.encodeParam(context)+"&lgname=" +lgname;
		return "http://app.portal.example/jmportal/interface/" + urlParams;
	}

}
