/*
 * Runs one UI action for a MainUiDelegate's presenter, chosen by the kind given at construction: 0
 * toggles the presenter with false, 1 builds the got-diamonds screen and credits 30 diamonds, 2
 * shows the video-not-ready dialog, and 3 or any other value shows the not-enough-diamonds dialog.
 * Every branch first checks that the presenter's activity exists and is not finishing, so a task
 * run after the activity closes does nothing. Kind 1 binds the inflated layout view by view,
 * reports the first missing view through a NullPointerException, wires close handlers, posts a
 * DispatchRunnable, then updates the stored and displayed diamond count.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import ru.quavilio.skin_maker_for_mcpe.databinding.ScreenGotDiamondsBinding;
import tasks.DispatchRunnable;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.dialog.ui.DiamondPrompt;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

import prefs.PrefsStore;

public final class DialogTask implements Runnable {
   /**
    * Selects the branch in run; every value other than 0, 1 and 2 ends in the not-enough-diamonds
    * dialog, so 3 and 7 behave alike.
    */
   public final int kind;
   public final MainUiDelegate owner;

   public DialogTask(MainUiDelegate owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      MainUiDelegate delegate = this.owner;
      switch(this.kind) {
      case 0: {
         MainPresenter presenter = delegate.presenter;
         Activity activity = presenter.activity;
         if (activity != null && !activity.isFinishing()) {
            // The static toggle takes the presenter itself as its first argument.
            MainPresenter.toggle(presenter, false);
         }
         return;
      }
      case 1: {
         MainPresenter presenter = delegate.presenter;
         Activity activity = presenter.activity;
         if (activity != null && !activity.isFinishing()) {
            MainActivity mainActivity = presenter.activity;
            // Repeats the guard above on the MainActivity-typed field, which also serves as the
            // inflation context.
            if (mainActivity != null) {
               // Inflated with no parent and not attached, so layout params are set by hand before
               // the screen is added.
               View root = LayoutInflater.from(mainActivity).inflate(R.layout.screen_got_diamonds, null, false);
               // Set just before each lookup, so after a break it holds the ID of the first view
               // that was absent.
               int missingId;
               // Leaving this block means a required view was not found in the layout.
               bind: {
                  missingId = R.id.background;
                  View background = ViewBindings.findChildViewById(root, R.id.background);
                  if (background == null) break bind;
                  missingId = R.id.btn_take_diamonds;
                  LinearLayout takeButton = ViewBindings.findChildViewById(root, R.id.btn_take_diamonds);
                  if (takeButton == null) break bind;
                  missingId = R.id.dialog;
                  LinearLayout dialog = ViewBindings.findChildViewById(root, R.id.dialog);
                  if (dialog == null) break bind;
                  // The guidelines and the icon are only checked for presence; the binding
                  // constructor takes no reference to them.
                  missingId = R.id.guideline_left;
                  if (ViewBindings.findChildViewById(root, R.id.guideline_left) == null) break bind;
                  missingId = R.id.guideline_right;
                  if (ViewBindings.findChildViewById(root, R.id.guideline_right) == null) break bind;
                  missingId = R.id.iv_anim_diamond_1;
                  AppCompatImageView diamond1 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_1);
                  if (diamond1 == null) break bind;
                  missingId = R.id.iv_anim_diamond_10;
                  AppCompatImageView diamond10 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_10);
                  if (diamond10 == null) break bind;
                  missingId = R.id.iv_anim_diamond_11;
                  AppCompatImageView diamond11 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_11);
                  if (diamond11 == null) break bind;
                  missingId = R.id.iv_anim_diamond_2;
                  AppCompatImageView diamond2 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_2);
                  if (diamond2 == null) break bind;
                  missingId = R.id.iv_anim_diamond_3;
                  AppCompatImageView diamond3 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_3);
                  if (diamond3 == null) break bind;
                  missingId = R.id.iv_anim_diamond_4;
                  AppCompatImageView diamond4 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_4);
                  if (diamond4 == null) break bind;
                  missingId = R.id.iv_anim_diamond_5;
                  AppCompatImageView diamond5 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_5);
                  if (diamond5 == null) break bind;
                  missingId = R.id.iv_anim_diamond_6;
                  AppCompatImageView diamond6 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_6);
                  if (diamond6 == null) break bind;
                  missingId = R.id.iv_anim_diamond_7;
                  AppCompatImageView diamond7 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_7);
                  if (diamond7 == null) break bind;
                  missingId = R.id.iv_anim_diamond_8;
                  AppCompatImageView diamond8 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_8);
                  if (diamond8 == null) break bind;
                  missingId = R.id.iv_anim_diamond_9;
                  AppCompatImageView diamond9 = ViewBindings.findChildViewById(root, R.id.iv_anim_diamond_9);
                  if (diamond9 == null) break bind;
                  missingId = R.id.iv_close;
                  AppCompatImageView closeButton = ViewBindings.findChildViewById(root, R.id.iv_close);
                  if (closeButton == null) break bind;
                  missingId = R.id.iv_icon;
                  if (ViewBindings.findChildViewById(root, R.id.iv_icon) == null) break bind;
                  missingId = R.id.tv_got_diamonds_desc;
                  AppCompatTextView descText = ViewBindings.findChildViewById(root, R.id.tv_got_diamonds_desc);
                  if (descText == null) break bind;

                  // The layout's root must be a ConstraintLayout or this cast throws
                  // ClassCastException.
                  ConstraintLayout screen = (ConstraintLayout)root;
                  ScreenGotDiamondsBinding binding = new ScreenGotDiamondsBinding(screen, background, takeButton, dialog, diamond1, diamond10, diamond11, diamond2, diamond3, diamond4, diamond5, diamond6, diamond7, diamond8, diamond9, closeButton, descText);
                  Context context = presenter.activity;
                  // Formats the description with 30, the same amount added to the stored count
                  // below.
                  descText.setText(context.getString(R.string.you_got_diamonds, Integer.valueOf(30)));
                  // Both -1 values are MATCH_PARENT, so the screen fills its parent in width and
                  // height.
                  screen.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                  screen.setTag("dialog_got_diamonds");
                  presenter.activity.addGotDiamondsScreen(screen);
                  // 4 is View.INVISIBLE, so the progress view is hidden but keeps its space in the
                  // layout.
                  presenter.activity.binding.content.editorScreen.progressView.setVisibility(4);
                  GotDiamondsCloseListener closeHandler = new GotDiamondsCloseListener(presenter);
                  // An empty listener makes the dialog box clickable, so taps on it are handled
                  // there instead of passing to views beneath it such as the background.
                  dialog.setOnClickListener(v -> { });
                  // Background, take button and close icon share one handler, so each of these
                  // closes the screen the same way.
                  background.setOnClickListener(closeHandler);
                  takeButton.setOnClickListener(closeHandler);
                  closeButton.setOnClickListener(closeHandler);
                  // Posting delays the runnable until the screen's message queue runs, after the
                  // screen has been added; it gets the presenter, code 21 and the new binding.
                  screen.post(new DispatchRunnable(presenter, 21, binding));
                  PrefsStore prefs = PrefsStore.getInstance();
                  // The compound assignment updates the in-memory count first and its result is
                  // what gets written: a count of 100 becomes 130 both in the field and under
                  // PREF_DIAMONDS_VALUE.
                  prefs.putInt(prefs.diamonds += 30, "PREF_DIAMONDS_VALUE");
                  app.util.ActivityHelper.onDiamondsChanged(presenter.activity);
                  // Reads the count back from the singleton, so the shown value matches the one
                  // just stored.
                  presenter.activity.setCoinCount(PrefsStore.getInstance().diamonds);
                  presenter.diamondTracker.track(DiamondPrompt.GOT_DIAMONDS);
                  return;
               }

               // Reached only by a break out of the bind block; the resource name of missingId
               // goes into the exception message.
               String resourceName = root.getResources().getResourceName(missingId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
         }
         // Also reached when the activity is gone or finishing, in which case nothing is shown or
         // credited.
         return;
      }
      case 2: {
         MainPresenter presenter = delegate.presenter;
         Activity activity = presenter.activity;
         if (activity != null && !activity.isFinishing()) {
            // Shown only while the activity is alive.
            presenter.dialogFactory.showVideoNotReadyDialog();
         }
         return;
      }
      case 3: {
         MainPresenter presenter = delegate.presenter;
         Activity activity = presenter.activity;
         if (activity != null && !activity.isFinishing()) {
            // Passes the presenter's ads object along to the dialog.
            presenter.dialogFactory.showNotEnoughDiamondsDialog(presenter.ads);
         }
         return;
      }
      // Same as kind 3: any kind outside 0 to 3, such as a negative one, shows the
      // not-enough-diamonds dialog.
      default: {
         MainPresenter presenter = delegate.presenter;
         Activity activity = presenter.activity;
         if (activity != null && !activity.isFinishing()) {
            presenter.dialogFactory.showNotEnoughDiamondsDialog(presenter.ads);
         }
         return;
      }
      }
   }
}
