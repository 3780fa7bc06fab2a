package com.xiang.yun.major.adcore.ad.data;

/** The ad core's position config, as its server describes each ad of a position. */
public class PositionConfigBean {
    public static class PositionConfigItem {
        /** The ad network's code id that the loaders ask for. */
        public String adId;
        public boolean useIcon;

        public boolean isUseIcon() {
            return useIcon;
        }
    }
}
