package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.TextView;

/** Views of the layout info_panel that InfoPanel uses: the action text and the description. */
public final class InfoPanelBinding {
    public final TextView actionView;
    public final TextView descriptionView;

    /**
     * Not a ViewBinding; the caller supplies both views, and neither is checked for null.
     */
    public InfoPanelBinding(TextView actionView, TextView descriptionView) {
        this.actionView = actionView;
        this.descriptionView = descriptionView;
    }
}
