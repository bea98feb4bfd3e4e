package com.alibaba.gov.android.common.view.titleconfig;

/**
 * Parts of the title bar config.
 */
public class TitleBarConfigBean {
    /** A menu button's icons: iconUrl1 when it is on, iconUrl2 when off. */
    public static class MenuBean {
        private String iconUrl1;
        private String iconUrl2;

        public String getIconUrl1() {
            return iconUrl1;
        }

        public void setIconUrl1(String iconUrl1) {
            this.iconUrl1 = iconUrl1;
        }

        public String getIconUrl2() {
            return iconUrl2;
        }

        public void setIconUrl2(String iconUrl2) {
            this.iconUrl2 = iconUrl2;
        }
    }
}
