package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.nativeads.NativeAd;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: the SDK's template view for a native ad; the stand-in's ad has no assets to bind, so the view is a plain grey row. */
public final class NativeBannerView extends FrameLayout {
    private NativeAd ad;

    public NativeBannerView(Context context) {
        super(context);
        setMinimumHeight(Math.round(96 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFB0BEC5);
    }

    public void setAd(NativeAd ad) {
        this.ad = ad;
    }
}
