/*
 * Shows a single-choice list of key/value items passed in through the intent and returns the
 * picked item to the caller. The caller supplies the list under SELECT_LIST, an optional
 * preselected key under SELECTED_ID and an optional title. Tapping a row returns at once, while
 * the confirm button returns whatever is currently selected. Either way the result goes back with
 * RESULT_OK under the key KeyValueMdl.class.toString().
 */
package com.ali.hzplc.mbl.android.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.bean.KeyValueMdl;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.SingleSelectListAdpt;
import com.ali.hzplc.mbl.android.view.pulltorefresh.XListView;
import com.belvaren.jwztc.R;

import java.util.ArrayList;

public class SelectAct extends BaseAct implements View.OnClickListener {
    /**
     * Public request codes; this screen itself never checks them.
     */
    public static final int DIRECTION_SELECT_REQ_CODE = 111;//路段,方向的请求码
    public static final int CAR_TYPE_SELECT_REQ_CODE = 67;//车辆类型
    public static final int BEHAVIOR_SELECT_REQ_CODE = 441;//行为的请求码
    public static final String SELECT_LIST = "select_list"; //传入或传出的列表
    public static final String SELECTED_ID = "SELECTED_ID";//传入的选中的ID
    public static final String SELECT_ACT_TITLE = "SELECT_ACT_TITLE";//标题


    private XListView mListView;
    private TextView mCfmTxtV;
    private SingleSelectListAdpt mAdpt;

    private ArrayList<KeyValueMdl> mSelectList;
    private KeyValueMdl mSelectedMdl;
    private String mSelectID = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cllx_act_layout);

        Intent intent = getIntent();

        mHead = (HeadView) this.findViewById(R.id.headView);
        // Falls back to the default title string when SELECT_ACT_TITLE is absent.
        mHead.setTitleContent(intent.getStringExtra(SELECT_ACT_TITLE) == null ? this.getResources().getString(R.string.select_title_txt) : intent.getStringExtra(SELECT_ACT_TITLE));

        Drawable leftIc = this.getResources().getDrawable(R.drawable.warning_opt_return_nor);
        leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
        mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
        mHead.setBackOnClickListner(this);
        mHead.setLeftVisible(true);

        mSelectID = this.getIntent().getStringExtra(SELECTED_ID);
        mSelectList = (ArrayList<KeyValueMdl>) intent.getSerializableExtra(SELECT_LIST);

        // Marks every item whose key equals SELECTED_ID; if several match, mSelectedMdl ends as
        // the last one. A null SELECTED_ID marks nothing.
        for (KeyValueMdl car : mSelectList) {
            if (mSelectID != null && mSelectID.equals(car.getKey())) {
                car.setSelected(true);
                mSelectedMdl = car;
            }
        }

        mListView = (XListView) this.findViewById(R.id.listView);
        mAdpt = new SingleSelectListAdpt(this, mSelectList);
        mListView.setAdapter(mAdpt);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the list counts one leading non-data row, so the first
                // adapter item arrives as position 1.
                mSelectedMdl = mAdpt.getItem(position - 1);
                mSelectedMdl.setSelected(true);

                // Clears the flag on rows whose key differs from the tapped row's, so the adapter
                // draws a single selection.
                for (KeyValueMdl car : mSelectList) {
                    if (car.getKey() != mSelectedMdl.getKey())
                        car.setSelected(false);
                }

                mAdpt.notifyDataSetChanged();
                Intent intent = new Intent();
                // Callers must read the extra with this same key, which is the class's toString
                // text.
                intent.putExtra(KeyValueMdl.class.toString(), mSelectedMdl);
                SelectAct.this.setResult(RESULT_OK, intent);
                SelectAct.this.finish();
            }
        });

        mCfmTxtV = (TextView) this.findViewById(R.id.cfmTxtV);
        // Confirm gets the alternate background only when a preselected ID came in.
        if (mSelectID != null)
            mCfmTxtV.setBackgroundResource(R.drawable.circle_cornal_bg_02_selector);

        mCfmTxtV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cfmTxtV:
                // If neither a tap nor a preselection happened, the returned extra is null.
                Intent intent = new Intent();
                // mSelectedMdl is set by a row tap, or by the row preselected through SELECTED_ID.
                intent.putExtra(KeyValueMdl.class.toString(), mSelectedMdl);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.leftTxtV:
                this.finish();
                break;

            default:
                break;
        }

    }

}
