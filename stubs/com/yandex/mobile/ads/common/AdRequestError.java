package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: why a load failed (code 3 = no ad to show). */
public final class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The failure the test switch of {@link MobileAds} asks for, or null when loads succeed. */
    public static AdRequestError fromTestSwitch() {
        int code = MobileAds.testLoadErrorCode;
        return code == 0 ? null : new AdRequestError(code, "Stand-in load failure " + code);
    }
}
