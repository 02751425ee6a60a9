package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: the SDK-ready callback. */
public interface InitializationListener {
    void onInitializationCompleted();
}
