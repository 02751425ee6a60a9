package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here:
 * initialization completes at once on the main looper, with no network. The test switch
 * {@link #testLoadErrorCode} decides every ad load of the stand-in: 0 (the default) loads
 * succeed; any other value makes loads fail with that error code.
 */
public final class MobileAds {

    /** Test switch: 0 = ad loads succeed; otherwise they fail with this code (3 = no fill). */
    public static volatile int testLoadErrorCode = 0;

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
