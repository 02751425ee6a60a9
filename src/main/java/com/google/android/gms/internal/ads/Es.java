package com.google.android.gms.internal.ads;

import java.lang.ref.WeakReference;

import components.AppComponents;

/**
 * A gallery thumbnail load (the app's class under the name its callers use): kind 3 = a background
 * ({@code e} is a BgGalleryItem), kind 4 = a saved skin ({@code e} is its file name). The target
 * view {@code d} is held weakly; the adapter clears it when the row is recycled.
 */
public final class Es {
    public final AppComponents components;
    public final int kind;
    public WeakReference d;
    public Object e;

    public Es(AppComponents components, int kind) {
        this.components = components;
        this.kind = kind;
    }
}
