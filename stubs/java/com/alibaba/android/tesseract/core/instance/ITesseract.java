// Stand-in for the Tesseract page SDK (closed, not served): makes page instances.
package com.alibaba.android.tesseract.core.instance;

import android.content.Context;

public interface ITesseract {
    ITesseractInstance createInstance(Context context, TesseractInstanceConfig config);
}
