/*
 * Fetches one pushed article by title id and hands it to the caller's handler as a ListEntity. The
 * request runs on a background thread through NetRequestOnThread under request code 125. On
 * success the JSON reply is copied field by field into a new ListEntity, which goes into the
 * message's data bundle under "entity".
 */
package com.eldero.model.blf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService {
	/**
	 * Replaced by a new entity on each successful reply.
	 */
	private ListEntity listEntity ; 
	public void getPushBody(final Handler handler, String titleid) {
		String strUrl = GetRequestUrl.getInstance().getpushAppBody(titleid);
		Log.i("lw","tuisong url=="+strUrl);
		NetRequestOnThread.getRequestOnThread(strUrl, 125,
				new NetRequestListener() {

					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String successJson = values
								.getString(Constant.JSON_BACK);
						try {
							listEntity=new ListEntity();
							JSONObject jsonObject = new JSONObject(successJson);
							// Each key is copied only when present and not JSON null, so missing
							// keys leave that field of the entity unset.
							if (!jsonObject.isNull("titleId")) {
								listEntity.setI_id(jsonObject.getString("titleId"));
							}
							if (!jsonObject.isNull("titleText")) {
								listEntity.setVc_infotitle(jsonObject.getString("titleText"));
							}
							if (!jsonObject.isNull("titleSubtext")) {
								listEntity.setVc_infosubtext(jsonObject.getString("titleSubtext"));
							}
							if (!jsonObject.isNull("titleContent")) {
								listEntity.setVc_infocontenttext(jsonObject.getString("titleContent"));
							}
							if (!jsonObject.isNull("source")) {
								Log.i("lw","source=="+jsonObject.getString("source"));
								listEntity.setVc_infofrom(jsonObject.getString("source"));
							}
							if (!jsonObject.isNull("time")) {
								listEntity.setVc_infotime(jsonObject.getString("time"));
							}			
						} catch (JSONException e) {
							// A malformed reply is only logged; the entity, possibly partly
							// filled, is still sent.
							e.printStackTrace(); 
						}
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity", listEntity);
						message.setData(bundle);						 
						handler.sendMessage(message);
					}

					// Failures post nothing, so the handler gets no message at all.
					@Override
					public void onFail(Bundle values, int requestCode) {
					}
				});
	} 
	
}
