/*
 * Keeps the process-wide list of live template pages in one singleton, which pages register with
 * and unregister from.
 */
package com.alibaba.tesseract.page.manager;

import com.alibaba.tesseract.page.activity.BaseTesseractFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The template pages alive now, from the creation of their page instance to their destruction.
 */
public class TesseractPageManager {
    private static final TesseractPageManager INSTANCE = new TesseractPageManager();

    /**
     * A copy-on-write list, so it can be read while pages register or unregister, without locking.
     */
    private final List<BaseTesseractFragment> mPages = new CopyOnWriteArrayList<>();

    public static TesseractPageManager getInstance() {
        return INSTANCE;
    }

    public void registerTesseractPage(BaseTesseractFragment page) {
        // Registering a page twice keeps a single entry, and unregistering a page that is absent
        // does nothing.
        if (!mPages.contains(page)) {
            mPages.add(page);
        }
    }

    public void unRegisterTesseractPage(BaseTesseractFragment page) {
        mPages.remove(page);
    }
}
