package com.alibaba.tesseract.page.inter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Builds template-page fragments.
 */
public interface ITesseractFragment {
    Fragment createFragment(String pageName, String url);

    Fragment createFragment(String pageName, String url, Bundle args);
}
