/*
 * Builds a page without a title bar. The body fills the whole PageView, right panels are ignored,
 * and the title height reported for overlays is 0. BaseActivity uses it when createTemplate
 * returns null.
 */
package com.ali.money.shield.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class EmptyTemplate extends BaseTemplate {

    public EmptyTemplate(Context context) {
        super(context);
        mType = TYPE_EMPTY;
    }

    @Override
    protected void addBodyView(View bodyView) {
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPageView.addView(bodyView, bodyLayoutParams);
    }

    @Override
    protected void addRightHideView(View hideView) {
    }

    @Override
    protected int getTitleLayoutH() {
        return 0;
    }

}
