/*
 * Applies the debug dialog's three switches. Each action reads its switch's state, stores it in
 * PrefsStore and in preferences, then applies side effects; nothing runs without an activity.
 * Action 0 handles purchases, action 1 the logger, and any other action the daily diamonds.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import ru.quavilio.skin_maker_for_mcpe.databinding.DialogDebugBinding;


import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import io.github.japskiddin.debuglogger.manager.LogManager;
import prefs.PrefsStore;

public final class SettingsSwitchListener implements View.OnClickListener {

    public final DialogController controller;
    public final DialogDebugBinding switches;
    // Selects which debug switch this listener handles
    public final int action;

    public SettingsSwitchListener(DialogController controller, DialogDebugBinding switches, int action) {
        this.action = action;
        this.controller = controller;
        this.switches = switches;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                DialogController ctrl = controller;
                // A CompoundButton toggles before its click listener runs, so isChecked is already
                // the new state.
                boolean enabled = ((SwitchCompat) switches.switchDebugPurchases).isChecked();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity == null) return;
                PrefsStore prefs = PrefsStore.getInstance();
                prefs.debugPurchases = enabled;
                prefs.put("PREF_DEBUG_PURCHASES", enabled);
                // Turning purchases off also drops premium and every stored purchased product,
                // hides the banner and hides the loader. Turning them on changes nothing else.
                if (!enabled && presenter.activity != null) {
                    PrefsStore prefs1 = PrefsStore.getInstance();
                    prefs1.premium = false;
                    prefs1.put("PREF_PREMIUM_ACTIVE", Boolean.FALSE);
                    PrefsStore prefs2 = PrefsStore.getInstance();
                    prefs2.purchasedProducts.clear();
                    prefs2.save();
                    presenter.activity.updateBannerVisibility(false);
                    presenter.hideLoader();
                }
                break;
            }
            case 1: {
                DialogController ctrl = controller;
                boolean enabled = ((SwitchCompat) switches.switchDebugLogger).isChecked();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity == null) return;
                PrefsStore prefs = PrefsStore.getInstance();
                prefs.debugLogger = enabled;
                prefs.put("PREF_DEBUG_LOGGER", enabled);
                // The logger's enabled flag follows the switch immediately, along with the
                // on-screen logger view.
                LogManager.getInstance().enabled = enabled;
                if (enabled) {
                    Toast.makeText(presenter.activity.getApplicationContext(), "Debug log: ON", Toast.LENGTH_SHORT).show();
                    presenter.activity.binding.debugLogger.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(presenter.activity.getApplicationContext(), "Debug log: OFF", Toast.LENGTH_SHORT).show();
                    presenter.activity.binding.debugLogger.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                DialogController ctrl = controller;
                boolean enabled = ((SwitchCompat) switches.switchDebugDailyDiamonds).isChecked();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity == null) return;
                PrefsStore prefs = PrefsStore.getInstance();
                prefs.debugDailyDiamonds = enabled;
                prefs.put("PREF_DEBUG_DAILY_DIAMONDS", enabled);
                PrefsStore prefs2 = PrefsStore.getInstance();
                // The bonus time is reset to 0, so showDailyDiamondsDialog passes its day check
                // either way: now minus 0 is far over DAY_MILLIS. Turning the switch off still
                // shows the dialog once.
                prefs2.dailyBonusMillis = 0L;
                prefs2.prefs.edit().putLong("PREF_DAILY_DIAMOND_BONUS_MILLIS", 0L).apply();
                presenter.showDailyDiamondsDialog();
                break;
            }
        }
    }
}
