/*
 * Runs a screen for composing and submitting a report: a text body with a length counter, a
 * category picked from a radio group, an optional location label and an attached picture or video.
 * onCreate binds the views, then builds the result Handler and the RevelationService that reports
 * back to it, then reads the launching Intent, which may pre-attach files and preselect the first
 * category. Attachments from the camera, gallery, video library or FFmpegRecorderActivity go into
 * fileList and set filetype. Submit sends the text and only the first file through
 * RevelationService.SubmitRevelation. The Handler then closes the progress dialog and either
 * finishes the screen or shows an error, depending on the message code.
 */
package com.example.revelation.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.example.revelation.activity.method.GetLocationInfo;
import com.example.revelation.videoRecorder.FFmpegRecorderActivity;
import com.example.revelation.view.BottomPopwindow;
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

import model.blf.RevelationService;
import model.entity.RevelationSortsEntity;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitmapUtil;
import com.eldero.util.StringUtil;

public class Revelation extends BaseActivity implements View.OnClickListener {

    private Handler handler;
    private Button backBtn, img_up, submit, video_up;
    private ImageView video, img, up_img, up_video;

    private ImageView locationImg;
    private TextView text_num, title, locationName, pic_open_system, pic_open_location, video_open_system, video_open_location;

    private RadioGroup radioGroup;
    private ArrayList<RevelationSortsEntity> sortList = new ArrayList<RevelationSortsEntity>();

    private RevelationService revelationService;
    private String lgname, contentId, content;
    /**
     * filetype is the type code sent with a submission. It starts at "0" and becomes "1" or "3"
     * when a picture or video is attached, or "1", "2" or "3" from the launch upType.
     */
    private String loginname, upType, filetype = "0";

    private Bitmap bitmap;
    private File file;
    /**
     * files is what submit passes to the service. It is assigned only when fileList is non-empty,
     * and then holds just the first file.
     */
    private File files[];
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * fileList keeps attachments in the order they were added. Index 0 is the one that gets
     * submitted, and the video long-press treats index 1 as a second attachment.
     */
    private ArrayList<File> fileList = new ArrayList<File>();
    private EditText revelationText;

    /**
     * These fields are static, so their values stay readable after this activity finishes. sortId
     * and revelationName track the checked category, and reveisback turns true once a submission
     * result closes the screen.
     */
    public static int sortId;
    public static boolean reveisback = false;
    public static String revelationName;

    private int IMAGE_CODE = 0; //这里的IMAGE_CODE是自己任意定义的
    private int CAPTURE_CODE = 1; //这个也是任意定义的
    private int TAKE_AUDIO_CODE = 5; //这个也是任意定义的

    private String classid;
    private SharedPreferences sharedPreferences;

    private ProgressDialog progressdialog;
    private RevelationPopwindow popupWindow;
    private RelativeLayout audio_popview,pic_popview, video_popview, upfile;

    /**
     * Each tap on the location icon flips this flag, switching between showing the located place
     * name and an empty label.
     */
    private boolean isLocationClick = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though a text field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = Revelation.this;
        setContentView(R.layout.revelation);

