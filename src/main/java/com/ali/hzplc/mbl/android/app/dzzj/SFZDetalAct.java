/*
 * Shows an identity-card record that the caller passes in the Intent as a serializable IDCardMdl.
 * onCreate reads the record and hands it to bindViews, which sets up the header, labels each
 * included row, fills the row values, hides rows whose source data is empty, and reveals a
 * reminder area for records of type "2" or "3". onClick closes the screen from the header's back
 * control and opens CommExtFunWebViewAct for mXGZCTxtV. All view fields are assigned in bindViews,
 * so onClick relies on onCreate having run first.
 */
package com.ali.hzplc.mbl.android.app.dzzj;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.mdl.IDCardMdl;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.belvaren.jwztc.R;

public class SFZDetalAct extends BaseAct implements View.OnClickListener {

    /**
     * 证件提醒
     */
    private TextView mOutDateTxtV;

    private TextView mXGZCTxtV;
    private TextView mSXTxtV;

    /**
     * Each row field holds an included layout with its own lblTxtV and contentTxtV, so those ids
     * are looked up inside the row rather than on the activity.
     */
    private LinearLayout mTXLayout;
    private LinearLayout mNameLayout;
    private LinearLayout mSexLayout;
    private LinearLayout mMZLayout;
    private LinearLayout mCSLayout;
    private LinearLayout mAddrLayout;
    private LinearLayout mSFZNumLayout;
    private LinearLayout mQFJGLayout;
    private LinearLayout mYXQLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sfz_detal_act_layout);
        Intent i = getIntent();
        // The extra key is IDCardMdl.class.toString(), which is "class " followed by the fully
        // qualified name, so the sender must build the key the same way; a missing extra gives
        // null, and bindViews then leaves every value as the layout declares it.
        IDCardMdl m = (IDCardMdl) i.getSerializableExtra(IDCardMdl.class.toString());

        bindViews(m);
    }

    private void bindViews(IDCardMdl m) {

        mHead = (HeadView) findViewById(R.id.headView);
        mHead.setTitleContent(getString(R.string.indentity_guide_sfz));
        Drawable lDrawable = getResources().getDrawable(R.drawable.warning_opt_return_nor);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; without them the back icon would have zero size.
        lDrawable.setBounds(0, 0, lDrawable.getIntrinsicWidth(),
                lDrawable.getIntrinsicHeight());
        ((HeadView) mHead).getLeftTxtV().setCompoundDrawables(lDrawable, null, null, null);
        ((HeadView) mHead).setLeftVisible(true);
        ((HeadView) mHead).setBackOnClickListner(this);

        mOutDateTxtV = (TextView) findViewById(R.id.outDateTxtV);
        mXGZCTxtV = (TextView) findViewById(R.id.xgzcTxtV);
        mXGZCTxtV.setOnClickListener(this);

        mTXLayout = (LinearLayout) findViewById(R.id.txLL);
        mNameLayout = (LinearLayout) findViewById(R.id.name_include);
        mSexLayout = (LinearLayout) findViewById(R.id.sex_include);
        mMZLayout = (LinearLayout) findViewById(R.id.mz_include);
        mCSLayout = (LinearLayout) findViewById(R.id.cs_include);
        mAddrLayout = (LinearLayout) findViewById(R.id.addr_include);
        mSFZNumLayout = (LinearLayout) findViewById(R.id.sfz_num_include);
        mQFJGLayout = (LinearLayout) findViewById(R.id.qfjg_include);
        mYXQLayout = (LinearLayout) findViewById(R.id.yxq_include);

        ((TextView) mNameLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_xm);
        TextView xmTv = (TextView) mNameLayout.findViewById(R.id.contentTxtV);

        ((TextView) mSexLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_sex);
        TextView sexTv = (TextView) mSexLayout.findViewById(R.id.contentTxtV);

        ((TextView) mMZLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_mz);
        TextView mzTv = (TextView) mMZLayout.findViewById(R.id.contentTxtV);

        ((TextView) mCSLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_cs);
        TextView CSTv = (TextView) mCSLayout.findViewById(R.id.contentTxtV);

        ((TextView) mAddrLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_addr);
        TextView AddrTv = (TextView) mAddrLayout.findViewById(R.id.contentTxtV);

        ((TextView) mSFZNumLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_sfz_number);
        TextView SFZNumberTv = (TextView) mSFZNumLayout.findViewById(R.id.contentTxtV);

        ((TextView) mQFJGLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_qfjg);
        TextView QFJGTv = (TextView) mQFJGLayout.findViewById(R.id.contentTxtV);

        ((TextView) mYXQLayout.findViewById(R.id.lblTxtV)).setText(R.string.lbl_yxq);
        TextView YXQTv = (TextView) mYXQLayout.findViewById(R.id.contentTxtV);

        mSXTxtV= (TextView) findViewById(R.id.sxTxtV);

        // Values are written only when a record exists and its card number is non-empty; otherwise
        // the labels are set but values, row visibility and the reminder area stay as the layout
        // declares them.
        if (null != m && !m.getIDCard().equals("")) {
            //隐藏有效期 签发机关 地址
            if (m.getStartDate() == null || m.getStartDate().equals("") ||
                    m.getEndDate() == null || m.getEndDate().equals("")) {
                // The validity row is hidden when either the start or end date is null or empty,
                // even though its text comes from getYXQ; its companion view yxq_fgx is hidden
                // along with it, as the other two hidden rows do with their own companion views.
                mYXQLayout.setVisibility(View.GONE);
                findViewById(R.id.yxq_fgx).setVisibility(View.GONE);
            }
            if (m.getQFJG() == null || m.getQFJG().equals("")){
                mQFJGLayout.setVisibility(View.GONE);
                findViewById(R.id.qfjg_fgx).setVisibility(View.GONE);
            }
            if (m.getAddr() == null || m.getAddr().equals("")){
                mAddrLayout.setVisibility(View.GONE);
                findViewById(R.id.addr_fgx).setVisibility(View.GONE);
            }

            xmTv.setText(m.getName()==null?"":m.getName().toString());
            sexTv.setText(m.getSex()==null?"":m.getSex().toString());
            mzTv.setText(m.getMZ()==null?"":m.getMZ().toString());
            CSTv.setText(m.getBirth()==null?"":m.getBirth().toString());
            // Besides the null check, every literal "null" substring is removed from the address,
            // so "Main Stnull" is shown as "Main St".
            AddrTv.setText((m.getAddr()==null?"":m.getAddr().toString()).replace("null",""));
            SFZNumberTv.setText(m.getIDCard()==null?"":m.getIDCard().toString());
            QFJGTv.setText(m.getQFJG()==null?"":m.getQFJG().toString());
            YXQTv.setText(m.getYXQ()==null?"":m.getYXQ().toString());

            // Type "2" shows the reminder with the end date as an upcoming expiry, type "3" shows
            // it as a past expiry and also reveals mSXTxtV; any other type leaves the reminder
            // area untouched.
            if (m.getType().equals("2")) {
                //将过期证件
                mOutDateTxtV.setText("证件将于"+m.getEndDate()+"到期");
                mTXLayout.setVisibility(View.VISIBLE);
            }else if(m.getType().equals("3")){
                //过期证件
                mTXLayout.setVisibility(View.VISIBLE);
                mOutDateTxtV.setText("证件于"+m.getEndDate()+"到期");
                mSXTxtV.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's left view is wired to this listener through setBackOnClickListner, so
            // its id arrives here and closes the screen.
            case R.id.leftTxtV://左标题按钮
                finish();
                break;
            // Opens the shared web-view activity, passing the page address under the EXTERNAL_URL
            // extra.
            case R.id.xgzcTxtV:
                Intent _comWebV = new Intent();
                _comWebV.setClass(SFZDetalAct.this,
                        CommExtFunWebViewAct.class);
                _comWebV.putExtra("EXTERNAL_URL",
                        "http://police.example/identification/sfz.html");
                startActivity(_comWebV);
                break;
            default:

                break;
        }
    }


}
