package com.syrivan.skitudelibrary.widgetbanners;

/**
 * A banner as the interstitial and the banner widget show it.
 */
public class BannerItem {
    private final String uuid;
    private final String image;
    private final String url;

    public BannerItem(String uuid, String image, String url) {
        this.uuid = uuid;
        this.image = image;
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
