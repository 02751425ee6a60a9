/*
 * Robolectric tests of the main screen's listeners as MainActivity wires them. Each test builds a
 * fresh activity through start(), then triggers something: a click, an activity result passed to
 * ActivityResultHandler, a service start or a ResultReceiver notice. It then checks prefs, views,
 * toasts, alarms and started intents. setUp resets the shared PrefsStore first, so settings
 * written by one test do not reach the next. The integer given to ActivityResultHandler selects
 * which result path is exercised. Tests tagged with device qualifiers get real view sizes, which
 * the MainActivityTest tap and layOut helpers need.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.dialog.ui.PackMenuRegistry;
import app.dialog.ui.UpdateSuccessListener;
import app.ui.list.GalleryAdapter;
import app.util.BitmapUtils;
import app.ui.wrapper.TaggedHolder;
import databinding.MainBinding;
import gl.Rotation;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivityTest;
import ru.quavilio.skin_maker_for_mcpe.customview.OutlineTextView;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import ru.quavilio.skin_maker_for_mcpe.render.SkinRenderSurfaceView;
import ru.quavilio.skin_maker_for_mcpe.videorecord.ScreenRecorder;
import ru.quavilio.skin_maker_for_mcpe.videorecord.ScreenRecorderService;
import services.AppUpdater;

/** The main screen's listeners as MainActivity wires them: settings, update, photo, recording, preview. */
@RunWith(RobolectricTestRunner.class)
public class ListenersTest {

    @Before
    public void setUp() throws Exception {
        // Resets the PrefsStore singleton as if the process restarted, so values such as
        // notificationsEnabled set by an earlier test start over here.
        PrefsStoreTest.newProcess();
    }

