/*
 * New traffic-violation report form. Report types come from nested string-array resources and
 * appear as an expandable list, with the rest of the form attached as its footer. Address, car
 * type and direction are picked in other activities and come back through onActivityResult, while
 * media arrives through updateMediaGallery on the static instance. sbmReport checks the required
 * fields, encrypts the user id and phone with the app key, base64-encodes every media file into
 * the POST parameters and sends them. It then opens the result screen, and a failed result screen
 * can ask for a resubmit.
 */
package com.ali.hzplc.mbl.android.app.jtwfjb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.SelectAct;
import com.ali.hzplc.mbl.android.app.media.MediaAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.mdl.bean.AddrMdl;
import com.ali.hzplc.mbl.android.mdl.bean.KeyValueMdl;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.ExpdListAdpt;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;

import Decoder.BASE64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 交通违法举报（新建举报）：举报类型、违法地点（本地地址库）、车辆信息、描述、联系电话与违法图像/视频，
 * 提交后进入举报结果页。标题栏右侧进入"我的举报"。
 */
public class CrtJTWZJBAct extends BaseAct implements View.OnClickListener {

	/** 举报结果页的请求码 */
	private static final int REQUEST_CODE_RESP = 120;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still refers to this activity, so an
	 * older instance being destroyed does not wipe a newer one.
	 */
	private static CrtJTWZJBAct INSTANCE;

	/**
	 * mJblxGroups and mJblxChildren are parallel lists indexed by group position:
	 * mJblxChildren.get(g) holds the same child objects that were added to group g's own child
	 * list.
	 */
	private ExpdListAdpt mJblxAdpt;
	private final ArrayList<KeyValueMdl> mJblxGroups = new ArrayList<KeyValueMdl>();
	private final ArrayList<ArrayList<KeyValueMdl>> mJblxChildren = new ArrayList<ArrayList<KeyValueMdl>>();
	/**
	 * Clue type is the group and illegal type is the child of the last tapped report-type entry.
	 * Both are set together, so a non-null mIllegalType implies a non-null mClueType, which
	 * sbmReport relies on.
	 */
	private KeyValueMdl mClueType;
	private KeyValueMdl mIllegalType;
	private KeyValueMdl mCarType;
	private KeyValueMdl mDirection;
	/**
	 * Road and section picked on the address screen, keyed by AddrSchAct.ROAD and ROAD_SECTION;
	 * null until an address is chosen, which sbmReport checks.
	 */
	private HashMap<String, AddrMdl> mAddrMap;

	private TextView mAddrTxtV;
	private TextView mCarTypeTxtV;
	private TextView mDirectionTxtV;
	private EditText mCarNumEdt;
	private EditText mCarColorEdt;
	private EditText mRemarkEdt;
	private EditText mLxdhEdt;
	private LinearLayout mMdaGallery;
	/**
	 * Replaced as a whole by updateMediaGallery and never null. It is passed to the media screen
	 * so that screen starts from the current selection.
	 */
	private ArrayList<MediaMdl> mMedias = new ArrayList<MediaMdl>();

	/**
	 * 正在显示的举报页面；媒体页面通过它交回所拍摄的图像和视频
	 */
	public static CrtJTWZJBAct LoadInstance() {
		return INSTANCE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crt_jtwzjb_act_layout);
		INSTANCE = this;

		mHead = (HeadView) findViewById(R.id.headView);
		mHead.setTitleContent(getString(R.string.lbl_jt_wzjb_crt));
		Drawable leftIc = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		mHead.getRightTxtV().setText(R.string.lbl_jt_wzjb_wdjb);
		mHead.setRightVisible(true);
		mHead.setRightOnClickListner(this);

