/*
 * Robolectric tests that drive MainActivity through its MainPresenter. They cover screen numbers
 * and back navigation, returning to the screen a page was opened from, leaving fullscreen,
 * restoring state after recreation, spending diamonds, counting donations and the tutorial's page
 * dots. Each test resets the stores and builds a set-up activity. The static layOut and tap
 * helpers run posted work and lay the window out like a frame, so a tap reaches only a view that
 * is shown with a size; BillingManagerTest uses tap as well.
 */
package ru.quavilio.skin_maker_for_mcpe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import databinding.TutorialBinding;

import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller is kept so that a test can save the activity's instance state.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // This clears store instances from earlier tests, so the activity reads prefs from
        // storage.
        PrefsStoreTest.newProcess();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what the screen switch posted (view animations themselves need drawing). */
    private void settle() {
        // Runs only the main-looper tasks that are due now; delayed ones stay queued.
        ShadowLooper.idleMainLooper();
    }

    /** Runs what is posted and lays the window out as a frame would: views and list rows get their places. */
    public static void layOut(View window) {
        ShadowLooper.idleMainLooper();
        // Measures with the window's current size, exactly as given, so the window must already
        // have a size from setup.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
    }

    /** Taps a view as a user does: in the laid-out window it shows with a size; then runs what the tap posted. */
    public static void tap(View view) {
        layOut(view.getRootView());
        // isShown needs the view and all its ancestors visible; a zero size means the view got no
        // place in the layout, and a user could not tap it.
        assertTrue("shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        // Click handlers may post the screen switch, so the queue runs before the caller checks
        // the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsOnHomeAndBackLeavesTheApp() {
        MainPresenter presenter = activity.presenter;
        // Screen 0 is home, and the only screen visible at start.
        assertEquals(0, presenter.currentView);
        assertEquals(View.VISIBLE, activity.getScreen(0).getVisibility());
        assertEquals(View.GONE, activity.getScreen(1).getVisibility());

        // Back on home finishes the activity instead of switching screens.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyScreenOpensAndBackLeadsHome() {
        MainPresenter presenter = activity.presenter;
        // Opens each of screens 1 to 16 in turn, starting from home each time.
        for (int screen = 1; screen <= 16; screen++) {
            presenter.showView(screen, false);
            settle();
            assertEquals(screen, presenter.currentView);
            assertEquals("screen " + screen, View.VISIBLE, activity.getScreen(screen).getVisibility());
            // Some screens go back through another screen first (the store returns to the editor,
            // then home), so up to three presses are allowed, and the loop stops once home shows.
            for (int presses = 0; presses < 3 && presenter.currentView != 0; presses++) {
                activity.getOnBackPressedDispatcher().onBackPressed();
                settle();
            }
            assertEquals("back from screen " + screen, 0, presenter.currentView);
            assertEquals(View.VISIBLE, activity.getScreen(0).getVisibility());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void screensReturnToWhereTheyWereOpenedFrom() {
        MainPresenter presenter = activity.presenter;
        presenter.showCharacterView();
        settle();
        assertEquals(1, presenter.currentView);

        presenter.openSupportProject();
        settle();
        assertEquals(16, presenter.currentView);
        // The support screen was opened from screen 1, so its back button returns there and not
        // home.
        activity.binding.content.supportScreen.backButton.performClick();
        settle();
        assertEquals(1, presenter.currentView);

        // The store remembers the editor; leaving the editor goes home.
        presenter.showView(15, false);
        settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(1, presenter.currentView);
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(0, presenter.currentView);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fullscreenIsLeftBeforeTheEditor() {
        MainPresenter presenter = activity.presenter;
        // Fullscreen hides the editor's tools panel.
        presenter.showView(1, true);
        presenter.toggleFullscreen();
        assertEquals(View.GONE, activity.binding.content.editorScreen.toolsPanel.getVisibility());

        // The first back press only leaves fullscreen: the panel shows again and the editor stays
        // open.
        presenter.handleBack();
        assertFalse(presenter.isFullscreen);
        assertEquals(View.VISIBLE, activity.binding.content.editorScreen.toolsPanel.getVisibility());
        assertEquals(1, presenter.currentView);
    }

    @Test
    public void stateComesBackAfterRecreation() {
        MainPresenter presenter = activity.presenter;
        presenter.showView(15, true);
        presenter.storeFrom = 7;
        presenter.currentType = 4;
        presenter.secondaryLayer = true;
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        skin.setPixel(9, 9, 0xFF123456);
        activity.binding.content.skinEditor.skinBitmap = skin;
        Bundle bundle = new Bundle();
        // The presenter fields and the skin bitmap set above must travel through this bundle.
        controller.saveInstanceState(bundle);

        // setup(bundle) hands the saved state to the new activity, as the system does after
        // recreation.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup(bundle).get();
        MainPresenter restored = recreated.presenter;
        assertEquals(15, restored.currentView);
        assertEquals(7, restored.storeFrom);
        assertEquals(4, restored.currentType);
        assertTrue(restored.secondaryLayer);
        assertEquals(View.VISIBLE, recreated.getScreen(15).getVisibility());
        assertEquals(View.GONE, recreated.getScreen(0).getVisibility());
        // The pixel value proves that the bitmap's contents came back, not only its size.
        assertEquals(0xFF123456, recreated.binding.content.skinEditor.skinBitmap.getPixel(9, 9));
    }

    @Test
    public void diamondsAreSpentOnlyWhenThereAreEnough() {
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.diamonds = 25;
        // 25 - 20 = 5 succeeds; the second try, with 5 < 20, fails and leaves 5.
        assertTrue(MainPresenter.trySpendDiamonds(activity.presenter, 20));
        assertEquals(5, prefs.diamonds);
        // A successful spend also updates the store screen's coin counter.
        assertEquals("5", activity.binding.content.storeScreen.coinsText.getText().toString());

        assertFalse(MainPresenter.trySpendDiamonds(activity.presenter, 20));
        assertEquals(5, prefs.diamonds);
    }

    @Test
    public void donationsCountAndThankOnTheSupportScreen() {
        // Two "donate_3_dollars" entries count as 2; "other" is not counted, and donate5Count
        // stays hidden.
        activity.presenter.onPurchasesCompleted(new ArrayList<>(Arrays.asList("donate_3_dollars", "donate_3_dollars", "other")));
        assertEquals(2, PrefsStore.getInstance().donated3);
        assertEquals("2", activity.binding.content.supportScreen.donate3Count.getText().toString());
        assertEquals(View.GONE, activity.binding.content.supportScreen.donate5Count.getVisibility());
        assertEquals(activity.getString(ru.quavilio.skin_maker_for_mcpe.R.string.support_project_feedback_donate),
                activity.binding.content.supportScreen.feedbackText.getText().toString());
    }

    /** The tutorial, opened from the editor's help button, turns to the page of the tapped dot. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tutorialDotsTurnThePages() {
        // tap needs a laid-out window, which is why the qualifiers fix the screen size; home's
        // new-skin button opens the editor.
        tap(activity.binding.content.homeScreen.newSkinButton);
        tap(activity.binding.content.editorScreen.toolbar.helpButton);
        TutorialBinding tutorial = activity.binding.content.tutorialScreen;
        // The pager has four pages with zero-based indexes, so dot3 turns to index 2 and dot1 to
        // index 0.
        assertEquals(4, tutorial.pager.getAdapter().getCount());
        tap(tutorial.dot3);
        assertEquals(2, tutorial.pager.getCurrentItem());
        assertTrue(tutorial.dot3.isSelected());
        tap(tutorial.dot1);
        assertEquals(0, tutorial.pager.getCurrentItem());
        // Only the dot for the current page stays selected.
        assertFalse(tutorial.dot3.isSelected());
    }
}
