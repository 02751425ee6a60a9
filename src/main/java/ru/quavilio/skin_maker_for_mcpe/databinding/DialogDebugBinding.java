/*
 * Holds the debug dialog's root LinearLayout, its three switches and the cancel text. The
 * constructor only stores the given views, and getRoot hands back the LinearLayout so it can serve
 * as the dialog's content view.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout dialog_debug: its root and the child views the code uses. */
public final class DialogDebugBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwitchCompat switchDebugDailyDiamonds;
    public final SwitchCompat switchDebugLogger;
    public final SwitchCompat switchDebugPurchases;
    public final TextView tvDebugCancel;

    public DialogDebugBinding(LinearLayout root, SwitchCompat switchDebugDailyDiamonds, SwitchCompat switchDebugLogger, SwitchCompat switchDebugPurchases, TextView tvDebugCancel) {
        this.root = root;
        this.switchDebugDailyDiamonds = switchDebugDailyDiamonds;
        this.switchDebugLogger = switchDebugLogger;
        this.switchDebugPurchases = switchDebugPurchases;
        this.tvDebugCancel = tvDebugCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
