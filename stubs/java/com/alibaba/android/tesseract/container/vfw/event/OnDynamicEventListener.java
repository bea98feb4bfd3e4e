// Stand-in for the Tesseract page SDK (closed, not served): the page's listener of view events.
package com.alibaba.android.tesseract.container.vfw.event;

public interface OnDynamicEventListener {
}
