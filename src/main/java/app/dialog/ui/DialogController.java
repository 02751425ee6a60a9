/*
 * Builds and shows the app's modal dialogs over MainActivity and keeps the current one in the
 * dialog field. Each show method that opens a dialog does the same steps: call dismissDialog,
 * inflate a layout, create a new Dialog and wire its buttons to small listener objects. Those
 * listeners carry this controller and an int action. The method then calls showDialog with a
 * DialogDismissListener. showDialog sizes the window and blocks touches on the activity window,
 * and dismissDialog undoes that and cancels the pending timeout task. Listeners read dialog and
 * holder back from here, so the field must hold the shown dialog while it is open.
 */
package app.dialog.ui;

import app.util.BitmapUtils;
import holders.AdHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import app.core.StickerRepository;
import ru.quavilio.skin_maker_for_mcpe.databinding.BuyStickerBinding;
import ru.quavilio.skin_maker_for_mcpe.image_editor.model.Sticker;

import ru.quavilio.skin_maker_for_mcpe.databinding.DialogNotEnoughDiamondsBinding;
import app.timers.DialogTimeoutTask;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.ui.list.ClickHandler;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import androidx.viewbinding.ViewBindings;
import prefs.PrefsStore;
import app.dialogs.MainUiDelegate;

public final class DialogController {
    public final MainActivity activity;
    /**
     * Built with 25 and this controller; dismissDialog removes any pending post of it from
     * handler.
     */
    public final DialogTimeoutTask dismissTask;
    /**
     * The open dialog, or null. Show methods set it, dismissDialog clears it, and
     * DialogDismissListener compares against it to ignore stale dismisses.
     */
    public Dialog dialog;

    public final Handler handler;

    /**
     * Gives access to the presenter, which the listeners use after a dialog closes.
     */
    public final MainUiDelegate holder;

    /** A day in ms: the daily bonus comes at most this often. */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The handler is bound to the main looper whatever thread constructs the controller.
     */
    public DialogController(MainActivity activity, MainUiDelegate holder) {
        this.handler = new Handler(Looper.getMainLooper());
        this.dialog = null;
        this.dismissTask = new DialogTimeoutTask(25, this);
        this.holder = holder;
        this.activity = activity;
    }

    /**
     * Closes the current dialog, if any, and restores the activity window. It is safe to call
     * twice: the second call finds dialog null and only repeats the flag clear.
     */
    public void dismissDialog() {
        // Cancelled first, so a timeout post cannot fire against a dialog that is already gone.
        this.handler.removeCallbacks(this.dismissTask);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // An IllegalArgumentException from dismiss is swallowed, and the field is still
            // cleared below.
            try {
                if (dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (IllegalArgumentException unused) {
            }
            // Cleared after dismiss, so a DialogDismissListener running later sees null and still
            // does its work.
            this.dialog = null;
        }
        MainActivity mainActivity = this.activity;
        // Clears the touch-blocking flag set in showDialog; this is skipped while the activity is
        // finishing.
        if (!mainActivity.isFinishing()) {
            mainActivity.getWindow().clearFlags(16);
        }
    }

    /**
     * portraitFraction is the width in portrait and landscapeFraction in landscape, both as
     * fractions of the screen width.
     */
    public void showDialog(float portraitFraction, float landscapeFraction, DialogInterface.OnDismissListener onDismissListener) {
        // Requires this.dialog to be already built with content. The listener is set before show
        // so that no dismiss is missed.
        this.dialog.setOnDismissListener(onDismissListener);
        this.dialog.show();
        // The window exists only after show. If it is null, no sizing is done and touches are not
        // blocked.
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            Rect rect = new Rect();
            MainActivity mainActivity = this.activity;
            Window activityWindow = mainActivity.getWindow();
            activityWindow.getDecorView().getWindowVisibleDisplayFrame(rect);
            // Block touches on the activity window while the dialog is shown
            activityWindow.setFlags(16, 16);
            // When orientation is 1 the portrait fraction applies. Example: 0.9 of a 1080-pixel
            // screen width gives 972; in any other orientation, 0.5 of 2340 gives 1170.
            int width = mainActivity.getResources().getConfiguration().orientation == 1 ? (int) (portraitFraction * BitmapUtils.getScreenWidth()) : (int) (landscapeFraction * BitmapUtils.getScreenWidth());
            window.setLayout(width, -2);
            window.setGravity(17);
        }
    }

