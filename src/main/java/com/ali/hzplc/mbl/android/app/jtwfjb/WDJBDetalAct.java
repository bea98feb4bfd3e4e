/*
 * Detail screen for one report, identified by the "reportId" intent extra. It encrypts the current
 * user's id and the report id with the app's JAQ key and requests the report detail through
 * SvcCallHelper. When the reply has code "200", it fills the text views and builds a thumbnail
 * gallery from the image and video path strings. Items are collected in mMdaStack, and each
 * gallery view's tag holds its index there. A tap opens PhotoViewAct with the whole list, or
 * VideoPlayerAct with the single video item. bindView must run before the request, because the
 * response listener writes straight into the bound views.
 */
package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.PhotoViewAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.mdl.ReportMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class WDJBDetalAct extends BaseAct implements View.OnClickListener {
	private TextView mCljgTxt;
	private LinearLayout mShjgLL;
	private TextView mShjgTxt;
	private TextView mSuccess_Or_FailTxt;
	private View mSp_line;
	private TextView mWfsjTxt;
	private TextView mXszlTxt;
	private TextView mWfddTxt;
	private TextView mWfclTxt;
	private TextView mWfcllxTxt;
	private TextView mWfclysTxt;
	private TextView mWfclxsfx;
	private TextView mBzxxTxt;
	/**
	 * Holds photos first, then at most one video, in the order parsed; each gallery view's tag is
	 * its index in this stack.
	 */
	private Stack<MediaMdl> mMdaStack = new Stack<MediaMdl>();
	private String mReportId;
	private String mReportTime;
	private LinearLayout mMdaGallery;
	private View mMdaLLDiv1;
	private View mMdaLLDiv2;
	private LinearLayout mMdaLL;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ali.hzplc.mbl.android.app.BaseAct#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdjbdetal_act_layout);
		// Must come before any use of mHead, which is assigned here.
		bindView();

		final CharSequence titleNameStr = getString(R.string.lbl_jt_wzjb_detal);
		mHead.setTitleContent(titleNameStr.toString());

		// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to the
		// intrinsic size first; unbounded, the icon would not size correctly.
		Drawable leftIc = getResources().getDrawable(
				R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(),
				leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.getLeftTxtV().setOnClickListener(WDJBDetalAct.this);
		mHead.setLeftVisible(true);
		Intent intent = getIntent();
		mReportId = intent.getStringExtra("reportId");
		mReportTime = intent.getStringExtra("reportTime");

		// Uses the same empty_photo placeholder for empty URI, loading and failure. RGB_565 uses 2
		// bytes per pixel, and IN_SAMPLE_INT decodes at reduced size by integer factors. The
		// options are built before the request so they exist when the response renders thumbnails.
		mImgOpt = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		getReportGetDetail(mReportId);
	}

	private void bindView() {
		mHead = (HeadView) findViewById(R.id.headView);
		mMdaGallery = (LinearLayout) findViewById(R.id.mdaGallery);
		mCljgTxt = (TextView) findViewById(R.id.cljgTxt);
		mShjgLL = (LinearLayout) findViewById(R.id.shjgLL);
		mShjgTxt = (TextView) findViewById(R.id.shjgTxt);
		mSuccess_Or_FailTxt = (TextView) findViewById(R.id.success_or_failTxt);
		mSp_line = findViewById(R.id.sp_line);
		mWfsjTxt = (TextView) findViewById(R.id.wfsjTxt);
		mXszlTxt = (TextView) findViewById(R.id.xszlTxt);
		mWfddTxt = (TextView) findViewById(R.id.wfddTxt);
		mWfclTxt = (TextView) findViewById(R.id.wfclTxt);
		mWfcllxTxt = (TextView) findViewById(R.id.wfcllxTxt);
		mWfclysTxt = (TextView) findViewById(R.id.wfclysTxt);
		mWfclxsfx = (TextView) findViewById(R.id.clxsfxTxt);
		mBzxxTxt = (TextView) findViewById(R.id.bzxxTxt);
		mMdaLLDiv1 = (View) findViewById(R.id.mdaLLDiv1);
		mMdaLLDiv2 = (View) findViewById(R.id.mdaLLDiv2);
		mMdaLL = (LinearLayout) findViewById(R.id.madLL);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the header's left text closes the screen; any other view routed here does nothing.
		switch (v.getId()) {
		case R.id.leftTxtV:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a cancelable loading dialog, builds the success and error listeners, then sends one
	 * request; both listeners dismiss the dialog when they run.
	 */
	public void getReportGetDetail(String report_Id) {
		final LoadingDlg loadingDlg = new LoadingDlg(this);
		loadingDlg.setCancelable(true);
		loadingDlg.setCanceledOnTouchOutside(true);
		loadingDlg.show();

		// Filled only by the success listener and used solely to populate the views.
		final ReportMdl report = new ReportMdl();
		final Response.Listener<String> scsLstn = new Response.Listener<String>() {
			@Override
			public void onResponse(String rsp) {
				loadingDlg.dismiss();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(rsp);
					// Any code other than "200" leaves all views untouched and shows no message.
					if (jsonObj.opt("code").toString().equals("200")) {
						// opt returns null for an absent key, so missing fields become "" instead
						// of failing. For example, a reply without "remark" yields an empty remark
						// line.
						report.setResultType(jsonObj.opt("result_type") == null ? ""
								: jsonObj.optString("result_type"));
						report.setResultFailCause(jsonObj
								.opt("result_failed_text") == null ? ""
								: jsonObj.optString("result_failed_text"));
						report.setRewardPirce(jsonObj.opt("reward_money") == null ? ""
								: jsonObj.optString("reward_money"));
						report.setReportTime(jsonObj.opt("report_time") == null ? ""
								: jsonObj.optString("report_time"));
						report.setClueType(jsonObj.opt("clue_type") == null ? ""
								: jsonObj.optString("clue_type"));
						report.setRoadSection(jsonObj.opt("road_section") == null ? ""
								: jsonObj.optString("road_section"));
						report.setCarNumber(jsonObj.opt("car_number") == null ? ""
								: jsonObj.optString("car_number"));
						report.setCarType(jsonObj.opt("car_type") == null ? ""
								: jsonObj.optString("car_type"));
						report.setCarColor(jsonObj.opt("car_color") == null ? ""
								: jsonObj.optString("car_color"));
						report.setDirection(jsonObj.opt("direction") == null ? ""
								: jsonObj.optString("direction"));
						report.setRemark(jsonObj.opt("remark") == null ? ""
								: jsonObj.optString("remark"));
						report.setVedioPath(jsonObj.opt("vedio_path") == null ? ""
								: jsonObj.optString("vedio_path"));
						report.setImagePath(jsonObj.opt("image_path") == null ? ""
								: jsonObj.optString("image_path"));
						mCljgTxt.setText(report.getResultType());
						// result_num "4" shows the failure label with the failure cause, and "3"
						// the success label with the reward. Any other value, or no key at all,
						// hides the audit row and its separator.
						if (jsonObj.opt("result_num") != null) {
							if (jsonObj.opt("result_num").equals("4")) {
								mShjgTxt.setText(getResources().getString(
										R.string.wdjb_detal_fail));
								mSuccess_Or_FailTxt.setText(report
										.getResultFailCause());
							} else if (jsonObj.opt("result_num").equals("3")) {
								mShjgTxt.setText(getResources().getString(
										R.string.wdjb_detal_success));
								mSuccess_Or_FailTxt.setText(report
										.getRewardPirce());
							} else {
								mShjgLL.setVisibility(View.GONE);
								mSp_line.setVisibility(View.GONE);
							}
						} else {
							mShjgLL.setVisibility(View.GONE);
							mSp_line.setVisibility(View.GONE);
						}
						mCljgTxt.setText(report.getResultType());
						mWfsjTxt.setText(report.getReportTime());
						mXszlTxt.setText(report.getClueType());
						mWfddTxt.setText(report.getRoadSection());
						mWfclTxt.setText(report.getCarNumber());
						mWfcllxTxt.setText(report.getmCarType());
						mWfclysTxt.setText(report.getCarColor());
						mWfclxsfx.setText(report.getDirection());
						mBzxxTxt.setText(report.getRemark());
						MediaMdl media;
						// With neither images nor a video, the whole media block and both dividers
						// are hidden.
						if (report.getImagePath().equals("")
								&& report.getVedioPath().equals("")) {
							mMdaLL.setVisibility(View.GONE);
							mMdaLLDiv1.setVisibility(View.GONE);
							mMdaLLDiv2.setVisibility(View.GONE);
						} else {
							mMdaLL.setVisibility(View.VISIBLE);
							mMdaLLDiv1.setVisibility(View.VISIBLE);
							mMdaLLDiv2.setVisibility(View.VISIBLE);
							if (!report.getImagePath().equals("")) {
								// With ",," each piece is one image used as play, original and
								// thumbnail URL, e.g. "a,,b" gives two items.
								if (report.getImagePath().contains(",,")) {
									String[] images = report.getImagePath()
											.split(",,");
									for (int i = 0; i < images.length; i++) {
										mMdaGallery.setVisibility(View.VISIBLE);
										MediaMdl media1 = new MediaMdl();
										media1.setType(MediaMdl.MEDIA_TYPE_PHOTO);
										media1.setPhotoURL4Play(images[i]);
										media1.setRemotePhotoOrigURL(images[i]);
										media1.setRemotePhotoThumbURL(images[i]);
										mMdaStack.add(media1);
									}
								} else {
									// 原图与缩略图成对出现
									String[] images = report.getImagePath()
											.split(",");
									// Otherwise entries are read as original/thumbnail pairs:
									// "o1,t1,o2,t2" gives two items. With an odd count such as
									// "o1,t1,o2", the last original serves as its own thumbnail.
									for (int i = 0; i < images.length; i = i + 2) {
										mMdaGallery.setVisibility(View.VISIBLE);
										MediaMdl media1 = new MediaMdl();
										media1.setType(MediaMdl.MEDIA_TYPE_PHOTO);
										media1.setPhotoURL4Play(images[i]);
										media1.setRemotePhotoOrigURL(images[i]);
										media1
												.setRemotePhotoThumbURL(i + 1 < images.length ? images[i + 1] : images[i]);
										mMdaStack.add(media1);
									}
								}
							}
							if (!report.getVedioPath().equals("")) {

								// Entry 0 is the video URL and entry 1 its thumbnail, so the
								// string needs at least two entries. Only one video item is ever
								// added.
								String[] vedios = report.getVedioPath().split(
										",");
								mMdaGallery.setVisibility(View.VISIBLE);
								media = new MediaMdl();
								media.setType(MediaMdl.MEDIA_TYPE_VIDEO);
								media.setVideoURL4Play(vedios[0]);
								media.setPhotoURL4Play(vedios[1]);
								media.setRemoteVideoThumbURL(vedios[1]);
								mMdaStack.add(media);

							}

						}

						for (int j = 0; j < mMdaStack.size(); j++) {
							View mediaView = LayoutInflater.from(
									WDJBDetalAct.this).inflate(
									R.layout.nml_gallery_item_layout, null);
							RelativeLayout imgRL = (RelativeLayout) mediaView
									.findViewById(R.id.imgRL);
							// Each tile is a fifth of the first GetScreenPix entry, e.g. 1080 / 5
							// = 216 px.
							imgRL.getLayoutParams().width = (Comm
									.GetScreenPix(WDJBDetalAct.this)[0] / 5);
							ImageView imgV = (ImageView) mediaView
									.findViewById(R.id.imgV);
							ImageView typeImgV = (ImageView) mediaView
									.findViewById(R.id.typeImgV);
							// The index is stored as a string and parsed back in the click handler
							// to look up mMdaStack.
							mediaView.setTag(j + "");
							mediaView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = Integer.parseInt(v.getTag()
											.toString());
									final MediaMdl media = mMdaStack
											.get(position);
									if (media.getType() == MediaMdl.MEDIA_TYPE_PHOTO) {
										Intent intent = new Intent();
										intent.setClass(WDJBDetalAct.this,
												PhotoViewAct.class);
										intent
												.putExtra(
														"PHOTO_SHOWN_INDEX",
														position);
										// The viewer gets a new list holding every stack item,
										// including any video, plus the tapped index.
										intent.putExtra("MEDIA_SERIAS", new ArrayList<MediaMdl>(mMdaStack));
										startActivity(intent);
									} else {
										Intent intent = new Intent();
										intent.setClass(WDJBDetalAct.this,
												VideoPlayerAct.class);
										intent.putExtra(
												"VIDEO_SHOWN_INDEX",
												position);
										// The extra key MediaMdl.class.toString() matches what
										// VideoPlayerAct reads. VIDEO_DEL_ABLE is not passed, so
										// the delete button stays hidden.
										intent.putExtra(MediaMdl.class
												.toString(), media);
										startActivity(intent);
									}
								}
							});
							media = mMdaStack.get(j);
							// Videos show their remote video thumbnail and photos their remote
							// photo thumbnail.
							mImgLoader.displayImage(
									(media.getType() == MediaMdl.MEDIA_TYPE_VIDEO) ? media
											.getRemoteVideoThumbURL()
											: media.getRemotePhotoThumbURL(),
									imgV, mImgOpt, mAnimateFirstListener);
							if (media.getType() == MediaMdl.MEDIA_TYPE_PHOTO) {
								typeImgV.setImageResource(R.drawable.take_photo_h);
							} else if (media.getType() == MediaMdl.MEDIA_TYPE_VIDEO) {
								typeImgV.setImageResource(R.drawable.video_h);
							}
							// Every tile after the first gets a 6-pixel left margin to space the
							// row.
							if (j >= 1) {
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								lp.setMargins(6, 0, 0, 0);
								mediaView.setLayoutParams(lp);
							}
							mMdaGallery.addView(mediaView, j);

						}

					}
				} catch (JSONException e) {
					// Parse failures are only logged; the dialog is already dismissed and the
					// views keep whatever was set so far.
					e.printStackTrace();
				}
			}
		};

		final Response.ErrorListener flrLstn = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingDlg.dismiss();

				// A fixed prefix plus a localized reason picked by the error's toString prefix. A
				// TimeoutError, for example, appends the timeout text; a null error leaves only
				// the prefix.
				String errMsg = "Get error When Loading My Report";
				if (error != null) {
					if (error.toString().startsWith(
							"com.android.volley.ServerError")) {
						errMsg += ": "
								+ getResources().getString(
										R.string.error_volley_server_error);
					} else if (error.toString().startsWith(
							"com.android.volley.NoConnectionError")) {
						errMsg += ": "
								+ getResources().getString(
										R.string.error_volley_noconn_error);
					} else if (error.toString().startsWith(
							"com.android.volley.TimeoutError")) {
						errMsg += ": "
								+ getResources().getString(
										R.string.error_volley_timeout_error);
					} else {
						errMsg += ": " + error.toString();
					}
				}

				Toast.makeText(WDJBDetalAct.this, errMsg, Toast.LENGTH_LONG)
						.show();
			}
		};

		User user = SessionManager.getInstance().getUser();
		try {
			// Both ids are encrypted with the same JAQ key that is also sent as "key"; on
			// JAQException no request is sent, no toast is shown and the dialog is dismissed.
			String actId = new SecurityCipher(this).encryptString(user.getID(), HZPlcApp
					.GetInstance().getJAQSecurityKey());
			String reportId = new SecurityCipher(this).encryptString(report_Id, HZPlcApp
					.GetInstance().getJAQSecurityKey());
			Map<String, String> params = new HashMap<String, String>();
			params.put("actId", actId);
			params.put("reportId", reportId);
			params.put("key", HZPlcApp.GetInstance().getJAQSecurityKey());
			// The session token from the user's last login goes alongside the encrypted ids and
			// the key.
			params.put("access_token", user.getLastLoginISVToken());

			// Volley delivers the result later to scsLstn or flrLstn; this method returns
			// immediately.
			SvcCallHelper.GetInstance(this).getStringRequest(
					HZPlcApp.GetInstance().getISVSvcCallURLReportGetDetail(),
					scsLstn, flrLstn, params);
		} catch (JAQException e) {
			e.printStackTrace();
			loadingDlg.dismiss();
		}

	}
}
