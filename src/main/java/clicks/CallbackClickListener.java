/*
 * Routes each tap by kind: kind 2 shows a two-choice dialog chosen by the unlock state, and every
 * other kind takes the image-import path. showChoice builds that dialog into the controller's
 * dialog field and wires both buttons and the close icon to DialogActionListener action codes, so
 * each button's behaviour is set only by the code it is given.
 */
package clicks;

import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.ui.DialogActionListener;
import app.dialog.ui.DialogController;
import app.dialog.ui.DialogDismissListener;
import app.dialogs.MainCallback;
import app.dialogs.ScreenRecordCallback;
import permissions.PermissionChecks;
import prefs.PrefsStore;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

/**
 * The "add" tiles of two galleries. Kind 2 (owner ScreenRecordCallback), background gallery: while
 * backgrounds are locked it offers the unlock (30 diamonds or premium), else the photo source
 * (camera or gallery). Kind 3 (owner MainCallback), saved-skin gallery: picks an image to import
 * as a skin, asking for the read permission first when needed.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public CallbackClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            MainPresenter presenter = ((ScreenRecordCallback) owner).presenter;
            if (presenter.activity == null) return;
            // Premium takes priority over the stored flag. The flag is read straight from shared
            // prefs and counts as locked when the key is absent.
            boolean unlocked = PrefsStore.getInstance().premium
                    || PrefsStore.getInstance().prefs.getBoolean("PREF_UNLOCKED_BACKGROUNDS", false);
            if (unlocked) {
                // The action codes follow button order, so swapping 15 and 16 here, or 12 and 11
                // below, swaps what each button does.
                showChoice(presenter.dialogFactory, R.string.background_source_title,
                        R.string.background_source_camera, 15, R.string.background_source_gallery, 16);
            } else {
                showChoice(presenter.dialogFactory, R.string.unlock_backgrounds_title,
                        R.string.unlock_backgrounds_diamonds, 12, R.string.unlock_backgrounds_premium, 11);
            }
            return;
        }
        // Every kind other than 2 reaches this line and casts the owner to MainCallback, so an
        // owner of another type throws ClassCastException.
        MainPresenter presenter = ((MainCallback) owner).presenter;
        MainActivity activity = presenter.activity;
        if (activity == null) return;
        if (PermissionChecks.canReadImages(activity)) {
            // The presenter's pickMode is already 1 by the time pickImage runs.
            presenter.pickMode = 1;
            activity.pickImage();
        } else {
            // The request code is stored before the permission name is passed to openUrl. API 33
            // and later use READ_MEDIA_IMAGES; older levels use the storage read permission.
            presenter.permissionRequestCode = 103;
            activity.openUrl(Build.VERSION.SDK_INT >= 33
                    ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    /** A two-button dialog whose buttons run DialogActionListener actions first and second. */
    static void showChoice(DialogController controller, int title, int firstText, int first, int secondText, int second) {
        // The previous dialog is dismissed before controller.dialog is replaced by the new one
        // below.
        controller.dismissDialog();
        MainActivity activity = controller.activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_two_choices, null, false);
        ((AppCompatTextView) root.findViewById(R.id.tv_choice_title)).setText(title);
        AppCompatTextView firstButton = root.findViewById(R.id.btn_choice_first);
        AppCompatTextView secondButton = root.findViewById(R.id.btn_choice_second);
        firstButton.setText(firstText);
        secondButton.setText(secondText);
        controller.dialog = new Dialog(activity);
        controller.dialog.setContentView(root);
        firstButton.setOnClickListener(new DialogActionListener(controller, first));
        secondButton.setOnClickListener(new DialogActionListener(controller, second));
        // The close icon uses action 0, the same code given to the dismiss listener.
        root.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogActionListener(controller, 0));
        controller.showDialog(0.9f, 0.5f, new DialogDismissListener(controller, 0));
    }
}
