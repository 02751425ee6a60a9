/*
 * Robolectric tests of the dialogs the presenter's DialogController opens, each run against a
 * MainActivity built fresh in setUp. The main looper is paused, so work posted with a delay, such
 * as the unlock toasts, runs only once a test advances the clock with after. The expected balances
 * follow from the starting diamonds minus each price or plus each reward, and each test checks
 * prefs state, the dialog's views or the intent it starts.
 */
package app.dialog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdManager;
import app.dialogs.DialogTask;
import clicks.CallbackClickListener;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivityTest;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

@RunWith(RobolectricTestRunner.class)
public class DialogControllerTest {

    private MainActivity activity;
    private MainPresenter presenter;
    private DialogController dialogs;

    @Before
    public void setUp() throws Exception {
        // The store is reset before the activity is built, so the activity starts from the fresh
        // store.
        PrefsStoreTest.newProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        presenter = activity.presenter;
        dialogs = presenter.dialogFactory;
    }

    private boolean activityTouchable() {
        // The dialog sets FLAG_NOT_TOUCHABLE on the activity's window while it shows, and closing
        // it must clear the flag again.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private void after(long ms) {
        // Advances the paused main looper's clock by ms and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void notEnoughDiamondsDialogShowsTheBalanceAndCloses() {
        PrefsStore.getInstance().diamonds = 7;
        dialogs.showNotEnoughDiamondsDialog(presenter.ads);

        Dialog dialog = dialogs.dialog;
        assertTrue(dialog.isShowing());
        assertFalse(activityTouchable());
        TextView balance = dialog.findViewById(R.id.tv_balance);
        assertEquals(activity.getString(R.string.your_balance_diamonds, 7), balance.getText().toString());

        dialog.findViewById(R.id.iv_dialog_close).performClick();
        // Closing also clears the controller's dialog field, which the other tests read to find
        // the current dialog.
        assertNull(dialogs.dialog);
        assertFalse(dialog.isShowing());
        assertTrue(activityTouchable());
    }

