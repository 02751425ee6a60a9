package com.yandex.mobile.ads.rewarded;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: the reward of a watched rewarded ad. */
public interface Reward {
    int getAmount();

    String getType();
}
