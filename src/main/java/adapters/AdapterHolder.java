package adapters;

import com.yandex.mobile.ads.common.InitializationListener;

import app.ads.AdLoaderBase;

/**
 * Owner of the font list: kind 19 with the text settings panel the list belongs to. Kind 15 (with
 * the ad manager as its second argument): the ads SDK's initialization listener.
 */
public final class AdapterHolder implements InitializationListener {
    public final int kind;
    public final Object panel;

    public AdapterHolder(int kind, Object panel) {
        this.kind = kind;
        this.panel = panel;
    }

    /** Kind 15: the SDK is ready; the ad manager runs the loads asked for before. */
    @Override
    public void onInitializationCompleted() {
        // Other kinds, such as 19, ignore this callback, because their panel is not an ad manager.
        if (kind == 15) {
            ((AdLoaderBase) panel).onInitialized();
        }
    }
}
