/*
 * Lets the user compose a text report with optional image, audio or video attachments and sends it
 * in two stages. onActivityCreated binds the views, seeds the title, attachment list and upload
 * mode from the launching intent, then wires the listeners and the Handler that drives submission.
 * Pressing submit posts the text through RevelationService, whose 456 reply carries the new
 * content id; that id is stored in params and, when fileList is non-empty, fileUpLoad sends the
 * files on a worker thread. The upload reports back through the same Handler with 222 or 111, so
 * fileList, params and handler are shared between the main thread and that worker.
 */
package com.example.revelation.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.example.revelation.activity.method.GetLocationInfo;
import com.example.revelation.view.RevelationPopwindow;
import com.eldero.util.FileUtil;
import com.eldero.util.fileUpload.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import model.blf.RevelationService;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitmapUtil;
import com.eldero.util.StringUtil;

/**
 * 信息提交Fragment
 */
public class RevelationsFragment extends Fragment implements View.OnClickListener {
	private View root;
	private TextView title;
	private Button backBtn;
	private Button submit;// 提交按钮
	private ImageView locationImg;// 定位
	private TextView locationName;// 获取的定位
	private RelativeLayout upfile;// 上传的附件
	private ImageView img;// 选择的图片/音频
	private TextView text_num;// 文字个数
	private EditText revelationText;// 输入框
	private Button img_up; // 文字和图片上传
	private Button audio_up;// 文字和音频上传
	private ImageView up_img;// 选择图片方式
	private ImageView up_audio;// 选择音频方式
	private ImageView up_video;// 选择视频方式
	private RelativeLayout audio_popview;
	private RelativeLayout pic_popview;
	private RelativeLayout video_popview;

	private ImageView audio;
	private RevelationService revelationService;

	private RevelationPopwindow popupWindow;
	/**
	 * Form fields sent with the attachment upload: "id" comes from the 456 reply, and "filetype"
	 * is set to "1" after an image pick or capture, "2" after an audio pick, or defaulted to "3"
	 * in fileUpLoad.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Attachments in the order they were added, seeded from the intent and appended to by
	 * onActivityResult; fileUpLoad sends both entries when exactly two are held and only the first
	 * otherwise.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();
	/**
	 * Request codes that onActivityResult compares against to tell an image pick, a camera capture
	 * and an audio pick apart.
	 */
	private int IMAGE_CODE = 0;// 图片选择
	private int CAPTURE_CODE = 1;// 拍照
	private int TAKE_AUDIO_CODE = 5; // 音频选择上传
	/**
	 * Tracks whether locationName currently shows the location, so each tap on locationImg flips
	 * it.
	 */
	private boolean isLocationClick = false;
	private File file;
	private Bitmap bitmap;

	private String upType;
	private Handler handler;
	private String contentId;
	private ProgressDialog progressdialog;
	private AlertDialog.Builder submitDialog;

