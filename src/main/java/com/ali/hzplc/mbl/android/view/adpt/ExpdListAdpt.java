/*
 * Backs a two-level expandable list: group rows come from one list, and each group's child rows
 * come from the list at the same index in the child lists. Each group row carries an icon that
 * opens a rule dialog sized from the screen and dims the host activity until the dialog is
 * dismissed, so the context must be an Activity. Child rows show a radio image that reflects each
 * item's selected flag. Ids are plain positions, and hasStableIds reports false.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.bean.KeyValueMdl;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.dlg.ReportRuleDlg;
import com.belvaren.jwztc.R;

import java.util.ArrayList;

public class ExpdListAdpt extends BaseExpandableListAdapter {
  private LayoutInflater mInflater = null;
  private Context mContext;
  private ArrayList<KeyValueMdl> mGroupLists;
  private ArrayList<ArrayList<KeyValueMdl>> mChildLists;

  /**
   * The child lists must line up with the group lists by index, because getChildrenCount reads
   * childLists.get(groupPosition).
   */
  public ExpdListAdpt(Context context,
      ArrayList<ArrayList<KeyValueMdl>> childLists,
      ArrayList<KeyValueMdl> groupLists) {

    this.mGroupLists = groupLists;
    this.mChildLists = childLists;
    this.mContext = context;

    mInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getGroupCount() {
    return mGroupLists.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return mChildLists.get(groupPosition).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mGroupLists.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return mChildLists.get(groupPosition).get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded,
      View convertView, ViewGroup parent) {
	  
    // Group rows are reused without a holder, so the text view and rule icon are looked up on each
    // call and the click listener is replaced with one for the current group.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.expd_group_item, null);

    }
    TextView groupTxt =
        (TextView) convertView.findViewById(R.id.expd_group_txt);
    String groupMsg = mGroupLists.get(groupPosition).getValue();
    groupTxt.setText(groupMsg);
    ImageView takeRuleImg = (ImageView) convertView.findViewById(R.id.takeRuleImg);
    final String groupId = mGroupLists.get(groupPosition).getKey();
    takeRuleImg.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Group key "1" selects one title and message pair; any other key selects the other pair.
        ReportRuleDlg dlg =
            new ReportRuleDlg(mContext,
                groupId.equals("1") ? R.string.lbl_jt_wzjb_jblx_dlg_title_xsl
                    : R.string.lbl_jt_wzjb_jblx_dlg_title_zjl, 0,
                groupId.equals("1") ? R.string.lbl_jt_wzjb_jblx_dlg_xsl
                    : R.string.lbl_jt_wzjb_jblx_dlg_zjl);
        dlg.setCanceledOnTouchOutside(true);
        Window win = dlg.getWindow();

        WindowManager.LayoutParams layoutParams = win.getAttributes();

        // Multiplies before dividing so integer math keeps precision: 1280 * 324 / 648 = 640, half
        // the second value returned by Comm.GetScreenPix.
        layoutParams.height = Comm.GetScreenPix(mContext)[1] *324/648;

        win.setGravity(Gravity.CENTER);
        dlg.show();
        // Casts the context, so an adapter built with a non-Activity context throws
        // ClassCastException on this tap.
        final Activity act = (Activity) mContext;
        final WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // Restores full alpha and dim on the activity window, undoing the 0.6 values set just
        // below once the dialog is showing.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

          @Override
          public void onDismiss(DialogInterface dialog) {
            lp.alpha = 1.0f;
            lp.dimAmount = 1.0f;
            act.getWindow().setAttributes(lp);
          }
        });

        lp.alpha = 0.6f;
        lp.dimAmount = 0.6f;
        act.getWindow().setAttributes(lp);
      }
    });
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;

    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.expd_child_item, null);

      viewHolder = new ViewHolder();
      viewHolder.mRdoImgV =
          (ImageView) convertView.findViewById(R.id.rdoImgV);
      viewHolder.mTxtV =
          (TextView) convertView.findViewById(R.id.expd_child_txt);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    KeyValueMdl car =
        (KeyValueMdl) mChildLists.get(groupPosition).get(
            childPosition);

    // The radio image reflects the selected flag each time the row is bound, so a changed flag
    // shows once the row is bound again.
    viewHolder.mRdoImgV
        .setBackgroundResource(car.isSelected() ? R.drawable.radio_h
            : R.drawable.radio);
    viewHolder.mTxtV.setText(car.getValue());

    viewHolder.mCar = car;

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Holds the child row's views and, in mCar, the item last bound to that row, reachable through
   * the row's tag.
   */
  public class ViewHolder {
    private ImageView mRdoImgV;
    private TextView mTxtV;
    KeyValueMdl mCar;
  }
}