    @Test
    public void lockedPackIsBoughtForFiftyDiamonds() {
        PrefsStore.getInstance().diamonds = 60;
        // The item at index 1 is asserted to be a subscription pack, which the buy path needs.
        PackGalleryItem pack = (PackGalleryItem) presenter.packGalleryAdapter.items.get(1);
        assertTrue(pack.isSub());
        presenter.skinListener.showLockedPackDialog(pack);

        dialogs.dialog.findViewById(R.id.btnPackBuy).performClick();
        assertTrue(PrefsStore.getInstance().purchasedPacks.contains(pack.id()));
        // 60 − 50 = 10, the pack's price.
        assertEquals(10, PrefsStore.getInstance().diamonds);
        // The confirmation toast is posted with a delay, so 600 ms are run before it is checked.
        after(600);
        assertEquals(activity.getString(R.string.pack_unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(pack, presenter.currentPack);
    }

    @Test
    public void lockedPackWithoutEnoughDiamondsOffersTheVideo() {
        PrefsStore.getInstance().diamonds = 40;
        presenter.skinListener.showLockedPackDialog(new PackGalleryItem(8, "Pack", "p8", "packs/p8", "preview.png", true));

        dialogs.dialog.findViewById(R.id.btnPackBuy).performClick();
        // With 40 < 50 nothing is bought; after the delay the controller's dialog is replaced by
        // one offering the rewarded video.
        after(150);
        assertFalse(PrefsStore.getInstance().purchasedPacks.contains(8));
        assertEquals(40, PrefsStore.getInstance().diamonds);
        assertNotNull(dialogs.dialog.findViewById(R.id.btn_watch_video));
    }

    @Test
    public void rewardAddsThirtyDiamondsOnAScreenThatCloses() {
        PrefsStore.getInstance().diamonds = 5;
        // Kind 1 is run directly, with no ad involved: 5 + 30 = 35.
        new DialogTask(presenter.skinListener, 1).run();

        assertEquals(35, PrefsStore.getInstance().diamonds);
        ViewGroup root = (ViewGroup) activity.binding.getRoot();
        // This reward screen is a view tagged in the activity's root, not a Dialog, so it is found
        // and closed through the view tree.
        View screen = root.findViewWithTag("dialog_got_diamonds");
        assertNotNull(screen);
        screen.findViewById(R.id.iv_close).performClick();
        assertNull(root.findViewWithTag("dialog_got_diamonds"));
    }

    @Test
    public void stickerIsBoughtForTwentyDiamonds() {
        PrefsStore.getInstance().diamonds = 25;
        dialogs.showBuyStickerDialog("image_editor_sticker_3");
        TextView price = dialogs.dialog.findViewById(R.id.diamondsPrice);
        assertEquals(activity.getString(R.string.buy_for_diamonds, 20), price.getText().toString());

        dialogs.dialog.findViewById(R.id.diamondsButton).performClick();
        assertNull(dialogs.dialog);
        // 25 − 20 = 5, and the dialog is closed at once.
        assertEquals(5, PrefsStore.getInstance().diamonds);
        after(150);
        assertEquals(activity.getString(R.string.pack_unlocked), ShadowToast.getTextOfLatestToast());

        dialogs.showBuyStickerDialog("no_such_sticker");
        // A name with no sticker opens no dialog.
        assertNull(dialogs.dialog);
    }

    @Test
    public void lockedAddBackgroundTileUnlocksForThirtyDiamonds() {
        PrefsStore.getInstance().diamonds = 40;
        // The click listener ignores its view here, so null is passed.
        new CallbackClickListener(2, presenter.recentListener).onClick(null);
        TextView unlock = dialogs.dialog.findViewById(R.id.btn_choice_first);
        assertEquals(activity.getString(R.string.unlock_backgrounds_diamonds), unlock.getText().toString());

        unlock.performClick();
        assertTrue(PrefsStore.getInstance().prefs.getBoolean("PREF_UNLOCKED_BACKGROUNDS", false));
        // 40 − 30 = 10, and the unlock is kept in the prefs flag.
        assertEquals(10, PrefsStore.getInstance().diamonds);

        new CallbackClickListener(2, presenter.recentListener).onClick(null);
        TextView camera = dialogs.dialog.findViewById(R.id.btn_choice_first);
        // Once backgrounds are unlocked, the same click offers the camera as its first choice
        // instead.
        assertEquals(activity.getString(R.string.background_source_camera), camera.getText().toString());
    }

    @Test
    public void appIsSharedAsTextWithTheStoreLink() {
        dialogs.showShareAppDialog();
        dialogs.dialog.findViewById(R.id.btn_share_text).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent arrives wrapped in a chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ru.quavilio.skin_maker_for_mcpe"));
    }

    @Test
    public void videoThatHasNotLoadedWhenTheWaitEndsIsReportedNotReady() {
        AdManager ads = (AdManager) presenter.ads.adManager;
        // With no rewarded ad loaded, tapping the video button only shows the progress and waits.
        ads.setRewardedAd(null);
        dialogs.showNotEnoughDiamondsDialog(presenter.ads);
        View progress = dialogs.dialog.findViewById(R.id.progress_watch_video);
        dialogs.dialog.findViewById(R.id.btn_watch_video).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());

        ads.setRewardedAd(null);
        // The wait's end task is run directly instead of advancing the clock; the ad is still
        // null, so the dialog swaps to the not-ready content with only the close button.
        dialogs.dismissTask.run();
        assertNotNull(dialogs.dialog.findViewById(R.id.iv_dialog_close));
        assertNull(dialogs.dialog.findViewById(R.id.btn_watch_video));
    }

    /** The daily +10 diamonds: offered when the app comes to the front a day after the last ones, and not again on the next start. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void dailyDiamondsAreOfferedOnADueStartOnly() throws Exception {
        // commit writes at once, so the timestamp, a day and one second in the past, is stored
        // before newProcess reloads it.
        PrefsStore.getInstance().prefs.edit().putLong("PREF_DAILY_DIAMOND_BONUS_MILLIS",
                System.currentTimeMillis() - DialogController.DAY_MILLIS - 1000).commit();
        PrefsStoreTest.newProcess();
        MainActivity due = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog daily = due.presenter.dialogFactory.dialog;
        assertTrue(daily.isShowing());
        assertEquals(due.getString(R.string.you_got_diamonds, 10),
                ((TextView) daily.findViewById(R.id.tv_daily_diamonds)).getText().toString());
        MainActivityTest.tap(daily.findViewById(R.id.btn_take_diamonds));
        // The test expects exactly the 10 from the bonus.
        assertEquals(10, PrefsStore.getInstance().diamonds);

        PrefsStoreTest.newProcess();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the bonus is taken, a restart in the same day shows no dialog and leaves the
        // balance unchanged.
        assertNull(next.presenter.dialogFactory.dialog);
        assertEquals(10, PrefsStore.getInstance().diamonds);
    }
}
