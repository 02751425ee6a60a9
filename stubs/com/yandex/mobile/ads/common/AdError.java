package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: why a loaded ad failed to show. */
public final class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
