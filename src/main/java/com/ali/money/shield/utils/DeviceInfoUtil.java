package com.ali.money.shield.utils;

/**
 * The lock that IdentityUtils holds while it creates its shared system services.
 */
public class DeviceInfoUtil {
}
