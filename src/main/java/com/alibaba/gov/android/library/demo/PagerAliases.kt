package com.alibaba.gov.android.library.demo

/**
 * The active-pass pager and its cancel button under the names of an older version of the screen:
 * the same classes as ItemPagerAdapter and ApplyCancelClickListener.
 */
typealias ApplyPagerAdapter = ItemPagerAdapter

internal typealias CancelClickListener = ApplyCancelClickListener
