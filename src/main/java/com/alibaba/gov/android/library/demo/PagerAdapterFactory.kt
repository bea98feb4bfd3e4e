/*
 * A no-argument function that builds a fresh ItemPagerAdapter for the given Map1Activity on each
 * call.
 */
package com.alibaba.gov.android.library.demo

class PagerAdapterFactory(val activity: Map1Activity) : () -> ItemPagerAdapter {
    override fun invoke(): ItemPagerAdapter {
        return ItemPagerAdapter(this)
    }
}
