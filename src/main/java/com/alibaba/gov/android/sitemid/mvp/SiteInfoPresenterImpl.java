/*
 * Asks the model for site data and passes the loaded parents and selection on to the view. The
 * view is held only weakly, so a pending load does not keep a discarded view alive.
 */
package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;

import java.lang.ref.WeakReference;

public class SiteInfoPresenterImpl implements ISiteInfoPresenter {
    private WeakReference<IView> mView;
    private ISiteInfoModel mModel;

    public SiteInfoPresenterImpl(IView view) {
        mView = new WeakReference<>(view);
        this.mModel = new SiteInfoModelImpl();
    }

    public void setModel(ISiteInfoModel model) {
        this.mModel = model;
    }

    @Override
    public void getData(String siteRegisterName, SiteParams siteParams) {
        mModel.getSiteInfo(siteRegisterName, siteParams, (parents, selected) -> {
            // If the view has already been collected when the result arrives, the result is
            // dropped and no update happens.
            if (mView != null && mView.get() != null) {
                mView.get().updateView(parents, selected);
            }
        });
    }
}
