/*
 * Shows the entries passed in the launching intent as swipeable pages in a ViewPager and reports
 * the list, a count and the last viewed position back to the caller when the screen closes. A
 * per-page list of loaded flags is shared with the adapter and drives a progress overlay on each
 * page change. The handler appends any further entries it receives to the same list. Page-change
 * and gesture listeners add end-of-list toasts and forward single taps to the web interface
 * helper.
 */
package com.example.revelation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.example.revelation.adapter.RevelationContentAdapter;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;

import java.util.ArrayList;
import java.util.HashMap;

import model.blf.RevelationService;
import model.entity.RevelationListEntity;

/**
 * 报料详情
 */
public class RevelationContent extends BaseActivity implements View.OnTouchListener
{
	private RelativeLayout relativeback;
	private ArrayList<RevelationListEntity> revelationList;
	/**
	 * Replaced by the list carried in each handler message, then appended to revelationList.
	 */
	private ArrayList<RevelationListEntity> revelationMoreList = new ArrayList<RevelationListEntity>();
	private Button backBtn;
	private ImageView collectBtn;

	private ViewPager contentviewPager;
	private int count;
	private int position;
	private int id_2;
	private ImageView setFont;
	private ProgressBar progress;
	private RevelationService revelationService;
	private Handler handler;
	private Boolean flag = true;
	private GestureDetector detector;
	private RevelationContentAdapter revelationContentAdapter;
	/**
	 * One flag per entry in revelationList, shared with the adapter; both lists must grow together
	 * so that load.get(index) in onPageSelected stays in range.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	private WebViewInterfaceMethods webInterfaceMethods;
	private ImageView content_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: views are found first, prepareParams then fills revelationList, and
		// initView needs both, since it sizes load from the list and binds the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		findViewById();
		prepareParams();
		initView();
	}

	// 获取界面控件并实例化
	public void findViewById()
	{
		backBtn = (Button) findViewById(R.id.content_back);
		collectBtn = (ImageView) findViewById(R.id.content_collect);
		setFont = (ImageView) findViewById(R.id.font_set);
		content_comment = (ImageView) findViewById(R.id.content_comment);
		contentviewPager = (ViewPager) findViewById(R.id.viewpager);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		// listener is a field initializer, so it already exists when onCreate runs this line.
		detector = new GestureDetector(listener);
	}

	/**
	 * 初始化界面数据
	 */
	public void initView()
	{
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Message 456 carries further entries in msg.obj; any other code counts as no
				// data, and both paths hide the overlay.
				if (msg.what == 456)
				{
					revelationMoreList = (ArrayList<RevelationListEntity>) msg.obj;
					if (revelationMoreList != null && revelationMoreList.size() > 0)
					{
						for (int i = 0; i < revelationMoreList.size(); i++)
						{
							// Adds one false flag per new entry so that load keeps the same length
							// as revelationList after the addAll below.
							load.add(false);
						}
						revelationList.addAll(revelationMoreList);
						if (revelationMoreList.size() == 0)
						{
							flag = false;
						}
						else
						{
							flag = true;
						}
					}
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
				}
				else
				{
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					Toast.makeText(RevelationContent.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
				}

			};
		};
		revelationService = new RevelationService(this, handler);
		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "RevelationContent");
		// Hands the overlay views to the adapter under the keys "progress" and "relativeback".
		HashMap<String, View> hashmap = new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		
		// Seeds one not-loaded flag for each entry from the intent before the adapter receives
		// load.
		for(int i=0;i<revelationList.size();i++)
		{
			load.add(false);
		}
		revelationContentAdapter = new RevelationContentAdapter(revelationList, contentviewPager, this, webInterfaceMethods,hashmap,load);
		contentviewPager.setAdapter(revelationContentAdapter);
		// Opens on the entry chosen by the caller rather than on page 0.
		contentviewPager.setCurrentItem(position);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		collectBtn.setVisibility(View.INVISIBLE);
		setFont.setVisibility(View.INVISIBLE);
		content_comment.setVisibility(View.INVISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra("infolist", revelationList);
				intent.putExtra("count", count);
				intent.putExtra("position", position);
				// Result code 33 carries the possibly extended list, the count and the page last
				// selected; onKeyDown returns the same data.
				setResult(33, intent);
				finish();
			}
		});
	}

	/**
	 * 获取页面传递的Intent参数
	 */
	private void prepareParams()
	{
		Intent intent = getIntent();
		revelationList = (ArrayList<RevelationListEntity>) intent.getSerializableExtra("revelationList");
		position = intent.getIntExtra("position", 0);
		count = intent.getIntExtra("count", 0);
		// The defaults are position 0, count 0 and id 1 when the extras are absent.
		id_2= intent.getIntExtra("id", 1);
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		// Set from the first nonzero pixel offset of a drag. It stays 0 when the pager never moves
		// and is reset when scrolling goes idle.
		int max = 0;

		@Override
		public void onPageSelected(int index)
		{
			position = index;
			// The two checks below together show the overlay for a page that is not yet loaded and
			// hide it for a loaded one.
			if (!load.get(index))
			{
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			if (load.get(index))
			{
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
			// With 5 entries, selecting index 4 shows the overlay and calls getMoreInfolist.
			if (index == revelationList.size() - 1)
			{
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				getMoreInfolist();
			}
		}

		@Override
		public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels)
		{
			if (max == 0)
			{
				max = Math.max(max, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// State 0 is ViewPager's idle state. A drag that ended with no pixel movement while on
			// page 0 means the user swiped back past the start; with a single child the toast
			// instead says there is only one article.
			if (state == 0)
			{
				if (max == 0 && contentviewPager.getCurrentItem() == 0)
				{
					if (contentviewPager.getChildCount() != 1)
					{
						Toast.makeText(RevelationContent.this, "第一页", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(RevelationContent.this, "只有一篇文章", Toast.LENGTH_SHORT).show();
					}

				}
				max = 0;
			}
		}

	};

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Each touch passes to the gesture detector, which reports single taps to listener.
		return detector.onTouchEvent(event);
	}

	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			float x = e.getX();
			float y = e.getY();
			// The tap's coordinates go to the web interface helper; returning false leaves the
			// event unconsumed.
			webInterfaceMethods.Callfunction(x, y);
			return false;
		}
	};

	private void getMoreInfolist()
	{
		// Raises the count that is handed back to the caller on exit.
		count++;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent();
			intent.putExtra("infolist", revelationList);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			setResult(33, intent);
			finish();
		}
		// Returns false for every key, including back after finish has been called.
		return false;
	}
}
