package com.alibaba.gov.android.common.view.titleconfig;

/**
 * Parts of the "navigationBar" config.
 */
public class TitleBarConfigBean {
    /** A menu button's icons by state: iconUrl1 on (e.g. subscribed), iconUrl2 off. */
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
