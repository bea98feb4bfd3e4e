/*
 * Plain data holders for guide-page config: indicator colour strings, and a per-page image URL or
 * drawable resource id, filled in by the parser.
 */
package com.alibaba.gov.android.guide.data;

public class GuidePageData {
    public Indicator indicator;
    public GuideItemData guideItem;
    public static class Indicator {
        public String selectedColorStr;
        public String unSelectedColor;
    }

    public static class GuideItemData {
        public String imgUrl;
        public int drawableId;
        public String link;
        public Indicator indicator;
    }
}
