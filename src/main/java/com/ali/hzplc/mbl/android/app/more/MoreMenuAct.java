/*
 * Shows the "more" menu as four grids, one for each menu type code. Items come from the app-wide
 * menu list held by HZPlcApp and are sorted into four bucket lists that back one adapter each. The
 * activity registers with HZPlcApp as the ISV config listener. When the config arrives,
 * onISVCfgLoaded copies external URLs onto matching items, rebuilds the buckets and refreshes or
 * creates the adapters. The most recent live instance is reachable through LoadInstance.
 */
package com.ali.hzplc.mbl.android.app.more;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.view.AmzGridView;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.MoreMenusAdpt;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多菜单页面
 */
public class MoreMenuAct extends BaseAct implements View.OnClickListener, HZPlcApp.OnISVCfgLoadedListener {

    private AmzGridView mCGYWGrid;
    private AmzGridView mXXFWGrid; // 信息服务
    private AmzGridView mCRJGrid; // 出入境
    private AmzGridView mRKGLGrid; // 人口管理

    private MoreMenusAdpt mCGYWAdpt;
    private MoreMenusAdpt mXXFWAdpt; // 信息服务
    private MoreMenusAdpt mCRJAdpt; // 出入境
    private MoreMenusAdpt mRKGLAdpt; // 人口管理

