/*
 * Shows a pull-to-refresh list of entries filtered by a category chosen from a radio group, and
 * lets the user open an entry, delete their own unaudited entries, or pick text, image, audio or
 * video to hand to the Revelation activity. Data arrives through a single Handler:
 * RevelationService posts the category list first, whose arrival builds the radio group, and then
 * posts list pages that either replace or extend revelationList depending on the refresh and more
 * flags. Static fields carry the current category id, its label and the "my entries" mode across
 * the class. Media results come back through onActivityResult, which turns the returned Uri or
 * thumbnail into a File and forwards it with the category list.
 */
package com.example.revelation.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.example.revelation.activity.Revelation;
import com.example.revelation.activity.RevelationContent;
import com.example.revelation.activity.method.CheckIsInstallSomeApp;
import com.example.revelation.adapter.RevelationInfolistAdapter;
import com.example.revelation.view.BottomPopwindow;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.view.PullRefesh;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.RevelationListEntity;
import model.entity.RevelationSortsEntity;

import org.json.JSONException;
import org.json.JSONObject;

import util.network.GetRequestUrl;

/**
 * Fragment that owns the list, the upload buttons and their pop-up panels; it also serves as the
 * click listener for those buttons and as the refresh listener for the list.
 */
public class RevelationInfolist extends Fragment implements View.OnClickListener,
		PullRefesh.OnRefreshListener {
	private View root;
	private RadioGroup radioGroup;
	private PullRefesh revelationlistview;
	private Button back;
	private TextView title;
	/**
	 * Page number of the list: reset to 1 for a fresh load and increased by one on each pull-up,
	 * and also restored from a returning detail screen.
	 */
	private int count;
	private ArrayList<RevelationSortsEntity> sortList = new ArrayList<RevelationSortsEntity>();
	private ArrayList<RevelationListEntity> revelationList = new ArrayList<RevelationListEntity>();
	private ArrayList<RevelationListEntity> revelationMoreList = new ArrayList<RevelationListEntity>();
	/**
	 * These two flags decide how the next list result (message 456) is applied: refresh replaces
	 * the whole list, more appends to it, and each is cleared once it has been used.
	 */
	private boolean refresh;
	private boolean more;
	private TextView moreTv;
	private ProgressBar morePro;
	/**
	 * List index of the row that was long-pressed; it is the view position minus one, and the
	 * delete-success message removes exactly this index.
	 */
	private int deletePosotion;
	private ImageView up_text;
	private ImageView up_img;
	private ImageView up_audio;
	private ImageView up_video;
	private String upType;
	/**
	 * Static, so every instance of this class shares the selected category id and label; the
	 * detail intent sends sortId as "id".
	 */
	public static int sortId;
	public static String revelationName;
	private String contentFrom;
	/**
	 * Category id saved on entering the "my entries" mode so Back can restore it; contentFrom
	 * plays the same role for the label.
	 */
	private int deadSortId;
	/**
	 * True while the user's own entries are shown; only in this mode does a long press offer
	 * deletion, and Back returns to the category list.
	 */
	public static boolean openWhichList = false;
	private Button my_revelation;
	private RelativeLayout liner;
	private LinearLayout revelation_bottom;
	private String top_text;
	private RelativeLayout audio_popview, pic_popview, video_popview;
	private TextView audio_open_system, pic_open_system, pic_open_location;
	private TextView video_open_system, video_open_location;
	private File file;
	private ArrayList<File> fileList = new ArrayList<File>();
	/**
	 * First visible row saved in onPause and reapplied in onResume, so the list keeps its scroll
	 * place after another screen has been shown.
	 */
	private int position;
	private RevelationInfolistAdapter adapter;
	private RevelationService revelationService;
	private Handler handler ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout params from the container are not applied to root.
		root = inflater.inflate(R.layout.revelation_infolist, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be looked up before initView, which attaches listeners to them and reads the
		// fragment arguments.
		findViewById();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onActivityResult when returning from another screen, so a position written
		// there is applied here.
		revelationlistview.setSelection(position);
		audio_popview.setVisibility(View.GONE);
		pic_popview.setVisibility(View.GONE);
		video_popview.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		position = revelationlistview.getFirstVisiblePosition();
	}

	private void findViewById() {
		revelationlistview = (PullRefesh) root
				.findViewById(R.id.revelation_infolist);
		// The refresh listener is attached again in initView; setting it twice leaves the same
		// listener in place.
		revelationlistview.setonRefreshListener(this);
		revelationlistview.setCacheColorHint(0);
		back = (Button) root.findViewById(R.id.back);
		title = (TextView) root.findViewById(R.id.title);
		radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
		up_text = (ImageView) root.findViewById(R.id.revelation_up_text);
		up_img = (ImageView) root.findViewById(R.id.revelation_up_img);
		up_audio = (ImageView) root.findViewById(R.id.revelation_up_audio);
		up_video = (ImageView) root.findViewById(R.id.revelation_up_video);
		my_revelation = (Button) root.findViewById(R.id.my_revelation);
		liner = (RelativeLayout) root.findViewById(R.id.liner);
		revelation_bottom = (LinearLayout) root
				.findViewById(R.id.revelation_bottom);
		audio_popview = (RelativeLayout) root.findViewById(R.id.audio_popview);
		pic_popview = (RelativeLayout) root.findViewById(R.id.pic_popview);
		video_popview = (RelativeLayout) root.findViewById(R.id.video_popview);
		audio_open_system = (TextView) root
				.findViewById(R.id.audio_open_system);
		pic_open_system = (TextView) root.findViewById(R.id.pic_open_system);
		pic_open_location = (TextView) root
				.findViewById(R.id.pic_open_location);
		video_open_system = (TextView) root
				.findViewById(R.id.video_open_system);
		video_open_location = (TextView) root
				.findViewById(R.id.video_open_location);
		revelation_bottom = (LinearLayout) root
				.findViewById(R.id.revelation_bottom);

	}

	private void initView() {
		// Requires fragment arguments holding a "title" string, which also fills the upload
		// intents as top_text.
		top_text = getArguments().getString("title");
		title.setText(top_text);
		
		// Message codes: 123 carries the category list, 456 a page of entries, 88 and 99 the
		// outcome of a delete, and any other code is reported as a network problem.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 123){
					sortList = (ArrayList<RevelationSortsEntity>) msg.obj;
					// The radio group is built only for a non-empty list and while the fragment is
					// still attached, because getActivity() is null after detaching.
					if(sortList!=null && sortList.size()>0 && getActivity()!=null){
						initRadioGroup(sortList);
						showFirstView();
					}
				}else if(msg.what == 456){
					// The pull animation is ended on every list result, even when neither flag is
					// set and the data is dropped.
					revelationlistview.onRefreshComplete();
					if (refresh) {
						revelationList = (ArrayList<RevelationListEntity>) msg.obj;
						if (getActivity()!=null) {
							showView();
						}
						refresh = false;
					}
					if (more) {
						revelationMoreList = (ArrayList<RevelationListEntity>) msg.obj;
						if (getActivity()!=null) {
							showMoreView();
						}
						more = false;
					}
				}else if(msg.what == 88){
					// Removes the row chosen at long-press time; this is correct only while
					// revelationList has not changed since then.
					revelationList.remove(deletePosotion);
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				}else if(msg.what == 99){
					Toast.makeText(getActivity(), "删除失败,稍后再试试吧", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			}
		};
		
		// The service receives this handler, so its results come back on the thread that created
		// the handler; fetching the categories starts the data flow.
		revelationService = new RevelationService(getActivity(), handler);
		revelationService.new GetSortList().execute();
		
		revelationlistview.setonRefreshListener(this);
				
		revelationlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// View positions are offset by one against list indices; for example, with 10
				// entries a click on position 11 lands on the row after the last entry and shows
				// the progress bar, while position 3 opens entry index 2.
				if (revelationList.size() == position - 1) {
					moreTv.setVisibility(View.GONE);
					morePro.setVisibility(View.VISIBLE);
				} else {
					Intent intent = new Intent();
					// The whole list, the page count and the category id go to the detail screen,
					// which may return an updated list under request code 3.
					intent.putExtra("revelationList", revelationList);
					intent.putExtra("position", position - 1);
					intent.putExtra("count", count);
					intent.putExtra("id", sortId);
					intent.setClass(getActivity(),
							RevelationContent.class);
					startActivityForResult(intent, 3);
				}
				
			}
		});

		// 长按删除信息

		revelationlistview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int posotion, long id) {
						deletePosotion = posotion - 1;
						if (openWhichList) {
							// An audit value of "1" marks an entry as already reviewed; such
							// entries only get a notice and cannot be deleted.
							if("1".equals(revelationList.get(deletePosotion).getAudit())){
								new AlertDialog.Builder(getActivity())
								.setMessage("已审核信息不能被删除")
								.setPositiveButton("确定", null)
								.setTitle("提示").show();
							}else{
								new AlertDialog.Builder(getActivity())
								.setMessage("删除此条信息？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The URL is built on the UI thread from the id of the
										// selected entry, and only the network call runs on the
										// worker thread.
										final String deleteUrl = GetRequestUrl.getInstance().deleteMyRevelationById(revelationList.get(deletePosotion).getId());
										new Thread() {
											@Override
											public void run() {
												System.out.println("服务器返回删除url==============>"+deleteUrl);
												String deleteJson = HttpUtil.getRequest(deleteUrl);
												System.out.println("服务器返回删除json==============>"+deleteJson);
												try {
													// An empty response, or JSON with no "result" key,
													// sends no message, so the user sees neither success
													// nor failure; a JSONException is swallowed the same
													// way.
													if (!"".equals(deleteJson)) {
														JSONObject jsonObject = new JSONObject(deleteJson);
														if (!jsonObject.isNull("result")) {
															String deleteFlag = jsonObject.getString("result");
															// Only the exact string "success" counts as deleted;
															// any other result value posts 99, which shows the
															// failure toast.
															if ("success".equals(deleteFlag)) {
																handler.sendEmptyMessage(88);
															} else {
																handler.sendEmptyMessage(99);
															}
														}
													}
												} catch (JSONException e) {
												}
											}
										}.start();
									}
								}).setNegativeButton("取消", null)
								.setTitle("提示").show();
							}
						}
						// Returning false leaves the long-press unconsumed.
						return false;
					}
				});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In the "my entries" mode Back restores the saved category and bars; otherwise it
				// calls showhomemenu, which has an empty body.
				if (openWhichList) {
					openWhichList = false;
					title.setText(top_text);
					revelation_bottom.setVisibility(View.VISIBLE);
					liner.setVisibility(View.VISIBLE);
					my_revelation.setVisibility(View.VISIBLE);
					my_revelation.setText("我");
					sortId = deadSortId;
					revelationName = contentFrom;
					showFirstView();
				}else{
					showhomemenu();
				}

			}
		});

		my_revelation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current category and label are saved first so Back can restore them; sortId
				// 0 then selects the user's own entries.
				title.setText("我的微媒");
				contentFrom = revelationName;
				deadSortId = sortId;
				openWhichList = true;
				pic_popview.setVisibility(View.GONE);
				audio_popview.setVisibility(View.GONE);
				video_popview.setVisibility(View.GONE);
				revelation_bottom.setVisibility(View.GONE);
				liner.setVisibility(View.GONE);
				my_revelation.setVisibility(View.GONE);
				sortId = 0;
				revelationName = "我的微媒";
				showFirstView();
			}
		});

		up_text.setOnClickListener(this);
		up_img.setOnClickListener(this);
		up_audio.setOnClickListener(this);
		up_video.setOnClickListener(this);
		audio_open_system.setOnClickListener(this);
		pic_open_system.setOnClickListener(this);
		pic_open_location.setOnClickListener(this);
		video_open_system.setOnClickListener(this);
		video_open_location.setOnClickListener(this);

	}

	private void initRadioGroup(ArrayList<RevelationSortsEntity> RevelationSorts) {
		
		// The service fills the radio group with one button per category.
		revelationService.initRadioGroup(radioGroup, getActivity(), RevelationSorts);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				// The checked button's view id is taken directly as sortId, so the ids given to
				// the buttons must be the category ids.
				sortId = rb.getId();
				revelationName = String.valueOf(rb.getText());
				showFirstView();
			}
		});
	}

	private void showFirstView() {
		// Sets only the state for a fresh first page; the next 456 message then replaces the list
		// because refresh is true.
		count = 1;
		refresh = true;
	}

	private void showView() {
		// A new adapter is made on every full refresh; showMoreView and the delete handler depend
		// on it existing, so a first page must load before more or delete results arrive.
		adapter = new RevelationInfolistAdapter(getActivity(), revelationList);
		revelationlistview.setAdapter(adapter);
	}

	private void showMoreView() {
		// An empty page still reaches addAll and notifyDataSetChanged, which then change nothing;
		// only the toast marks the end.
		if (revelationMoreList.size() == 0) {
			Toast.makeText(getActivity(), "没有更多项了", Toast.LENGTH_SHORT)
					.show();
		}
		revelationList.addAll(revelationMoreList);
		adapter.notifyDataSetChanged();
	}

	public void showhomemenu() {
		// 没有东西
		
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		// Each upload button highlights its own icon, resets the other three and stores a fixed
		// upType string that is later passed to Revelation as an extra.
		if (v.getId() == R.id.revelation_up_text) {
			up_text.setImageResource(R.drawable.revelation_text_checked);
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "image";
			Intent intent = new Intent();
			intent.putExtra("upType", upType);
			intent.putExtra("top_text", top_text);
			intent.putExtra("sortList", sortList);
			intent.setClass(getActivity(), Revelation.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.revelation_up_audio) {
			up_text.setImageResource(R.drawable.revelation_text);
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio_checked);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "audiopic";
			// Tapping the same button again hides its panel; the other two panels are always
			// hidden so at most one is open.
			if (audio_popview.isShown()) {
				audio_popview.setVisibility(View.GONE);
			} else {
				audio_popview.setVisibility(View.VISIBLE);
			}
			pic_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.revelation_up_img) {
			up_text.setImageResource(R.drawable.revelation_text);
			up_img.setImageResource(R.drawable.revelation_pic_checked);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "audio";
			if (pic_popview.isShown()) {
				pic_popview.setVisibility(View.GONE);
			}else {
				pic_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.revelation_up_video) {
			up_text.setImageResource(R.drawable.revelation_text);
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video_checked);
			upType = "videopic";
			if (video_popview.isShown()) {
				video_popview.setVisibility(View.GONE);
			}else{
				video_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			pic_popview.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.audio_open_system) {
			// Recording is offered only if the named sound recorder package is installed;
			// otherwise a toast appears and nothing starts.
			boolean isInstall = new CheckIsInstallSomeApp().checkSomeApp(
					getActivity(), "com.android.soundrecorder");// 检测是否有录音设备
			if (isInstall) {
				Intent recorder = new Intent(Intent.ACTION_GET_CONTENT);
				recorder.setType("audio/amr");
				recorder.setClassName("com.android.soundrecorder",
						"com.android.soundrecorder.SoundRecorder");
				startActivityForResult(recorder, BottomPopwindow.TAKE_AUDIO_CODE);
			} else {
				Toast.makeText(getActivity(), "未检测到录音设备", Toast.LENGTH_SHORT)
						.show();
			}
		}
		if (v.getId() == R.id.pic_open_system) {
			Intent takephoto = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(takephoto, BottomPopwindow.CAPTURE_CODE);
		}
		if (v.getId() == R.id.pic_open_location) {
			Intent album = new Intent(Intent.ACTION_GET_CONTENT);
			album.setType("image/*");
			startActivityForResult(album, BottomPopwindow.IMAGE_CODE);
		}
		if (v.getId() == R.id.video_open_system) {
			Intent takevideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// Asks the camera for quality 1 and a size cap of 768000 bytes (750 KiB); the duration
			// limit is passed as it stands.
			takevideo.putExtra(
					android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
			takevideo.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT,
					768000L);
			takevideo.putExtra(
					android.provider.MediaStore.EXTRA_DURATION_LIMIT, 45000);
			startActivityForResult(takevideo, BottomPopwindow.TAKE_VIDEO_CODE);
		}
		if (v.getId() == R.id.video_open_location) {
			Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
			taketv.setType("video/*");
			// Wrapping the intent in a chooser lets the user pick which app supplies the video.
			Intent wrapperIntent = Intent.createChooser(taketv, null);
			startActivityForResult(wrapperIntent, BottomPopwindow.VIDEO_CODE);
		}
	}

	/**
	 * 拍照、视频、音频返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 33 is handled before and apart from the request-code branches; the returned
		// position is only stored here and is applied later by onResume.
		if(resultCode==33&&data!=null){
			ArrayList<RevelationListEntity> revelationContentlit=(ArrayList<RevelationListEntity>)data.getSerializableExtra("infolist");
			count = data.getIntExtra("count", count);
			position = data.getIntExtra("position", 0);
			revelationList.clear();
			revelationList.addAll(revelationContentlit);
			adapter.notifyDataSetChanged();
		}
		try {
			// Cleared on every result, so each launch of Revelation carries only the file picked
			// this time.
			fileList.clear();
			if (getActivity()
					.RESULT_OK == resultCode) { // resultCode == -1的话说明是有数据返回的
				if (requestCode == BottomPopwindow.IMAGE_CODE) // 返回的是图片
				{
					Uri originalUri = data.getData(); // 获得图片的uri
					// With a null Uri, Revelation is still opened, only with an empty file list.
					if (originalUri != null) {
						// 将uri解析为文件
						file = FileUtil.changeTheUri2File(getActivity(), originalUri);
						fileList.add(file);
					}
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.putExtra("sortList", sortList);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				}
				else if(requestCode == BottomPopwindow.CAPTURE_CODE 
							&& getActivity()
							.RESULT_OK == resultCode)
				{
					Bundle extras = data.getExtras();
					if (extras != null) {
						// get bundle data
						Bitmap mBitmap = (Bitmap) extras.get("data");
						
						FileOutputStream fos = null;
						
						 file = new File("/mnt/sdcard/Camera/");	//新建文件夹
						 if(!file.exists()){
							 file.mkdirs();
						 }
						// A fixed file name, so each capture overwrites the previous one.
						String fileName = "/mnt/sdcard/Camera/pic.jpg";
					    try {
					    	fos = new FileOutputStream(fileName);
					    	mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					   } catch (FileNotFoundException e) {
					    	e.printStackTrace();
					   } finally {
					    	try {
					    		fos.flush();
					    		fos.close();
					    	} catch (IOException e) {
					    		e.printStackTrace();
					    	}
					   } 
					    
					    // The file is added to the list even when writing it failed.
					    fileList.add(new File(fileName));
					}
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.putExtra("sortList", sortList);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				}
				else if (requestCode == BottomPopwindow.TAKE_VIDEO_CODE) {
					// The video, audio and recorded-audio branches do not check the Uri for null;
					// any failure lands in the outer catch, which only prints the stack trace.
					Uri originalUri = data.getData(); // 获得视频的uri
					// 将uri解析为文件
					file = FileUtil.changeTheUri2File(getActivity(), originalUri);
					fileList.add(file);
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.putExtra("sortList", sortList);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				}
				else if (requestCode == BottomPopwindow.VIDEO_CODE) {// 选择的视频结果
					Uri originalUri = data.getData(); // 获得视频的uri
					// 将uri解析为文件
					file = FileUtil.changeTheUri2File(getActivity(), originalUri);
					fileList.add(file);
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.putExtra("sortList", sortList);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				}
				else if (requestCode == BottomPopwindow.AUDIO_CODE) {
					Uri originalUri = data.getData(); // 获得音频的uri
					// 将uri解析为文件
					file = FileUtil.changeTheUri2File(getActivity(), originalUri);
					fileList.add(file);
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.putExtra("sortList", sortList);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				}
				else if (requestCode == BottomPopwindow.TAKE_AUDIO_CODE) {
					Uri originalUri = data.getData(); // 获得音频的uri
					// 将uri解析为文件
					file = FileUtil.changeTheUri2File(getActivity(), originalUri);
					fileList.add(file);
					Intent intent = new Intent();
					intent.putExtra("fileList", fileList);
					intent.putExtra("upType", upType);
					intent.putExtra("top_text", top_text);
					intent.putExtra("sortList", sortList);
					intent.setClass(getActivity(), Revelation.class);
					startActivity(intent);
				}
				// 详情页返回
			else if(requestCode == 3&& getActivity()
							.RESULT_OK == resultCode){
				ArrayList<RevelationListEntity> revelationContentlit=(ArrayList<RevelationListEntity>)data.getSerializableExtra("infolist");
				count = data.getIntExtra("count", count);
				// A local variable hides the field, so this position is applied right away by
				// setSelection and does not change the saved scroll place.
				int position = data.getIntExtra("position", 0);
				revelationList.clear();
				revelationList.addAll(revelationContentlit);
				adapter.notifyDataSetChanged();
				revelationlistview.setSelection(position);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullUpRefresh() {
		// Only marks the next 456 message to be appended and moves to the next page; no request is
		// made here.
		more = true;
		count++;
	}

	@Override
	public void onPullDownRefresh() {
		count = 1;
		refresh = true;
		// A pull-down counts only when the list is scrolled to the top; otherwise the refresh flag
		// is cleared and the animation ends at once.
		if (revelationlistview.getFirstVisiblePosition() != 0) {
			refresh = false;
			revelationlistview.onRefreshComplete();
		}
	}
	
}
