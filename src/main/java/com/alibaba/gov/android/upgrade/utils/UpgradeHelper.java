/*
 * Tests an upgrade mode integer against three codes, 1, 2 and 3, one per predicate; any other
 * value makes all three return false.
 */
package com.alibaba.gov.android.upgrade.utils;

public class UpgradeHelper {
    private static final int UPGRADE_ONE_TIMES = 1;
    private static final int UPGRADE_MORE_TIMES = 2;
    private static final int UPGRADE_FORCE = 3;

    public static boolean tipOneTimes(int upgrade){
        return upgrade == UPGRADE_ONE_TIMES;
    }

    public static boolean tipMoreThanOneTimes(int upgrade){
        return upgrade == UPGRADE_MORE_TIMES;
    }

    public static boolean forceUpgrade(int upgrade){
        return upgrade == UPGRADE_FORCE;
    }
}
