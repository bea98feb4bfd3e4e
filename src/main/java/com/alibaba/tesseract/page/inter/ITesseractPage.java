package com.alibaba.tesseract.page.inter;

/**
 * The template-page service.
 */
public interface ITesseractPage {
    /** A new builder; each builds and sets up its own fragment. */
    ITesseractFragment getFragmentManager();
}
