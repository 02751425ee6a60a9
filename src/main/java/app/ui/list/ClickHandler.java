/*
 * Handles clicks for several list rows and dialogs, choosing one action by kind: 0 and 1 open a
 * pack or gate it, 2 asks to confirm removing a skin, 3 offers a sticker purchase, 4 adds a color
 * to the skin editor palette, 5 starts a rewarded ad from the not-enough-diamonds dialog, 6
 * applies or offers a sticker in the image editor, and any other kind saves a text color. The
 * roles of owner, item and controller depend on kind, and each branch casts them to the types it
 * expects, so callers must pass objects that match the kind. Pack and skin actions run only while
 * the MainPresenter still has an activity.
 */
package app.ui.list;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorSetColorBinding;

import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AdManager;
import holders.AdHolder;
import app.dialog.ui.DialogActionListener;
import app.dialog.ui.DialogController;
import app.dialog.ui.DialogDismissListener;
import app.dialog.ui.PathClickListener;
import app.dialog.ui.SkinDeleteListener;
import editor.ImageEditorListener;
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogNotEnoughDiamondsBinding;
import app.listeners.ActivityResultHandler;
import dialogbinding.DialogEditorSetColorBinding;
import app.dialogs.MainCallback;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.MainUiDelegate;
import binding.StickerPickerHolder;
import picker.StickerPickerItem;
import sticker.StickerPickerListener;
import prefs.ColorPaletteStore;
import prefs.PrefsStore;
import app.core.HandlerHolder;
import app.core.StickerRepository;
import tasks.DispatchRunnable;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AlertDialog;
import app.ui.wrapper.TaggedHolder;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.model.Sticker;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageStickerView;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

