/*
 * Shows the micro-blog entries passed in by the caller as swipeable pages in a ViewPager, with a
 * top bar for back, share, comments, font size and a collect toggle that findView hides. onCreate
 * and onNewIntent both inflate the layout, bind views through findView and then run initView,
 * which reads the intent through prepareParams, builds the adapter and wires every listener. The
 * list infolist, the per-page loaded flags in load, position and the paging counters are shared by
 * the listeners and the Handler, which appends fetched entries and reopens paging. Leaving by the
 * back button or the back key returns the list, page count and position with result code 33.
 */
package com.eldero.microBlog.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.ContentCommentList;
import com.eldero.android.base.jmportal.activity.ContentCommentary;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.microBlog.adapter.MicroContentAdapter;
import com.eldero.microBlog.model.MicroBlogEntity;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.onekeyShare.ShareBlf;
import com.eldero.model.onekeyShare.ShareEntity;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 微博内容页面
 */
public class MicroBlogContent extends Activity {
	
	private ContentService contentService;
	private CollectionService collectionService;
	private CollectionData collectionData;
	public ImageView shareBtn;
	protected ImageView setFont;//设置字体
	public ImageView collectBtn;//收藏
	protected ImageView content_comment;//评论
	public String contentType;//内容类型
	protected Button backBtn;//返回按钮
	protected ViewPager contentviewPager;
	private WebViewInterfaceMethods webInterfaceMethods;
	
	protected String sharename;//保存字体大小的文件名
	private SharedPreferences settingPreferences;//保存字体设置的文件
	protected int fontnum;//默认字体大小的个数
	protected String fontsize;//当前字体大小
	
	/**
	 * Runs on the main thread: what 1 only switches the collect icon to its pressed state, and
	 * what 456 ends a load-more round.
	 */
	private Handler handler;
	private RelativeLayout relativeback;
	private ProgressBar progress;
	private InfoListService infoListService;
	private boolean flagboolean = true;//是否可以分无限加载列表  true 可以加载 false不可以叫载
	private int getNum;//新获取的更多列表数量
	private int localNum;//本地总共的列表数量
	private String resids;//当前频道的resid
	