	@Override
	public View onCreateView(LayoutInflater inflaters, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载视图
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		// Cloning the inflater onto the themed context makes the layout inflate with the
		// StyledIndicators style instead of the activity's own theme.
		LayoutInflater inflater = inflaters.cloneInContext(contextThemeWrapper);
		root = inflater.inflate(R.layout.revelation, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first: prepareParams writes to title, img_up, upfile and img, and initView
		// attaches listeners to these views.
		findViewById();
		prepareParams();
		initView();
	}

	public void findViewById() {
		locationImg = (ImageView) root.findViewById(R.id.location_img);
		locationName = (TextView) root.findViewById(R.id.location_name);
		text_num = (TextView) root.findViewById(R.id.text_num);
		revelationText = (EditText) root.findViewById(R.id.revelation_text);
		backBtn = (Button) root.findViewById(R.id.back);
		img_up = (Button) root.findViewById(R.id.img_up);
		audio_up = (Button) root.findViewById(R.id.audio_up);
		submit = (Button) root.findViewById(R.id.submit);
		audio = (ImageView) root.findViewById(R.id.audio);
		img = (ImageView) root.findViewById(R.id.img);
		upfile = (RelativeLayout) root.findViewById(R.id.upfile);
		title = (TextView) root.findViewById(R.id.title);
		up_img = (ImageView) root.findViewById(R.id.revelation_up_img);
		up_audio = (ImageView) root.findViewById(R.id.revelation_up_audio);
		up_video = (ImageView) root.findViewById(R.id.revelation_up_video);

		audio_popview = (RelativeLayout) root.findViewById(R.id.audio_popview);
		pic_popview = (RelativeLayout) root.findViewById(R.id.pic_popview);
		video_popview = (RelativeLayout) root.findViewById(R.id.video_popview);

	}

	public void initView() {

		// 页面加载后自动弹出软键盘
		Timer timer = new Timer();
		// Runs once after 500 ms on the Timer's own thread and toggles the soft keyboard, so it
		// opens after the screen has appeared.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(getActivity().INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);
		// 提交回调
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Code 456 is handled as the text-submit reply, with msg.obj holding the new
				// content id as a String.
				if (msg.what == 456) {
					contentId = (String) msg.obj;
					params.put("id", contentId);
					// With no attachments the flow ends here; otherwise the progress dialog stays
					// open until the upload reports back.
					if (fileList == null || fileList.size() <= 0) {
						progressdialog.dismiss();
						revelationText.setText("");
						submitDialog.show();
					} else {
						fileUpLoad();
					}

				} else if (msg.what == 222) {// 文件上传回调
					progressdialog.dismiss();
					revelationText.setText("");
					submitDialog.show();
					// Emptying fileList and hiding the attachment area puts the form back into a
					// text-only state.
					fileList.clear();
					upfile.setVisibility(View.GONE);
				} else if (msg.what == 111) {
					progressdialog.dismiss();
					Toast.makeText(getActivity(), "提交失败", 0).show();
				} else {
					progressdialog.dismiss();
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning), 0).show();
				}
			}

		};
		// The service gets this Handler, which was created on the main thread, so its replies
		// arrive in handleMessage where the views can be touched.
		revelationService = new RevelationService(getActivity(), handler);
		backBtn.setOnClickListener(this);
		locationImg.setOnClickListener(this);
		img_up.setOnClickListener(this);
		audio_up.setOnClickListener(this);
		submit.setOnClickListener(this);
		up_img.setOnClickListener(this);
		up_audio.setOnClickListener(this);
		up_video.setOnClickListener(this);
		audio.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// Assumes the audio entry sits after an image: with [photo, clip] it removes index
				// 1 and leaves [photo]; with a lone clip it removes index 0 and hides the
				// attachment area.
				audio.setVisibility(View.GONE);
				if (fileList.size() > 1) {
					fileList.remove(1);
				} else {
					upfile.setVisibility(View.GONE);
					fileList.remove(0);
				}
				return false;
			}
		});
		img.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// A long press on the preview drops every attachment, including any audio added
				// after the image.
				upfile.setVisibility(View.GONE);
				img.setVisibility(View.GONE);
				fileList.clear();
				return false;
			}
		});
		// 字数统计
		revelationText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String ss = s.toString();
				int i = 0;
				try {
					i = StringUtil.calNum(ss);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Halving the calNum result maps it onto a 140 budget: 60 becomes 30 and the
				// counter shows 110; integer division makes 61 show 110 as well. If calNum throws,
				// i stays 0 and 140 is shown.
				i = i / 2;
				if (i <= 140) {
					i = 140 - i;
					text_num.setTextColor(Color.GRAY);
					text_num.setText(String.valueOf(i));
				} else {
					// Past the budget the counter stays at 0, and its colour is left as it was.
					text_num.setText("0");
				}
			}

		});
		// dialog
		submitDialog = new AlertDialog.Builder(getActivity())
				.setMessage("信息已提交进入审核阶段")
				.setPositiveButton("知道了",
						new android.content.DialogInterface.OnClickListener() {
							// The dialog's single button closes the hosting activity, ending the
							// screen after a successful submit.
							public void onClick(DialogInterface arg0, int arg1) {
								getActivity().finish();
							}
						});
	}

	public void prepareParams() {
		// Reads three extras: "top_text" for the header, "fileList" as a serialized ArrayList of
		// File, and "upType" for the starting mode.
		Intent it = getActivity().getIntent();
		title.setText(it.getStringExtra("top_text"));
		@SuppressWarnings("unchecked")
		ArrayList<File> fileLists = (ArrayList<File>) it
				.getSerializableExtra("fileList");
		if (fileLists != null) {
			fileList.clear();
			// Replaces any current attachments with the list from the intent.
			fileList.addAll(fileLists);
		}
		upType = it.getStringExtra("upType");

		if ("image".equals(upType)) {
			img_up.setVisibility(View.VISIBLE);
			audio_up.setVisibility(View.INVISIBLE);
		}
		// In "audio" mode the first list entry is decoded as an image preview, so the intent must
		// supply a non-empty fileList.
		if ("audio".equals(upType)) {
			img_up.setVisibility(View.INVISIBLE);
			audio_up.setVisibility(View.VISIBLE);
			upfile.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			File tempFile = fileList.get(0);
			BitmapFactory.Options options = BitmapUtil.getBitmapBounds(tempFile.getPath());
			bitmap = BitmapFactory.decodeFile(tempFile.getPath(), options);
			img.setImageBitmap(bitmap);
		}
		// The "audiopic" and "videopic" modes show a placeholder icon instead of decoding a file.
		if ("audiopic".equals(upType)) {
			upfile.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.play_audio);
		}
		if ("videopic".equals(upType)) {
			upfile.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.play_video);
		}
	}

	public void onClick(View view) {
		// The three type buttons act as a group: the tapped one gets its checked icon, the others
		// are reset, its panel toggles, and the other two panels are hidden.
		if (view.getId() == R.id.revelation_up_img) {// 显示图片的选择器
			up_img.setImageResource(R.drawable.revelation_pic_checked);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "audio";
			if (pic_popview.isShown()) {
				pic_popview.setVisibility(View.GONE);
			} else {
				pic_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
		} else if (view.getId() == R.id.revelation_up_video) {// 显示视频上传面板
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio);
			up_video.setImageResource(R.drawable.revelation_video_checked);
			upType = "videopic";
			if (video_popview.isShown()) {
				video_popview.setVisibility(View.GONE);
			} else {
				video_popview.setVisibility(View.VISIBLE);
			}
			audio_popview.setVisibility(View.GONE);
			pic_popview.setVisibility(View.GONE);
		} else if (view.getId() == R.id.revelation_up_audio) {// 显示音频上传面板
			up_img.setImageResource(R.drawable.revelation_pic);
			up_audio.setImageResource(R.drawable.revelation_audio_checked);
			up_video.setImageResource(R.drawable.revelation_video);
			upType = "audiopic";
			if (audio_popview.isShown()) {
				audio_popview.setVisibility(View.GONE);
			} else {
				audio_popview.setVisibility(View.VISIBLE);
			}
			pic_popview.setVisibility(View.GONE);
			video_popview.setVisibility(View.GONE);
		} else if (view.getId() == R.id.back) {// 返回键
			getActivity().finish();
		} else if (view.getId() == R.id.location_img) {// 定位
			// The first tap copies the static GetLocationInfo.locationName into the label, and the
			// second tap clears it.
			if (!isLocationClick) {
				locationName.setText(GetLocationInfo.locationName);
				isLocationClick = true;
			} else {
				locationName.setText("");
				isLocationClick = false;
			}
		} else if (view.getId() == R.id.img_up) {// 图片和文字上传
			// img_up and audio_up share one popupWindow field: a click with no window builds and
			// shows one, and the next click calls showPopWin again and drops the reference, so the
			// click after that builds a fresh window.
			if (popupWindow == null) {
				popupWindow = new RevelationPopwindow(getActivity(), "three");
				popupWindow.getPopWin();
				popupWindow.showPopWin();
			} else {
				popupWindow.showPopWin();
				popupWindow = null;
			}
		} else if (view.getId() == R.id.audio_up) {// 音频和文字上传
			if (popupWindow == null) {
				popupWindow = new RevelationPopwindow(getActivity(), "two");
				popupWindow.getPopWin();
				popupWindow.showPopWin();
			} else {
				popupWindow.showPopWin();
				popupWindow = null;
			}
		} else if (view.getId() == R.id.submit) {// 提交
			// The text goes first, under the tab's category; the 456 reply's id then carries the
			// attachments.
			progressdialog = new ProgressDialog(getActivity());
			progressdialog.setMessage("正在上传");
			progressdialog.show();
			// The author name is the "nickname" preference, empty when it is unset; getArguments()
			// must hold "classid", or this line throws.
			revelationService.new SubmitRevelation(getActivity().getSharedPreferences("hongze", 0).getString("nickname", ""),
					revelationText.getText().toString(), "0", null, getArguments().getString("classid")).execute();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception, such as a null data intent, is printed and ends the handling of this
		// result.
		try {
			Activity at = getActivity();
			if (resultCode == at.RESULT_OK) {
				Uri uri = null;
				if (requestCode == IMAGE_CODE) { // 选择图片返回
					uri = data.getData();
					if (uri != null) {
						upfile.setVisibility(View.VISIBLE);
						img.setVisibility(View.VISIBLE);
						// FileUtil turns the content Uri into a File so it can be decoded and
						// uploaded.
						file = FileUtil.changeTheUri2File(getActivity(), uri);
						fileList.add(file);
						BitmapFactory.Options options = BitmapUtil.getBitmapBounds(file
								.getPath());
						bitmap = BitmapFactory.decodeFile(file.getPath(),
								options);
						img.setImageBitmap(bitmap);
						params.put("filetype", "1");
					}
				} else if (requestCode == CAPTURE_CODE) {// 拍照返回
					at = getActivity();
					if (resultCode == at.RESULT_OK) {
						Bundle extras = data.getExtras();
						if (null != extras) {
							upfile.setVisibility(View.VISIBLE);
							img.setVisibility(View.VISIBLE);
							// The camera returns its picture as a Bitmap in the "data" extra, not
							// as a file.
							bitmap = (Bitmap) extras.get("data");
							img.setImageBitmap(bitmap);
							FileOutputStream fo = null;
							file = new File("/mnt/sdcard/Camera/");
							if (!file.exists()) {
								file.mkdirs();
							}
							// Each capture writes to the same fixed path, so a new capture
							// overwrites the previous pic.jpg.
							String fileName = "/mnt/sdcard/Camera/pic.jpg";
							try {
								fo = new FileOutputStream(fileName);
								bitmap.compress(Bitmap.CompressFormat.JPEG,
										100, fo);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								try {
									fo.flush();
									fo.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							fileList.add(new File(fileName));
							params.put("filetype", "1");
						}
					}
				} else if (requestCode == TAKE_AUDIO_CODE) {// 选择音频之后返回
					at = getActivity();
					if (resultCode == at.RESULT_OK) {
						uri = data.getData();
						file = FileUtil.changeTheUri2File(getActivity(), uri);
						fileList.add(file);
						// When another file is already attached, only the audio icon is revealed;
						// when this is the first file, the attachment area is shown as well.
						if (fileList.size() > 1) {
							audio.setVisibility(View.VISIBLE);
							audio.setBackgroundResource(R.drawable.play_audio);
						} else {
							upfile.setVisibility(View.VISIBLE);
							audio.setVisibility(View.VISIBLE);
							audio.setBackgroundResource(R.drawable.play_audio);
						}
						params.put("filetype", "2");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传文件
	 */
	private void fileUpLoad() {
		// Called only from the 456 branch after fileList is checked to be non-empty, so
		// fileList.get(0) has an element here.
		final File[] files;

		if (fileList.size() == 2) {
			files = new File[] { fileList.get(0), fileList.get(1) };
		} else {
			files = new File[] { fileList.get(0) };
		}

		// Keeps an existing "1" or "2"; any other value, including none, becomes "3".
		if (!"1".equals(params.get("filetype"))
				&& !"2".equals(params.get("filetype"))) {
			params.put("filetype", "3");
		}
		// The network post runs off the main thread, and only a Message reaches the Handler, so no
		// view is touched from this thread.
		Thread thread = new Thread() {
			public void run() {
				String callBackResult = UploadUtil.doPost(files,
						"http://app.example/plugins/broke/upload.do", params);
				String result = null;
				try {
					// A body that is not JSON, or that has no "result" field, leaves result null
					// and is reported as failure (111).
					JSONObject jsonObjectData = new JSONObject(callBackResult);
					if (!jsonObjectData.isNull("result")) {
						result = jsonObjectData.getString("result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				if ("success".equals(result)) {
					msg.what = 222;
					handler.sendMessage(msg);
				} else {
					msg.what = 111;
					handler.sendMessage(msg);
				}
			};
		};
		thread.start();
	}

	/**
	 * Closes the popup through changPopupWindow and drops the reference so the next button press
	 * builds a new one, then passes the event on to the host activity's onTouchEvent.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null) {
			popupWindow.changPopupWindow();
			popupWindow = null;
		}

		return super.getActivity().onTouchEvent(event);
	}
}