    /**
     * Shows the image size width by height in the description text.
     */
    public void showBigImageDialog(int width, int height) {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_big_image, null, false);
        // missingId always names the view being looked up, so the exception below reports the
        // first one not found.
        int missingId = R.id.tv_desc;
        TextView descText = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tv_desc);
        if (descText != null) {
            missingId = R.id.tvDialogClose;
            TextView closeButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvDialogClose);
            if (closeButton != null) {
                // The layout's root must be a LinearLayout, or this cast throws.
                LinearLayout linearLayout = (LinearLayout) dialogView;
                this.dialog = new Dialog(mainActivity);
                this.dialog.setContentView(linearLayout);
                // Close uses action 22 and the dismiss listener action 12.
                closeButton.setOnClickListener(new DialogActionListener(this, 22));
                // The description is formatted with width then height, for example 4000 and 3000.
                descText.setText(mainActivity.getString(R.string.big_image_desc, new Object[]{Integer.valueOf(width), Integer.valueOf(height)}));
                showDialog(0.9f, 0.5f, new DialogDismissListener(this, 12));
                return;
            }
        }
        // Reached only when a lookup failed. Example: tv_desc found but tvDialogClose missing
        // gives a message naming tvDialogClose.
        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
    }

    public void showNotEnoughDiamondsDialog(AdHolder adHolder) {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_not_enough_diamonds, null, false);
        // The five views are looked up in order, each advancing missingId before its lookup.
        int missingId = R.id.btn_watch_video;
        FrameLayout watchVideoButton = (FrameLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_watch_video);
        if (watchVideoButton != null) {
            missingId = R.id.iv_dialog_close;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_dialog_close);
            if (closeButton != null) {
                missingId = R.id.progress_watch_video;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(dialogView, R.id.progress_watch_video);
                if (progressBar != null) {
                    missingId = R.id.tv_balance;
                    AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(dialogView, R.id.tv_balance);
                    if (balanceText != null) {
                        missingId = R.id.watch_video_main;
                        FrameLayout watchVideoMain = (FrameLayout) ViewBindings.findChildViewById(dialogView, R.id.watch_video_main);
                        if (watchVideoMain != null) {
                            FrameLayout root = (FrameLayout) dialogView;
                            // The found views are bundled and passed with adHolder to the
                            // ClickHandler (action 5) on the watch-video button.
                            DialogNotEnoughDiamondsBinding binding = new DialogNotEnoughDiamondsBinding(
                                    root, watchVideoButton, closeButton, progressBar, balanceText, watchVideoMain);
                            this.dialog = new Dialog(mainActivity);
                            this.dialog.setContentView(root);
                            // The balance is read once at show time and is not refreshed while the
                            // dialog stays open.
                            balanceText.setText(mainActivity.getString(R.string.your_balance_diamonds, Integer.valueOf(PrefsStore.getInstance().diamonds)));
                            closeButton.setOnClickListener(new DialogActionListener(this, 23));
                            watchVideoButton.setOnClickListener(new ClickHandler(this, binding, adHolder, 5));
                            showDialog(0.9f, 0.5f, new DialogDismissListener(this, 13));
                            // The prompt is tracked only after the dialog is shown, and only while
                            // the presenter has an activity.
                            DiamondPrompt prompt = DiamondPrompt.NOT_ENOUGH_DIAMONDS;
                            MainPresenter presenter = holder.presenter;
                            if (presenter.activity != null) {
                                presenter.diamondTracker.track(prompt);
                            }
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
    }

    public void showVideoNotReadyDialog() {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_video_not_ready, null, false);
        // This layout has a single required view, so the error below always names iv_dialog_close.
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_dialog_close);
        if (closeButton != null) {
            FrameLayout root = (FrameLayout) dialogView;
            this.dialog = new Dialog(mainActivity);
            this.dialog.setContentView(root);
            closeButton.setOnClickListener(new DialogActionListener(this, 7));
            showDialog(0.9f, 0.5f, new DialogDismissListener(this, 3));
            // This records the same prompt kind as the not-enough-diamonds dialog.
            DiamondPrompt prompt = DiamondPrompt.NOT_ENOUGH_DIAMONDS;
            MainPresenter presenter = holder.presenter;
            if (presenter.activity != null) {
                presenter.diamondTracker.track(prompt);
            }
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(R.id.iv_dialog_close)));
    }

    /**
     * The buy dialog of one store sticker: 20 diamonds or the store price; an unknown sticker id
     * opens nothing, although any open dialog has already been dismissed.
     */
    public void showBuyStickerDialog(String stickerId) {
        // Prices are read before anything else. The currency label below always uses the entry for
        // one fixed product key, whatever the sticker.
        HashMap prices = holder.presenter.billing.prices;
        this.dismissDialog();
        StickerRepository repository = StickerRepository.getInstance();
        Sticker buyingSticker = repository.findSticker(stickerId);
        if (buyingSticker != null) {
            Context context = this.activity;
            BuyStickerBinding binding = BuyStickerBinding.inflate(LayoutInflater.from(context));
            this.dialog = new Dialog(context);
            this.dialog.setContentView((FrameLayout) binding.root);
            binding.title.setText(R.string.buy_this_sticker);
            // 4 dp of padding on every side of the preview.
            int pixels = app.util.ActivityHelper.dpToPx(4);
            int pixels2 = app.util.ActivityHelper.dpToPx(4);
            int pixels3 = app.util.ActivityHelper.dpToPx(4);
            int pixels4 = app.util.ActivityHelper.dpToPx(4);
            AppCompatImageView preview = (AppCompatImageView) binding.preview;
            preview.setPadding(pixels, pixels2, pixels3, pixels4);
            // Decoded at a quarter of the screen size in each dimension, for example 270 by 585 on
            // a 1080 by 2340 screen.
            preview.setImageBitmap(BitmapUtils.decodeAsset(context.getAssets(), buyingSticker.getStickerPath(),
                    BitmapUtils.getScreenWidth() / 4, BitmapUtils.getScreenHeight() / 4));
            // 20 matches the amount PathClickListener action 0 spends.
            String diamondsLabel = context.getString(R.string.buy_for_diamonds, Integer.valueOf(20));
            binding.diamondsPrice.setText(diamondsLabel);
            String currencyLabel = context.getString(R.string.buy_for_currency,
                    prices.get("image_editor_sticker_1"));
            binding.currencyPrice.setText(currencyLabel);
            ((AppCompatImageView) binding.closeButton).setOnClickListener(new DialogActionListener(this, 14));
            // Both buttons carry the sticker id. Action 0 pays in diamonds and action 1 goes
            // through billing or the debug unlock.
            binding.diamondsButton.setOnClickListener(new PathClickListener(this, stickerId, 0));
            binding.currencyButton.setOnClickListener(new PathClickListener(this, stickerId, 1));
            this.showDialog(0.9F, 0.5F, new DialogDismissListener(this, 6));
        }
    }

    /** Asks how to share the app: as a text with the store link (action 6) or as a QR code picture (action 13). */
    public void showShareAppDialog() {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_share_app, null, false);
        this.dialog = new Dialog(mainActivity);
        this.dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.btn_share_text).setOnClickListener(new DialogActionListener(this, 6));
        dialogView.findViewById(R.id.btn_share_qr_code).setOnClickListener(new DialogActionListener(this, 13));
        // Close uses action 0 and the dismiss listener also action 0.
        dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogActionListener(this, 0));
        showDialog(0.9f, 0.5f, new DialogDismissListener(this, 0));
    }

    /** Tells about a premium feature (picture, title, text) and offers the paywall (action 11). */
    public void showPremiumFeatureDialog(int image, int title, int description) {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_premium_feature, null, false);
        ((AppCompatImageView) dialogView.findViewById(R.id.iv_feature_image)).setImageResource(image);
        ((TextView) dialogView.findViewById(R.id.tv_feature_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_feature_desc)).setText(description);
        this.dialog = new Dialog(mainActivity);
        this.dialog.setContentView(dialogView);
        // The premium button uses action 11 and the dismiss listener action 1.
        dialogView.findViewById(R.id.btn_get_premium).setOnClickListener(new DialogActionListener(this, 11));
        dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogActionListener(this, 0));
        showDialog(0.9f, 0.5f, new DialogDismissListener(this, 1));
    }

    /**
     * The daily bonus: once a day (every time while the daily-diamonds debug switch is on) a
     * dialog announces 10 diamonds, which closing it grants (DialogDismissListener action 2).
     */
    public void showDailyDiamondsDialog() {
        PrefsStore prefs = PrefsStore.getInstance();
        long now = System.currentTimeMillis();
        // The dialog is skipped when less than DAY_MILLIS (86,400,000) has passed since the stored
        // time. Example: stored t, now t+86,399,999 returns; now t+86,400,000 shows.
        if (!prefs.debugDailyDiamonds && now - prefs.dailyBonusMillis < DAY_MILLIS) {
            return;
        }
        // The time is stored before the dialog appears, so the next window counts from here even
        // if this dialog never closes normally.
        prefs.dailyBonusMillis = now;
        prefs.prefs.edit().putLong("PREF_DAILY_DIAMOND_BONUS_MILLIS", now).apply();
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_daily_diamonds, null, false);
        ((TextView) dialogView.findViewById(R.id.tv_daily_diamonds)).setText(mainActivity.getString(R.string.you_got_diamonds, 10));
        this.dialog = new Dialog(mainActivity);
        this.dialog.setContentView(dialogView);
        // The take button uses action 2. The 10 diamonds are granted by the dismiss listener's
        // action 2, not by this click.
        dialogView.findViewById(R.id.btn_take_diamonds).setOnClickListener(new DialogActionListener(this, 2));
        showDialog(0.9f, 0.5f, new DialogDismissListener(this, 2));
    }
}
