/*
 * Hands out a new fragment builder on every call, so setup done on one builder never reaches a
 * fragment made by another.
 */
package com.alibaba.tesseract.page;

import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.alibaba.tesseract.page.manager.TesseractFragmentManager;

public class TesseractPageService implements ITesseractPage {
    @Override
    public ITesseractFragment getFragmentManager() {
        return new TesseractFragmentManager();
    }
}
