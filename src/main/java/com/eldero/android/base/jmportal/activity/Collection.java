/*
 * Lists saved collection entries page by page from CollectionService, with an empty-state icon and
 * text when there are none. A single Handler is the hub: message 123 refreshes the empty state
 * after a delete, 456 loads the next page after a footer tap, and 111 opens the picture browser
 * once CoolImageService posts its image list. Rows whose getFrom is "1" take that image path, and
 * other rows open CollectionContent. initView runs from both onCreate and onResume, so the list is
 * rebuilt each time the screen comes to the front.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.CollectionAdapter;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.coolImage.model.CoolImageService;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.pictureBrowse.PicBrowseActivity;

import java.util.ArrayList;

/**
 * 收藏
 */
public class Collection extends BaseActivity {
	private ListView col_info_list;
	private CollectionService collectionService;
	private CollectionAdapter collectionAdapter;
	private ImageView imageback;
	private TextView infocol;
	private TextView collection_top;
	private Button back;
	private ArrayList<CollectionEntity> colArrayList;
	private ArrayList<CollectionEntity> colmoreArrayList;
	/**
	 * Page passed to the first getCollections call in initView; nothing here changes it.
	 */
	private int nowpage = 1;
	// 更多布局
	private View footView;
	private ProgressBar morePro;
	private TextView moreTv;
	/**
	 * Number of the last page requested; initView resets it to 1 and clickMore raises it before
	 * each load-more message.
	 */
	private int count = 1;
	private Handler handler;

