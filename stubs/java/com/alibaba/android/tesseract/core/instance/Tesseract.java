// Stand-in for the Tesseract page SDK (closed, not served): the SDK's entry, registered as ITesseract.
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;

public class Tesseract implements ITesseract {
    @Override
    public ITesseractInstance createInstance(Context context, TesseractInstanceConfig config) {
        return new TesseractInstance(context, config);
    }
}
