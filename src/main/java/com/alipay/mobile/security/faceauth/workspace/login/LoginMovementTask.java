/*
 * Base for the login movement tasks: after the parent constructor runs, it copies the minimum
 * light, the pitch angle limits and the near-face ratio from LoginConfig's detect section into the
 * task's threshold fields.
 */
package com.alipay.mobile.security.faceauth.workspace.login;

import com.alipay.mobile.security.faceauth.workspace.MovementTask;
import com.alipay.mobile.security.faceauth.workspace.MovementUI;

public class LoginMovementTask extends MovementTask {


    public LoginMovementTask(MovementUI pattern) {
        super(pattern);
        mMinLight = LoginConfig.getInstance(mContext).getDetect().getMinlight();
        mMinAngle = LoginConfig.getInstance(mContext).getDetect().getMinangle();
        mMaxAngle = LoginConfig.getInstance(mContext).getDetect().getMaxangle();
        mNear = LoginConfig.getInstance(mContext).getDetect().getNear();
    }

}