	private ProgressDialog progressDialog;
	private CoolImageService coolImageService;
	/**
	 * Tapped row index, kept until message 111 arrives, because the image list comes back
	 * asynchronously.
	 */
	private int position;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);

		findViewById();
		initView();
	}

	private void findViewById() {
		col_info_list = (ListView) findViewById(R.id.collection_list);
		collectionService = new CollectionService();
		imageback = (ImageView) findViewById(R.id.collection_back);
		infocol = (TextView) findViewById(R.id.collection_back_text);
		collection_top = (TextView) findViewById(R.id.collection_top);
		back = (Button) findViewById(R.id.back);

		back.setVisibility(View.VISIBLE);
	}

	private void initView() {
		count = 1;
		preFootView();
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Sent after a delete: toggles the empty-state views by whether any entries
				// remain.
				if (msg.what == 123) {
					if (colArrayList.size() > 0) {
						imageback.setVisibility(View.GONE);
						infocol.setVisibility(View.GONE);
					} else {
						imageback.setVisibility(View.VISIBLE);
						infocol.setVisibility(View.VISIBLE);
					}
				} else if (msg.what == 456) {
					// Fetches page count, already raised by clickMore, and appends it; for
					// example, after a first page of 20 entries, count is 2 and the second page is
					// added.
					colmoreArrayList = collectionService.getCollections(0,
							count);
					if (colmoreArrayList.size() > 0) {
						col_info_list.removeFooterView(footView);
						colArrayList.addAll(colmoreArrayList);
						collectionAdapter.notifyDataSetChanged();
						// A full page (a multiple of 20) may mean more follow, so the footer is
						// put back for another tap; a short or empty page means the end, and the
						// footer stays removed.
						if (colmoreArrayList.size() % 20 == 0) {
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
							col_info_list.addFooterView(footView);
						} else {
							col_info_list.removeFooterView(footView);
						}
					} else {
						col_info_list.removeFooterView(footView);
					}
				} else if (msg.what == 111) {
					progressDialog.dismiss();
					Intent intent = new Intent(Collection.this,
							PicBrowseActivity.class);
					// The list posted by CoolImageService is forwarded as is, with the whole
					// collection and the stored position.
					ArrayList arrayList = (ArrayList) msg.obj;
					intent.putExtra("arrayList", arrayList);
					intent.putExtra("list", colArrayList);
					intent.putExtra("from", "collection");
					intent.putExtra("position", position);
					intent.putExtra("resourceId", colArrayList.get(position)
							.getI_inforesourceid());
					startActivity(intent);
				}
				super.handleMessage(msg);
			}
		};

		// A hint of 0 (transparent) keeps the list from painting a solid background while it
		// scrolls.
		col_info_list.setCacheColorHint(0);

		colArrayList = new ArrayList<CollectionEntity>();
		colmoreArrayList = new ArrayList<CollectionEntity>();
		// Replaces the list created just above with the first page from the store.
		colArrayList = collectionService.getCollections(0, nowpage);
		if (colArrayList.size() > 0) {
			collectionAdapter = new CollectionAdapter(this, colArrayList);
			// Adding the footer before setAdapter lets the list wrap the adapter for footers,
			// which older Android versions need before a footer can be added later; it is removed
			// at once.
			col_info_list.addFooterView(footView);
			col_info_list.setAdapter(collectionAdapter);
			col_info_list.removeFooterView(footView);
			if (colArrayList.size() % 20 == 0) {
				moreTv.setVisibility(View.VISIBLE);
				morePro.setVisibility(View.GONE);
				col_info_list.addFooterView(footView);
			} else {
				col_info_list.removeFooterView(footView);
			}
			imageback.setVisibility(View.GONE);
			infocol.setVisibility(View.GONE);
		} else {
			// 如果没获取到收藏数据，显示收藏为空时的图标以及文字
			imageback.setVisibility(View.VISIBLE);
			infocol.setVisibility(View.VISIBLE);
		}
		col_info_list.setOnItemClickListener(onitemClickListener);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Collection.this.finish();
			}
		});
	}

	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int positions,
				long id) {
			// Image entries need their picture list first, so they open the browser only when
			// message 111 comes back.
			if ("1".equals(colArrayList.get(positions).getFrom())) {
				// The dialog can't be cancelled and stays up until message 111 dismisses it.
				progressDialog = ProgressDialog.show(Collection.this, "", "",
						true, false);

				coolImageService = new CoolImageService(handler);
				position = positions;
				coolImageService.getCoolImageList(colArrayList
						.get(positions).getI_id());
			} else {
				Intent intent = new Intent();

				intent.putExtra("colinfolist", colArrayList);
				intent.putExtra("positon", positions);
				intent.putExtra("count", count);
				intent.setClass(Collection.this, CollectionContent.class);
				startActivityForResult(intent, 3);
			}

		}
	};

	private void preFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview,
				null);
		morePro = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		// A tap swaps the footer label for the spinner, then requests the next page.
		footView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}

	// 获取更多的记录
	private void clickMore() {
		// Incremented before the message is sent, so the handler fetches the next page rather than
		// reloading the current one.
		count++;
		Message message = new Message();
		message.what = 456;
		handler.sendMessage(message);
	}

	// 弹出删除提示框
	protected void getdeleteDialog(final CollectionEntity collectionEntity,
			final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(this.getString(R.string.delecolection));
		dialog.setMessage(this.getString(R.string.dele_collention)
				+ collectionEntity.getVc_infotitle() + "?");
		dialog.setPositiveButton(this.getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						colArrayList.remove(position);
						collectionAdapter.notifyDataSetChanged();

						Message message = new Message();
						message.what = 123;
						handler.sendMessage(message);

						System.out.println("打印收藏信息ID=========>"
								+ collectionEntity.getI_id());
						// The numeric id is turned into a string by appending an empty string.
						collectionService.delCollection(collectionEntity
								.getI_id() + "");
						dia.dismiss();
					}
				});

		dialog.setNegativeButton(this.getString(R.string.cancle), null);
		dialog.create().show();
	}

	protected void onResume() {
		super.onResume();
		// The footer is removed and the list cleared before initView rebuilds them, so the footer
		// isn't added twice and old rows don't remain.
		col_info_list.removeFooterView(footView);
		colArrayList.clear();
		initView();
	}

	/**
	 * Back finishes the screen; every key returns false without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();

		}
		return false;
	}

	/**
	 * Confirms before finishing the screen; cancel just closes the dialog.
	 */
	protected void getExitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(this.getString(R.string.sysexit_title));
		dialog.setMessage(this.getString(R.string.sysexit_message));
		dialog.setPositiveButton(this.getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						Collection.this.finish();
					}
				});

		dialog.setNegativeButton(this.getString(R.string.cancle), null);
		dialog.create().show();
	}
}
