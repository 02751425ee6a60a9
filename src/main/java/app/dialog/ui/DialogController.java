package app.dialog.ui;

import app.util.BitmapUtils;
import app.ads.AdHolder;

import android.app.Dialog;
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

import app.views.DiamondDialogViews;
import app.timers.DialogTimeoutTask;
import app.dialogs.MainPresenter;
import app.ui.list.ClickHandler;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import app.viewbinding.ViewBindings;
import app.prefs.PrefsStore;
import app.dialogs.MainUiDelegate;

/**
 * Owns the one dialog shown at a time; every show method first dismisses the previous dialog.
 */
public final class DialogController {
    public final MainActivity activity;
    public final DialogTimeoutTask dismissTask;
    public Dialog dialog;

    public final Handler handler;

    public final MainUiDelegate holder;

    public DialogController(MainActivity activity, MainUiDelegate holder) {
        this.handler = new Handler(Looper.getMainLooper());
        this.dialog = null;
        // One timeout task per controller, so dismissDialog can cancel it with removeCallbacks.
        this.dismissTask = new DialogTimeoutTask(25, this);
        this.holder = holder;
        this.activity = activity;
    }

    public void dismissDialog() {
        // The pending auto-dismiss is cancelled first so it cannot close a later dialog.
        this.handler.removeCallbacks(this.dismissTask);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Dismissing a dialog whose window was already detached throws
            // IllegalArgumentException; it is ignored and the reference still cleared.
            try {
                if (dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (IllegalArgumentException unused) {
            }
            this.dialog = null;
        }
        MainActivity mainActivity = this.activity;
        // Flag 16 is the not-touchable flag set in showDialog; it is cleared so the activity takes
        // touches again.
        if (!mainActivity.isFinishing()) {
            mainActivity.getWindow().clearFlags(16);
        }
    }

    /**
     * f is the width fraction in portrait, f2 in landscape, both of the screen width.
     */
    public void showDialog(float f, float f2, DialogInterface.OnDismissListener onDismissListener) {
        // The listener is set before show so any dismissal runs it.
        this.dialog.setOnDismissListener(onDismissListener);
        this.dialog.show();
        Window window = this.dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            Rect rect = new Rect();
            MainActivity mainActivity = this.activity;
            Window window2 = mainActivity.getWindow();
            window2.getDecorView().getWindowVisibleDisplayFrame(rect);
            // Block touches on the activity window while the dialog is shown
            window2.setFlags(16, 16);
            // Orientation 1 is portrait; e.g. 0.9 of a 1080 px screen gives a 972 px wide dialog.
            int i2 = mainActivity.getResources().getConfiguration().orientation == 1 ? (int) (f * BitmapUtils.getScreenWidth()) : (int) (f2 * BitmapUtils.getScreenWidth());
            // -2 is WRAP_CONTENT, so height follows the content.
            window.setLayout(i2, -2);
            // 17 is Gravity.CENTER.
            window.setGravity(17);
        }
    }

    /**
     * Shows the image size i by i2 in the description text.
     */
    public void showBigImageDialog(int i, int i2) {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_big_image, null, false);
        int i3 = R.id.tv_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_desc);
        // Each lookup records the id it tries so a missing view is named in the exception.
        if (textView != null) {
            i3 = R.id.tvDialogClose;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvDialogClose);
            if (textView2 != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                this.dialog = new Dialog(mainActivity);
                this.dialog.setContentView(linearLayout);
                textView2.setOnClickListener(new DialogActionListener(this, 22));
                textView.setText(mainActivity.getString(R.string.big_image_desc, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}));
                showDialog(0.9f, 0.5f, new DialogDismissListener(this, 12));
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    /**
     * Shows the balance and a watch-video button; the ad holder goes to the button's handler.
     */
    public void showNotEnoughDiamondsDialog(AdHolder adHolder) {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_not_enough_diamonds, null, false);
        int i = R.id.btn_watch_video;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.btn_watch_video);
        if (frameLayout != null) {
            i = R.id.iv_dialog_close;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_dialog_close);
            if (appCompatImageView != null) {
                i = R.id.progress_watch_video;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progress_watch_video);
                if (progressBar != null) {
                    i = R.id.tv_balance;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_balance);
                    if (appCompatTextView != null) {
                        i = R.id.watch_video_main;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.watch_video_main);
                        if (frameLayout2 != null) {
                            FrameLayout frameLayout3 = (FrameLayout) inflate;
                            DiamondDialogViews diamondDialogViews = new DiamondDialogViews();
                            diamondDialogViews.root = frameLayout3;
                            diamondDialogViews.watchVideoButton = frameLayout;
                            diamondDialogViews.progressBar = progressBar;
                            diamondDialogViews.watchVideoMain = frameLayout2;
                            this.dialog = new Dialog(mainActivity);
                            this.dialog.setContentView(frameLayout3);
                            appCompatTextView.setText(mainActivity.getString(R.string.your_balance_diamonds, Integer.valueOf(PrefsStore.getInstance().diamonds)));
                            appCompatImageView.setOnClickListener(new DialogActionListener(this, 23));
                            frameLayout.setOnClickListener(new ClickHandler(this, diamondDialogViews, adHolder, 5));
                            showDialog(0.9f, 0.5f, new DialogDismissListener(this, 13));
                            DiamondPrompt prompt = DiamondPrompt.NOT_ENOUGH_DIAMONDS;
                            MainPresenter presenter = holder.presenter;
                            // The prompt is tracked only while the presenter has an activity.
                            if (presenter.activity != null) {
                                presenter.promptTracker.track(prompt);
                            }
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public void showVideoNotReadyDialog() {
        dismissDialog();
        MainActivity mainActivity = this.activity;
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_video_not_ready, null, false);
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_dialog_close);
        if (appCompatImageView != null) {
            FrameLayout frameLayout = (FrameLayout) inflate;
            this.dialog = new Dialog(mainActivity);
            this.dialog.setContentView(frameLayout);
            appCompatImageView.setOnClickListener(new DialogActionListener(this, 7));
            showDialog(0.9f, 0.5f, new DialogDismissListener(this, 3));
            // This dialog is tracked under the same prompt kind as the not-enough-diamonds dialog.
            DiamondPrompt prompt = DiamondPrompt.NOT_ENOUGH_DIAMONDS;
            MainPresenter presenter = holder.presenter;
            if (presenter.activity != null) {
                presenter.promptTracker.track(prompt);
            }
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.iv_dialog_close)));
    }
}
