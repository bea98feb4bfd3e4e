// Stand-in for the Tesseract page SDK (closed, not served): a handler of the page events of one name.
package com.alibaba.android.tesseract.core.event.base;

public interface ISubscriber {
    void handleEvent(TesseractEvent event);
}