    private static MainActivity start() {
        // setup() runs create, start, resume and makes the window visible; the idle() after it
        // runs work those callbacks posted, so bindings and presenter fields are ready.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric's paused looper runs posted runnables only when idled, so tests call this
        // after any action whose effect is posted rather than done inline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switching notifications on asks for the permission; a refusal turns the switch back off. */
    @Test
    public void refusedNotificationPermissionTurnsTheSwitchOff() {
        MainActivity activity = start();
        // Forces the off state so the click below turns notifications on instead of off.
        PrefsStore.getInstance().notificationsEnabled = false;
        View toggle = activity.binding.content.settingsScreen.notificationToggle;

        // Clicking asks for the permission and records the pending request code; the switch and
        // the stored pref are already on before any answer arrives.
        toggle.performClick();
        assertEquals(109, activity.presenter.permissionRequestCode);
        assertTrue(toggle.isSelected());
        assertTrue(PrefsStore.getInstance().prefs.getBoolean("PREF_SHOW_NOTIFICATIONS", false));

        // Plays the user's refusal through the notification result path: the switch, the in-memory
        // flag and the stored pref all go back to false.
        new ActivityResultHandler(activity, 2).onResult(false);
        assertFalse(toggle.isSelected());
        assertFalse(PrefsStore.getInstance().notificationsEnabled);
        assertFalse(PrefsStore.getInstance().prefs.getBoolean("PREF_SHOW_NOTIFICATIONS", true));
        // -1 means no permission request is pending; both the refusal and the grant clear it.
        assertEquals(-1, activity.presenter.permissionRequestCode);
        assertEquals(activity.getString(R.string.err_permission_granted), ShadowToast.getTextOfLatestToast());
    }

    /** A granted notification permission keeps the switch on and arms the daily alarms. */
    @Test
    public void grantedNotificationPermissionArmsTheAlarms() {
        MainActivity activity = start();
        PrefsStore.getInstance().notificationsEnabled = false;
        View toggle = activity.binding.content.settingsScreen.notificationToggle;

        toggle.performClick();
        // Plays a granted answer to the request the click just made.
        new ActivityResultHandler(activity, 2).onResult(true);
        assertTrue(toggle.isSelected());
        assertTrue(PrefsStore.getInstance().notificationsEnabled);
        assertTrue(PrefsStore.getInstance().prefs.getBoolean("PREF_SHOW_NOTIFICATIONS", false));
        // The shadow AlarmManager keeps every alarm set, so a non-empty list shows the grant
        // scheduled at least one.
        assertFalse(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertEquals(-1, activity.presenter.permissionRequestCode);
    }

    /** A downloaded flexible update shows the snackbar; "restart" installs it and hides the bar. */
    @Test
    public void downloadedUpdateIsInstalledFromTheSnackbar() {
        MainActivity activity = start();
        AppUpdater updater = activity.presenter.appUpdater;
        // The updater holds the fake manager from the Play Core testing library, which lets the
        // test script availability, acceptance and download steps by hand.
        FakeAppUpdateManager manager = (FakeAppUpdateManager) updater.updateManager;
        manager.setUpdateAvailable(52);

        // Calls the success listener directly with the info the fake returns; the confirmation
        // dialog showing afterwards means mode 0 started an update flow.
        manager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(updater, 0));
        idle();
        assertTrue(manager.isConfirmationDialogVisible());
        // These three calls move the fake through accepted, downloading and downloaded; idling
        // then delivers the downloaded state, which shows the snackbar.
        manager.userAcceptsUpdate();
        manager.downloadStarts();
        manager.downloadCompletes();
        idle();
        assertEquals(View.VISIBLE, activity.binding.snackbar.getVisibility());

        activity.binding.snackbar.binding.snackAction.performClick();
        // Advances the main clock one second so work the action posted with a delay also runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.isInstallSplashScreenVisible());
        assertEquals(View.GONE, activity.binding.snackbar.getVisibility());
    }

    /** A photo taken for the backgrounds is appended (an insert, not a change) and registered. */
    @Test
    public void takenPhotoIsAppendedToTheBackgrounds() {
        MainActivity activity = start();
        MainPresenter presenter = activity.presenter;
        // Puts the presenter in the state the camera flow sets before launching the camera: view 5
        // shown, capture mode 0 and a pending photo path.
        presenter.showView(5, true);
        presenter.captureMode = 0;
        presenter.photoPath = activity.getCacheDir() + "/photo.png";
        ArrayList<Integer> inserted = new ArrayList<>();
        // Records only insert notifications; a change or full refresh would leave the list empty
        // and fail the size check.
        presenter.bgListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // contains() below compares with equals, so an item built from the same path and flag
        // stands for the one the handler registers.
        BgGalleryItem item = new BgGalleryItem(presenter.photoPath, false);

        new ActivityResultHandler(activity, 5).onResult(true);
        assertEquals(1, inserted.size());
        // The insert position is the last index, so the photo was appended at the end.
        assertEquals(presenter.bgListAdapter.items.size() - 1, (int) inserted.get(0));
        assertTrue(PackMenuRegistry.getInstance().backgrounds.contains(item));
        // After handling, the path is cleared and the mode reset to -1, so a later result is not
        // taken for the same photo.
        assertNull(presenter.photoPath);
        assertEquals(-1, presenter.captureMode);
    }

    /** The add tile's camera choice takes a photo into the background folder; the result lists it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void cameraPhotoIsStoredAsABackground() throws Exception {
        // Robolectric gives each test new app folders, while FileProvider keeps the roots it read
        // first in a static cache; clearing it makes the provider resolve this test's folders.
        forgetFileProviderRoots();
        MainActivity activity = start();
        PrefsStore.getInstance().put("PREF_UNLOCKED_BACKGROUNDS", true);
        // With the camera permission already granted, choosing the camera starts the capture
        // intent directly instead of a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        MainActivityTest.tap(activity.binding.content.editorScreen.colorApplyButton);
        GalleryAdapter backgrounds = activity.presenter.bgListAdapter;
        // Lays out the window so the recycler has attached rows;
        // findViewHolderForAdapterPosition(0), the add tile, would otherwise return null.
        MainActivityTest.layOut(activity.getWindow().getDecorView());
        MainActivityTest.tap(activity.binding.content.recentPanel.list.findViewHolderForAdapterPosition(0).itemView);
        MainActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choice_first));

        // The capture intent carries the output Uri under EXTRA_OUTPUT; the test plays the camera
        // app by writing a PNG to that Uri.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An 8 by 8 blue picture; pixel (4, 4) lies inside it, so reading blue there later proves
        // the stored file holds this photo.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera that was given EXTRA_OUTPUT returns RESULT_OK with no data intent, so null is
        // passed as the data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // The new background is expected at the end of the list and marked as not built in.
        BgGalleryItem stored = (BgGalleryItem) backgrounds.items.get(backgrounds.items.size() - 1);
        assertFalse(stored.isDefault());
        assertEquals(Color.BLUE, BitmapUtils.loadBackground(stored, activity).getPixel(4, 4));
        // Clears the cache again so roots under this test's folders do not stay for later tests.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the folders it first read, but every test has its own: later calls read them anew. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static cache by reflection; the lookup throws if the field
        // name no longer matches the library.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The consent result starts the project's recorder service with the grant and the client's receiver. */
    @Test
    public void consentStartsTheRecorderService() {
        MainActivity activity = start();
        Intent grant = new Intent();
        // Empties the record of started services so getNextStartedService returns the start caused
        // by this result.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearStartedServices();

        // -1 equals Activity.RESULT_OK; the empty intent stands in the place of the projection
        // grant data.
        new ActivityResultHandler(activity, 6).onResult(new ActivityResult(-1, grant));
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        assertNotNull(started);
        assertEquals(ScreenRecorderService.class.getName(), started.getComponent().getClassName());
        // The result code is passed on under EXTRA_RESULT_CODE_KEY for the service to build the
        // projection from.
        assertEquals(-1, started.getIntExtra("EXTRA_RESULT_CODE_KEY", 0));
        // The client's ResultReceiver travels in the intent so the service can report back to the
        // presenter.
        assertTrue(started.getParcelableExtra("EXTRA_BUNDLED_LISTENER") instanceof ResultReceiver);
    }

    /** A start without a usable grant ends in the recording-failed toast. */
    @Test
    public void serviceWithoutGrantReportsFailure() {
        MainActivity activity = start();
        Intent start = new Intent(activity, ScreenRecorderService.class);
        // Code 0 equals RESULT_CANCELED, so no usable grant is given; the service reports failure
        // through the receiver, and the presenter shows it as a toast.
        start.putExtra("EXTRA_RESULT_CODE_KEY", 0);
        start.putExtra("EXTRA_BUNDLED_LISTENER", activity.presenter.screenRecorder.receiver);

        // Creates the service and calls onStartCommand with flags 0 and start id 1, as the system
        // would for a first start.
        Robolectric.buildService(ScreenRecorderService.class, start).create().startCommand(0, 1);
        idle();
        assertEquals(activity.getString(R.string.err_screen_record), ShadowToast.getTextOfLatestToast());
    }

    /** A recording too short to stop cleanly still releases its display and reports its file. */
    @Test
    public void failedStopStillReleasesTheRecording() {
        MainActivity activity = start();
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class).create().get();
        // Wires the service to the presenter's receiver, as a normal start would.
        service.listener = new ScreenRecorderService.ReceiverListener(activity.presenter.screenRecorder.receiver);
        // A recorder whose stop() throws, as MediaRecorder does when too little was recorded; the
        // test checks that cleanup after the stop still runs.
        service.mediaRecorder = new MediaRecorder(service) {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed");
            }
        };
        DisplayManager displays = service.getSystemService(DisplayManager.class);
        // An 8 by 8, 160 dpi virtual display with no surface; its id is kept to check afterwards
        // that it was released.
        service.virtualDisplay = displays.createVirtualDisplay("recording", 8, 8, 160, null, 0);
        int display = service.virtualDisplay.getDisplay().getDisplayId();
        service.outputPath = activity.getCacheDir() + "/Recordings/short.mp4";

