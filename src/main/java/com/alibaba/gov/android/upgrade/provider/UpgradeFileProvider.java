/*
 * A FileProvider subclass with no added behaviour, giving the upgrade module its own provider
 * class.
 */
package com.alibaba.gov.android.upgrade.provider;

import android.support.v4.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
