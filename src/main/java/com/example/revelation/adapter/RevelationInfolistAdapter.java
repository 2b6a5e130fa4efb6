/*
 * Supplies rows to a list from entities, choosing one of four row layouts by which media paths an
 * entry has: a general text/picture/audio row, audio with text, video, and audio without text.
 * getItemViewType classifies each entry. getView either inflates a layout and tags it with a
 * matching holder, or reads that holder back from a recycled view, and then fills it for the same
 * type. Audio rows build a VoicePlayer on every bind, prepare it synchronously to show the clip
 * length, and play on an icon tap. Pictures display through the image loader, while a background
 * thread saves a copy under a folder for that entry when the file is absent.
 */
package com.example.revelation.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.revelation.R;
import com.example.revelation.activity.method.VoicePlayer;
import com.example.revelation.fragment.RevelationInfolist;
import com.eldero.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import model.entity.RevelationListEntity;

import util.Constantss;
import com.eldero.util.FileUtil;

public class RevelationInfolistAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<RevelationListEntity> infolist;
	private DisplayImageOptions options;
	/**
	 * These values 0 to 3 must match the literal case labels in getView and stay below
	 * getViewTypeCount().
	 */
	private int mType = 0;// typeText
	private int mTypeAudio = 1;
	private int mTypeVideo = 2;
	private int mTypeNoText = 3;// 无文字的音频item

	public RevelationInfolistAdapter(Activity activity, ArrayList<RevelationListEntity> infolist) {
		super();
		this.activity = activity;
		this.infolist = infolist;

		// Memory and disk caching let rebinding a scrolled row reuse the image instead of fetching
		// it again.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return infolist.size();
	}

	@Override
	public Object getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		RevelationListEntity revelationList = infolist.get(position);
		// Audio only counts when there is no picture. For example, audio "a.amr" with no picture
		// and content "hi" gives 1, and the same entry with empty content gives 3. Audio with a
		// picture skips this branch and, unless a video path is set, becomes type 0, which shows
		// both the picture and the audio.
		if (revelationList.getAudiopath() != null && !"".equals(revelationList.getAudiopath()) && (revelationList.getPicpath() == null || "".equals(revelationList.getPicpath()))) {
			// 音频item
			if (revelationList.getContent() != null && !"".equals(revelationList.getContent())) {
				return mTypeAudio;
			} else {//没有文字的音频
				return mTypeNoText;
			}
		} else if (revelationList.getVideopath() != null && !"".equals(revelationList.getVideopath())) {
			// 视频
			return mTypeVideo;
		} else {
			// 普通文字item
			return mType;
		}
	}

	@Override
	public int getViewTypeCount() {
		// The list requires every value from getItemViewType to lie in 0 to count-1, which here
		// means the four types 0 to 3.
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only the holder for this row's type is assigned below, and the fill switch uses the same
		// type, so it never touches the other null holders.
		ViewHolder holder = null;
		ViewHolderAudio holderAudio = null;
		ViewHolderVideo holderVideo = null;
		ViewHolderNoText holderNoText = null;
		final int type = getItemViewType(position);
		// A recycled view is one the list produced for the same view type, so casting its tag to
		// that type's holder matches what was set at inflation.
		if (convertView == null) {
			switch (type) {
			case 0:
				// Inflating with a null parent means the root layout params from the XML are not
				// applied.
				convertView = LayoutInflater.from(activity).inflate(R.layout.revelation_infolist_item, null);
				holder = new ViewHolder();
				holder.contentTv = (TextView) convertView.findViewById(R.id.item_content);
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
				holder.audioView = (ImageView) convertView.findViewById(R.id.item_audio);
				holder.top = (RelativeLayout) convertView.findViewById(R.id.item_top);
				holder.timeTv = (TextView) convertView.findViewById(R.id.item_time);
				holder.is_check = (TextView) convertView.findViewById(R.id.item_ischeck);
				holder.audio_time = (TextView) convertView.findViewById(R.id.audio_time);
				holder.addres = (TextView) convertView.findViewById(R.id.item_location);

				convertView.setTag(holder);
				break;
			case 1:// 音频
				convertView = LayoutInflater.from(activity).inflate(R.layout.revelation_item_audio, null);
				holderAudio = new ViewHolderAudio();
				holderAudio.contentTv = (TextView) convertView.findViewById(R.id.item_content);
				holderAudio.audioView = (ImageView) convertView.findViewById(R.id.item_audio);
				holderAudio.timeTv = (TextView) convertView.findViewById(R.id.item_time);
				holderAudio.is_check = (TextView) convertView.findViewById(R.id.item_ischeck);
				holderAudio.audio_time = (TextView) convertView.findViewById(R.id.audio_time);
				holderAudio.addres = (TextView) convertView.findViewById(R.id.item_location);

				convertView.setTag(holderAudio);
				break;
			case 2:// 视频

				convertView = LayoutInflater.from(activity).inflate(R.layout.revelation_item_video, null);
				holderVideo = new ViewHolderVideo();
				holderVideo.contentTv = (TextView) convertView.findViewById(R.id.item_content);
				holderVideo.imageView = (ImageView) convertView.findViewById(R.id.item_img);
				holderVideo.timeTv = (TextView) convertView.findViewById(R.id.item_time);
				holderVideo.is_check = (TextView) convertView.findViewById(R.id.item_ischeck);
				holderVideo.addres = (TextView) convertView.findViewById(R.id.item_location);

				convertView.setTag(holderVideo);
				break;
			case 3://没文字的音频
				convertView = LayoutInflater.from(activity).inflate(R.layout.revelation_item_audio1, null);
				holderNoText = new ViewHolderNoText();
				holderNoText.audioView = (ImageView) convertView.findViewById(R.id.item_audio);
				holderNoText.timeTv = (TextView) convertView.findViewById(R.id.item_time);
				holderNoText.is_check = (TextView) convertView.findViewById(R.id.item_ischeck);
				holderNoText.audio_time = (TextView) convertView.findViewById(R.id.audio_time);
				holderNoText.addres = (TextView) convertView.findViewById(R.id.item_location);

				convertView.setTag(holderNoText);
				break;

			default:
				break;
			}

		} else {
			switch (type) {
			case 0:
				holder = (ViewHolder) convertView.getTag();

				break;
			case 1:
				holderAudio = (ViewHolderAudio) convertView.getTag();
				break;
			case 2:
				holderVideo = (ViewHolderVideo) convertView.getTag();
				break;
			case 3:
				holderNoText = (ViewHolderNoText) convertView.getTag();
				break;
			default:
				break;
			}
		}

		final RevelationListEntity revelation = infolist.get(position);
		// For id 12 this gives SYSTEM_ARTICLEPATH + "/res12/info12", the folder where loadPic
		// stores the saved picture.
		final String imagePath = Constantss.SYSTEM_ARTICLEPATH + "/res" + revelation.getId() + "/info" + revelation.getId();
		switch (type) {
		case 0:
			if (revelation.getContent() != null && !"".equals(revelation.getContent())) {
				holder.contentTv.setVisibility(View.VISIBLE);
				holder.contentTv.setText(revelation.getContent());
			} else {
				holder.contentTv.setVisibility(View.GONE);
			}

			holder.timeTv.setText(revelation.getTime());

			// 文章列表相关图片网络获取
			if (revelation.getPicpath() != null && !"".equals(revelation.getPicpath())) {
				// The whole picture container collapses when there is no picture, not just the
				// image.
				holder.top.setVisibility(View.VISIBLE);
				loadPic(imagePath, holder.imageView, revelation.getPicpath());

			} else {
				holder.top.setVisibility(View.GONE);
			}
			if (revelation.getAudiopath() != null && !"".equals(revelation.getAudiopath())) {
				holder.audioView.setVisibility(View.VISIBLE);
				holder.audioView.setBackgroundResource(R.drawable.play_audio);

				holder.audio_time.setVisibility(View.VISIBLE);
				final String audioUrl = revelation.getAudiopath();
				// Each bind creates a new player that the click listener captures; playUrl2 runs a
				// synchronous prepare during getView to fill audio_time.
				final VoicePlayer player = new VoicePlayer(null);
				player.playUrl2(audioUrl, holder.audio_time);
				final ImageView imageView = holder.audioView;
				holder.audioView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						player.play(audioUrl, imageView);
					}
				});
			} else {
				holder.audioView.setVisibility(View.GONE);
				holder.audio_time.setVisibility(View.GONE);
			}
			// When the flag is false, is_check is not written, so the row keeps whatever text the
			// layout or an earlier binding left there.
			if (RevelationInfolist.openWhichList) {
				if ("1".equals(revelation.getAudit())) {
					holder.is_check.setText("已审核");
				} else {
					holder.is_check.setText("未审核");
				}
			}
			//地址
			if (revelation.getAddress() != null && !"".equals(revelation.getAddress())) {
				holder.addres.setVisibility(View.VISIBLE);
				holder.addres.setText(revelation.getAddress());
			} else {
				holder.addres.setVisibility(View.GONE);
			}
			break;
		case 1:
			// Type 1 is chosen only when content is non-empty, so no visibility check is needed
			// here, unlike type 0.
			holderAudio.contentTv.setText(revelation.getContent());
			holderAudio.timeTv.setText(revelation.getTime());

			holderAudio.audioView.setBackgroundResource(R.drawable.play_audio);
			final String audioUrl = revelation.getAudiopath();
			final VoicePlayer player = new VoicePlayer(null);
			player.playUrl2(audioUrl, holderAudio.audio_time);
			final ImageView imageView = holderAudio.audioView;
			holderAudio.audioView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					player.play(audioUrl, imageView);
				}
			});
			if (RevelationInfolist.openWhichList) {
				if ("1".equals(revelation.getAudit())) {
					holderAudio.is_check.setText("已审核");
				} else {
					holderAudio.is_check.setText("未审核");
				}
			}
			if (revelation.getAddress() != null && !"".equals(revelation.getAddress())) {
				holderAudio.addres.setVisibility(View.VISIBLE);
				holderAudio.addres.setText(revelation.getAddress());
			} else {
				holderAudio.addres.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (revelation.getContent() != null && !"".equals(revelation.getContent())) {
				holderVideo.contentTv.setVisibility(View.VISIBLE);
				holderVideo.contentTv.setText(revelation.getContent());
			} else {
				holderVideo.contentTv.setVisibility(View.GONE);
			}

			holderVideo.timeTv.setText(revelation.getTime());
			// Video rows always show a fixed placeholder drawable; the entry's picture path is not
			// used.
			holderVideo.imageView.setImageResource(R.drawable.revelation_video_image);
			if (RevelationInfolist.openWhichList) {
				if ("1".equals(revelation.getAudit())) {
					holderVideo.is_check.setText("已审核");
				} else {
					holderVideo.is_check.setText("未审核");
				}
			}
			if (revelation.getAddress() != null && !"".equals(revelation.getAddress())) {
				holderVideo.addres.setVisibility(View.VISIBLE);
				holderVideo.addres.setText(revelation.getAddress());
			} else {
				holderVideo.addres.setVisibility(View.GONE);
			}
			break;
		case 3:
			holderNoText.timeTv.setText(revelation.getTime());

			holderNoText.audioView.setBackgroundResource(R.drawable.play_audio);
			final String audioUrl1 = revelation.getAudiopath();
			final VoicePlayer player1 = new VoicePlayer(null);
			player1.playUrl2(audioUrl1, holderNoText.audio_time);
			final ImageView imageView1 = holderNoText.audioView;
			holderNoText.audioView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap builds a new VoicePlayer for playback; player1 above serves only to
					// read the duration.
					VoicePlayer player = new VoicePlayer(null);
					player.play(audioUrl1, imageView1);
				}
			});
			if (RevelationInfolist.openWhichList) {
				if ("1".equals(revelation.getAudit())) {
					holderNoText.is_check.setText("已审核");
				} else {
					holderNoText.is_check.setText("未审核");
				}
			}
			if (revelation.getAddress() != null && !"".equals(revelation.getAddress())) {
				holderNoText.addres.setVisibility(View.VISIBLE);
				holderNoText.addres.setText(revelation.getAddress());
			} else {
				holderNoText.addres.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * 图片加载
	 * 
	 * @param imgView
	 * @param url
	 */
	private void loadPic(final String imagePath, ImageView imgView, final String url) {
		// The file name comes from FileUtil.changeUrltoPath(url) plus ".jpg" inside the entry
		// folder, and the same name is used when saving.
		File file = new File(imagePath, FileUtil.changeUrltoPath(url) + ".jpg");
		if (!file.exists()) {
			// The save runs on its own thread only when the file is missing, and display below
			// always goes through the loader from the URL, not from this file.
			new Thread() {
				@Override
				public void run() {
					FileUtil.savePic(url, imagePath, FileUtil.changeUrltoPath(url) + ".jpg");
				};
			}.start();
		}
		ImageLoader.getInstance().displayImage(url, imgView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The fade-in animation is attached only when a bitmap arrives; a failed load
				// leaves the view as it was.
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
					Animation anim = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
					view.setAnimation(anim);
				}
			}
		});
	}

	/**
	 * Each holder caches views found once when its layout is inflated, so rebinding a recycled row
	 * skips findViewById; the four holders mirror the four layouts.
	 */
	private class ViewHolder {
		private TextView contentTv;
		private ImageView imageView;
		private ImageView audioView;
		private RelativeLayout top;
		private TextView timeTv;
		// 审核
		private TextView is_check;
		private TextView audio_time;
		private TextView addres;
	}

	private class ViewHolderAudio {
		private TextView contentTv;
		private ImageView audioView;
		private TextView timeTv;
		private TextView is_check;
		private TextView audio_time;
		private TextView addres;
	}

	private class ViewHolderVideo {
		private TextView contentTv;
		private ImageView imageView;
		private TextView timeTv;
		private TextView is_check;
		private TextView addres;
	}
	private class ViewHolderNoText {
		private ImageView audioView;
		private TextView timeTv;
		private TextView is_check;
		private TextView audio_time;
		private TextView addres;
	}
}
