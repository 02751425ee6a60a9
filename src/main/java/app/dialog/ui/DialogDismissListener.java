/*
 * Runs after any controller dialog closes and finishes its cleanup through dismissDialog. Click
 * listeners that call Dialog.dismiss directly rely on this: the field still holds that dialog, the
 * check passes, and dismissDialog clears the field and the touch flag. Only action 2 does more; it
 * grants the daily 10 diamonds.
 */
package app.dialog.ui;

import android.content.DialogInterface;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import prefs.PrefsStore;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final DialogController controller;
    public final int action;

    public DialogDismissListener(DialogController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss arrives after the looper turns: a dialog replaced meanwhile leaves the new one open.
        if (controller.dialog != null && controller.dialog != dialog) return;
        // Every action other than 2 only calls dismissDialog.
        switch (action) {
            case 0: controller.dismissDialog(); break;
            case 1: controller.dismissDialog(); break;
            // Reached only if no newer dialog replaced the daily one, so a replaced daily dialog
            // grants nothing.
            case 2: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity != null) {
                    PrefsStore prefs = PrefsStore.getInstance();
                    // The new count is stored in memory and in preferences. Example: 35 becomes
                    // 45.
                    int newValue = prefs.diamonds + 10;
                    prefs.diamonds = newValue;
                    prefs.putInt(newValue, "PREF_DIAMONDS_VALUE");
                    // Runs only with an activity, and refreshes the shown coin count from the
                    // stored value.
                    app.util.ActivityHelper.onDiamondsChanged(presenter.activity);
                    presenter.activity.setCoinCount(PrefsStore.getInstance().diamonds);
                }
                break;
            }
            case 3: controller.dismissDialog(); break;
            case 4: controller.dismissDialog(); break;
            case 5: controller.dismissDialog(); break;
            case 6: controller.dismissDialog(); break;
            case 7: controller.dismissDialog(); break;
            case 8: controller.dismissDialog(); break;
            case 9: controller.dismissDialog(); break;
            case 10: controller.dismissDialog(); break;
            case 11: controller.dismissDialog(); break;
            case 12: controller.dismissDialog(); break;
            case 13: controller.dismissDialog(); break;
            case 14: controller.dismissDialog(); break;
            case 15: controller.dismissDialog(); break;
            case 16: controller.dismissDialog(); break;
            default: controller.dismissDialog(); break;
        }
    }
}