        service.stopRecording();
        idle();
        // DisplayManager returns null for the id once the virtual display is released.
        assertNull(displays.getDisplay(display));
        assertEquals(service.outputPath, activity.presenter.videoPath);
    }

    /** The service's "stopped" notice hands the file to the presenter; its panel shares that file. */
    @Test
    public void finishedRecordingOpensTheVideoPanel() {
        MainActivity activity = start();
        String path = activity.getCacheDir() + "/Recordings/video.mp4";
        Bundle notice = new Bundle();
        notice.putString(ScreenRecorder.EXTRA_PATH, path);

        // Sends the completed notice the service would send, with the file path in the bundle.
        activity.presenter.screenRecorder.receiver.send(ScreenRecorder.RESULT_COMPLETED, notice);
        idle();
        assertEquals(path, activity.presenter.videoPath);
        assertEquals(View.VISIBLE, activity.binding.videoSharePanel.root.getVisibility());

        // The panel's button named settingsButton is the one that opens the share chooser.
        activity.binding.videoSharePanel.settingsButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // ACTION_CHOOSER wraps the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's text ends with the file's folder and name, so it points at the recorded
        // file.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Recordings/video.mp4"));
    }

    /** The video panel's Close on home hides the panel and leaves the app open. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void videoPanelCloseOnHomeKeepsTheApp() {
        MainActivity activity = start();
        Bundle notice = new Bundle();
        notice.putString(ScreenRecorder.EXTRA_PATH, activity.getCacheDir() + "/Recordings/video.mp4");
        activity.presenter.screenRecorder.receiver.send(ScreenRecorder.RESULT_COMPLETED, notice);
        idle();

        // The close action hides the panel, sets the presenter's view index to 0 and does not
        // finish the activity.
        activity.binding.videoSharePanel.closeButton.performClick();
        assertEquals(View.GONE, activity.binding.videoSharePanel.root.getVisibility());
        assertEquals(0, activity.presenter.currentView);
        assertFalse(activity.isFinishing());
    }

    /** Two quick taps on the preview reset the model's rotation. */
    @Test
    public void doubleTapResetsTheModelRotation() {
        MainActivity activity = start();
        SkinRenderSurfaceView preview = activity.binding.content.editorScreen.previewView;
        // The rotation starts with w at 0, so a reset shows up as w becoming 1.
        preview.renderer.modelRotation = new Rotation(0f, 1f, 0f, 0f, 0);
        long now = SystemClock.uptimeMillis();

        // A first ACTION_DOWN alone only arms the double-tap check; the rotation stays as it was.
        preview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertEquals(0f, preview.renderer.modelRotation.w, 0f);
        // A second down at the same point 100 ms later counts as a double tap, which resets the
        // rotation.
        preview.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertEquals(1f, preview.renderer.modelRotation.w, 1e-6f);
    }

    /** Settings: the volume bar stores tenths of full volume and shows the percentage. */
    @Test
    public void volumeBarStoresTenths() {
        MainActivity activity = start();
        // The volume is driven by the bar named speedSeekBar.
        SeekBar bar = activity.binding.content.settingsScreen.speedSeekBar;

        // Calls the bar's listener directly with fromUser true: progress 7 is stored as 7 / 10 =
        // 0.7, and the label ends in 70%.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 7, true);
        assertEquals(0.7f, PrefsStore.getInstance().soundVolume, 1e-6f);
        assertEquals(0.7f, PrefsStore.getInstance().prefs.getFloat("PREF_SOUND_VOLUME", 0f), 1e-6f);
        assertTrue(activity.binding.content.settingsScreen.volumeLabel.getText().toString().endsWith(" 70%"));
    }

    /** Settings: the random background (the carbon row, type 0) shows one of the built-in pictures. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void randomBackgroundIsABuiltInOne() {
        MainActivity activity = start();
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        MainActivityTest.tap(activity.binding.content.editorScreen.toolbar.settingsButton);
        // Gradient first, then carbon, so the background type actually changes when carbon is
        // chosen.
        MainActivityTest.tap(activity.binding.content.settingsScreen.gradientOption);
        MainActivityTest.tap(activity.binding.content.settingsScreen.carbonOption);

        Bitmap shown = ((BitmapDrawable) activity.binding.content.editorScreen.backgroundImage.getDrawable()).getBitmap();
        boolean builtIn = false;
        for (BgGalleryItem item : PackMenuRegistry.getInstance().backgrounds) {
            // A match counts only for built-in items whose loaded bitmap has the same pixels as
            // the one shown.
            builtIn |= item.isDefault() && shown.sameAs(BitmapUtils.loadBackground(item, activity));
        }
        assertTrue(builtIn);
    }

    /** A plan row of the premium screen becomes the plan to buy. */
    @Test
    public void premiumRowSelectsThePlan() {
        MainActivity activity = start();

        // Picking the year row sets variant 1 and moves the selection away from the week row.
        activity.binding.content.premiumScreen.yearPlan.performClick();
        assertEquals(1, activity.presenter.premiumVariant);
        assertTrue(activity.binding.content.premiumScreen.yearPlan.isSelected());
        assertFalse(activity.binding.content.premiumScreen.weekPlan.isSelected());
    }

    /** The outlined coin counter switches colours while drawing without asking for another frame. */
    @Test
    public void outlinedCounterDrawsOnce() {
        MainActivity activity = start();
        OutlineTextView counter = activity.binding.content.editorScreen.toolbar.coinsText;
        counter.layout(0, 0, 100, 40);
        // XOR with 0x00FFFFFF flips the RGB bits and keeps alpha, so the stroke differs from the
        // fill; for example 0xFFFFFFFF becomes 0xFF000000.
        counter.setStrokeColor(counter.getFillColor() ^ 0x00FFFFFF);
        // setStrokeColor may itself invalidate, so the flag is reset before the draw under test.
        shadowOf(counter).clearWasInvalidated();

        // Draws once on a bitmap canvas; switching between stroke and fill colours inside draw
        // must not mark the view invalid again.
        counter.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        assertFalse(shadowOf(counter).wasInvalidated());
    }

    /**
     * The settings' gradient row makes the gradient the background type; on a small phone the
     * settings scroll down to the version text, whose fifth tap opens the debug dialog.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingsRowChoosesTheGradient() {
        MainActivity activity = start();
        MainBinding screens = activity.binding.content;
        MainActivityTest.tap(screens.homeScreen.newSkinButton);
        MainActivityTest.tap(screens.editorScreen.toolbar.settingsButton);
        MainActivityTest.tap(screens.settingsScreen.gradientOption);
        // Choosing the gradient row stores background type 1.
        assertEquals(1, PrefsStore.getInstance().prefs.getInt("PREF_BACKGROUND_TYPE", 0));
        // Five taps on the version text; the fifth one opens the debug dialog.
        for (int taps = 0; taps < 5; taps++) MainActivityTest.tap(screens.settingsScreen.versionText);
        // The dialog the factory holds is the debug one, shown by its daily diamonds switch.
        assertNotNull(activity.presenter.dialogFactory.dialog.findViewById(R.id.switch_debug_daily_diamonds));
    }

    /** A donation row of the support screen, opened from the settings, asks the store for it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void supportRowAsksTheStore() {
        MainActivity activity = start();
        MainBinding screens = activity.binding.content;
        MainActivityTest.tap(screens.homeScreen.newSkinButton);
        MainActivityTest.tap(screens.editorScreen.toolbar.settingsButton);
        MainActivityTest.tap(screens.settingsScreen.termsButton);
        // The terms button opens view 16, the support screen, from the settings.
        assertEquals(16, activity.presenter.currentView);
        // With the store out of reach the purchase is refused with a word to the user.
        new TaggedHolder(22, activity.presenter.billing).onBillingServiceDisconnected();
        // The donation tap is refused while the store is disconnected and shows the
        // purchases-unavailable toast.
        MainActivityTest.tap(screens.supportScreen.donate3Button);
        assertEquals(activity.getString(R.string.err_purchases_not_available), ShadowToast.getTextOfLatestToast());
    }
}
