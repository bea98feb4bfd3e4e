/*
 * Lists message-centre entries as rows showing push time, title, remark and a link label, reusing
 * row views through a holder kept in the row's tag. The time is shortened to HH:mm when the push
 * falls on the current day. The link label and target page are picked from the item's
 * identification type. Callers replace or shrink the list through updateList and removeItemt,
 * which both refresh the list view.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.mdl.MsgCenterMdl;
import com.belvaren.jwztc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DZZJMsgListAdpt extends BaseAdpt {
  private List<MsgCenterMdl> mList;

  public DZZJMsgListAdpt(Context context, List<MsgCenterMdl> list) {
    this.mContext = context;
    this.mList = list;
    this.mInflater = LayoutInflater.from(this.mContext);
  }

  public List<MsgCenterMdl> getList() {
    return mList;
  }

  public void updateList(List<MsgCenterMdl> list) {
    this.mList = list;
    notifyDataSetChanged();
  }

  /**
   * Removes by index, so a position outside the list throws from the list itself, and the list
   * must support removal.
   */
  public void removeItemt(int position) {
    this.mList.remove(position);
    notifyDataSetChanged();
  }

  /**
   * Needs a non-null list; a null list passed to the constructor or to updateList makes this
   * throw.
   */
  @Override
  public int getCount() {
    return mList.size();
  }

  @Override
  public MsgCenterMdl getItem(int position) {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint("NewApi")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(mContext).inflate(R.layout.dzzj_msglsit_item,
              parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.mMdl = this.mList.get(position);

    // Push times are parsed with this pattern. A string that doesn't match throws ParseException,
    // which is logged and leaves the time view's text unchanged.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    // 时间
    Calendar todayCal = Calendar.getInstance();
    // 当前时间
    Calendar yesterdayCal = Calendar.getInstance();
    try {
      todayCal.setTime(sdf.parse(viewHolder.mMdl.getPushTime()));
      int today = todayCal.get(Calendar.DAY_OF_MONTH);
      yesterdayCal.setTime(new Date());
      int yesterday = yesterdayCal.get(Calendar.DAY_OF_MONTH);
      // todayCal holds the push time and yesterdayCal the current time. Year, month and day are
      // compared: a push from any other day shows the full time; a push from the current day
      // shows only HH:mm.
      if (today != yesterday
          || todayCal.get(Calendar.MONTH) != yesterdayCal.get(Calendar.MONTH)
          || todayCal.get(Calendar.YEAR) != yesterdayCal.get(Calendar.YEAR)) {
        viewHolder.mTimeTxtV.setText(viewHolder.mMdl.getPushTime());
      } else {
        // Example: a push at 08:30 on the current day is reformatted from the parsed time to
        // "08:30".
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        viewHolder.mTimeTxtV.setText(sdf1.format(todayCal.getTime()));
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

    viewHolder.mTitleTxtV.setText(viewHolder.mMdl.getTitle());
    viewHolder.mContentTxtV.setText(viewHolder.mMdl.getRemark());

    Intent intent = new Intent();
    // Type "20" labels the row for registration and links to the registration page; every other
    // type links to the identity card renewal policy page.
    if (viewHolder.mMdl.getIdentificationType().equals("20")) {
      viewHolder.mMsgWinTxtV.setText("申请登记");
      intent
          .putExtra("EXTERNAL_URL",
              "http://203.0.113.10:18487/shehuishenbao/user/noSession.do");
    } else {
      viewHolder.mMsgWinTxtV.setText("相关身份证到期办理政策");
      intent.putExtra("EXTERNAL_URL",
          "http://portal.example/identification/sfz.html");
    }
    // A new intent and listener are set on each bind, so a recycled row always opens the page for
    // the item it now shows.
    intent.setClass(mContext, CommExtFunWebViewAct.class);
    viewHolder.mMsgItemLL.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        mContext.startActivity(intent);
      }
    });
    return convertView;
  }

  /**
   * Views are looked up once per inflated row and stored as the row's tag; mMdl is rebound on
   * every getView call.
   */
  public class ViewHolder {
    private MsgCenterMdl mMdl;
    private TextView mTimeTxtV;
    private TextView mTitleTxtV;
    private TextView mContentTxtV;
    private LinearLayout mMsgItemLL;
    private TextView mMsgWinTxtV;

    public ViewHolder(View itemView) {

      mTimeTxtV = (TextView) itemView.findViewById(R.id.timeTxtV);
      mTitleTxtV = (TextView) itemView.findViewById(R.id.titleTxtV);
      mContentTxtV = (TextView) itemView.findViewById(R.id.contentTxtV);
      mMsgItemLL = (LinearLayout) itemView.findViewById(R.id.msgItemLL);
      mMsgWinTxtV = (TextView) itemView.findViewById(R.id.msgWinTxtV);
    }
  }
}
