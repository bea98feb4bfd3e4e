/*
 * Supplies pages for a looping banner shown in a tooltip dialog: each page loads a background and
 * an entry image for a menu item and wires two click handlers. Positions are unbounded and folded
 * onto the list by modulo, so the banner can scroll forward without end. Tapping the entry image
 * either opens the item's target directly or routes it through network, logon and identity checks
 * first. Tapping the tooltip area closes the dialog through the listener given to
 * setCloseDlgListner, which must be set before taps arrive.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.IdentityGuideAct;
import com.ali.hzplc.mbl.android.app.PrivilegeAct;
import com.ali.hzplc.mbl.android.app.lstn.OnCloseDlgListner;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.banner.BannerAdapter;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.sdk.android.AlibabaSDK;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 中央滑动banner点击适配器
 */
public class CenterSliderToolTipAdpt extends BannerAdapter {
  private ImageLoader mImgLoader = ImageLoader.getInstance();
  private List<MenuMdl> mToolTipList;
  private Activity mAct;
  private DisplayImageOptions mImgOpt;
  private MenuMdl mMdl;
  private OnCloseDlgListner mOnCloseDlgListner;
  private HZPlcApp.OnRetryAliSDKInitListener mOnRetryAliSDKInitListener;
  /**
   * Overwritten by every construction. Holds the most recently constructed adapter.
   */
  private static CenterSliderToolTipAdpt INSTANCE;
  private ViewHolder mViewHolder;

  public CenterSliderToolTipAdpt(Activity act, List<MenuMdl> toolTipList,
      HZPlcApp.OnRetryAliSDKInitListener lstn) {
    mAct = act;
    mToolTipList = toolTipList;
    mImgOpt =
        new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    mOnRetryAliSDKInitListener = lstn;
    INSTANCE = CenterSliderToolTipAdpt.this;
  }

  /**
   * Replaces the list without notifying any observer; the next page built reads the new list.
   */
  public void setData(List<MenuMdl> bannerList) {
    this.mToolTipList = bannerList;
  }