public final class ClickHandler implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    /**
     * Untyped on purpose of this class's shape: each branch of onClick casts these three fields to
     * the types it needs.
     */
    public final Object owner;
    public final Object item;
    public final Object controller;

    public ClickHandler(Object owner, Object item, Object controller, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Shared loop counter used by kind 4 and by the default branch.
        int index = 0;
        Object controller = this.controller;
        Object item = this.item;
        Object owner = this.owner;
        switch (this.kind) {
            // A subscription pack is gated: if the user is not premium and the holder's locked
            // flag is false (meaning the pack id is not in purchasedPacks, as computed by
            // updateLock), the locked-pack dialog opens. Otherwise, and for every non-subscription
            // pack, the presenter marks the pack enabled and active, shows the character view and
            // selects the pack.
            case 0: {
                PackGalleryViewHolder packGalleryViewHolder = (PackGalleryViewHolder) owner;
                PackGalleryItem item1 = (PackGalleryItem) item;
                boolean sub = item1.isSub();
                MainUiDelegate mainScreenController = (MainUiDelegate) controller;
                if (sub) {
                    if (!PrefsStore.getInstance().premium && !packGalleryViewHolder.locked) {
                        mainScreenController.showLockedPackDialog(item1);
                    } else {
                        MainPresenter mainPresenter = mainScreenController.presenter;
                        // Skips the action when the presenter has no activity attached.
                        if (mainPresenter.activity != null) {
                            mainPresenter.packEnabled = true;
                            mainPresenter.packActive = true;
                            mainPresenter.showCharacterView();
                            mainPresenter.selectPack(item1);
                        }
                    }
                } else {
                    MainPresenter mainPresenter = mainScreenController.presenter;
                    if (mainPresenter.activity != null) {
                        mainPresenter.packEnabled = true;
                        mainPresenter.packActive = true;
                        mainPresenter.showCharacterView();
                        mainPresenter.selectPack(item1);
                    }
                }
                return;
            }
            // Same flow as kind 0, with the PackMenuViewHolder isBought flag as the purchase
            // check.
            case 1: {
                PackMenuViewHolder packMenuViewHolder = (PackMenuViewHolder) owner;
                PackGalleryItem item2 = (PackGalleryItem) item;
                boolean sub = item2.isSub();
                MainUiDelegate mainUiDelegate = (MainUiDelegate) controller;
                if (sub) {
                    if (!PrefsStore.getInstance().premium && !packMenuViewHolder.isBought) {
                        mainUiDelegate.showLockedPackDialog(item2);
                    } else {
                        MainPresenter mainPresenter = mainUiDelegate.presenter;
                        if (mainPresenter.activity != null) {
                            mainPresenter.packEnabled = true;
                            mainPresenter.packActive = true;
                            mainPresenter.showCharacterView();
                            mainPresenter.selectPack(item2);
                        }
                    }
                } else {
                    MainPresenter mainPresenter = mainUiDelegate.presenter;
                    if (mainPresenter.activity != null) {
                        mainPresenter.packEnabled = true;
                        mainPresenter.packActive = true;
                        mainPresenter.showCharacterView();
                        mainPresenter.selectPack(item2);
                    }
                }
                return;
            }
            // Any open dialog is dismissed before the remove-skin layout is inflated and its two
            // buttons are looked up. controller holds the skin's String, which SkinDeleteListener
            // receives together with the row's absolute adapter position.
            case 2: {
                int absoluteAdapterPosition = ((SkinGalleryViewHolder) owner).getAbsoluteAdapterPosition();
                MainPresenter mainPresenter = ((MainCallback) item).presenter;
                if (mainPresenter.activity != null) {
                    DialogController dialogController = mainPresenter.dialogFactory;
                    dialogController.dismissDialog();
                    MainActivity activity = dialogController.activity;
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_skin, null, false);
                    // missingId tracks the looked-up view so the exception names the first missing
                    // id.
                    int missingId = R.id.tvDialogNo;
                    View noButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogNo);
                    if (noButton != null) {
                        missingId = R.id.tvDialogYes;
                        View yesButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogYes);
                        if (yesButton != null) {
                            LinearLayout root = (LinearLayout) dialogView;
                            dialogController.dialog = new Dialog(activity);
                            dialogController.dialog.setContentView(root);
                            noButton.setOnClickListener(new DialogActionListener(dialogController, 20));
                            yesButton.setOnClickListener(new SkinDeleteListener(dialogController, (String) controller, absoluteAdapterPosition));
                            dialogController.showDialog(0.9F, 0.5F, new DialogDismissListener(dialogController, 11));
                            return;
                        }
                    }
                    // Reached only when one of the two button ids is absent from the layout; the
                    // message names the id that failed.
                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                }
                return;
            }
            // Only a sticker that is neither bought nor unlocked opens the buy dialog, keyed by
            // the String in controller. Otherwise a short toast (duration 0 is Toast.LENGTH_SHORT)
            // reports that it is already purchased.
            case 3: {
                StickerViewHolder stickerViewHolder = (StickerViewHolder) owner;
                if (!stickerViewHolder.bought && !stickerViewHolder.unlocked) {
                    MainPresenter presenter = ((ActivityResultHandler) item).activity.presenter;
                    if (presenter.activity != null) {
                        presenter.dialogFactory.showBuyStickerDialog((String) controller);
                    }
                } else {
                    Context context = stickerViewHolder.itemView.getContext().getApplicationContext();
                    Toast.makeText(context, R.string.already_purchased, 0).show();
                }
                return;
            }
            // The picked color is inserted at the front of the shared colors list, so the list
            // grows by one on every click, even when the editor has no listener. The palette
            // passed to setPalette is the first four entries: [a, b, c, d] plus a new color x
            // gives [x, a, b, c, d] and the palette [x, a, b, c]. The list must hold at least
            // three colors before the click, or get throws IndexOutOfBoundsException.
            case 4: {
                SkinEditor skinEditor = (SkinEditor) owner;
                Integer chosenColor = ((ColorPickerView) ((DialogEditorSetColorBinding) item).colorPicker).getColor();
                ArrayList colorsList = (ArrayList) controller;
                colorsList.add(0, chosenColor);
                if (skinEditor.listener != null) {
                    ArrayList newColorsList = new ArrayList<>();
                    for (; index < 4; index++) {
                        newColorsList.add((Integer) colorsList.get(index));
                    }
                    skinEditor.setPalette(newColorsList);
                }
                return;
            }
            case 5: {
                DialogController dialogController = (DialogController) owner;
                DialogNotEnoughDiamondsBinding views = (DialogNotEnoughDiamondsBinding) item;
                View progressBar = (ProgressBar) views.progressWatchVideo;
                // 0 is View.VISIBLE, so a click while the progress bar is showing does nothing,
                // which keeps a second delayed task from being posted.
                if (progressBar.getVisibility() != 0) {
                    // When a rewarded ad is ready, the dialog closes and the ad is shown right
                    // away.
                    if (((AdManager) ((AdHolder) controller).adManager).getRewardedAd() != null) {
                        dialogController.dismissDialog();
                        dialogController.holder.showRewardedAd();
                    } else {
                        // Show the progress indicator and retry once the timeout elapses.
                        ((FrameLayout) views.watchVideoMain).setVisibility(4);
                        progressBar.setVisibility(0);
                        dialogController.handler.postDelayed(dialogController.dismissTask, 5000L);
                    }
                }
                return;
            }
            // owner's available flag decides the path. An available sticker switches the editor
            // into sticker mode and then hands the sticker path to the sticker view. An
            // unavailable one asks the editor listener to show the purchase for the sticker id.
            // Either path stops silently when the picker listener or the editor listener is null.
            case 6: {
                boolean available = ((StickerPickerItem) owner).available;
                StickerPickerHolder binding = (StickerPickerHolder) item;
                if (available) {
                    String stickerPath = ((Sticker) controller).getStickerPath();
                    StickerPickerListener pickerListener = binding.stickerPicker.listener;
                    if (pickerListener != null) {
                        ImageEditorSettings settings = (ImageEditorSettings) ((HandlerHolder) pickerListener).value;
                        ImageEditorListener editorListener = settings.listener;
                        if (editorListener != null) {
                            TaggedHolder holder = (TaggedHolder) editorListener;
                            ((ImageEditor) holder.value).applyStickerMode();
                            ImageEditor imageEditor = (ImageEditor) ((TaggedHolder) settings.listener).value;
                            ((ImageStickerView) imageEditor.binding.imageStickerView).post(new DispatchRunnable(imageEditor, 17, stickerPath));
                        }
                    }
                } else {
                    StickerPickerListener pickerListener = binding.stickerPicker.listener;
                    if (pickerListener != null) {
                        ImageEditorListener editorListener = ((ImageEditorSettings) ((HandlerHolder) pickerListener).value).listener;
                        if (editorListener != null) {
                            ((TaggedHolder) editorListener).showStickerPurchase(((Sticker) controller).id());
                        }
                    }
                }
                return;
            }
            // Saves a new text color. The dialog is dismissed, the color goes to the front of
            // textColors and the last entry is dropped so the palette keeps its length, then the
            // list is stored as decimal ints joined by ';' and the panel rebuilds its palette.
            default: {
                TextSettingsPanel panel = (TextSettingsPanel) owner;
                ((AlertDialog) item).dismiss();
                int color = ((ColorPickerView) ((DialogImageEditorSetColorBinding) controller).colorPicker).getColor();
                ColorPaletteStore paletteStore = ColorPaletteStore.getInstance(panel.getContext());
                ArrayList colors = paletteStore.textColors;
                colors.add(0, Integer.valueOf(color));
                // If textColors was empty before the click, this removes the color just added and
                // leaves the list empty.
                colors.remove(colors.size() - 1);
                StringBuilder colorStringsList = new StringBuilder();
                // The separator goes only between entries: colors [255, -1] produce "255;-1", with
                // no trailing ';'.
                while (index < colors.size()) {
                    colorStringsList.append((Integer) colors.get(index));
                    index++;
                    if (index < colors.size()) {
                        colorStringsList.append(";");
                    }
                }
                String palette = colorStringsList.toString();
                // apply stores the string without making the click wait on disk I/O.
                paletteStore.prefs.edit().putString("PREF_IMAGE_EDITOR_TEXT_COLOR_PALETTE", palette).apply();
                panel.populateColorPalette();
                return;
            }
        }
    }
}
