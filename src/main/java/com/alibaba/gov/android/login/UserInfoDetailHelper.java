/*
 * Refreshes data of the logged-in session into the user's extInfo. fetchIntoUser reads a
 * user-centre path with the user's token as gsid on an IO thread. Back on the main thread, it
 * merges the reply's data through a caller-given Merge and hands the user back to the user
 * manager. refreshUserInfoDetail merges every field of the detail reply, and UserInfoPsidHelper
 * reuses the same method for its single psid field.
 */
package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.login.api.ZWUserSessionApi;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the logged-in user's details (name, phone, ID number...) into the user's extInfo.
 */
public class UserInfoDetailHelper {
    private static final String TAG = "UserInfoDetailHelper";

    public void refreshUserInfoDetail() {
        // putAll copies every key of data into extInfo, overwriting any key of the same name.
        fetchIntoUser(ZWUserSessionApi.USER_DETAIL, JSONObject::putAll);
    }

    /** Reads path with the user's token and merges the reply's data into the stored user. */
    static void fetchIntoUser(String path, UserInfoPsidHelper.Merge merge) {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // With no user manager or no stored user there is nothing to fetch, and no request is
        // sent.
        UserInfo user = userManager == null ? null : userManager.getUserInfo();
        if (user == null) {
            return;
        }
        IZWHttpService httpService = ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        httpService.execute(new ZWUserSessionApi(path, user.getToken(), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject result = JSONObject.parseObject(response.getResult());
                    UserInfo current = userManager.getUserInfo();
                    // Only the session it was asked for: a logout or another login meanwhile wins.
                    if (!result.getBooleanValue("success") || current == null || !user.getToken().equals(current.getToken())) {
                        return;
                    }
                    // A user without extInfo gets a fresh object, so the merge always has a
                    // target.
                    JSONObject extInfo = current.getExtInfo() != null ? current.getExtInfo() : new JSONObject();
                    merge.into(extInfo, result.getJSONObject("data"));
                    current.setExtInfo(extInfo);
                    // The merged user goes back to the user manager through injectUserInfo, the
                    // same call logout uses with null.
                    userManager.injectUserInfo(current);
                }, throwable -> GLog.e(TAG, throwable.getLocalizedMessage(), throwable));
    }
}
