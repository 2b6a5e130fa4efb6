/*
 * Adds three actions to the ListViewContent article pager, each acting on infolist.get(position):
 * sharing the article's title, summary, picture and link; opening comments; and toggling the
 * article in the local collection. Each click reads position when it happens, so it acts on
 * whichever article is showing. The comment button opens the editor or the list depending on
 * ContentService.commentNum. After each toggle, and once when the listeners are installed,
 * onpagechangecollection reloads the article's collected flag from the collection store and then
 * hands on to the superclass.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.platform.content.activity.ListViewContent;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.model.onekeyShare.ShareBlf;
import com.eldero.model.onekeyShare.ShareEntity;

/**
 * 正文页：列表中点开的文章，左右滑动看上一篇/下一篇；分享、评论、收藏
 */
public class HongzeContents extends ListViewContent {

	/**
	 * One instance per screen, used both to look up and to change the collection.
	 */
	private CollectionService collectionService = new CollectionService();

	// 分享、评论与收藏按钮
	@Override
	public void moreclicklistener() {
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListEntity info = infolist.get(position);
				ShareEntity shareEntity = new ShareEntity();
				shareEntity.setShareTitle(info.getVc_infotitle());
				shareEntity.setShareText(info.getVc_infosubtext());
				shareEntity.setShareImageUrl(info.getVc_infopic());
				shareEntity.setShareUrl(info.getVc_infotitleurl());
				ShareBlf.getInstance(HongzeContents.this).showShare(shareEntity);
			}
		});
		// 没有评论时去写评论，否则看评论列表
		content_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListEntity info = infolist.get(position);
				Intent intent = new Intent();
				// The count is compared as the string "0"; any other value, including null, opens
				// the comment list instead of the editor.
				if ("0".equals(ContentService.commentNum)) {
					intent.setClass(HongzeContents.this, ContentCommentary.class);
				} else {
					intent.setClass(HongzeContents.this, ContentCommentList.class);
				}
				intent.putExtra("infoId", info.getI_id());
				intent.putExtra("resourceId", info.getI_inforesourceid());
				intent.putExtra("infotitle", info.getVc_infotitle());
				startActivity(intent);
			}
		});
		collectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListEntity info = infolist.get(position);
				// Toggle: an article already collected is removed, otherwise it is stored as a new
				// entry.
				if (collectionService.isExist(info.getI_id())) {
					collectionService.delCollection(info.getI_id());
					Toast.makeText(HongzeContents.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					// The collection stores InfoEntity, so the list entry's fields are copied
					// over, marked as collected and as read.
					InfoEntity infoEntity = new InfoEntity();
					infoEntity.setI_id(info.getI_id());
					infoEntity.setI_inforesourceid(info.getI_inforesourceid());
					infoEntity.setVc_infotitle(info.getVc_infotitle());
					infoEntity.setVc_infosubtext(info.getVc_infosubtext());
					infoEntity.setVc_infotime(info.getVc_infotime());
					infoEntity.setVc_infofrom(info.getVc_infofrom());
					infoEntity.setVc_infopic(info.getVc_infopic());
					infoEntity.setVc_infotitleurl(info.getVc_infotitleurl());
					infoEntity.setB_isCollect(true);
					infoEntity.setB_isRead(true);
					collectionService.insertCollection(infoEntity);
					Toast.makeText(HongzeContents.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
				// Reloads the flag at once so the button shows the new state without a page
				// change.
				onpagechangecollection();
			}
		});
		onpagechangecollection();
	}

	// 收藏按钮按收藏表显示当前文章的状态
	@Override
	public void onpagechangecollection() {
		ListEntity info = infolist.get(position);
		// The entry's flag is overwritten from the collection store on each call, so whatever
		// value it held before is replaced.
		info.setB_isCollect(collectionService.isExist(info.getI_id()));
		super.onpagechangecollection();
	}
}
