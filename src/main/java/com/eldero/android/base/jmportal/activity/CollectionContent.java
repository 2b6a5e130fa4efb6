/*
 * Shows saved articles one per page in a swipeable pager, opening at the position and with the
 * list and count passed in the Intent. prepareParams must run before initView builds the handler
 * and adapter, because the adapter receives colinfolist and the load flag list. Selecting the last
 * page calls getMoreInfolist, which posts message 123. The handler then fetches more collections
 * with the incremented count, appends them, and hides the spinner. The toolbar toggles whether the
 * shown article is collected, shares it, changes the font size, or closes the screen, and touch
 * events given to onTouch pass through the gesture detector.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.revelation.R;
import com.eldero.android.base.jmportal.adapter.ColContentAdapter;
import com.eldero.android.base.jmportal.view.CustomViewPager;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.onekeyShare.ShareBlf;
import com.eldero.model.onekeyShare.ShareEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CollectionContent extends BaseActivity implements View.OnTouchListener {
	private CustomViewPager contentviewPager;
	private ColContentAdapter contentAdapter;
	private Button backBtn;
	private ImageView shareBtn;
	private ImageView collectBtn;
	private ImageView setFont;
	private ProgressBar progress;
	private RelativeLayout relativeback;
	private CollectionData collectionData;
	private CollectionService collectionService;
	//获取收藏的信息集合
	private ArrayList<CollectionEntity> colinfolist;
	//获取收藏更多的信息集合
	private ArrayList<CollectionEntity> colmoreinfolist;
	/**
	 * positon is the starting page and count is the value handed to getCollections. localNum is
	 * the number of entries currently in colinfolist, so index localNum - 1 is the last page and
	 * triggers loading more.
	 */
	private int positon,count, localNum;
	//在收藏中更多的信息总数
	private int getNum;
	// 表明是否还要外头获取更多的信息,如果获取到是个空,证明不能获取，换句话说如果没有下拉，或加载更多的按钮了
	private Boolean flag = true;
	private Handler handler;
	private WebViewInterfaceMethods webInterfaceMethods;
	private GestureDetector detector;
	/**
	 * Holds one flag per entry, matched by index with colinfolist, and is shared with the adapter.
	 * False means that page is treated as still loading.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	/**
	 * True while no load-more is pending. getMoreInfolist clears it and the handler sets it back,
	 * so reselecting the last page cannot queue a second request meanwhile.
	 */
	private boolean flagboolean = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.eldero.android.zghz.jmportal.activity.R.layout.mycontent);
		findView();
		initView();
	}

	//查找各种控件的id
	public void findView() {
		// Field initializers run before onCreate, so listener is already assigned when the
		// detector is built here.
		detector=new GestureDetector(listener);
		shareBtn = (ImageView) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_share);
		collectBtn = (ImageView) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_collect);
		backBtn = (Button) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_back);
		setFont = (ImageView) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.font_set);
		contentviewPager = (CustomViewPager) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.viewpager);
		relativeback = (RelativeLayout) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_progressbarloading);
		collectionService=new CollectionService();
	}

	//将数据和控件适配
	public void initView() {
		prepareParams();
		// The handler is created on the UI thread, so message 123 and its fetch are handled there,
		// after the posting callback returns.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 123) {
					colmoreinfolist = collectionService.getCollections(0,count);
					if (colmoreinfolist.size()>0) {
						// Appends one false flag per new entry so that load stays aligned with
						// colinfolist. Without this, load.get in onPageSelected would go out of
						// range on the new pages.
						for(int i=0;i<colmoreinfolist.size();i++){
							load.add(false);
						}
						colinfolist.addAll(colmoreinfolist);
						contentAdapter.notifyDataSetChanged();
						// Moves the load-more trigger to the new last page. For example, with 10
						// entries and 5 fetched, localNum becomes 15 and index 14 triggers the
						// next load.
						localNum = colinfolist.size();
						getNum = colmoreinfolist.size();
						if (getNum == 0) {
							flag = false;
						} else {
							flag = true;
						}
					}
					// The spinner is hidden and flagboolean is reset even when nothing came back,
					// so reaching the last page again retries the fetch.
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					flagboolean = true;
				}
				super.handleMessage(msg);
			}
		};
		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "CollectionContent");
		// Passes the adapter the spinner views under the keys "progress" and "relativeback".
		HashMap<String, View> hashmap = new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		contentAdapter = new ColContentAdapter(this.colinfolist, this.contentviewPager, this,webInterfaceMethods, hashmap, load,null);
		contentviewPager.setAdapter(contentAdapter);
		// Jumps to the position from the Intent, which is only possible after the adapter is set.
		contentviewPager.setCurrentItem(positon);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		collectBtn.setOnClickListener(collectListener);
		// Starts with the collected icon because the entries come from the collection.
		// onPageSelected updates it per page afterwards.
		collectBtn.setImageResource(R.drawable.article_collect_press);
		setFont.setOnClickListener(fontListener);

		//按钮点击事件的处理
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareEntity shareEntity = new ShareEntity();
				shareEntity.setShareImagePath("");
				shareEntity.setShareImageUrl("");
				// The share content comes from the entry on screen.
				CollectionEntity shown = colinfolist.get(contentviewPager.getCurrentItem());
				shareEntity.setShareText(shown.getVc_infosubtext());
				shareEntity.setShareTitle(shown.getVc_infotitle());
				shareEntity.setShareTitleUrl(shown.getVc_infotitleurl());
				shareEntity.setShareUrl("");
				ShareBlf.getInstance(CollectionContent.this).showShare(shareEntity);
			}
		});
	}

	//设置字体大小的监听
	private View.OnClickListener fontListener = new View.OnClickListener() {
		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The stored "font_pos" preference wins over the tapped item, and which is only
				// the default when nothing is stored. Positions 0, 1 and 2 give 19px, 17px and
				// 15px; any other value leaves font_size unchanged.
				int pos = getSharedPreferences("setting", 0).getInt("font_pos", which);
				switch (pos) {
					case 0:
						MyContentAdapter.font_size = "19px";
						break;
					case 1:
						MyContentAdapter.font_size = "17px";
						break;
					case 2:
						MyContentAdapter.font_size = "15px";
						break;
				}
				// Setting the same adapter again rebuilds the pages so they pick up the new static
				// font_size, then returns to the page being read.
				int current = contentviewPager.getCurrentItem();
				contentviewPager.setAdapter(contentAdapter);
				contentviewPager.setCurrentItem(current);
			}
		};

		@Override
		public void onClick(View v) {
			new ContentService().showFontSizeDialog2(CollectionContent.this, fontListener, "setting");
		}
	};


	//获取传过来的数据
	private void prepareParams() {
		collectionData = new CollectionData(WeimenHuApp.context);
		Intent intent = getIntent();
		// The caller must supply this extra, since colinfolist.size() is called right after it.
		this.colinfolist = (ArrayList<CollectionEntity>) intent.getSerializableExtra("colinfolist");
		for(int i=0;i<colinfolist.size();i++){
			load.add(false);
		}
		this.positon = intent.getIntExtra("positon",0);
		count= intent.getIntExtra("count", 0);
		this.localNum = colinfolist.size();
	}

	/**
	 * Decodes the logo drawable and writes it to path as a PNG at quality 100, replacing any
	 * existing file contents. An IOException is printed and otherwise ignored.
	 */
	private void saveIcon(String path) {
		try {

			File f = new File(path);
			f.createNewFile();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.eldero.android.zghz.jmportal.activity.R.drawable.logo_hz);
			FileOutputStream fileOutputStream = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * viewpager的滑动的监听
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Records the first nonzero pixel offset of a drag. It stays 0 when the pager never moved,
		// for example when pulling right on the first page.
		int max=0;
		public void onPageSelected(int arg0) {
			//判断当前的viewpager是否在加载，如果在加载则显示加载的进度条，否则不显示
			if(!load.get(arg0)){
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			if(load.get(arg0)){
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
			//当到最后一页,，就加载更多的文章
			if(flagboolean){
				// For example, with localNum 10, selecting index 9 shows the spinner and requests
				// more entries, unless a request is already pending.
				if (arg0 == localNum - 1) {
					relativeback.setVisibility(View.VISIBLE);
					progress.setVisibility(View.VISIBLE);
					getMoreInfolist();
				}
			}
			// The icon reflects whether the page's id, converted to a string, exists in the local
			// collection store.
			boolean isCollect = collectionData.isExist(colinfolist.get(arg0).getI_id()+"");
			if(isCollect){
				collectBtn.setImageResource(R.drawable.article_collect_press);
			}else{
				collectBtn.setImageResource(R.drawable.article_collect);
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(max==0) {
				max = Math.max(max, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 0 is idle. If the drag produced no offset while on item 0, the user pulled
			// past the start. The toast then reports the first page, or reports a single article
			// when the pager holds exactly one child view. max is reset after every idle state.
			if(state==0){
				 if(max==0&&0==contentviewPager.getCurrentItem()) {
					if(contentviewPager.getChildCount()!=1) {
						Toast.makeText(CollectionContent.this, "第一页", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(CollectionContent.this, "只有一篇文章", Toast.LENGTH_SHORT).show();
					}
				}
				max=0;
			}
		}
	};

    private GestureDetector.SimpleOnGestureListener listener=new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			float x=e.getX();
			float y=e.getY();
			// Forwards the tap coordinates to the web interface. Returning false leaves the event
			// unconsumed.
			webInterfaceMethods.Callfunction(x, y);
			return false;
		}
    	
	};

    /**
     * 从这边总控,看是否收藏或者删除收藏
     */
	private View.OnClickListener collectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Looks up the current page's id in the local store and then deletes or inserts it,
			// updating the icon to match.
			boolean isCollect = collectionData.isExist(colinfolist.get(contentviewPager.getCurrentItem()).getI_id()+"");
			if(isCollect){
				//之前已经收藏过,变成未收藏,图标更新为未收藏
				collectionService.delCollection(colinfolist.get(contentviewPager.getCurrentItem()).getI_id()+"");
				collectBtn.setImageResource(R.drawable.article_collect);
				Toast.makeText(CollectionContent.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
			}else{
				//之前未收藏过,变成已收藏,图标变成已收藏
				CollectionEntity entity = new CollectionEntity();
				entity = colinfolist.get(contentviewPager.getCurrentItem());
				InfoEntity infoEntity= new InfoEntity();
				infoEntity.setI_id(String.valueOf(entity.getI_id()));
				infoEntity.setI_inforesourceid(entity.getI_inforesourceid());
				infoEntity.setVc_infotitle(entity.getVc_infotitle());
				infoEntity.setVc_infofrom(entity.getVc_infofrom());
				infoEntity.setVc_infopic(entity.getVc_infopic());
				infoEntity.setVc_infostatus(entity.getVc_infostatus());
				infoEntity.setVc_infosubtext(entity.getVc_infosubtext());
				infoEntity.setVc_infotime(entity.getVc_infotime());
				infoEntity.setVc_infotitleurl(entity.getVc_infotitleurl());
				infoEntity.setVc_infobigpic(entity.getVc_infobigpic());
				infoEntity.setVc_weibofrom(entity.getVc_weibofrom());
				infoEntity.setVc_infocontenttext(entity.getVc_infocontenttext());
				infoEntity.setAddress(entity.getAddress());
				infoEntity.setPoiType(entity.getPoiType());
				infoEntity.setVc_poiLocation(entity.getVc_poiLocation());
				collectionService.insertCollection(infoEntity);
				collectBtn.setImageResource(R.drawable.article_collect_press);
				Toast.makeText(CollectionContent.this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 查看原微博信息的监听
	 */
	private View.OnClickListener oritextListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String titleUrl = colinfolist.get(contentviewPager.getCurrentItem()).getVc_infotitleurl();
			System.out.println("微博栏目查看原文信息=========>"+titleUrl);
			// Returns silently for a null or empty URL; otherwise it opens the URL with
			// ACTION_VIEW.
			if(null==titleUrl||titleUrl.length()<=0||"".equals(titleUrl)){return;}
			Uri uri = Uri.parse(titleUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
		}
	};

	//获得更多的收藏文章的信息
	private void getMoreInfolist() {
		// Clears the flag before posting so that further page selections cannot trigger another
		// load. The handler runs the fetch after the current callback returns.
		flagboolean=false;
		count++;
		Message message = new Message();
		message.what = 123;
		handler.sendMessage(message);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns whatever the gesture detector reports for the event.
		return detector.onTouchEvent(event);
	}
}
