/*
 * Calls a listener whenever it receives a broadcast while mobile data or Wi-Fi is connected.
 */
package com.ali.hzplc.mbl.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EnvStatusMonitor extends BroadcastReceiver{

	private OnEnvStatusListener mOnEnvStatusListener;
	private Context mCtx;
	
	public EnvStatusMonitor(Context ctx, OnEnvStatusListener lstn){
		mCtx = ctx;
		mOnEnvStatusListener = lstn;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The state comes from the constructor's context, not the broadcast's, and is checked
		// afresh on each broadcast.
		ConnectivityManager conn = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		
		// Only a connected state is reported; a broadcast with both networks down calls nothing,
		// so a lost connection is never signalled.
		if((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())){
			if(mOnEnvStatusListener != null){
				mOnEnvStatusListener.onEnvStatusChg();
			}
		}
	}

	/**
	 * Callback invoked once for each broadcast that finds a connection.
	 */
	public interface OnEnvStatusListener{
		public void onEnvStatusChg();
	}
}
