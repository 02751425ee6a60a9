/*
 * Runnable that carries out one UI step after a billing event, chosen by the kind number it was
 * built with. Every branch reaches the presenter through the owning MainCallback. Each does
 * nothing unless the presenter's activity exists and is not finishing. MainCallback queues kind 2
 * on the UI thread when billing setup finishes.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;

import app.util.ToastHelper;

import prefs.PrefsStore;

import ru.quavilio.skin_maker_for_mcpe.R;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final MainCallback owner;

    public ActivityTask(MainCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 and every kind above 3 run the same refresh of the currency icon and the bought
        // background ids.
        switch (kind) {
            case 0:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.activity.updateCurrencyIcon();
                        presenter.activity.updateBoughtBackgroundIds();
                    }
                    return;
                }
            case 1:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing() && presenter.activity != null) {
                        // Premium is revoked in memory and on disk: the store's flag and the
                        // PREF_PREMIUM_ACTIVE entry are set false, and the purchased product list
                        // is emptied and saved. Only then are the banner and loader updated.
                        PrefsStore store = PrefsStore.getInstance();
                        store.premium = false;
                        store.put("PREF_PREMIUM_ACTIVE", Boolean.FALSE);
                        PrefsStore purchasesStore = PrefsStore.getInstance();
                        purchasesStore.purchasedProducts.clear();
                        purchasesStore.save();
                        presenter.activity.updateBannerVisibility(false);
                        presenter.hideLoader();
                    }
                    return;
                }
            case 2:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // Kind 2 is the one MainCallback queues after billing setup, so setup
                        // completion leads to the purchases-unavailable toast.
                        ToastHelper.showToast(presenter.activity, R.string.err_purchases_not_available, 0);
                    }
                    return;
                }
            case 3:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // Kind 3 leaves the whole premium unlock to the presenter.
                        presenter.onPremiumUnlocked();
                    }
                    return;
                }
            default:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.activity.updateCurrencyIcon();
                        presenter.activity.updateBoughtBackgroundIds();
                    }
                    return;
                }
        }
    }
}
