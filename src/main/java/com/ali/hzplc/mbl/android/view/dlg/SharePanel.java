/*
 * Share panel anchored to the bottom of the screen, showing a grid of five targets built from
 * IMAGE_GV and TITLE_GV. Tapping a cell closes the grid, records the chosen platform, and opens a
 * CommDlg confirmation that uses this panel as its button listener. OnBtnsClick then sends the
 * link, title and description through either the DingTalk share API or Umeng ShareAction.
 * mSharemedia and mIsShare2DD are written by the item click and read by OnBtnsClick, so the
 * callback depends on a grid tap happening first. The two url constructors differ only in whether
 * the title and description are supplied.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.view.AmzGridView;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享Panel.
 */
public class SharePanel extends Dialog implements
                                       CommDlg.OnCommDlgListner{
	
	/** DD APPID. **/
	public static final String APP_ID = "YOUR_DD_APP_ID";
	
	/**
	 * Default share title and description; the four-argument constructor overwrites both with the
	 * caller's text.
	 */
	private String mTtlTxt = "警察叔叔APP-车辆违章在线处理神器";
	private String mDescTxt = "在线扣分缴款，不当停车提醒，车辆违法举报，更多功能等你来体验";
	/** DD Share Instance. **/
	private IDDShareApi mDDShareApi;
	
	/**
	 * Share2DD or not.
	 */
	private boolean mIsShare2DD = false;
	
	/**
	 * Platform chosen by the last tap on cells 0 to 3, and read by OnBtnsClick for Umeng shares;
	 * it is null until such a tap.
	 */
	private SHARE_MEDIA mSharemedia;
	
	private int mPosition;
	
	/** Context. **/
	private Activity mAct;
	
	/**
	 * The shared link: used as the webpage url for DingTalk and as the target url for Umeng.
	 */
	private String mUrl;
	
	// Img.
	  public static final int[] IMAGE_GV = { R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
	          R.drawable.umeng_socialize_qq_on,
	          R.drawable.umeng_socialize_sina_on,
	          R.drawable.socialize_dd_on
	          };
	// Txt.
	  public static final String[] TITLE_GV = { "微信", "微信朋友圈", "QQ",
	          "新浪" ,"钉钉"
	          };
	
	/**
	 * Logs an analytics event for each share result: "share_" plus the platform on success, and
	 * the same with "_FAILED" appended on both error and cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
        public void onResult(SHARE_MEDIA platform) {
        	//分享成功的回调
        	MobclickAgent.onEvent(mAct, "share_"+platform);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        	//分享失败的回调
        	MobclickAgent.onEvent(mAct, "share_"+platform+"_FAILED");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        	//分享取消的回调
        	MobclickAgent.onEvent(mAct, "share_"+platform+"_FAILED");
        }
	};
	
	/**
	 * Forwards to Dialog only: no layout or grid is set up, and mAct, mUrl and mDDShareApi stay
	 * null.
	 */
	public SharePanel(Activity act,int themeId){
		super(act,themeId);
	}

	/**
	 * 分享Panel.
	 * @param act Activity.
	 * @param url 分享链接.
	 */
	public SharePanel(final Activity act,final String url) {
		super(act,R.style.Comm_Dlg);
		mAct = act;
		mUrl = url;
		/** Set at bottom of screen. */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.dimAmount = 0.0f;// Backgroud.
		setContentView(R.layout.share_dlg_layout);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width panel as tall as its
		// grid.
		getWindow().setLayout(-1, -2);
		// For AmzGridView.
		final AmzGridView gv = (AmzGridView) findViewById(R.id.gv_dlg);
		// Create a SimpleAdapter for AmzGridView.
		SimpleAdapter sAdapter = new SimpleAdapter(mAct, getDataForGV(),
				R.layout.sharedlg_item_layout,
				new String[] { "imageId", "title" }, new int[] {
						R.id.menuImgV, R.id.menuTxtV });
		// SimpleAdapter binds the "imageId" and "title" values of each map from getDataForGV to
		// menuImgV and menuTxtV in each cell.
		gv.setAdapter(sAdapter);

		// OnlistenerForGV.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The grid is dismissed before the confirmation opens, but its fields stay set, so
				// OnBtnsClick can still read them afterwards.
				dismiss();
				mPosition = position;
				// Reset on every tap so that an earlier DingTalk choice does not send a later
				// share through DingTalk.
				mIsShare2DD = false;
				int tsId = -1;
				switch (mPosition) {
				case 0:// wx
					mSharemedia = SHARE_MEDIA.WEIXIN;
					tsId = R.string.dlg_weixin;
					break;
				case 1:// wx friends.
					mSharemedia = SHARE_MEDIA.WEIXIN_CIRCLE;
					tsId = R.string.dlg_weixin;
					break;
				case 2:// QQ
					mSharemedia = SHARE_MEDIA.QQ;
					tsId = R.string.dlg_qq;
					break;
				case 3:// Sina
					mSharemedia = SHARE_MEDIA.SINA;
					tsId = R.string.dlg_sina;
					break;
				case 4:// dingding.
					
					// mDDShareApi is assigned only at the end of the constructor, but this handler
					// runs on a later tap, so the field is set by then.
					boolean isInstalled = mDDShareApi.isDDAppInstalled();
					if (!isInstalled) {
						Toast.makeText(
								act,
								"您的设备尚未安装钉钉，请下载并安装钉钉:\n" + "http://www.dingtalk.com/index-b.html",
								Toast.LENGTH_SHORT).show();
						// Returns before any confirmation dialog is built, so mIsShare2DD stays
						// false.
						return;
					}

					boolean isSupport = mDDShareApi.isDDSupportAPI();
					if (!isSupport) {
						Toast.makeText(act, "您所使用的钉钉版本不支持分享功能，请更新到最新版本。",
								Toast.LENGTH_SHORT).show();
						return;
					}

					mIsShare2DD = true;
					tsId = R.string.dlg_dd;
					break;
				default:
					break;
				}
				// CommDlg reports its button taps to this panel through setCommDlgListner, and
				// OnBtnsClick acts only on the view with id btn_one.
				CommDlg commDlg = new CommDlg(
						mAct,
						tsId, 0, 0, R.string.dlg_qx, R.string.dlg_dk);
				commDlg.setCanceledOnTouchOutside(true);
				Window win0 = commDlg.getWindow();
				win0.setGravity(Gravity.CENTER);
				win0.setWindowAnimations(R.style.comm_dlg_anim);
				commDlg.setCommDlgListner(SharePanel.this);
				commDlg.show();
				
				// The panel is faded to 0.6 alpha and dim while the confirmation shows; the
				// dismiss listener sets alpha back to 1.0 and dim back to 0.
				final WindowManager.LayoutParams lp = SharePanel.this.getWindow().getAttributes();
				commDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						lp.alpha = 1.0f;
						lp.dimAmount = 0.0f;
						SharePanel.this.getWindow().setAttributes(lp);
					}
				});
				
				// setAttributes is needed to apply the changed LayoutParams to the panel window;
				// the dismiss listener above calls it again to restore them.
				lp.alpha = 0.6f;// Backgroud.
				lp.dimAmount = 0.6f;// Backgroud.
				SharePanel.this.getWindow().setAttributes(lp);
				}
		});

		// 通过DDShareApiFactory创建api对象
		mDDShareApi = DDShareApiFactory.createDDShareApi(act, APP_ID, true);
	}

	/**
	 * 分享Panel.
	 * @param act Activity.
	 * @param url 分享链接.
	 * @param ttl 分享标题.
	 * @param desc 分享描述.
	 */
	public SharePanel(final Activity act,final String url,final String ttl,final String desc) {
		// Same setup as the two-argument constructor, except that ttl and desc replace the default
		// title and description. The grid, click handling and DingTalk setup are duplicated here,
		// so a change to one constructor must be repeated in the other.
		super(act,R.style.Comm_Dlg);
		mAct = act;
		mUrl = url;
		mTtlTxt = ttl;
		mDescTxt = desc;
		/** Set at bottom of screen. */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.dimAmount = 0.0f;// Backgroud.
		setContentView(R.layout.share_dlg_layout);
		getWindow().setLayout(-1, -2);
		// For AmzGridView.
		final AmzGridView gv = (AmzGridView) findViewById(R.id.gv_dlg);
		// Create a SimpleAdapter for AmzGridView.
		SimpleAdapter sAdapter = new SimpleAdapter(mAct, getDataForGV(),
				R.layout.sharedlg_item_layout,
				new String[] { "imageId", "title" }, new int[] {
						R.id.menuImgV, R.id.menuTxtV });
		gv.setAdapter(sAdapter);

		// OnlistenerForGV.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				dismiss();
				mPosition = position;
				mIsShare2DD = false;
				int tsId = -1;
				switch (mPosition) {
				case 0:// wx
					mSharemedia = SHARE_MEDIA.WEIXIN;
					tsId = R.string.dlg_weixin;
					break;
				case 1:// wx friends.
					mSharemedia = SHARE_MEDIA.WEIXIN_CIRCLE;
					tsId = R.string.dlg_weixin;
					break;
				case 2:// QQ
					mSharemedia = SHARE_MEDIA.QQ;
					tsId = R.string.dlg_qq;
					break;
				case 3:// Sina
					mSharemedia = SHARE_MEDIA.SINA;
					tsId = R.string.dlg_sina;
					break;
				case 4:// dingding.
					
					boolean isInstalled = mDDShareApi.isDDAppInstalled();
					if (!isInstalled) {
						Toast.makeText(
								act,
								"您的设备尚未安装钉钉，请下载并安装钉钉:\n" + "http://www.dingtalk.com/index-b.html",
								Toast.LENGTH_SHORT).show();
						return;
					}

					boolean isSupport = mDDShareApi.isDDSupportAPI();
					if (!isSupport) {
						Toast.makeText(act, "您所使用的钉钉版本不支持分享功能，请更新到最新版本。",
								Toast.LENGTH_SHORT).show();
						return;
					}

					mIsShare2DD = true;
					tsId = R.string.dlg_dd;
					break;
				default:
					break;
				}
				CommDlg commDlg = new CommDlg(
						mAct,
						tsId, 0, 0, R.string.dlg_qx, R.string.dlg_dk);
				commDlg.setCanceledOnTouchOutside(true);
				Window win0 = commDlg.getWindow();
				win0.setGravity(Gravity.CENTER);
				win0.setWindowAnimations(R.style.comm_dlg_anim);
				commDlg.setCommDlgListner(SharePanel.this);
				commDlg.show();
				
				final WindowManager.LayoutParams lp = SharePanel.this.getWindow().getAttributes();
				commDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						lp.alpha = 1.0f;
						lp.dimAmount = 0.0f;
						SharePanel.this.getWindow().setAttributes(lp);
					}
				});
				
				lp.alpha = 0.6f;// Backgroud.
				lp.dimAmount = 0.6f;// Backgroud.
				SharePanel.this.getWindow().setAttributes(lp);
				}
		});

		// 通过DDShareApiFactory创建api对象
		mDDShareApi = DDShareApiFactory.createDDShareApi(act, APP_ID, true);
	}
	
	public SharePanel(Activity context,boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	/**
	 * Builds one map per TITLE_GV entry, paired with the IMAGE_GV icon at the same index. The loop
	 * length comes from TITLE_GV, so IMAGE_GV must be at least as long; with the five entries here
	 * the grid gets five cells.
	 */
	private List<Map<String, Object>> getDataForGV() {
		List<Map<String, Object>> gridViewList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < TITLE_GV.length; i++) {
			Map<String, Object> gridViewMap = new HashMap<String, Object>();
			gridViewMap.put("imageId", IMAGE_GV[i]);
			gridViewMap.put("title", TITLE_GV[i]);
			gridViewList.add(gridViewMap);
		}
		return gridViewList;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * Call back.
	 */
	@Override
	public void OnBtnsClick(View v) {
		// DingTalk path, taken only when the last grid choice was DingTalk and the btn_one button
		// was pressed. It wraps mUrl in a webpage object, adds the title, description and the app
		// icon as thumbnail, puts the message into a SendMessageToDD.Req, and hands it to the API.
		if(mIsShare2DD&&v.getId()==R.id.btn_one){
			DDWebpageMessage webPageObject = new DDWebpageMessage();
			webPageObject.mUrl = mUrl;
			DDMediaMessage webMessage = new DDMediaMessage();
			webMessage.mMediaObject = webPageObject;
			webMessage.mTitle = mTtlTxt;
			webMessage.mContent = mDescTxt;
			webMessage.setThumbImage(BitmapFactory.decodeResource(
					mAct.getResources(), R.drawable.hzplc_icon));

			// 构造一个Req
			SendMessageToDD.Req webReq = new SendMessageToDD.Req();
			webReq.mMediaMessage = webMessage;

			// 调用api接口发送消息到钉钉
			mDDShareApi.sendReq(webReq);
		}else{
			// Umeng path: the icon is decoded into a UMImage, but a share starts only for btn_one,
			// using the platform from the last tap; any other button shares nothing.
			UMImage image = new UMImage(mAct,BitmapFactory.decodeResource(mAct.getResources(), R.drawable.hzplc_icon));
			if(v.getId()==R.id.btn_one){//integration of share 
				// This "share_by_" event is logged when the share starts, separately from the
				// result events logged later by umShareListener.
				MobclickAgent.onEvent(mAct, "share_by_"+mSharemedia);
				new ShareAction(mAct).setPlatform(mSharemedia)
				.setCallback(umShareListener)
				.withText(mDescTxt)
				.withTitle(mTtlTxt)
				.withTargetUrl(mUrl)
				.withMedia(image)
				.share();
			}
		}
	}
}
