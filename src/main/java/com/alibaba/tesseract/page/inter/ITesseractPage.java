package com.alibaba.tesseract.page.inter;

public interface ITesseractPage {
    ITesseractFragment getFragmentManager();
}
