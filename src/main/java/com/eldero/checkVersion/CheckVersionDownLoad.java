/*
 * Downloads an APK in the background and shows its progress in a notification, then opens the file
 * with the package installer. onPreExecute runs first and posts the notification at 0%, with a tap
 * action that opens the target file. doInBackground reads the content length from one connection,
 * then downloads the body with a second HTTP GET. While it writes, a Timer thread reports the
 * running byte count every two seconds. onProgressUpdate redraws the notification from these
 * counts. onPostExecute removes the notification and starts the installer only when the task
 * returned "downover".
 */
package com.eldero.checkVersion;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckVersionDownLoad extends AsyncTask<Void,Integer, String>{
	private Context context;
	private String downloadUrl;
	/**
	 * Limited to two fraction digits in onPreExecute, so 1 of 3 bytes shows as 33.33.
	 */
	private NumberFormat numberFormat=NumberFormat.getInstance();
	private String apkName="weidoor_product.apk";
	private final int NOTIFICATION_ID=1;
	/**
	 * Byte count from the first connection's Content-Length; it is still 0 when onPreExecute
	 * builds the progress bar.
	 */
	private int fileSize;
	private Notification notification;
	private NotificationManager notificationManager;
	private Timer timer;
	/**
	 * Bytes written so far; the download thread updates it and the timer thread reads it.
	 */
	private int curSize;
	private String fileUri;
	public CheckVersionDownLoad(Context context,String downloadUrl) {
		this.context=context;
		this.downloadUrl=downloadUrl;
	}
	
	@Override
	protected void onPreExecute() {
		//初始化通知栏的下载进度条显示
		
		Intent intent=new Intent(Intent.ACTION_VIEW);
		// The same file URI is used for the notification's tap action and for the installer
		// started in onPostExecute, so both point at the file that doInBackground writes.
		fileUri="file://"+Constant.APP_UPDATEPATH+apkName;
		intent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
		
		PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, intent,0);//加载intent
		
		notification=new Notification(R.drawable.check_version_download,"正在下载",System.currentTimeMillis());
		notification.flags|=Notification.FLAG_AUTO_CANCEL;
		
		//新建通知栏提示显示视图
		RemoteViews contentView=new RemoteViews(context.getPackageName(), R.layout.check_version_notify);
		notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		contentView.setProgressBar(R.id.notify_pb,fileSize,0, false);
		contentView.setImageViewResource(R.id.notify_image, com.example.revelation.R.drawable.ic_launcher);
		
		contentView.setTextViewText(R.id.notify_tv, "已下载：0%");
		
		notification.contentView=contentView;
		notification.contentView.setOnClickPendingIntent(R.id.update_layout, pendingIntent);
		
		notification.contentIntent=pendingIntent;
		
		// A fixed notification ID lets later progress updates replace this notification and lets
		// onPostExecute cancel it.
		notificationManager.notify(NOTIFICATION_ID, notification);
		numberFormat.setMaximumFractionDigits(2);
	}
	@Override
	protected String doInBackground(Void... arg0) {
		HttpClient httpClient;
		HttpGet httpGet;
		try {
			URL url = new URL(downloadUrl);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(4000);
			// Used only for its content length; the body comes from the separate HttpGet below.
			fileSize=connection.getContentLength();
			
			timer=new Timer();
			
			File newVerfile=new File(Constant.APP_UPDATEPATH,apkName);
			// First report after 2 s, then every 2 s; the check skips counts above the reported
			// size.
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					if(curSize<=fileSize){
						publishProgress(curSize);
					}
				}
			}, 2000, 2000);
			
			httpGet = new HttpGet(downloadUrl);
			httpClient = new DefaultHttpClient();

			HttpResponse httpResponse = httpClient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = httpResponse.getEntity().getContent();

				FileOutputStream fileOutputStream = new FileOutputStream(newVerfile);
				// Bytes are copied in 8912-byte chunks, and the running total is added to curSize
				// after each write.
				byte[] b = new byte[8912];
				int len;
				while ((len = inputStream.read(b)) != -1) {
					fileOutputStream.write(b, 0, len);
					//获取文件下载进度
					curSize+=len;
				}
				// Set to the full size so the bar reads 100% whatever the total byte count was.
				curSize=fileSize;
				timer.cancel();
				fileOutputStream.close();
				inputStream.close();
				return "downover";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a non-200 status or an exception; the timer is stopped and null means
		// onPostExecute does nothing.
		if(timer!=null){
			timer.cancel();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		notification.contentView.setProgressBar(R.id.notify_pb, fileSize, values[0], false);
		// Percent is bytes over size times 100; for example 512000 of 1024000 bytes gives 50,
		// shown as "50%".
		String result=numberFormat.format(values[0]/(double)(fileSize)*100);
		notification.contentView.setTextViewText(R.id.notify_tv, "已下载："+result+"%");
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
	@Override
	protected void onPostExecute(String result) {
		// Only the "downover" marker from a complete 200 download triggers the install step.
		if("downover".equals(result)){
			publishProgress(fileSize);
			NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(NOTIFICATION_ID);
			 Intent intent=new Intent(Intent.ACTION_VIEW);
			 intent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
			 context.startActivity(intent);
		
		}
	}

}