  public MenuMdl getItem(int position) {
    MenuMdl obj = null;
    // An empty list maps every position to 0, so get throws and the catch returns null; a null
    // list also yields null.
    try {
      if (null != mToolTipList) {
        obj = this.mToolTipList.get(getPositionForIndicator(position));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }

  @Override
  public int getPositionForIndicator(int position) {
    return null == mToolTipList || 0 == this.mToolTipList.size() ? 0 : position
        % this.mToolTipList.size();
  }

  @TargetApi(21)
  @Override
  public View getView(LayoutInflater layoutInflater, int position) {
    // The field keeps the item bound last; the listeners below read this page's item.
    final MenuMdl mdl = getItem(position);
    this.mMdl = mdl;

    View view =
        LayoutInflater.from(mAct).inflate(R.layout.center_slider_tool_tip_layout,
            null);
    final ImageView closeImg = (ImageView) view.findViewById(R.id.closeImg);
    if (mdl != null) {
      mViewHolder = new ViewHolder();
      mViewHolder.mToolTipLL = (RelativeLayout) view.findViewById(R.id.toolTipLL);
      mViewHolder.mToolTipBg = (ImageView) view.findViewById(R.id.toolTipBg);
      // The anonymous listener overrides onLoadingComplete, so the close icon is chosen only once
      // the background has loaded. Key "1" or "2" picks its drawable, and any other key leaves the
      // layout's default.
      mImgLoader.displayImage(mdl.getText(), mViewHolder.mToolTipBg, mImgOpt,
          new AnimateFirstDisplayListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
              // 图片加载完成后设置退出按钮图片
              if (mdl.getCloseImgKey().equals("1")) {
                closeImg.setImageResource(R.drawable.tool_tip_close1);
              } else if (mdl.getCloseImgKey()
                  .equals("2")) {
                closeImg.setImageResource(R.drawable.tool_tip_close2);
              }
            }
          });
      mViewHolder.mIntoImg = (ImageView) view.findViewById(R.id.intoImg);
      mImgLoader.displayImage(mdl.getIntoImgUrl(), mViewHolder.mIntoImg,
          mImgOpt, new AnimateFirstDisplayListener());

      // Built once per page and captured by the click handler below, which may add
      // MENU_IDENTITY_FLAG before handing it to the logon helper.
      final Intent intent = new Intent();

      intent.putExtra("EXTERNAL_URL", mdl.getExtURL());
      intent
          .putExtra("TRACE_REQ", mdl.getTraceReq());
      intent.putExtra("FUN_KEY", mdl.getCode());
      if (mdl.getExtURL() != null && (mdl.getExtURL().startsWith("local://")
          || mdl.getExtURL().contains("native_scheme_"))) {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(mdl.getExtURL()));
      } else {
        intent.setClass(mAct, CommExtFunWebViewAct.class);
      }
      mViewHolder.mIntoImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A null or empty URL does nothing but close the dialog below; when chkStatus is true,
          // the intent starts with no further checks.
          if (mdl.getExtURL() != null && !mdl.getExtURL().equals("")) {
            final User user = SessionManager.getInstance().getUser();
            if (mdl.chkStatus()) {
              mAct.startActivity(intent);
            } else {
              boolean isNetWrk = Comm.ChkNetworkStatus(mAct);
              if (true == isNetWrk) {
                // Proceeds when logon isn't required or the user is logged in. On this branch only
                // identity screens are started, and only when identity is required but not
                // verified. Trusted users go to the guide, status NO goes to the privilege screen,
                // and other statuses are shown by the helper.
                if (!mdl.isLogonReq() || user.getLoginStatus() == User.LOGIN_STATUS_YES) {
                  if (mdl.isIdentityReq()) {
                    if (user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
                      if (user.isIsTrusty()) {
                        mAct.startActivity(new Intent(mAct,
                            IdentityGuideAct.class));
                      } else {
                        if (user.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
                          mAct.startActivity(new Intent(mAct,
                              PrivilegeAct.class));
                        } else {
                          IdentityHelper.GetInstance(mAct).showIndentityStatus(
                              user.getID(), user.getTelNum());
                        }
                      }
                    }
                  }
                } else {
                  // show ali account
                  if (!AlibabaSDK.isInitSucceed()) {
                    // When SDK init has not succeeded, the retry listener is registered before the
                    // retry is started, and the loading dialog is handed to the retry call.
                    HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(
                        mOnRetryAliSDKInitListener);
                    LoadingDlg dlg = new LoadingDlg(mAct);
                    dlg.setMsg(R.string.msg_init_ing_ali_plugin);
                    dlg.show();
                    HZPlcApp.GetInstance().retryAliSDKInit(dlg);
                  } else {
                    // Otherwise the intent is stored to start after logon, with MENU_IDENTITY_FLAG
                    // "1" or "0" for whether identity is required, and the session is marked as
                    // logging in.
                    intent.putExtra("MENU_IDENTITY_FLAG",
                        mdl.isIdentityReq() ? "1"
                            : "0");// 一级菜单是否需要进行生物检测
                    AccountHelper.GetInstance(mAct).setIntentAfterLogon(intent);
                    AccountHelper.GetInstance(mAct).aliAccLogon();
                    user.setLoginStatus(User.LOGIN_STATUS_ING);// 设置Session切换至： 支付宝账户登录中
                  }
                }
              } else {
                Toast.makeText(mAct, R.string.start_err_msg_net_flr,
                    Toast.LENGTH_SHORT).show();
              }
            }
          }
          // Runs on every tap whichever branch was taken, so the dialog closes even when nothing
          // was started.
          mOnCloseDlgListner.onClose();
        }
      });
      mViewHolder.mToolTipLL.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // 点击关闭dialog
          mOnCloseDlgListner.onClose();
        }
      });
    }
    return view;
  }

  @Override
  public int getCount() {
    // Any non-null list, even an empty one, reports Integer.MAX_VALUE pages so the banner never
    // reaches an end; getPositionForIndicator maps each page back onto the list.
    return null == this.mToolTipList ? 0 : Integer.MAX_VALUE;
  }

  public final class ViewHolder {
    RelativeLayout mToolTipLL;
    ImageView mToolTipBg;
    ImageView mIntoImg;
  }

  public void setCloseDlgListner(OnCloseDlgListner lstn) {
    this.mOnCloseDlgListner = lstn;
  }
}