    /**
     * The bucket lists are cleared and refilled in place and never reassigned, so each adapter
     * keeps the same list object it was built with.
     */
    private List<MenuMdl> mCGYW = new ArrayList<MenuMdl>();
    private List<MenuMdl> mXXFW = new ArrayList<MenuMdl>();
    private List<MenuMdl> mCRJ = new ArrayList<MenuMdl>();
    private List<MenuMdl> mRKGL = new ArrayList<MenuMdl>();
    /**
     * The last instance created, null before the first onCreate and after that instance is destroyed.
     */
    private static MoreMenuAct Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_menu_act_layout);
        init();
        Instance = this;
    }

    private void init() {
        // 标题栏
        mHead = (HeadView) findViewById(R.id.headView);
        mHead.setTitleContent(getString(R.string.menu_txt_more));
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // intrinsic size first or the icon would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.warning_opt_return_nor);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Indexes 1 to 3 are the current top, right and bottom drawables, so only the left one is
        // replaced.
        mHead.getLeftTxtV().setCompoundDrawables(drawable, mHead.getLeftTxtV().getCompoundDrawables()[1], mHead
                .getLeftTxtV().getCompoundDrawables()[2], mHead.getLeftTxtV().getCompoundDrawables()[3]);
        // onClick acts only on leftTxtV's id; clicks on the head view itself fall into the empty
        // default branch.
        mHead.setOnClickListener(this);
        mHead.getLeftTxtV().setTag("0");
        mHead.getLeftTxtV().setOnClickListener(this);
        mHead.setLeftVisible(true);

        mCGYWGrid = (AmzGridView) findViewById(R.id.cgywGrid);
        mXXFWGrid = (AmzGridView) findViewById(R.id.xxfwGrid);
        mCRJGrid = (AmzGridView) findViewById(R.id.crjGrid);
        mRKGLGrid = (AmzGridView) findViewById(R.id.rkcxGrid);

        // Adapters are created here only when the menu list has items, else by the first config
        // load that brings items. onResume relies on this to skip the refresh.
        if (HZPlcApp.GetInstance().getMoreMenuList().size() > 0) {
            for (int i = 0; i < HZPlcApp.GetInstance().getMoreMenuList().size(); i++) {
                MenuMdl mdl = HZPlcApp.GetInstance().getMoreMenuList().get(i);
                // Items whose type matches none of the four codes are not shown in any grid.
                if (mdl.getType().equals("CGYW")) {
                    mCGYW.add(mdl);
                } else if (mdl.getType().equals("XXFW")) {
                    mXXFW.add(mdl);
                } else if (mdl.getType().equals("CRJ")) {
                    mCRJ.add(mdl);
                } else if (mdl.getType().equals("RKGL")) {
                    mRKGL.add(mdl);
                }
            }
            mCGYWAdpt = new MoreMenusAdpt(this, mCGYW, this);
            mXXFWAdpt = new MoreMenusAdpt(this, mXXFW, this);
            mCRJAdpt = new MoreMenusAdpt(this, mCRJ, this);
            mRKGLAdpt = new MoreMenusAdpt(this, mRKGL, this);
            mCGYWGrid.setAdapter(mCGYWAdpt);
            mXXFWGrid.setAdapter(mXXFWAdpt);
            mCRJGrid.setAdapter(mCRJAdpt);
            mRKGLGrid.setAdapter(mRKGLAdpt);
        }

        // Registered after the first fill, so a config load that reports later rebuilds the
        // buckets from scratch.
        HZPlcApp.GetInstance().setOnISVCfgLoadedlistener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 菜单为空时适配器未创建
        if (mCGYWAdpt == null) {
            return;
        }
        // Runs on every resume so the grids redraw from the current state of the bucket lists.
        mCGYWAdpt.notifyDataSetChanged();
        mXXFWAdpt.notifyDataSetChanged();
        mCRJAdpt.notifyDataSetChanged();
        mRKGLAdpt.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older instance destroyed after a newer one was created leaves the newer reference in
        // place.
        if (Instance == this) {
            Instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftTxtV:
                finish();
                break;

            default:
        }
    }

    @Override
    public void onEnvStatusChg() {

    }

    /**
     * Rebuilds the four buckets from the app's menu list. Each item gets the extURL of the ISV
     * config entry with the same code. The lists are cleared only after both checks below, so on
     * either early return the grids keep what they show.
     */
    @Override
    public void onISVCfgLoaded() {
        List<MenuMdl> isvList = HZPlcApp.GetInstance().getISVCfgList();
        if (isvList == null || isvList.size() <= 0 || isvList.toString().equals("[]")) {
            return;
        }

        List<MenuMdl> moreMenuList = HZPlcApp.GetInstance().getMoreMenuList();
        if (moreMenuList == null || moreMenuList.size() <= 0 || moreMenuList.toString().equals("[]")) {
            return;
        }

        mCGYW.clear();
        mXXFW.clear();
        mCRJ.clear();
        mRKGL.clear();

        for (int i = 0; i < moreMenuList.size(); i++) {
            MenuMdl mdl = HZPlcApp.GetInstance().getMoreMenuList().get(i);
            for (int j = 0; j < isvList.size(); j++) {
                // ISV entries with a null, empty or "null" code are skipped and never match a menu
                // item.
                if (isvList.get(j).getCode() == null || isvList.get(j).getCode().equals("")
                        || isvList.get(j).getCode().equalsIgnoreCase("null")) {
                    continue;
                }

                // The first ISV entry with the item's code ends the search even if its extURL is
                // unusable. With entries ("A", "") then ("A", "x"), item "A" stops at the first
                // and keeps its previous extURL.
                if (mdl.getCode().equals(isvList.get(j).getCode())) {
                    if (isvList.get(j).getExtURL() != null && !isvList.get(j).getExtURL().equals("")
                            && !isvList.get(j).getExtURL().equalsIgnoreCase("null")) {
                        mdl.setExtURL(isvList.get(j).getExtURL());
                    }
                    break;
                }
            }
            // Each item is placed after its extURL update, so the buckets hold the updated items.
            if (mdl.getType().equals("CGYW")) {
                mCGYW.add(mdl);
            } else if (mdl.getType().equals("XXFW")) {
                mXXFW.add(mdl);
            } else if (mdl.getType().equals("CRJ")) {
                mCRJ.add(mdl);
            } else if (mdl.getType().equals("RKGL")) {
                mRKGL.add(mdl);
            }
        }

        // The items were changed in place, so this stores the same list object back into the app.
        HZPlcApp.GetInstance().setMoreMenuList(moreMenuList);
        notifyAdpts();
        // Set only after the grids have been refreshed; the early returns above leave it
        // untouched.
        HZPlcApp.GetInstance().setMoreMenuUpdByISVCfg(true);
    }

    /**
     * Adapters are created here when init found an empty menu list; otherwise the existing ones
     * are told their lists changed.
     */
    private void notifyAdpts() {
        if (mCGYWAdpt == null) {
            mCGYWAdpt = new MoreMenusAdpt(this, mCGYW, this);
            mXXFWAdpt = new MoreMenusAdpt(this, mXXFW, this);
            mCRJAdpt = new MoreMenusAdpt(this, mCRJ, this);
            mRKGLAdpt = new MoreMenusAdpt(this, mRKGL, this);
            mCGYWGrid.setAdapter(mCGYWAdpt);
            mXXFWGrid.setAdapter(mXXFWAdpt);
            mCRJGrid.setAdapter(mCRJAdpt);
            mRKGLGrid.setAdapter(mRKGLAdpt);
            return;
        }
        mCGYWAdpt.notifyDataSetChanged();
        mXXFWAdpt.notifyDataSetChanged();
        mCRJAdpt.notifyDataSetChanged();
        mRKGLAdpt.notifyDataSetChanged();
    }

    /**
     * Returns null when no instance has been created or the latest one has been destroyed.
     */
    public static MoreMenuAct LoadInstance() {
        return Instance;
    }

}
