/*
 * UI helper for the main presenter with four actions: loading a gallery item for the image editor,
 * animating the snackbar in, building the locked pack dialog, and showing a rewarded ad. Every
 * action returns at once if the presenter has no activity. Image loading swaps the presenter's
 * GalleryShare for a fresh one and runs a LoaderTask on the app executor. The locked pack dialog
 * is built inside the presenter's DialogController, and its buttons are wired to listeners from
 * that controller.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import holders.AdHolder;
import app.ads.AdManager;
import components.AppComponents;
import executors.ExecutorHolder;
import loader.GalleryShare;
import loading.LoaderTask;
import prefs.PrefsStore;
import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yandex.mobile.ads.rewarded.RewardedAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

import app.dialog.ui.DialogController;
import app.dialog.ui.DismissClickListener;
import app.dialog.ui.DialogActionListener;
import app.dialog.ui.PackClickListener;
import app.dialog.ui.DialogDismissListener;

public final class MainUiDelegate {
    public final MainPresenter presenter;

    public MainUiDelegate(MainPresenter presenter) {
        this.presenter = presenter;
    }

    public void loadEditorImage(ImageEditorGalleryItem item) {
        MainPresenter presenter = this.presenter;
        if (presenter.activity == null) {
            return;
        }
        // The previous GalleryShare, if any, has its activity reference cleared and its callback
        // dropped, so anything still holding that old object reaches neither.
        GalleryShare views = presenter.galleryShare;
        if (views != null) {
            ((WeakReference) views.activityRef).clear();
            views.callback = null;
        }
        MainActivity activity = presenter.activity;
        AppComponents components = App.sharedHelper;
        GalleryShare newViews = new GalleryShare();
        newViews.components = components;
        // A WeakReference lets the activity be garbage collected while the load is pending.
        newViews.activityRef = new WeakReference<>(activity);
        presenter.galleryShare = newViews;
        ContainerHolder holder = new ContainerHolder(this);
        newViews.item = item;
        newViews.callback = holder;
        // The task is handed to the executor from the app components instead of running inline on
        // the caller's thread.
        LoaderTask task = new LoaderTask(newViews, 0);
        ((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(task);
    }

    public void showSnackbarAnimated() {
        MainActivity activity = presenter.activity;
        if (activity == null) {
            return;
        }
        // Visibility 0 is View.VISIBLE. Starting at alpha 0 and scale 0 makes the snackbar fade in
        // and grow to full size over 300 ms.
        activity.binding.snackbar.setVisibility(0);
        activity.binding.snackbar.setAlpha(0.0F);
        activity.binding.snackbar.setScaleX(0.0f);
        activity.binding.snackbar.setScaleY(0.0f);
        activity.binding.snackbar.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
    }

    public void showLockedPackDialog(PackGalleryItem item) {
        MainPresenter presenter = this.presenter;
        if (presenter.activity == null) {
            return;
        }
        DialogController dialogController = presenter.dialogFactory;
        // Any dialog the controller already holds is dismissed first, since its dialog field is
        // replaced below.
        dialogController.dismissDialog();
        Context context = dialogController.activity;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_locked_pack, null, false);
        // missingId is moved forward before each lookup, so when a lookup returns null it names
        // that view. E.g. a missing btnRate leaves missingId at btnRate, and the chain falls
        // through to the exception.
        int missingId = R.id.btnPackBuy;
        View buyButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btnPackBuy);
        if (buyButton != null) {
            missingId = R.id.btnRate;
            View rateButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btnRate);
            if (rateButton != null) {
                missingId = R.id.btnSubscribe;
                View subscribeButton = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btnSubscribe);
                if (subscribeButton != null) {
                    missingId = R.id.ivDialogLockedPackClose;
                    View closeButton = (ImageView) ViewBindings.findChildViewById(root, R.id.ivDialogLockedPackClose);
                    if (closeButton != null) {
                        missingId = R.id.lockedPackButtons;
                        View buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.lockedPackButtons);
                        if (buttonsLayout != null) {
                            missingId = R.id.tv_dialog_pack_buy;
                            TextView buyText = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_dialog_pack_buy);
                            if (buyText != null) {
                                ConstraintLayout layout = (ConstraintLayout) root;
                                (dialogController.dialog = new Dialog(context)).setContentView(layout);
                                boolean ratingAvailable;
                                // The rating path needs at least one rating entry and
                                // PREF_LOCKED_PACK_RATING set to true or unset, since its default
                                // is true.
                                if (PrefsStore.getInstance().ratingEntries.size() >= 1 && PrefsStore.getInstance().prefs.getBoolean("PREF_LOCKED_PACK_RATING", true)) {
                                    ratingAvailable = true;
                                } else {
                                    ratingAvailable = false;
                                }
                                if (ratingAvailable) {
                                    // 8 is View.GONE and 0 is View.VISIBLE. With rating available
                                    // only the rate button shows; otherwise only the button row
                                    // shows.
                                    buttonsLayout.setVisibility(8);
                                    rateButton.setVisibility(0);
                                } else {
                                    buttonsLayout.setVisibility(0);
                                    rateButton.setVisibility(8);
                                }
                                buyText.setText(context.getString(R.string.buy_for_diamonds, 50));
                                // The close listener gets the rating flag. Buy and rate share
                                // PackClickListener and are told apart by kind 0 and kind 1.
                                closeButton.setOnClickListener(new DismissClickListener(dialogController, ratingAvailable));
                                subscribeButton.setOnClickListener(new DialogActionListener(dialogController, 19));
                                buyButton.setOnClickListener(new PackClickListener(dialogController, item, 0));
                                rateButton.setOnClickListener(new PackClickListener(dialogController, item, 1));
                                dialogController.showDialog(0.9f, 0.5f, new DialogDismissListener(dialogController, 10));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the id, so the message names the
        // missing view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void showRewardedAd() {
        MainPresenter presenter = this.presenter;
        if (presenter.activity == null) {
            return;
        }
        AdHolder adHolder = presenter.ads;
        if (((AdManager) adHolder.adManager).getRewardedAd() != null) {
            // The reward task, DialogTask kind 1, is stored on the ad holder before the ad is
            // shown.
            DialogTask task = new DialogTask(this, 1);
            adHolder.rewardTask = task;
            AdManager manager = (AdManager) adHolder.adManager;
            // If the manager's weak activity reference is cleared, nothing is shown, though the
            // reward task stays set.
            Activity activity = (Activity) manager.getActivityRef().get();
            if (activity != null) {
                RewardedAd rewardedAd = manager.getRewardedAd();
                if (rewardedAd != null) {
                    rewardedAd.show(activity);
                }
            }
        } else {
            // No ad loaded yet: retry shortly.
            new Handler(Looper.getMainLooper()).postDelayed(new DialogTask(this, 2), 200L);
        }
    }
}
