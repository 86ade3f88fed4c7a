/*
 * Holds one link row of the user center as plain fields with getters and setters: an icon URL, a
 * jump URL and a display name per locale.
 */
package com.renreno.ying.login.oversea.bean;

/**
 * A link row of the user center, from gameinfo's uh_links.
 */
public class UhLinks {
    private String icon_url;
    private String jump_url;
    private IconNameBean icon_name;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public IconNameBean getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(IconNameBean icon_name) {
        this.icon_name = icon_name;
    }

    /**
     * Holds one display name for each of enUS, zhCN and zhTW; any of them is null until it is set.
     */
    public static class IconNameBean {
        private String enUS;
        private String zhCN;
        private String zhTW;

        public String getEnUS() {
            return enUS;
        }

        public void setEnUS(String enUS) {
            this.enUS = enUS;
        }

        public String getZhCN() {
            return zhCN;
        }

        public void setZhCN(String zhCN) {
            this.zhCN = zhCN;
        }

        public String getZhTW() {
            return zhTW;
        }

        public void setZhTW(String zhTW) {
            this.zhTW = zhTW;
        }
    }
}