	private int count;//加载更多的页面计数
	protected int position;//当前浏览的新闻条数
	protected int positon;//开始打开的新闻位置条数
	private int resId;//资源id
	protected ArrayList<MicroBlogEntity> infolist;//新闻列表
	protected ArrayList<MicroBlogEntity> moreinfolist;//该频道下更多的列表
	/**
	 * One flag per entry in infolist, handed to the adapter as the same list object;
	 * onPageSelected reads it to decide whether to show the loading overlay, so it must stay
	 * index-aligned with infolist.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	
	private MicroContentAdapter contentAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibocontent);
		findView();
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-inflating replaces the old views, so findView has to run again to rebind every view
		// field to the new layout.
		setContentView(R.layout.weibocontent);
		// setIntent must come before initView so that prepareParams reads the extras of the new
		// intent rather than those of the intent that first started the activity.
		setIntent(intent);
		findView();
		initView();
	}

	private void findView(){
		shareBtn = (ImageView) this.findViewById(R.id.content_share);
		setFont = (ImageView) this.findViewById(R.id.font_set);
		collectBtn = (ImageView) this.findViewById(R.id.content_collect);
		collectBtn.setVisibility(View.GONE);//去除收藏功能
		backBtn = (Button) this.findViewById(R.id.content_back);
		contentviewPager = (ViewPager) this.findViewById(R.id.viewpager);
		relativeback = (RelativeLayout) this.findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) this.findViewById(R.id.content_progressbarloading);
		content_comment = (ImageView) this.findViewById(R.id.content_comment);//返回评论按钮
	}
	
	// 初始化
	private void initView() {
		contentService = new ContentService();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Posted by the collect listener after a record is inserted.
				if (msg.what == 1) {
					collectBtn
							.setImageResource(com.example.revelation.R.drawable.article_collect_press);
				}else if(msg.what == 456){
					if (moreinfolist!=null&&moreinfolist.size()>0) {
						// One false flag per new entry is appended before the entries themselves,
						// keeping load as long as infolist so that index i in both refers to the
						// same page.
						for (int j = 0; j < moreinfolist.size(); j++) {
							load.add(false);
						}
						
						infolist.addAll(moreinfolist);
						
						// Moves the load-more trigger to the new last page: with 10 entries and 5
						// fetched, localNum becomes 15 and the next trigger is page 14.
						localNum = infolist.size();//到底部新增加的列表
						getNum = moreinfolist.size();//此次新获取的列表数量
					}
					
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					// Reopens paging whether or not anything arrived, so an empty round does not
					// block the next attempt.
					flagboolean = true;
				}
				super.handleMessage(msg);
			}
		};
		//无限滑动到底部请求
		infoListService = new InfoListService(handler);

		// Must run before the loop below, because it sets infolist, positon and localNum.
		prepareParams();//读取传入的列表与位置
		
		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "Content");//微端互动接口
		HashMap<String, View> hashmap = new HashMap<String, View>();//滑动到底部请求更多列表所需的控件
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		
		Bundle bundle = new Bundle();//传给viewpager的adapter的bundle参数

		// Every entry starts as not loaded.
		for (int i = 0; i < infolist.size(); i++) {
			load.add(false);
		}
		
		contentType = "1";
		contentAdapter = new MicroContentAdapter(infolist, contentviewPager, this, webInterfaceMethods, 
				hashmap, load, bundle,"",contentType);
		
		contentviewPager.setAdapter(contentAdapter);
		// Opens on the entry the caller chose; prepareParams has already set position to the same
		// index.
		contentviewPager.setCurrentItem(positon);
		
		backBtn.setOnClickListener(backListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		
		setFontlistener2();//字体大小
		setFont.setOnClickListener(fontListener);
		
		moreclicklistener();
	}
	
	/**
	 * 分享、评论与收藏按钮
	 */
	public void moreclicklistener(){
		/**
		 * 3.分享
		 */
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareEntity shareEntity = new ShareEntity();
				shareEntity.setShareImagePath("");
				shareEntity.setShareType("MicroBlog");
				// Uses the page index kept by onPageSelected; the image address is the entry's
				// picture with /460 appended.
				shareEntity.setShareImageUrl(infolist.get(position).getWeibopic()+"/460");
				shareEntity.setShareTitle(infolist.get(position).getWeibosubtext());
				shareEntity.setShareText(infolist.get(position).getWeibotitle());
				shareEntity.setShareTitleUrl("");
				shareEntity.setShareUrl("");
				ShareBlf.getInstance(MicroBlogContent.this).showShare(shareEntity);
			}
		});
		/**
		 * 4.评论
		 */
		content_comment.setOnClickListener(commentlistener);
		
		collectionService = new CollectionService();
		collectionData = new CollectionData(this);
		
		//如果在收藏列表中 直接显示收藏目录 
		boolean isCollect = collectionData.isExist(String.valueOf(infolist.get(contentviewPager.getCurrentItem()).getWeiboid()));
		if (isCollect) {
			collectBtn.setImageResource(com.example.revelation.R.drawable.article_collect_press);
		}else{
			collectBtn.setClickable(true);
			collectBtn.setImageResource(com.example.revelation.R.drawable.article_collect);
		}
		
		collectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The store is queried on each click, so the toggle follows the database rather
				// than the in-memory B_isCollect flag.
				boolean collected = collectionData.isExist(String.valueOf(infolist.get(contentviewPager.getCurrentItem()).getWeiboid()));
				Log.i("lw", "collected==="+collected);
				if (collected) {
					// Keeps the in-memory flag in step so that onpagechangecollection shows the
					// right icon when the user swipes back to this page.
					infolist.get(contentviewPager.getCurrentItem())
							.setB_isCollect(false);
					collectionService.delCollection(String.valueOf(infolist.get(contentviewPager.getCurrentItem()).getWeiboid()));

					collectBtn
							.setImageResource(com.example.revelation.R.drawable.article_collect);
					Toast.makeText(MicroBlogContent.this, "删除收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					infolist.get(contentviewPager.getCurrentItem())
							.setB_isCollect(true);
					
					MicroBlogEntity searchEntity = new MicroBlogEntity();
					searchEntity =  infolist.get(contentviewPager.getCurrentItem());
					
					// The micro-blog entry is copied field by field into the generic InfoEntity
					// that the collection store takes; its title fills both the title and the
					// source.
					InfoEntity infoEntity = new InfoEntity();
					infoEntity.setI_id(String.valueOf(searchEntity.getWeiboid()));
					infoEntity.setVc_infosubtext(searchEntity.getWeibosubtext());
					infoEntity.setVc_infotime(String.valueOf(searchEntity.getWeibotime()));
					infoEntity.setVc_infopic(searchEntity.getWeibopic());
					infoEntity.setVc_infotitle(searchEntity.getWeibotitle());
					infoEntity.setB_isCollect(true);
					infoEntity.setB_isRead(true);
					infoEntity.setFrom("3");
					infoEntity.setVc_infofrom(searchEntity.getWeibotitle());
					infoEntity.setVc_infobigpic(searchEntity.getWeibobigpic());
					
					collectionService.insertCollection(infoEntity);

					// The icon change is posted through the handler instead of being set here, so
					// it runs after this click handler returns.
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);	
					
					Toast.makeText(MicroBlogContent.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	

	/**
	 * 读取传入的列表、位置与页数，打开最后一条时加载更多
	 * */
	private void prepareParams(){
		Intent intent = getIntent();
		infolist = (ArrayList<MicroBlogEntity>) intent.getSerializableExtra("infolist");
		// Reads the key spelled positon; both position fields start from this value.
		positon = intent.getIntExtra("positon", 0);
		position = positon;
		
		count = intent.getIntExtra("count", 0);
		resids = intent.getStringExtra("resids");
		
		localNum = infolist.size();
		
		// Opening on the last entry starts a load at once, for example 10 entries opened at index
		// 9; a single-entry list never triggers it.
		if (infolist.size()==positon+1&&infolist.size()!=1) {
			getMoreInfolist();
		}
	}
	
	//设置字体大小
	public void setFontlistener2() {
		settingPreferences = getSharedPreferences("setting", 0);
		// The stored index defaults to 1: 1 gives 19px, 2 gives 17px and any other value 15px, the
		// same order as the three-size table in fontListener.
		int font_pos = settingPreferences.getInt("font_pos", 1);
		String contentfont_size = "";
		if (font_pos == 1) {
			contentfont_size = "19px";
		} else if (font_pos == 2) {
			contentfont_size = "17px";
		} else {
			contentfont_size = "15px";
		}
		// Fixes the dialog to three sizes kept in the setting preferences file.
		setFontlistener(contentfont_size, 3, "setting");
	}
	
	/**
	 * @param font_size
	 *            默认字体
	 * @param num
	 *            几个字体大小 4个还是 三个
	 * @param shareperferencename
	 *            保存哪个文件用户文章阅读字体大小
	 */
	public void setFontlistener(String font_size, int num,
			String shareperferencename) {
		// Only records the values; fontListener reads them when the dialog is answered.
		fontsize = font_size;
		fontnum = num;
		sharename = shareperferencename;
	}
	
	/**
	 * 返回键监听
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh intent, so only these four extras go back to the caller.
			Intent intent =new Intent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist",infolist);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			setResult(33,intent);
			finish();
		}
	};
	
	/**
	 *手机键盘返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//shouji keyboard fanhui
			// Unlike the back button, this reuses the launching intent, so its other extras such
			// as resids also go back with the result.
			Intent intent =getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist",infolist);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			setResult(33,intent);
			finish();
		}
		// Returns false for every key, including back after finishing.
		return false;
	}
	
	/**
	 * 切换文章页面监听
	 */
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		/**
		 * 位于 X 轴位移的实例变量
		 */
		int max = 0;
		
		@Override
		public void onPageSelected(int arg0) {
			position = arg0;
			
			// The flag for the selected page decides the overlay: false shows the loading spinner,
			// true hides it.
			if (load.get(arg0) == false) {
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			
			if (load.get(arg0) == true) {
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
			
			//更新当前页的收藏按钮状态
			onpagechangecollection();
			
			// 无线滑动
			if (flagboolean&&arg0==localNum-1) {
				
				// The last page starts a load only while no round is open; getMoreInfolist clears
				// flagboolean and the 456 message sets it again.
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				getMoreInfolist();
			}
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Records the first nonzero offset of a drag; it stays 0 when the pager cannot move,
			// as when pulling past the first or the last page.
			if (max == 0) {
				max = Math.max(max, arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

			// At idle, a max still at 0 means the drag hit an edge: page 0 shows a first-page
			// toast, or a single-article toast when the pager holds one child, and the last entry
			// shows a last-page toast.
			if (state == 0) {
				if (max == 0) {// 向终点滑动无视
					if (contentviewPager.getCurrentItem() == 0) {
						if (contentviewPager.getChildCount()!=1) {
							Toast.makeText(MicroBlogContent.this, "第一页", Toast.LENGTH_SHORT)
							.show();
						}else {
							Toast.makeText(MicroBlogContent.this, "只有一篇文章", Toast.LENGTH_SHORT)
							.show();
						}
					} else if (infolist.size() == contentviewPager
							.getCurrentItem() + 1) {
						Toast.makeText(MicroBlogContent.this, "最后一页", Toast.LENGTH_SHORT)
								.show();
					}
				}
				// Reset at every idle so that the next drag is measured from scratch.
				max = 0;
			}
		}
		
	};
	
	
	/**
	 * 4.点击评论跳转到回复界面
	 */
	private View.OnClickListener commentlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Compares the static comment count on ContentService: exactly "0" opens the compose
			// screen, and any other value, null included, opens the comment list.
			if ("0".equals(ContentService.commentNum)) {//没有评论
				intent.setClass(MicroBlogContent.this, ContentCommentary.class);
			}else {//点击评论跳转评论列表
				intent.setClass(MicroBlogContent.this, ContentCommentList.class);
			}
			
			intent.putExtra("infoId",infolist.get(contentviewPager.getCurrentItem()).getWeiboid());
			intent.putExtra("resourceId",infolist.get(contentviewPager.getCurrentItem()).getWeiboresid());//该新闻所属资源id
			intent.putExtra("infotitle",infolist.get(contentviewPager.getCurrentItem()).getWeibotitle());
			
			startActivity(intent);
		}
	};
	
	protected View.OnClickListener fontListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
				@Override 
				public void onClick(DialogInterface dialog, int which) {
					//	which字体类型
					int cfont_pos = 0;
					// The stored index is read with which as its default, so a saved value takes
					// precedence; the weimenhu file is used only when sharename is empty, and
					// setFontlistener2 sets sharename to setting.
					if ("".equals(sharename)) {
						SharedPreferences sp = getSharedPreferences(
								"weimenhu", 0);
						cfont_pos = sp.getInt("font_pos", which);
					} else {
						SharedPreferences sp = getSharedPreferences(sharename, 0);
						cfont_pos = sp.getInt("font_pos", which);
					}
					
					 // Maps the index to a pixel size in the static MyContentAdapter.font_size:
					 // with four sizes, 0 to 3 give 22, 19, 17 and 15px; with three, 0 to 2 give
					 // 19, 17 and 15px; any other index leaves the size unchanged.
					 if (fontnum == 4) {
						if (cfont_pos == 0) {
							MyContentAdapter.font_size = "22px";
							fontsize = MyContentAdapter.font_size;
						} else if (cfont_pos == 1) {
							MyContentAdapter.font_size = "19px";
							fontsize = MyContentAdapter.font_size;
						} else if (cfont_pos == 2) {
							MyContentAdapter.font_size = "17px";
							fontsize = MyContentAdapter.font_size;
						} else if (cfont_pos == 3) {
							MyContentAdapter.font_size = "15px";
							fontsize = MyContentAdapter.font_size;
						}
					} else if (fontnum == 3) {
						if (cfont_pos == 0) {
							MyContentAdapter.font_size = "19px";
							fontsize = MyContentAdapter.font_size;
						} else if (cfont_pos == 1) {
							MyContentAdapter.font_size = "17px";
							fontsize = MyContentAdapter.font_size;
						} else if (cfont_pos == 2) {
							MyContentAdapter.font_size = "15px";
							fontsize = MyContentAdapter.font_size;
						}
					}
					// Setting the same adapter again makes the pager rebuild its pages, and then
					// the current page is restored.
					contentviewPager.setAdapter(contentAdapter);
					contentviewPager.setCurrentItem(position);
					position = contentviewPager.getCurrentItem();
				}
			};
			// Three sizes use the second dialog variant, and any other count uses the first.
			if (fontnum == 3) {
				contentService.showFontSizeDialog2(MicroBlogContent.this, 
						fontListener, sharename);
			} else {
				contentService.showFontSizeDialog(MicroBlogContent.this,
						fontListener, sharename);
			}
		}
	};
	
	/**
	 * 无限滑动加载更多
	 * */
	private void getMoreInfolist(){
		// Paging is closed first, so repeated page selections at the end do not start overlapping
		// rounds.
		flagboolean = false;
		
		//网络判断
		if (!NetStateUtil.NetworkIsAvailable(this)) {
			// Offline, the 456 message is sent at once, which hides the overlay and reopens
			// paging.
			Message message = new Message();
			message.what = 456;
			handler.sendMessage(message);
		}else{
			// With a network, only the page counter advances here; it goes back to the caller on
			// exit.
			count = count+1;//加一页
		}
	}
	
	/**
	 * Reads the in-memory B_isCollect flag of the entry at position, not the collection store.
	 */
	public void onpagechangecollection(){
		
		
		if (infolist.get(position).isB_isCollect()) {
			collectBtn.setImageResource(com.example.revelation.R.drawable.article_collect_press);
		}else{
			collectBtn.setClickable(true);
			collectBtn.setImageResource(com.example.revelation.R.drawable.article_collect);
		}
		
	}
}