		// 举报类型：分组为线索类型，子项为违法行为
		for (String group : getResources().getStringArray(R.array.jtwzjb_jblx)) {
			KeyValueMdl g = keyValue(group);
			ArrayList<KeyValueMdl> children = new ArrayList<KeyValueMdl>();
			// Each group's key names its children's array; for example, a group whose key is 2
			// reads the array resource jtwzjb_jblx_2.
			int arrId = getResources().getIdentifier("jtwzjb_jblx_" + g.getKey(), "array", getPackageName());
			for (String child : getResources().getStringArray(arrId)) {
				children.add(keyValue(child));
			}
			g.getChildList().addAll(children);
			mJblxGroups.add(g);
			mJblxChildren.add(children);
		}
		ExpandableListView jblxLV = (ExpandableListView) findViewById(R.id.jblxExpdLV);
		// Inflated with the list as parent only for layout params, not attached. Added as a
		// footer, the form scrolls below the report types, and its fields are looked up through
		// form.
		View form = LayoutInflater.from(this).inflate(R.layout.crt_jtwzjb_form_layout, jblxLV, false);
		jblxLV.addFooterView(form);
		mJblxAdpt = new ExpdListAdpt(this, mJblxChildren, mJblxGroups);
		jblxLV.setAdapter(mJblxAdpt);
		jblxLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Every child in every group is cleared first, so only one violation stays
				// selected across all groups.
				for (ArrayList<KeyValueMdl> children : mJblxChildren) {
					for (KeyValueMdl c : children) {
						c.setSelected(false);
					}
				}
				mClueType = mJblxGroups.get(groupPosition);
				mIllegalType = mJblxChildren.get(groupPosition).get(childPosition);
				mIllegalType.setSelected(true);
				mJblxAdpt.notifyDataSetChanged();
				return true;
			}
		});

		mAddrTxtV = (TextView) form.findViewById(R.id.addrTxtV);
		mCarTypeTxtV = (TextView) form.findViewById(R.id.carTypeTxtV);
		mDirectionTxtV = (TextView) form.findViewById(R.id.directionTxtV);
		mCarNumEdt = (EditText) form.findViewById(R.id.carNumEdt);
		mCarColorEdt = (EditText) form.findViewById(R.id.carColorEdt);
		mRemarkEdt = (EditText) form.findViewById(R.id.remarkEdt);
		mLxdhEdt = (EditText) form.findViewById(R.id.lxdhEdt);
		mMdaGallery = (LinearLayout) form.findViewById(R.id.mdaGallery);
		mAddrTxtV.setOnClickListener(this);
		mCarTypeTxtV.setOnClickListener(this);
		mDirectionTxtV.setOnClickListener(this);
		form.findViewById(R.id.addMdaImgV).setOnClickListener(this);
		form.findViewById(R.id.sbmBtn).setOnClickListener(this);
		User user = SessionManager.getInstance().getUser();
		// Prefills the contact phone from the session user; a null number becomes empty.
		mLxdhEdt.setText(user.getTelNum() == null ? "" : user.getTelNum());
	}

	/** "键|值" 形式的选项 */
	private static KeyValueMdl keyValue(String item) {
		// Each item must contain '|'. It splits at the first one, so "1|a|b" gives key "1" and
		// value "a|b".
		KeyValueMdl kv = new KeyValueMdl();
		kv.setKey(item.substring(0, item.indexOf('|')));
		kv.setValue(item.substring(item.indexOf('|') + 1));
		return kv;
	}

	private ArrayList<KeyValueMdl> options(int arrId) {
		ArrayList<KeyValueMdl> list = new ArrayList<KeyValueMdl>();
		for (String item : getResources().getStringArray(arrId)) {
			list.add(keyValue(item));
		}
		return list;
	}

	/**
	 * Opens the shared picker with options from a string array. The current choice's key, when
	 * set, is sent along, and reqCode tells onActivityResult which field to update.
	 */
	private void select(int reqCode, int arrId, int titleId, KeyValueMdl selected) {
		Intent intent = new Intent(this, SelectAct.class);
		intent.putExtra(SelectAct.SELECT_LIST, options(arrId));
		intent.putExtra(SelectAct.SELECT_ACT_TITLE, getString(titleId));
		if (selected != null) {
			intent.putExtra(SelectAct.SELECTED_ID, selected.getKey());
		}
		startActivityForResult(intent, reqCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftTxtV:
			finish();
			break;
		case R.id.rightTxtV:
			startActivity(new Intent(this, ListJTWZJBAct.class));
			break;
		case R.id.addrTxtV: {
			Intent intent = new Intent(this, AddrSchAct.class);
			if (mAddrMap != null) {
				// The previous address choice, if any, goes along to the address screen.
				intent.putExtra(AddrSchAct.ADDR_MAP, mAddrMap);
			}
			startActivityForResult(intent, AddrSchAct.ADDR_SCH_ADDR);
			break;
		}
		case R.id.carTypeTxtV:
			select(SelectAct.CAR_TYPE_SELECT_REQ_CODE, R.array.jtwzjb_cllx, R.string.lbl_jt_wzjb_cllx, mCarType);
			break;
		case R.id.directionTxtV:
			select(SelectAct.DIRECTION_SELECT_REQ_CODE, R.array.jtwzjb_xsfx, R.string.lbl_jt_wzjb_xsfx, mDirection);
			break;
		case R.id.addMdaImgV: {
			Intent intent = new Intent(this, MediaAct.class);
			intent.putExtra(MediaAct.MEDIA_SERIAS, mMedias);
			intent.putExtra(MediaAct.MEDIA_TYPE, MediaAct.MEDIA_TYPE_PHOTO);
			// check_zjl is true only when the chosen clue type's key is "2"; before any type is
			// picked it is false.
			intent.putExtra("check_zjl", mClueType != null && "2".equals(mClueType.getKey()));
			startActivity(intent);
			break;
		}
		case R.id.sbmBtn:
			sbmReport();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A failed result screen returning REQUEST_FAIL_CODE resubmits the form as it currently
		// stands, skipping the other checks.
		if (requestCode == REQUEST_CODE_RESP && resultCode == JTWZJBRespAct.REQUEST_FAIL_CODE) {
			sbmReport();
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == AddrSchAct.ADDR_SCH_ADDR && data.getSerializableExtra(AddrSchAct.ADDR_SCH_RETURN_MAP) != null) {
			mAddrMap = (HashMap<String, AddrMdl>) data.getSerializableExtra(AddrSchAct.ADDR_SCH_RETURN_MAP);
			AddrMdl section = mAddrMap.get(AddrSchAct.ROAD_SECTION);
			AddrMdl road = mAddrMap.get(AddrSchAct.ROAD);
			// Shows the section name when one was picked, else the road name, else an empty
			// string.
			mAddrTxtV.setText(section != null ? section.getName() : road != null ? road.getName() : "");
		} else if (requestCode == SelectAct.CAR_TYPE_SELECT_REQ_CODE || requestCode == SelectAct.DIRECTION_SELECT_REQ_CODE) {
			// The picker returns the chosen item under the class-name string as the extra key; a
			// missing item leaves the field unchanged.
			KeyValueMdl kv = (KeyValueMdl) data.getSerializableExtra(KeyValueMdl.class.toString());
			if (kv == null) {
				return;
			}
			if (requestCode == SelectAct.CAR_TYPE_SELECT_REQ_CODE) {
				mCarType = kv;
				mCarTypeTxtV.setText(kv.getValue());
			} else {
				mDirection = kv;
				mDirectionTxtV.setText(kv.getValue());
			}
		}
	}

	/**
	 * 媒体页面交回的图像和视频：替换当前列表并重建缩略图条
	 */
	public void updateMediaGallery(ArrayList<MediaMdl> medias) {
		// A null argument becomes an empty list, keeping mMedias non-null for sbmReport's isEmpty
		// check.
		mMedias = medias == null ? new ArrayList<MediaMdl>() : medias;
		mMdaGallery.removeAllViews();
		// Each thumbnail's width is a fifth of the first value GetScreenPix returns; for example,
		// 1080 gives 216.
		int size = Comm.GetScreenPix(this)[0] / 5;
		for (MediaMdl media : mMedias) {
			View item = LayoutInflater.from(this).inflate(R.layout.nml_gallery_item_layout, mMdaGallery, false);
			RelativeLayout imgRL = (RelativeLayout) item.findViewById(R.id.imgRL);
			imgRL.getLayoutParams().width = size;
			// Videos show their video thumbnail and a video badge; every other type is treated as
			// a photo.
			boolean video = media.getType() == MediaMdl.MEDIA_TYPE_VIDEO;
			mImgLoader.displayImage("file://" + (video ? media.getLocalVideoThumbPath() : media.getLocalPhotoThumbPath()),
					(ImageView) item.findViewById(R.id.imgV), mImgOpt, mAnimateFirstListener);
			((ImageView) item.findViewById(R.id.typeImgV)).setImageResource(video ? R.drawable.video_h : R.drawable.take_photo_h);
			mMdaGallery.addView(item);
		}
	}

	private String text(EditText edt) {
		return edt.getText().toString().trim();
	}

	/**
	 * Reads the whole file into memory in 8 KB chunks and returns its base64 text. The stream is
	 * closed even when a read fails, and the IOException reaches sbmReport's catch.
	 */
	private static String base64(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileInputStream in = new FileInputStream(path);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return new BASE64Encoder().encode(out.toByteArray());
	}

	/**
	 * 提交举报：资料不全时提示；成功进入结果页并关闭本页，失败进入失败结果页（可重新提交）
	 */
	private void sbmReport() {
		// Checks run in a fixed order and only the first gap is reported: report type, then
		// address, then plate number, then at least one media item. A result of 0 means everything
		// is present.
		int missing = mIllegalType == null ? R.string.msg_jtwzjb_qxz_jblx
				: mAddrMap == null ? R.string.msg_jtwzjb_qxz_wfdd
				: text(mCarNumEdt).equals("") ? R.string.msg_jtwzjb_qsr_cphm
				: mMedias.isEmpty() ? R.string.msg_jtwzjb_qsc_wftx : 0;
		if (missing != 0) {
			Toast.makeText(this, missing, Toast.LENGTH_SHORT).show();
			return;
		}
		final LoadingDlg loadingDlg = new LoadingDlg(this);
		// Not cancelable, so the dialog stays up while the request runs; each callback and the
		// catch block dismiss it.
		loadingDlg.setCancelable(false);
		loadingDlg.show();
		Response.Listener<String> scsLstn = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				loadingDlg.dismiss();
				boolean ok = false;
				try {
					// Success only when the response JSON has code "200"; an unparsable body
					// counts as failure.
					ok = "200".equals(new JSONObject(response).optString("code"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				showResp(ok);
			}
		};
		Response.ErrorListener flrLstn = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingDlg.dismiss();
				showResp(false);
			}
		};
		try {
			String key = HZPlcApp.GetInstance().getJAQSecurityKey();
			SecurityCipher cipher = new SecurityCipher(this);
			User user = SessionManager.getInstance().getUser();
			// mAddrMap is non-null here because the check above returns early otherwise.
			AddrMdl road = mAddrMap.get(AddrSchAct.ROAD);
			AddrMdl section = mAddrMap.get(AddrSchAct.ROAD_SECTION);
			Map<String, String> params = new HashMap<String, String>();
			// Only the user id and contact phone are encrypted with the key; the other fields are
			// sent as plain strings.
			params.put("actId", cipher.encryptString(user.getID(), key));
			params.put("key", key);
			params.put("access_token", user.getLastLoginISVToken());
			params.put("clueType", mClueType.getValue());
			params.put("illegalType", mIllegalType.getValue());
			params.put("xzqh", road == null ? "" : road.getPCode());
			// Road code comes from the section when one was picked, else from the road; the
			// district code always comes from the road.
			params.put("roadCode", section != null ? section.getCode() : road == null ? "" : road.getCode());
			params.put("roadSection", mAddrTxtV.getText().toString());
			params.put("carNumber", text(mCarNumEdt));
			params.put("carType", mCarType == null ? "" : mCarType.getValue());
			params.put("carColor", text(mCarColorEdt));
			params.put("direction", mDirection == null ? "" : mDirection.getValue());
			params.put("remark", text(mRemarkEdt));
			params.put("lxdh", cipher.encryptString(text(mLxdhEdt), key));
			// Photos get numbered keys (image0, imageThumb0, image1, and so on), while a video
			// uses fixed keys, so only the last video's data remains. For example, two photos and
			// one video give image0, image1, video, videoThumb and imageCount "2".
			int photos = 0;
			for (MediaMdl media : mMedias) {
				if (media.getType() == MediaMdl.MEDIA_TYPE_VIDEO) {
					params.put("video", base64(media.getLocalVideoPath()));
					params.put("videoThumb", base64(media.getLocalVideoThumbPath()));
				} else {
					params.put("image" + photos, base64(media.getLocalPhotoOrigPath()));
					params.put("imageThumb" + photos, base64(media.getLocalPhotoThumbPath()));
					photos++;
				}
			}
			params.put("imageCount", "" + photos);
			SvcCallHelper.GetInstance(this).postStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLPostReport(), scsLstn, flrLstn, params);
		} catch (Exception e) {
			e.printStackTrace();
			loadingDlg.dismiss();
			showResp(false);
		}
	}

	/**
	 * Success opens the result screen and closes the form. Failure opens it with flag "fail" for a
	 * result, so the form stays open and onActivityResult can resubmit.
	 */
	private void showResp(boolean ok) {
		Intent intent = new Intent(this, JTWZJBRespAct.class);
		if (ok) {
			startActivity(intent);
			finish();
		} else {
			intent.putExtra("flag", "fail");
			startActivityForResult(intent, REQUEST_CODE_RESP);
		}
	}

	@Override
	protected void onDestroy() {
		if (INSTANCE == this) {
			INSTANCE = null;
		}
		super.onDestroy();
	}
}
