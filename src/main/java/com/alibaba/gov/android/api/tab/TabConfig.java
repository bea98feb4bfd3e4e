/*
 * Mutable description of one tab, holding a selected and an unselected variant of its text, icon
 * URL, drawable resource id, drawable name and text color (both as int and as string), plus the
 * page to open and a login flag. Each getter returns exactly what its setter stored. Nothing here
 * picks between the alternative sources for an icon or a color, so that choice rests with whatever
 * reads the config.
 */
package com.alibaba.gov.android.api.tab;

public class TabConfig {

    private String mSelectedText;
    private String mUnSelectedText;
    /**
     * String fields such as icon URLs and drawable names start as null until set.
     */
    private String mSelectedIconUrl;
    private String mUnSelectedIconUrl;
    /**
     * Resource ids default to 0 when never set, so a reader cannot tell an unset id from an
     * explicit 0.
     */
    private int mSelectedDrawableResId;
    private int mUnSelectedDrawableResId;
    /**
     * The int colors and their string forms are stored independently; setting one never updates
     * the other, so the two can disagree.
     */
    private int mSelectedTextColor;
    private int mUnSelectedTextColor;
    private String mSelectedTextColorStr;
    private String mUnSelectedTextColorStr;
    private String mSelectedDrawableName;
    private String mUnSelectedDrawableName;
    private String mPageUri;
    /**
     * Defaults to false, so a tab requires login only after setNeedLogin(true).
     */
    private boolean needLogin;

    public TabConfig() {
    }

    public String getSelectedIconUrl() {
        return mSelectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        mSelectedIconUrl = selectedIconUrl;
    }

    public String getSelectedText() {
        return mSelectedText;
    }

    public void setSelectedText(String selectedText) {
        mSelectedText = selectedText;
    }

    public String getUnSelectedText() {
        return mUnSelectedText;
    }

    public void setUnSelectedText(String unSelectedText) {
        mUnSelectedText = unSelectedText;
    }

    public String getUnSelectedIconUrl() {
        return mUnSelectedIconUrl;
    }

    public void setUnSelectedIconUrl(String unSelectedIconUrl) {
        mUnSelectedIconUrl = unSelectedIconUrl;
    }

    public int getSelectedDrawableResId() {
        return mSelectedDrawableResId;
    }

    public void setSelectedDrawableResId(int selectedDrawableResId) {
        mSelectedDrawableResId = selectedDrawableResId;
    }

    public int getUnSelectedDrawableResId() {
        return mUnSelectedDrawableResId;
    }

    public void setUnSelectedDrawableResId(int unSelectedDrawableResId) {
        mUnSelectedDrawableResId = unSelectedDrawableResId;
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
    }

    public int getUnSelectedTextColor() {
        return mUnSelectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        mUnSelectedTextColor = unSelectedTextColor;
    }

    /**
     * Stores the string as given, with no parsing or format check.
     */
    public void setSelectedTextColorStr(String selectedTextColorStr) {
        mSelectedTextColorStr = selectedTextColorStr;
    }

    public void setUnSelectedTextColorStr(String unSelectedTextColorStr) {
        mUnSelectedTextColorStr = unSelectedTextColorStr;
    }

    public String getSelectedTextColorStr() {
        return mSelectedTextColorStr;
    }

    public String getUnSelectedTextColorStr() {
        return mUnSelectedTextColorStr;
    }

    public String getSelectedDrawableName() {
        return mSelectedDrawableName;
    }

    public void setSelectedDrawableName(String selectedDrawableName) {
        mSelectedDrawableName = selectedDrawableName;
    }

    public String getUnSelectedDrawableName() {
        return mUnSelectedDrawableName;
    }

    public void setUnSelectedDrawableName(String unSelectedDrawableName) {
        mUnSelectedDrawableName = unSelectedDrawableName;
    }

    public String getPageUri() {
        return mPageUri;
    }

    public void setPageUri(String pageUri) {
        mPageUri = pageUri;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
