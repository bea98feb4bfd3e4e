// Stand-in for the Tesseract page SDK (closed, not served): the components of the page shown.
package com.alibaba.android.tesseract.sdk.datamodel;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

public interface IDMContext {
    /** The component whose id is the name, or null. */
    IDMComponent getComponentByName(String name);
}
