/*
 * Handles push notifications and push messages. Opening a notification logs a click event and
 * routes to the module named by its module_key, either at once through the home page or, if the
 * home page is not up yet, by checking for it each second for up to ten seconds. Incoming messages
 * are dispatched on keyType: 100 flags new ZNJT messages and refreshes that list; 200 flags new
 * DZZJ messages, appends the payload to a stored JSON array file and adds it to an open list
 * screen.
 */
package com.ali.hzplc.mbl.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.app.dzzj.DZZJMainAct;
import com.ali.hzplc.mbl.android.app.dzzj.DZZJMsgListAct;
import com.ali.hzplc.mbl.android.app.znjt.ZNJTMainAct;
import com.ali.hzplc.mbl.android.app.znjt.ZNJTMsgListAct;
import com.ali.hzplc.mbl.android.mdl.MsgCenterMdl;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HZPlcMessageReceiver extends MessageReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

		super.onReceive(context, intent);

	}

	@Override
	protected void onNotificationOpened(Context context, String title, String summary, final String extraJson) {
		super.onNotificationOpened(context, title, summary, extraJson);

		MobclickAgent.onEvent(context, "click_notify");

		try {
			final JSONObject notifyJson = new JSONObject(extraJson);

			// opt gives null for a missing key and optString gives an empty string for a blank
			// one, so a notification without a module is only counted.
			if(notifyJson.opt("module_key")!=null&&!"".equals(notifyJson.optString("module_key"))){

				if(HomePageAct.getInstance()!=null){

					toFunAct(notifyJson);

				}else{

					// 首页关闭, 则进入后需要跳转特定功能页面
					new CountDownTimer(10000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {

							if (HomePageAct.getInstance() != null) {
								// Cancelling first stops later ticks, so routing happens at most
								// once; if the home page does not appear within ten seconds,
								// onFinish does nothing and the notification is not routed.
								cancel();
								toFunAct(notifyJson);
							}
						}

						@Override
						public void onFinish() {
						}
					}.start();

				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void toFunAct(JSONObject notifyJson) {
		HomePageAct.getInstance().setMenuMdlKey(notifyJson.optString("module_key"));
		// The key is stored on the home page and read back; when it is non-empty the module is
		// opened and the key cleared so it is not opened again.
		if(!(HomePageAct.getInstance().getMenuMdlKey()==null||HomePageAct.getInstance().getMenuMdlKey().equals(""))){

			HomePageAct.getInstance().openActBaseOnNotify(notifyJson.optString("module_key"));
			HomePageAct.getInstance().setMenuMdlKey("");
		}
	}

	@Override
	protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
	}

	@Override
	protected void onNotificationRemoved(Context context, String messageId) {

	}

	@Override
	protected void onMessage(Context context, CPushMessage cPushMessage) {

		cPushMessage.getTitle();
		cPushMessage.getMessageId();
		String content 		= cPushMessage.getContent();
		cPushMessage.getAppId();

		try {
			JSONObject json = new JSONObject(content);
			// optInt yields 0 for a missing or non-numeric keyType, which reaches default and is
			// ignored.
			int msgType = json.optInt("keyType");


			switch (msgType) {
			case 100:

				SysPreferenceManager.getInstance().setHasNewZNJTMsg(true);
				if(ZNJTMainAct.LoadInstance()!=null && !ZNJTMainAct.LoadInstance().isFinishing())
					ZNJTMainAct.LoadInstance().getNewMsgImg().setVisibility(View.VISIBLE);

				if(ZNJTMsgListAct.getInstance()!=null&&!ZNJTMsgListAct.getInstance().isFinishing()){
					ZNJTMsgListAct.getInstance().onRefresh();
				}

				break;
			case 200:
				SysPreferenceManager.getInstance().setHasNewDZZJMsg(true);
				if(DZZJMainAct.LoadInstance()!=null && !DZZJMainAct.LoadInstance().isFinishing())
					DZZJMainAct.LoadInstance().getNewMsgImg().setVisibility(View.VISIBLE);

				JSONArray joa = HZPlcApp.GetInstance().getDZZJMsgJson();

				JSONObject jsonObject = json.optJSONObject("data");
				// The payload is appended to the app's cached array, and the whole array is then
				// rewritten to dzzj_msglist.json.
				joa.put(jsonObject);
				
				HZPlcApp.GetInstance().crtDftCfgFile(joa.toString(), "dzzj_msglist.json");

				if(DZZJMsgListAct.GetInstance()!=null && !DZZJMsgListAct.GetInstance().isFinishing()){

					// An open list screen gets the new item directly, refreshes, and hides its
					// empty-state text.
					MsgCenterMdl m = new MsgCenterMdl();

					m.setTime(jsonObject.optString("responseTime"));
					m.setTitle(jsonObject.optString("title"));
					m.setRemark(jsonObject.optString("remark"));
					m.setIdentificationType(jsonObject.optString("identificationType"));

					DZZJMsgListAct.GetInstance().getMsgMdlList().add(m);
					DZZJMsgListAct.GetInstance().onRefresh();
					DZZJMsgListAct.GetInstance().getMsgTxtV().setVisibility(View.GONE);
				}
			// Case 200 falls through to here, which only breaks.
			default:
				break;
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}


	}




}
