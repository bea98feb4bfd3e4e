/*
 * Base list adapter whose own count, item and view methods return 0 or null, so subclasses
 * override them and fill in the context, inflater and image option fields. It adds two helpers.
 * One maps a status code to a platform presence drawable. The other finds the row view for an
 * adapter position in a ListView. Its nested image listener fades a loaded image in only the first
 * time a URI completes, tracking URIs in a static list shared by every adapter.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseAdpt extends BaseAdapter {
  /**
   * Popup menu keys are numbered 0, 1 and 2 in the order upload, detail, delete.
   */
  protected static final int POPUP_MENU_KEY_UPLOAD = 0;
  protected static final int POPUP_MENU_KEY_DETAIL = POPUP_MENU_KEY_UPLOAD + 1;
  protected static final int POPUP_MENU_KEY_DELETE = POPUP_MENU_KEY_DETAIL + 1;
  protected Context mContext;
  protected Activity mActivity;
  protected LayoutInflater mInflater;

  protected DisplayImageOptions mImgOpt;
  protected ImageLoader mImgLoader = ImageLoader.getInstance();
  protected ImageLoadingListener mAnimateFirstListener =
      new AnimateFirstDisplayListener();
  protected HZPlcApp.OnRetryAliSDKInitListener mOnRetryAliSDKInitListener;

  @Override
  public int getCount() {
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    return null;
  }

  /**
   * Starts from the online drawable, so any code outside 1 to 3, including 0 or negatives, falls
   * through the default case with that drawable unchanged.
   */
  public int getOperOnlineStatusIcRscId(int statusCode) {
    // 1: offline, 2: busy, 3: away, anything else: online
    int imgRsc = android.R.drawable.presence_online;
    switch(statusCode) {
    case 1:
      imgRsc = android.R.drawable.presence_offline;
      break;
    case 2:
      imgRsc = android.R.drawable.presence_busy;
      break;
    case 3:
      imgRsc = android.R.drawable.presence_away;
      break;
    default:
      break;
    }
    return imgRsc;
  }

  /**
   * Rows on screen are indexed from the first visible position. With first visible 10 and 5
   * children the range is 10..14, so position 12 is child 2. A position outside that range gets a
   * freshly built view from the list's adapter that is not attached to the list.
   */
  public View getViewByPos(int pos, ListView lv) {
    final int firstListItemPosition = lv.getFirstVisiblePosition();
    final int lastListItemPosition =
        firstListItemPosition + lv.getChildCount() - 1;

    if (pos < firstListItemPosition || pos > lastListItemPosition) {
      return lv.getAdapter().getView(pos, null, lv);
    } else {
      final int childIndex = pos - firstListItemPosition;
      return lv.getChildAt(childIndex);
    }
  }

  private static class AnimateFirstDisplayListener extends
      SimpleImageLoadingListener {
    /**
     * Static and synchronized, so it is shared by all adapters and loader callbacks; it only
     * grows, gaining one entry per distinct URI shown.
     */
    static final List<String> displayedImages =
        Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // A null bitmap skips the check, so a failed load does not mark the URI as shown and a later
      // success still fades in over 500 ms.
      if (loadedImage != null) {
        ImageView imageView = (ImageView) view;
        final boolean firstDisplay = !displayedImages.contains(imageUri);
        if (firstDisplay) {
          FadeInBitmapDisplayer.animate(imageView, 500);
          displayedImages.add(imageUri);
        }
      }
    }
  }
}
