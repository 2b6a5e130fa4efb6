/*
 * Shows a swipeable full-screen gallery of images passed in through the launching Intent, with a
 * page counter, title, author and per-image caption, and buttons to share, bookmark, comment on
 * and download the visible image. onCreate binds the views, then initView reads the Intent extras
 * through prapareParms, sets the bookmark icon, and installs the pager adapter and listeners.
 * curPosition is the shared state: the page listener updates it and every button handler reads it
 * to pick the current image. Bookmarking works on a different item, the article at index position
 * in either colArrayList or list, chosen by the "from" extra.
 */
package com.eldero.pictureBrowse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.ContentCommentList;
import com.eldero.android.base.jmportal.activity.ContentCommentary;
import com.eldero.android.base.platform.picBrowse.adapter.PicBrowseAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.coolImage.model.CoolImageEntity;
import com.eldero.coolImage.model.CoolImageParserJson;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.model.onekeyShare.ShareBlf;
import com.eldero.model.onekeyShare.ShareEntity;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PicBrowseActivity extends FragmentActivity implements View.OnClickListener{
	private TextView picture_count,picture_title,picture_author,picture_text;//当前图片页数，文章标题，图片文字简介
	private ViewPager viewPager;
	private RelativeLayout picbuttom;
	private RelativeLayout picture_top;
	private Button picture_back,picture_share,picture_col,picture_comment,picture_down;
	/**
	 * resourceId is only forwarded to the comment screen; curPosition indexes arrayList and
	 * picsPath, while position below indexes the article list.
	 */
	private int curPosition,resourceId;//当前图片在图片集合中的位置
	private ArrayList<CoolImageEntity> arrayList = new ArrayList<CoolImageEntity>();
	/**
	 * Image URLs in the same order as arrayList, so pager page i always shows arrayList.get(i).
	 */
	private ArrayList<String> picsPath=new ArrayList<String>();
	private String subContent,title,author,url,from;
	public static final String PICS = "pic_imgs";
	public static final String TITLEURL = "titleurl";
	public static final String CUR_POSITION = "curPos";
	public static final String PICTITLE = "picture_title";
	public static final String PICTTEXT = "picture_text";
	/**
	 * Public and static, so it holds the detector of the most recently created instance of this
	 * activity; it is created in initView with mGestureListener.
	 */
	public static GestureDetector detector;
	private CollectionService collectionService;
    private CollectionData collectionData;
    /**
     * Replaced by the "list" extra unless from is "collection"; in that case colArrayList is
     * filled instead and this stays empty.
     */
    protected ArrayList<ListEntity> list=new ArrayList<ListEntity>();
    private ArrayList<CollectionEntity> colArrayList;
    /**
     * Created on the main thread in initView; the download thread posts to it so the saved-path
     * toast is shown on the UI thread.
     */
    private Handler handler;
    private String infoId;
    /**
     * Index of the article inside list or colArrayList, read from the "position" extra with
     * default 0.
     */
    private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_browser);
		// Views must be bound first because prapareParms, called from initView, writes into the
		// text views.
		findViewById();
		initView();
	}
	private void findViewById() {
		picture_count = (TextView)findViewById(R.id.picture_count);
		picture_title = (TextView)findViewById(R.id.picture_title);
		picture_author = (TextView)findViewById(R.id.picture_author);
		picture_text = (TextView)findViewById(R.id.picture_text);
		viewPager = (ViewPager)findViewById(R.id.picture_viewPager);
		picbuttom = (RelativeLayout)findViewById(R.id.picture_bottom);
		picture_top = (RelativeLayout)findViewById(R.id.picture_top);
		picture_back = (Button)findViewById(R.id.picture_back);
		picture_share = (Button)findViewById(R.id.picture_share);
		picture_col = (Button)findViewById(R.id.picture_col);
		picture_comment = (Button)findViewById(R.id.picture_comment);
		picture_down = (Button)findViewById(R.id.picture_down);
	}
    private void initView(){
    	// Built inside onCreate without a Looper argument, so it binds to the main thread's
    	// looper; the message content is ignored.
    	handler=new Handler(){
    		@Override
			public void handleMessage(Message msg) {
    			Toast.makeText(PicBrowseActivity.this,"已将图片保存到"+Constants.SYSTEM_KUTUPATH+"下", Toast.LENGTH_SHORT).show();
    		}
    	};
    	// Must run before the bookmark check below, which needs from, position and the lists it
    	// fills.
    	prapareParms();
    	collectionService=new CollectionService();
		collectionData = new CollectionData(PicBrowseActivity.this);
		boolean isCollect;
		// Requires the chosen list extra to hold at least position + 1 items; isExist looks up the
		// article id in local collection storage.
		if("collection".equals(from)){
			isCollect=collectionData.isExist(colArrayList.get(position).getI_id());
		}else{
			isCollect=collectionData.isExist(list.get(position).getI_id());
		}
		if (isCollect) {
			//已收藏
			picture_col.setBackgroundResource(com.example.revelation.R.drawable.article_collect_press);
		} else {
			//未收藏
			picture_col.setClickable(true);
			picture_col.setBackgroundResource(com.example.revelation.R.drawable.article_collect_white);
		}
    	picture_back.setOnClickListener(this);
    	picture_share.setOnClickListener(this);
    	picture_col.setOnClickListener(this);
    	picture_comment.setOnClickListener(this);
    	picture_down.setOnClickListener(this);
    	// Single taps routed to this detector toggle the top and bottom bars.
    	detector = new GestureDetector(PicBrowseActivity.this,mGestureListener);
    	PicBrowseAdapter adapter = new PicBrowseAdapter(getSupportFragmentManager(), picsPath);
    	viewPager.setAdapter(adapter);
    	// Set before the listener is attached, so onPageSelected does not fire for the start page;
    	// prapareParms has already filled the labels for it.
    	viewPager.setCurrentItem(curPosition);
    	viewPager.setOnPageChangeListener(pageChangeListener);
    }
    /**
     * Reads every Intent extra and fills the labels. Example: five images with CUR_POSITION 2 give
     * a counter of 3/5 and the caption of item 2, while title and author always come from item 0.
     */
    private void prapareParms(){
    	from=getIntent().getStringExtra("from");
    	position=getIntent().getIntExtra("position", 0);
    	resourceId=getIntent().getIntExtra("resourceId", 0);
    	if("collection".equals(from)){
    		colArrayList=(ArrayList<CollectionEntity>) getIntent().getSerializableExtra("list");
    	}else{
    		list=(ArrayList<ListEntity>) getIntent().getSerializableExtra("list");
    	}
    	// Must be non-null and non-empty, since item 0 supplies the title and author and item
    	// curPosition the caption.
    	arrayList = (ArrayList<CoolImageEntity>)getIntent().getSerializableExtra("arrayList");
    	for(int i=0;i<arrayList.size();i++){
    		picsPath.add(arrayList.get(i).getCoolimgurl());
    	}
    	curPosition = getIntent().getIntExtra(CUR_POSITION, 0);
    	subContent=arrayList.get(curPosition).getCooltext();
    	title=arrayList.get(0).getCooltitle();
    	author=arrayList.get(0).getSource();
    	url=getIntent().getStringExtra(TITLEURL);
    	picture_count.setText(String.valueOf((curPosition + 1)+"/"+arrayList.size()));
    	picture_title.setText(title);
    	picture_author.setText("作者："+author);
    	picture_text.setText(subContent);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_back:
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			break;
		case R.id.picture_share:
			ShareEntity shareEntity = new ShareEntity();
			shareEntity.setShareTitle(title);
			shareEntity.setShareText(arrayList.get(curPosition).getCooltext());
			shareEntity.setShareImageUrl(arrayList.get(curPosition).getCoolimgurl());
			// The share link is the static download URL held by CoolImageParserJson, not a
			// per-image link.
			shareEntity.setShareUrl(CoolImageParserJson.downurl);
			ShareBlf.getInstance(PicBrowseActivity.this).showShare(shareEntity);
			break;
		case R.id.picture_col:
			boolean isCollect;
			// Storage is queried again on every click rather than cached, so repeated taps
			// alternate between delete with the white icon and insert with the pressed icon.
			if("collection".equals(from)){
				isCollect=collectionData.isExist(colArrayList.get(position).getI_id());
			}else{
				isCollect=collectionData.isExist(list.get(position).getI_id());
			}
			if(isCollect){
				if("collection".equals(from)){
					collectionService.delCollection(colArrayList.get(position).getI_id());
				}else{
					collectionService.delCollection(list.get(position).getI_id());
				}
				picture_col.setBackgroundResource(com.example.revelation.R.drawable.article_collect_white);
				Toast.makeText(this, "删除收藏成功", Toast.LENGTH_SHORT).show();
			}else{
				if("collection".equals(from)){
					// The stored entity's fields are copied into an InfoEntity, marked with from
					// "1", and saved.
					CollectionEntity entity=new CollectionEntity();
					entity=colArrayList.get(position);
					InfoEntity infoEntity = new InfoEntity();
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
					infoEntity.setFrom("1");
					infoEntity.setVc_infopic(entity.getVc_infopic());
					infoEntity.setInfoStyle(entity.getInfoStyle());
					collectionService.insertCollection(infoEntity);
				}else{
					// The list branch copies fewer fields than the collection branch and also
					// marks the entry as collected and read.
					ListEntity listEntity=new ListEntity();
					listEntity=list.get(position);
					InfoEntity infoEntity = new InfoEntity();
					infoEntity.setI_id(String.valueOf(listEntity.getI_id()));
					infoEntity.setVc_infosubtext(listEntity.getVc_infosubtext());
					infoEntity.setVc_infotime(listEntity.vc_infotime);
					infoEntity.setVc_infotitleurl(listEntity.getVc_infotitleurl());
					infoEntity.setVc_infotitle(listEntity.getVc_infotitle());
					infoEntity.setB_isCollect(true);
					infoEntity.setB_isRead(true);
					infoEntity.setInfoStyle(listEntity.getInfoStyle());
					infoEntity.setFrom("1");
					infoEntity.setVc_infopic(listEntity.getVc_infopic());
					collectionService.insertCollection(infoEntity);
				}
				picture_col.setBackgroundResource(com.example.revelation.R.drawable.article_collect_press);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.picture_comment:
			Intent intent = new Intent(); 
			// With a comment count of "0" the user goes straight to writing a comment; otherwise
			// the comment list opens. The id, resourceId and title of the current image are passed
			// along.
			if("0".equals(ContentService.commentNum)){
				intent.setClass(PicBrowseActivity.this, ContentCommentary.class);
			}else{
				intent.setClass(PicBrowseActivity.this, ContentCommentList.class);
			}
			infoId = arrayList.get(curPosition).getCoolid();
			intent.putExtra("infoId",infoId);
			intent.putExtra("resourceId", resourceId);
			intent.putExtra("infotitle",arrayList.get(curPosition).getCooltitle());
			PicBrowseActivity.this.startActivity(intent);
			this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.picture_down:
			// Runs on a worker thread because returnBitMap does blocking network I/O, which the
			// main thread cannot do. curPosition is read when the thread runs, not when the button
			// is tapped.
			new Thread(){
				public void run() {
					String path=arrayList.get(curPosition).getCoolimgurl();
					Bitmap bitmap=returnBitMap(path);
					// A failed download sends no message, so no toast appears.
					if(bitmap==null){
						return;
					}
					// The image URL is passed to savePic along with the target folder
					// Constants.SYSTEM_KUTUPATH.
					FileUtil.savePic(bitmap, Constants.SYSTEM_KUTUPATH, arrayList.get(curPosition).getCoolimgurl());
					Message msg=new Message();
					handler.sendMessage(msg);
				};
			}.start();
			break;
		default:
			break;
		}
	}
	private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener(){
		// Holds the first nonzero pixel offset reported during a scroll; it stays 0 when a drag
		// produces no offset, such as pulling past the first page, and is reset once the pager
		// goes idle.
		int max = 0;
		@Override
		public void onPageScrollStateChanged(int ss) {
			if(ss==ViewPager.SCROLL_STATE_IDLE){
				if(max==0)
                {
                    if(viewPager.getCurrentItem()==0)
                    {
                        if(viewPager.getChildCount()>2)
                        {
                        }
                    }
                }else
                {
                    max =0;
                }
			}
		}
		@Override
		public void onPageScrolled(int i, float v, int j) {
			if(max==0)
            {
                // Because of the guard above, max latches the first offset seen: offsets 0, 0, 14,
                // 30 leave it at 14.
                max=Math.max(max, j);
            }
		}
		@Override
		public void onPageSelected(int index) {
			// Keeps curPosition in step with the visible page so the button handlers use this
			// image; the title and author stay those of item 0.
			curPosition = index;
			picture_count.setText(String.valueOf((curPosition + 1)+"/"+arrayList.size()));
			picture_text.setText(arrayList.get(curPosition).getCooltext());
		}
	};
	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener(){ 
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Both bars are always shown or hidden together, each with its own enter or exit
			// animation.
			if(picbuttom.getVisibility()==View.GONE){
				picbuttom.setVisibility(View.VISIBLE);
				picture_top.setVisibility(View.VISIBLE);
				picbuttom.startAnimation(AnimationUtils.loadAnimation(PicBrowseActivity.this, R.anim.bootom_view_enter));
				picture_top.startAnimation(AnimationUtils.loadAnimation(PicBrowseActivity.this, R.anim.top_view_enter));
			}else {
				picbuttom.setVisibility(View.GONE);
				picture_top.setVisibility(View.GONE);
				picbuttom.startAnimation(AnimationUtils.loadAnimation(PicBrowseActivity.this, R.anim.bootom_view_exit));
				picture_top.startAnimation(AnimationUtils.loadAnimation(PicBrowseActivity.this, R.anim.top_view_exit));
			}
			// Returning false reports the tap as not consumed.
			return false;
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same exit animation as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		}
		// Returns true for every key, so no key, Back or otherwise, reaches the default handling.
		return true;
	}
	/**  
	 * 获取网落图片资源  
	 */  
	public Bitmap returnBitMap(String url){   
	    // Returns null for a malformed URL, for an IOException during connect or read, or when
	    // BitmapFactory cannot decode the stream. It blocks until the whole image is read, so it
	    // must be called off the main thread.
	    URL myFileUrl = null;   
	    Bitmap bitmap = null;   
	    try {   
	        myFileUrl = new URL(url);   
	    } catch (MalformedURLException e) {   
	        e.printStackTrace();   
	        return null;
	    }   
	    try {   
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();     
            conn.setDoInput(true);     
            conn.connect();     
            InputStream is = conn.getInputStream();     
            // decodeStream reads the response body to its end and builds the bitmap in one step.
            bitmap = BitmapFactory.decodeStream(is);     
            is.close();     
        } catch (IOException e) {   
            e.printStackTrace();   
        }   
        return bitmap;    
	} 
}
