package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: the data of one counted impression. */
public interface ImpressionData {
    String getRawData();
}
