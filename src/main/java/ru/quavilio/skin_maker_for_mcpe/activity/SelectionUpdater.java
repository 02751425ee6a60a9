/*
 * Applies a frame choice and a font selection to the text settings panel reached through the main
 * activity's binding, keeping the two frame buttons opposite and at most one font row marked.
 */
package ru.quavilio.skin_maker_for_mcpe.activity;

import app.ui.list.MenuAdapter;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;

public final class SelectionUpdater {

    public final MainActivity activity;

    public SelectionUpdater(MainActivity activity) {
        this.activity = activity;
    }

    public final void updateSelection(int index, boolean selected) {
        TextSettingsPanel panel =
                activity.binding.content.imageEditorScreen.imageEditorSettings
                        .textSettingsPanel;
        panel.viewBinding.btnWithFrame.setSelected(selected);
        panel.viewBinding.btnWithoutFrame.setSelected(!selected);

        // Example: previous 2 and index 5 send ITEM_UNSELECT to row 2, store 5, then send
        // ITEM_SELECT to row 5; index -1 only clears the old row and leaves selectedPosition at
        // -1.
        if (index != -1) {
            MenuAdapter fontAdapter = panel.fontAdapter;
            int previous = fontAdapter.selectedPosition;
            if (previous != -1) {
                fontAdapter.notifyItemChanged(previous, "ITEM_UNSELECT");
            }
            fontAdapter.selectedPosition = index;
            fontAdapter.notifyItemChanged(index, "ITEM_SELECT");
        } else {
            MenuAdapter fontAdapter = panel.fontAdapter;
            int previous = fontAdapter.selectedPosition;
            if (previous != -1) {
                fontAdapter.notifyItemChanged(previous, "ITEM_UNSELECT");
            }
            fontAdapter.selectedPosition = -1;
        }
    }
}
