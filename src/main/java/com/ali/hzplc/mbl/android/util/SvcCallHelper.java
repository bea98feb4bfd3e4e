/*
 * Process-wide Volley queue for GET and POST string requests whose parameters come from a map;
 * callers get the response or error through Volley listeners.
 */
package com.ali.hzplc.mbl.android.util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.Map;

/**
 * 服务调用：ISV服务的GET/POST请求（Volley），参数为表单键值，响应为字符串
 */
public class SvcCallHelper {
	/**
	 * The single instance is created lazily and lives for the process.
	 */
	private static SvcCallHelper Instance;
	private final RequestQueue mQueue;

	private SvcCallHelper(Context ctx) {
		// The application context keeps the long-lived queue from holding an Activity; the disk
		// cache sits in the "volley" cache subfolder.
		mQueue = new RequestQueue(new DiskBasedCache(new File(ctx.getApplicationContext().getCacheDir(), "volley")),
				new BasicNetwork(new HurlStack()));
		// The queue must be started before added requests are dispatched.
		mQueue.start();
	}

	/**
	 * Synchronized so concurrent first calls build only one queue; the ctx passed on later calls
	 * is ignored.
	 */
	public static synchronized SvcCallHelper GetInstance(Context ctx) {
		if (Instance == null) {
			Instance = new SvcCallHelper(ctx);
		}
		return Instance;
	}

	/**
	 * GET请求，参数拼接到URL的查询串
	 */
	public void getStringRequest(String url, Response.Listener<String> lstn, Response.ErrorListener errLstn,
			Map<String, String> params) {
		getStringRequest(url, lstn, errLstn, params, null);
	}

	public void getStringRequest(String url, Response.Listener<String> lstn, Response.ErrorListener errLstn,
			Map<String, String> params, RetryPolicy policy) {
		Uri.Builder b = Uri.parse(url).buildUpon();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Null values are sent as empty strings, and Uri.Builder URL-encodes both keys and
				// values.
				b.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		StringRequest req = new StringRequest(Request.Method.GET, b.build().toString(), lstn, errLstn);
		// Responses are never stored, so every call goes to the network.
		req.setShouldCache(false);
		// Without a policy, Volley's default timeout and retry settings apply.
		req.setRetryPolicy(policy == null ? new DefaultRetryPolicy() : policy);
		mQueue.add(req);
	}

	/**
	 * POST请求，参数为表单内容
	 */
	public void postStringRequest(String url, Response.Listener<String> lstn, Response.ErrorListener errLstn,
			final Map<String, String> params) {
		StringRequest req = new StringRequest(Request.Method.POST, url, lstn, errLstn) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> form = new java.util.HashMap<String, String>();
				// Volley calls this when it builds the body, so params must be non-null; null
				// values become empty strings.
				for (Map.Entry<String, String> e : params.entrySet()) {
					form.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
				}
				return form;
			}
		};
		req.setShouldCache(false);
		mQueue.add(req);
	}
}
