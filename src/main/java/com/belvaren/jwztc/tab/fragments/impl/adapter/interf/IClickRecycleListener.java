/*
 * Callback for a tap on a list row, given that row's adapter position.
 */
package com.belvaren.jwztc.tab.fragments.impl.adapter.interf;

public interface IClickRecycleListener {
    void itemOnClick(int position);
}