        // The order matters. initView needs the bound views, and prepareParams needs both the
        // views and the RevelationService that initView creates.
        findViewById();
        initView();
        prepareParams();
    }

    /**
     * Shares its name with Activity.findViewById(int) but takes no arguments, so each call inside
     * it resolves to the int overload.
     */
    public void findViewById() {

        locationImg = (ImageView) findViewById(R.id.location_img);
        locationName = (TextView) findViewById(R.id.location_name);

        text_num = (TextView) findViewById(R.id.text_num);
        revelationText = (EditText) findViewById(R.id.revelation_text);

        backBtn = (Button) findViewById(R.id.back);
        img_up = (Button) findViewById(R.id.img_up);
        video_up = (Button) findViewById(R.id.video_up);
        submit = (Button) findViewById(R.id.submit);

        video = (ImageView) findViewById(R.id.video);
        img = (ImageView) findViewById(R.id.img);
        upfile = (RelativeLayout)findViewById(R.id.upfile);
        title = (TextView) findViewById(R.id.title);
        up_img = (ImageView) findViewById(R.id.revelation_up_img);
        up_video = (ImageView) findViewById(R.id.revelation_up_video);

        audio_popview = (RelativeLayout)findViewById(R.id.audio_popview);
        pic_popview = (RelativeLayout)findViewById(R.id.pic_popview);
        video_popview = (RelativeLayout)findViewById(R.id.video_popview);

        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);

        pic_open_system = (TextView) findViewById(R.id.pic_open_system);
        pic_open_location = (TextView) findViewById(R.id.pic_open_location);
        video_open_system = (TextView) findViewById(R.id.video_open_system);
        video_open_location = (TextView) findViewById(R.id.video_open_location);
        sharedPreferences = getSharedPreferences("hongze", 0);
        loginname = sharedPreferences.getString("nickname", "");

        // lgname is set only from a non-empty nickname. Otherwise it stays null and is passed as
        // null to SubmitRevelation.
        if (!TextUtils.isEmpty(loginname)) {
            lgname = loginname;
        }
        System.out.println("lgname=====>"+lgname);

    }

    public void initView() {

        // The Handler is created on the main thread without a Looper argument, so it is bound to
        // the main looper and every branch may touch views. Every branch dismisses progressdialog,
        // which exists only after a submit, so messages are expected only as answers to a
        // submission.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                String mesg = (String) msg.obj;
                // Codes 456 and 222 are handled as success: the message text is shown, the text
                // field is cleared, reveisback is set and the screen closes, and 222 also drops
                // the attachments. Code 111 shows the message and leaves the screen open. Any
                // other code shows the generic network warning.
                if (msg.what == 456) {
                    progressdialog.dismiss();
                    Toast.makeText(Revelation.this, mesg,
                            Toast.LENGTH_SHORT).show();
                    revelationText.setText("");
                    reveisback = true;

                    finish();
                } else if (msg.what == 222) {
                    progressdialog.dismiss();
                    Toast.makeText(Revelation.this, mesg,
                            Toast.LENGTH_SHORT).show();
                    reveisback = true;
                    revelationText.setText("");
                    finish();
                    fileList.clear();
                    upfile.setVisibility(android.view.View.GONE);

                } else if (msg.what == 111) {
                    progressdialog.dismiss();
                    Toast.makeText(Revelation.this, mesg,
                            Toast.LENGTH_SHORT).show();

                } else {
                    progressdialog.dismiss();
                    Toast.makeText(
                                    Revelation.this,
                                    getString(R.string.bad_net_warning),
                                    Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The service is given this handler, so its submission results arrive through the branches
        // above.
        revelationService = new RevelationService(Revelation.this, handler);
        // 定位，定位按钮显示所得的位置描述
        new GetLocationInfo(this, new Handler()).locate();
        backBtn.setOnClickListener(this);
        locationImg.setOnClickListener(this);
        img_up.setOnClickListener(this);
        video_up.setOnClickListener(this);
        submit.setOnClickListener(this);
        up_img.setOnClickListener(this);
        up_video.setOnClickListener(this);

        //拍照
        pic_open_system.setOnClickListener(this);
        //图库
        pic_open_location.setOnClickListener(this);

        //视频
        video_open_system.setOnClickListener(this);
        video_open_location.setOnClickListener(this);
        // Long-pressing the video thumbnail removes it. With two attachments the second one (index
        // 1) is dropped; otherwise the attachment area is hidden and index 0 is dropped. Picture
        // picking is re-enabled either way, and returning false leaves the event unconsumed.
        video.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                video.setVisibility(android.view.View.GONE);
                if(fileList.size()>1){
                    fileList.remove(1);
                }else{
                    upfile.setVisibility(android.view.View.GONE);
                    fileList.remove(0);
                }
                up_img.setClickable(true);
                return false;
            }

        });
        // Long-pressing the picture clears every attachment, not just the picture, and re-enables
        // video picking.
        img.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                upfile.setVisibility(android.view.View.GONE);
                img.setVisibility(android.view.View.GONE);
                fileList.clear();
                up_video.setClickable(true);
                return false;
            }

        });

        //edittext的监听
        revelationText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Recomputes the remaining-length counter after each edit, using half of the
            // StringUtil.calNum value. If calNum yields 100, textlong is 50 and the counter shows
            // 200 in gray. If it yields 504, textlong is 252, the counter turns red with 超出2字 and
            // submit stops accepting clicks. Exactly 250 still counts as allowed.
            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                int x=0;
                // If calNum throws, x stays 0, so the counter shows the full 250.
                try {
                    x= StringUtil.calNum(str);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int textlong=x/2;
                if(textlong <= 250){
                    submit.setClickable(true);
                    int lastNum=250-textlong;
                    text_num.setTextColor(Color.GRAY);
                    text_num.setText(String.valueOf(lastNum));
                } else {
                    submit.setClickable(false);
                    int num = textlong - 250;
                    text_num.setTextColor(Color.RED);
                    text_num.setText(String.valueOf("超出" + num + "字"));
                }
            }
        });

    }

    /**
     * RadioGroup动态创建
     */
    private void initRadioGroup(ArrayList<RevelationSortsEntity> sortList) {
        // The service builds the buttons. The listener then uses the checked button's view id
        // directly as the category id, the same kind of number prepareParams parses from the first
        // entry's classid.
        revelationService.initRadioGroup(radioGroup, this, sortList);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group
                        .findViewById(checkedId);
                sortId = radioButton.getId();
                revelationName = String.valueOf(radioButton.getText());

            }
        });
    }

    /**
     * Reads the launching Intent. The category list comes from the sortList extra, and files
     * handed in under fileList replace the current list. upType selects which upload button shows
     * and which filetype is preset, and an unknown or missing upType leaves filetype at "0".
     */
    public void prepareParams() {
        // Starts each new compose session with reveisback false, before the launch extras are
        // read.
        reveisback = false;
        Intent intent = getIntent();
        sortList = (ArrayList<RevelationSortsEntity>) intent
                .getSerializableExtra("sortList");
        ArrayList<File> list = (ArrayList<File>) intent.getSerializableExtra("fileList");
        if(list != null){
            fileList.clear();
            fileList.addAll(list);
        }
        upType = intent.getStringExtra("upType");
        if ("image".equals(upType)) {
            img_up.setVisibility(View.VISIBLE);
            video_up.setVisibility(android.view.View.INVISIBLE);
        }

        if ("audio".equals(upType)) {
            img_up.setVisibility(android.view.View.INVISIBLE);
            video_up.setVisibility(View.VISIBLE);
            upfile.setVisibility(View.VISIBLE);
            // The audio type needs fileList to already hold at least one file from the fileList
            // extra. Its first file is decoded into bitmap using bounds from BitmapUtil.
            File imgfile = fileList.get(0);
            BitmapFactory.Options bfOptions = BitmapUtil.getBitmapBounds(imgfile.getPath());
            bitmap = BitmapFactory.decodeFile(imgfile.getPath(), bfOptions);
            // the handed-in file is sent as what it is: "1" a picture, "2" audio, "3" a video
            filetype = "1";
        }
        if ("audiopic".equals(upType)) {
            upfile.setVisibility(View.VISIBLE);
            filetype = "2";
        }

        if ("videopic".equals(upType)) {
            upfile.setVisibility(View.VISIBLE);
            filetype = "3";
        }
        // When there is at least one category, the first is preselected as both sortId and
        // revelationName before the radio group is built. A submit without touching the group
        // therefore uses that category.
        if (sortList.size() > 0) {
            sortId = Integer.parseInt(sortList.get(0).getClassid());

            revelationName = sortList.get(0).getClassname();
                if (null != Revelation.this) {
                    initRadioGroup(sortList);
                }

        }

    }

    /**
     * Runs two independent if-chains, and because the view ids differ, at most one branch across
     * both chains runs per click. The first chain toggles the attach panels and starts the
     * pickers; the second handles back, location, popups and submit.
     */
    public void onClick(View v) {
        if(v.getId() == R.id.revelation_up_img){  //拍照或者选择图片
            upType ="audio";
            // Each attach button flips its own panel and hides the other two, so at most one panel
            // is visible at a time.
            if(pic_popview.isShown()){
                pic_popview.setVisibility(android.view.View.GONE);
            }else{
                pic_popview.setVisibility(android.view.View.VISIBLE);
            }
            audio_popview.setVisibility(android.view.View.GONE);
            video_popview.setVisibility(android.view.View.GONE);

        } else if(v.getId() == R.id.revelation_up_video){  //拍摄或者选择视频
            upType="videopic";
            if(video_popview.isShown()){
                video_popview.setVisibility(android.view.View.GONE);
            }else {
                video_popview.setVisibility(android.view.View.VISIBLE);
            }
            audio_popview.setVisibility(android.view.View.GONE);
            pic_popview.setVisibility(android.view.View.GONE);
        } else if(v.getId() == R.id.pic_open_system){//图片拍照
            // Every picker is started with a BottomPopwindow request code, and onActivityResult
            // dispatches on those same constants.
            Intent takephoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takephoto, BottomPopwindow.CAPTURE_CODE);
        } else if(v.getId() == R.id.pic_open_location){//图片图库
            Intent album = new Intent(Intent.ACTION_GET_CONTENT);
            album.setType("image/*");
            startActivityForResult(album, BottomPopwindow.IMAGE_CODE);
        } else if(v.getId() == R.id.video_open_system){//视频录制  用摄像机
            Intent intent = new Intent(this,FFmpegRecorderActivity.class);
            startActivityForResult(intent, BottomPopwindow.TAKE_VIDEO_CODE);
        } else if(v.getId() == R.id.video_open_location){//视频库
            Intent taketv = new Intent(Intent.ACTION_GET_CONTENT);
            taketv.setType("video/*"); // 选择视频 （mp4 3gp 是android支持的视频格式）
            // 通过Intent.createChooser启动另一个intent
            Intent wrapperIntent = Intent.createChooser(taketv, null);
            startActivityForResult(wrapperIntent, BottomPopwindow.VIDEO_CODE);
        }
        if (v.getId() == R.id.back) {//返回
            finish();
        } else if (v.getId() == R.id.location_img) {//定位
            if (!isLocationClick) {
                locationName.setText(GetLocationInfo.locationName);
                isLocationClick = true;
            } else {
                locationName.setText("");
                isLocationClick = false;
            }
        } else if (v.getId() == R.id.img_up) {
            // A first tap creates and shows the popup and keeps the reference. A second tap shows
            // it again and drops the reference, so the next tap builds a fresh one.
            if (popupWindow == null) {
                    popupWindow = new RevelationPopwindow(this, "three");
                    popupWindow.getPopWin();
                    popupWindow.showPopWin();
            }else {
                popupWindow.showPopWin();
                popupWindow = null;
            }

        } else if (v.getId() == R.id.video_up) {
            if (popupWindow == null) {
                    popupWindow = new RevelationPopwindow(this, "two");
                    popupWindow.getPopWin();
                popupWindow.showPopWin();
            }else {
                popupWindow.showPopWin();
                popupWindow = null;
            }
        } else if (v.getId() == R.id.submit) {
            String content = revelationText.getText().toString();
            // Only an empty string is rejected, so text made only of spaces still goes through.
            if (content == null || "".equals(content)) {
                Toast.makeText(Revelation.this, "没有任何爆料内容", Toast.LENGTH_SHORT).show();
            } else {
                progressdialog = new ProgressDialog(this);
                progressdialog.setMessage("正在上传");
                progressdialog.show();

                // sortId is whatever the radio listener or prepareParams last stored.
                classid = String.valueOf(sortId);
                // Only the first attachment is sent, even when two are held. With no attachments,
                // filetype is forced to "0" so the text goes alone.
                if (fileList.size() != 0) {
                    //回传图片的地址
                    Log.i("FLJ", "fileList.size() != 0");
                    files = new File[]{fileList.get(0)};
                } else {
                    Log.i("FLJ", "fileList.size() == 0");
                    filetype = "0";
                }
                revelationService.new SubmitRevelation(lgname, content, filetype, files, classid).execute();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both panels are hidden for every result, including cancelled ones, before the request
        // code is checked.
        video_popview.setVisibility(android.view.View.GONE);
        pic_popview.setVisibility(android.view.View.GONE);
        // Only RESULT_OK is handled, and the inner resultCode checks repeat this test. Exceptions
        // while attaching are caught below and only printed.
        if (resultCode == RESULT_OK) {
            try {//上传 图库 相册 视频库 视频
                if (requestCode == BottomPopwindow.IMAGE_CODE) {
                    Uri originalUri = intent.getData();	//获得图片的uri
                    if (originalUri != null) {
                        upfile.setVisibility(View.VISIBLE);
                        img.setVisibility(View.VISIBLE);
                        // The gallery Uri is turned into a File through FileUtil. The picture is
                        // then decoded with BitmapUtil bounds for the preview, and video picking
                        // is disabled while a picture is attached.
                        file = FileUtil.changeTheUri2File(this, originalUri);
                        fileList.add(file);
                        img_up.setVisibility(View.VISIBLE);
                        //压缩图片
                        BitmapFactory.Options bfOptions = BitmapUtil.getBitmapBounds(file.getPath());
                        bitmap = BitmapFactory.decodeFile(file.getPath(), bfOptions);
                        img.setImageBitmap(bitmap);
                        params.put("filetype", "1");
                        filetype = "1";
                        up_video.setClickable(false);

                    }
                    //拍照
                } else if (requestCode == BottomPopwindow.CAPTURE_CODE && resultCode == RESULT_OK) {
                    // The camera returns its photo as a bitmap in the data extra. It is written as
                    // a JPEG at quality 100 to a fixed Camera/pic.jpg on external storage, so each
                    // capture overwrites the previous one.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Log.i("FLJ", "bundle !=null");
                        upfile.setVisibility(View.VISIBLE);
                        img.setVisibility(View.VISIBLE);
                        bitmap = (Bitmap) bundle.get("data");//get bitmap
                        img.setImageBitmap(bitmap);
                        FileOutputStream b = null;
                        String sdCardDir = Environment.getExternalStorageState();
                        // The Camera directory is created only when external storage is mounted.
                        // If the directory is absent, opening the stream fails and the
                        // FileNotFoundException branch leaves b null.
                        if (sdCardDir.equals(Environment.MEDIA_MOUNTED)) {
                            file = new File(Environment.getExternalStorageDirectory().getPath() + "/Camera/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                        }
                        String fileName = Environment.getExternalStorageDirectory().getPath() + "/Camera/pic.jpg";
                        try {
                            b = new FileOutputStream(fileName);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Log.i("FLJ", "压缩异常:" + Log.getStackTraceString(e));
                        } finally {
                            try {
                                // If the stream could not be opened, b is still null here, so there
                                // is nothing to flush or close.
                                if (b != null) {
                                    b.flush();
                                    b.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only a saved photo is attached; one that could not be saved is not shown.
                        if (b != null) {
                            fileList.add(new File(fileName));
                            params.put("filetype", "1");
                            filetype = "1";
                            up_video.setClickable(false);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                    }

                } else if (requestCode == BottomPopwindow.VIDEO_CODE && resultCode == RESULT_OK) {//上传视频 调用系统库
                    // Gallery videos go through the same Uri-to-File conversion as pictures. The
                    // thumbnail is a fixed play icon rather than a frame, and picture picking is
                    // disabled.
                    Uri originalUri1 = intent.getData();
                    if (originalUri1 != null) {
                        upfile.setVisibility(View.VISIBLE);
                        video.setVisibility(View.VISIBLE);
                        file = FileUtil.changeTheUri2File(this, originalUri1);

                        fileList.add(file);
                        video_up.setVisibility(View.VISIBLE);
                        video.setImageResource(R.drawable.play_video);
                        //文件类型: 0文本, 1图片, 2音频, 3视频
                        params.put("filetype", "3");
                        filetype = "3";

                        up_img.setClickable(false);
                    }
                } else if (requestCode == BottomPopwindow.TAKE_VIDEO_CODE && resultCode == RESULT_OK) { //上传视频 FFmpeg 录制的视频
                    upfile.setVisibility(View.VISIBLE);
                    video.setVisibility(View.VISIBLE);
                    video.setImageResource(R.drawable.play_video);
                    // The recorder's output path arrives in the filePath extra and is attached as
                    // a video with type "3".
                    String str = intent.getStringExtra("filePath");
                    System.out.println("===视频地址====>" + str);
                    File videoFile = new File(str);
                    fileList.add(videoFile);
                    //文件类型: 0文本, 1图片, 2音频, 3视频
                    params.put("filetype", "3");
                    filetype = "3";
                    up_img.setClickable(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用上传里面的东西
     */
    private void fileUpLoad() {
        final File files[];
        if (fileList.size() == 2) {
            files = new File[]{fileList.get(0), fileList.get(1)};
        } else {
            files = new File[]{fileList.get(0)};
        }
        if (!"1".equals(params.get("filetype")) && !"2".equals(params.get("filetype"))) {
            params.put("filetype", "3");
        }
        new Thread() {
            public void run() {
                String picUrl = "http://app.example/plugins/interface/broke/upload.do";
                final String json = UploadUtil.doPost(files, picUrl, params);
                String result = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    if (!jsonObject.isNull("result")) {
                        result = jsonObject.getString("result");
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
            }
        }.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes a held popup through changPopupWindow and
        // drops the reference, so the next img_up or video_up tap creates a new popup.
        if (popupWindow != null) {
            popupWindow.changPopupWindow();
            popupWindow = null;
        }
        return super.onTouchEvent(event);

    }


}
