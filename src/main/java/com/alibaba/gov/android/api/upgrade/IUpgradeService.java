package com.alibaba.gov.android.api.upgrade;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

public interface IUpgradeService {
    /** Asks the server for a newer version and shows the upgrade dialog on the activity. */
    void checkNewVersion(FragmentActivity fragmentActivity);

    void checkNewVersion(FragmentActivity fragmentActivity, Drawable infoLogo);

    /** Asks the server for a newer version and hands the answer to the listener, without a dialog. */
    void checkNewVersion(ICheckUpgradeListener listener);
}
