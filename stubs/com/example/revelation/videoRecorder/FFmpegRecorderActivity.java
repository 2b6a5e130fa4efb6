/*
 * Stand-in for the in-app video recorder (a camera device): no camera is opened. It "records" at
 * once, writing a short MP4 file (a file-type header only) under the external storage's Camera
 * folder, and finishes with RESULT_OK and the file's absolute path in the "filePath" extra, as
 * Revelation reads it. Called members only.
 */
package com.example.revelation.videoRecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FFmpegRecorderActivity extends Activity {

	/** An MP4 file-type box: size 20, "ftyp", brand "isom", version 0x200, compatible brand "isom". */
	private static final byte[] FTYP = { 0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm' };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(Environment.getExternalStorageDirectory(), "Camera");
		dir.mkdirs();
		File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
		try {
			FileOutputStream out = new FileOutputStream(video);
			out.write(FTYP);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("filePath", video.getAbsolutePath()));
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
