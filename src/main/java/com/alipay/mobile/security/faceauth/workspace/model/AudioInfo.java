/*
 * Maps each detection prompt to a raw audio resource id, which getRaw returns.
 */
package com.alipay.mobile.security.faceauth.workspace.model;

import com.alipay.mobile.security.faceauth.R;

public enum AudioInfo
{
    BLINK(R.raw.blink),
    MOUTH(R.raw.mouth),
    POS_PITCH_DOWN(R.raw.pitch_down),
    POS_PITCH_UP(R.raw.pitch_down),
    POS_YAW(R.raw.yaw_left_right),
    POS_NONE(R.raw.very_good);

    private AudioInfo(int rawID)
    {
        this.rawID = rawID;
    }

    /**
     * Set once per constant by the constructor.
     */
    int rawID;

    public int getRaw()
    {
        return rawID;
    }
}
