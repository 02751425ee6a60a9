package com.yandex.mobile.ads.banner;

import android.content.Context;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: a banner's size in dp; a sticky banner is the screen's width and 50 dp high. */
public final class BannerAdSize {
    private final int width;
    private final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
