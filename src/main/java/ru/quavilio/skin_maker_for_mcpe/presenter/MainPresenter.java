/*
 * Turns the activity's events into state changes and view updates. Navigation runs through
 * showView, which swaps screen containers and records where a screen was opened from, and through
 * handleBack, which reads those records back. Editing runs through putPart and the colour
 * listener; both change the Character and redraw it via SkinRenderer into the preview, and putPart
 * also appends a parameters snapshot to the history. Results of pickers, the camera and screen
 * capture arrive after asynchronous launches, so the mode fields are set before launching and
 * handleImportedUri reads and resets pickMode. Purchases, donations and diamond spends write to
 * PrefsStore or ColorPaletteStore, then refresh the views.
 */
package ru.quavilio.skin_maker_for_mcpe.presenter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;
import app.dialog.ui.DialogController;
import app.dialog.ui.DiamondPrompt;
import app.dialog.ui.PackMenuRegistry;
import app.dialogs.MainCallback;
import app.dialogs.MainUiDelegate;
import app.dialogs.PresenterOwner;
import app.dialogs.PresenterWrapper;
import app.dialogs.ScreenRecordCallback;
import app.dialogs.UiTask;
import app.listeners.ViewAnimationListener;
import app.ui.list.BodyPartAdapter;
import app.ui.list.GalleryAdapter;
import app.ui.list.MenuAdapter;
import app.ui.list.PackGalleryAdapter;
import app.ui.wrapper.TaggedHolder;
import app.util.BitmapUtils;
import billing.BillingManager;
import app.util.FileSaver;
import gl.SkinRenderer;
import holders.AdHolder;
import io.appmetrica.analytics.AppMetrica;
import com.skydoves.colorpickerview.listeners.ColorListener;
import loader.GalleryShare;
import prefs.ColorPaletteStore;
import prefs.PrefsStore;
import render.EditorOptions;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;
import ru.quavilio.skin_maker_for_mcpe.model.Character;
import ru.quavilio.skin_maker_for_mcpe.model.CharacterParameters;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.videorecord.ScreenRecorder;
import services.AppUpdater;
import sound.SoundEffect;
import sound.SoundPlayer;
import tasks.DispatchRunnable;

/**
 * The main screen's state and actions: which of the 17 screens shows and where back leads, the
 * edited character with its undo/redo history, pack and background selection, pending permission
 * and picker requests, recording, dialogs, billing, ads and diamonds. MainActivity owns the views;
 * everything here reaches them through {@link #activity}, which is null once it is destroyed.
 */
public final class MainPresenter {

    /** What an open-image request is for; NONE means no request. */
    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenImageTypes {
        /**
         * Plain int values, checked by handleImportedUri's switch. NONE is what pickMode goes back
         * to as soon as a result is taken.
         */
        int NONE = -1;
        int OPEN_BACKGROUND = 0;
        int OPEN_GALLERY_SKIN = 1;
        int OPEN_SKIN = 2;
    }

    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface TakePhotoTypes {
        /**
         * Only OPEN_BACKGROUND exists besides NONE; capturePhoto sets captureMode to it before
         * launching the camera.
         */
        int NONE = -1;
        int OPEN_BACKGROUND = 0;
    }

    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface PremiumVariant {
        /**
         * premiumVariant holds one of these. openPaywall and restoreState pass it to
         * selectSubscriptionPlan, NONE included.
         */
        int NONE = -1;
        int WEEK = 0;
        int YEAR = 1;
        int ONE_TIME = 2;
    }

    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionTypes {
        /**
         * Codes run from 101 to 110, distinct from the -1 to 2 range of the picker and photo
         * modes. toggleScreenRecord sets SERVICE_NOTIFICATIONS before asking for the notification
         * permission.
         */
        int NONE = -1;
        int SAVE_PAPER = 101;
        int SAVE_SKIN = 102;
        int OPEN_GALLERY_SKIN = 103;
        int OPEN_SKIN = 104;
        int CAMERA_BACKGROUND = 105;
        int OPEN_BACKGROUND = 106;
        int SAVE_FULLSCREEN_SKIN = 107;
        int SAVE_VIDEO = 108;
        int NOTIFICATIONS = 109;
        int SERVICE_NOTIFICATIONS = 110;
    }

    /** Reports the diamond prompts shown to the analytics service. */
    public static final class DiamondTracker {
        /**
         * Shown count per prompt, kept in memory only. It starts empty, and a prompt's first track
         * puts 1.
         */
        public final HashMap<DiamondPrompt, Integer> counts = new HashMap<>();

        /**
         * Bumps the prompt's count, e.g. from absent to 1 and then from 1 to 2. It then reports
         * one diamond_prompt event carrying the prompt's enum name under the key prompt; every
         * call reports, so the event count matches the tracked count.
         */
        public void track(DiamondPrompt prompt) {
            Integer count = counts.get(prompt);
            counts.put(prompt, count == null ? 1 : count + 1);
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("prompt", prompt.name());
            AppMetrica.reportEvent("diamond_prompt", attributes);
        }

        /**
         * Alias of track: each call counts once and reports once.
         */
        public void report(DiamondPrompt prompt) {
            track(prompt);
        }
    }

    /**
     * Subfolder of the app's external Pictures directory. capturePhoto and imported backgrounds
     * both write into it.
     */
    public static final String BACKGROUND_FOLDER = "Background gallery";
    /** Assets folder of the built-in body parts, named as a pack's parts are. */
    public static final String PARTS_FOLDER = "parts";
    public static final String BACKGROUNDS_PRODUCT = "image_editor_backgrounds";

    /**
     * Methods copy this into a local before use, so one null check at the top covers the rest of
     * the method.
     */
    public MainActivity activity;

    /**
     * Screen index handed to activity.getScreen. Back finishes the activity on 0, and 1 is the
     * editor with fullscreen and panels.
     */
    public int currentView = 0;
    /**
     * Return targets, from here down to fromPro. rememberReturn writes the screen being left when
     * screen 9, 12, 13, 14, 15 or 16 opens. handleBack reads the matching field when back is
     * pressed on that screen.
     */
    public int imageEditorFrom = 0;
    public int imageEditorGalleryFrom = 0;
    public int fromMoreApps = 0;
    public int supportProjectFrom = 0;
    public int storeFrom = 0;
    public int fromPro = 0;

    /**
     * Body-part type being edited. It sets the part lists' mode, the tool option shown, and which
     * part the colour picker and putPart change.
     */
    public int currentType = 0;
    /**
     * false edits the base layer and true the second one. updateSelectionTabs mirrors it on
     * undoButton and redoButton, selecting one or the other.
     */
    public boolean secondaryLayer = false;
    public boolean isFullscreen = false;
    public Character character;
    /**
     * Snapshots of the character's parameters, oldest first. pushCharacterHistory appends to it,
     * clearHistory empties it, and restoreState refills it from PrefsStore rather than the bundle.
     */
    public final ArrayList<CharacterParameters> characterHistory = new ArrayList<>();
    /**
     * Emptied on every push and by clearHistory.
     */
    public final ArrayList<CharacterParameters> undoHistory = new ArrayList<>();

    /**
     * selectPack sets both flags: true for a non-null pack, false for null. packActive also
     * chooses which part adapter the editor shows and where putPart marks the chosen row.
     */
    public boolean packEnabled = false;
    public boolean packActive = false;
    /**
     * Row chosen in the pack part list, -1 for none. It is reset whenever the pack or the type
     * changes.
     */
    public int selectedPackPos = -1;
    public PackGalleryItem currentPack;
    public PackGalleryItem selectedPack;
    public boolean pendingPackRating = false;
    public PackGalleryItem ratedPack;

    /**
     * Pending request markers, NONE when idle. handleImportedUri reads pickMode and resets it
     * before anything else, so a failed import doesn't leave the request set.
     */
    public int permissionRequestCode = PermissionTypes.NONE;
    public int pickMode = OpenImageTypes.NONE;
    public int captureMode = TakePhotoTypes.NONE;
    /**
     * A bare file name, not a full path: capturePhoto stores the name of the file inside
     * BACKGROUND_FOLDER.
     */
    public String photoPath;
    public String videoPath;
    /**
     * ARGB_8888 keeps alpha and 8 bits per channel, 4 bytes per pixel. It is used for
     * saveSkinToGallery's capture of the preview.
     */
    public final Bitmap.Config captureSettings = Bitmap.Config.ARGB_8888;

    public boolean isScreenRecordRunning = false;
    public int premiumVariant = PremiumVariant.NONE;
    public int debugTapCount = 0;
    public PopupWindow popup;

    /**
     * Paired listeners: in each pair the second field is the same object as the first. The pairs
     * are recentListener with paperCraftListener, packListener with skinEditorListener, and
     * skinListener with updateListener.
     */
    public final ScreenRecordCallback recentListener;
    public final ScreenRecordCallback paperCraftListener;
    public final MainCallback packListener;
    public final MainCallback skinEditorListener;
    public final PresenterWrapper backgroundListener;
    public final MainUiDelegate skinListener;
    public final MainUiDelegate updateListener;
    public GalleryShare galleryShare;

    public GalleryAdapter bgListAdapter;
    public MenuAdapter bgGalleryAdapter;
    public GalleryAdapter characterAdapter;
    public GalleryAdapter skinListAdapter;
    public PackGalleryAdapter packGalleryAdapter;
    public PackGalleryAdapter homeSkinAdapter;
    public BodyPartAdapter partAdapter;
    public BodyPartAdapter packAdapter;

    public final DialogController dialogFactory;
    public final BillingManager billing;
    public final AdHolder ads;
    public final AppUpdater appUpdater;
    public final ScreenRecorder screenRecorder;
    public final SkinRenderer renderer;
    public final SoundPlayer sounds;
    public final DiamondTracker diamondTracker = new DiamondTracker();
    public final ColorListener colorListener;

    /**
     * Listeners are made before the controllers that take them. ads.adManager is set on ads before
     * initializeAds runs on it. currentType is still 0 here, so the built-in part list starts on
     * type 0.
     */
    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        this.recentListener = new ScreenRecordCallback(this);
        this.paperCraftListener = recentListener;
        this.packListener = new MainCallback(this);
        this.skinEditorListener = packListener;
        this.backgroundListener = new PresenterWrapper(this);
        this.skinListener = new MainUiDelegate(this);
        this.updateListener = skinListener;
        this.dialogFactory = new DialogController(activity, skinListener);
        this.billing = new BillingManager(activity, packListener);
        this.ads = new AdHolder(this);
        this.ads.adManager = new AdManager(activity, new TaggedHolder(0, ads));
        this.ads.adManager.initializeAds();
        this.appUpdater = new AppUpdater(activity);
        this.screenRecorder = new ScreenRecorder(activity, recentListener);
        this.renderer = new SkinRenderer(activity);
        this.sounds = new SoundPlayer(activity);
        // The built-in parts of every type; the editor's part list shows those of the current type.
        this.partAdapter = new BodyPartAdapter(new PresenterOwner(this), new EditorOptions(32), this.currentType);
        this.partAdapter.allParts.addAll(PackMenuRegistry.packParts(activity, PARTS_FOLDER));
        this.partAdapter.loadParts();
        // The editor's colour picker paints the selected part of the current type and layer.
        this.colorListener = (color, fromUser) -> {
            // Changes not made by the user are ignored, so setting the picker's colour from code
            // doesn't repaint. Colour changes redraw the skin but push no history step, unlike
            // putPart.
            if (fromUser && this.character != null) {
                this.character.setColor(this.currentType, color, this.secondaryLayer);
                redrawSkin();
            }
        };
    }

    // ---- navigation ----

    /**
     * Shows screen {@code screen} and hides the current one. Animated through show/hide_panel with
     * touches blocked until ViewAnimationListener swaps the two; {@code instant} swaps at once (state
     * restore).
     */
    public void showView(int screen, boolean instant) {
        MainActivity a = this.activity;
        if (a == null) return;
        // getScreen maps the index to its container. A null next means nothing changes, not even
        // currentView.
        ViewGroup next = a.getScreen(screen);
        ViewGroup previous = a.getScreen(this.currentView);
        if (next == null) return;
        // Leaving the skin editor (screen 6) first takes its skin into the character, so the
        // redraws below and any later screen see the edits.
        if (this.currentView == 6 && screen != 6) takeSkinFromEditor();
        // Paper craft and the skin editor get the skin as drawn, with the chosen parts on it.
        if (screen == 3 && this.character != null) {
            a.drawSkinFromBytes(BitmapUtils.toPngBytes(this.character.draw()));
        } else if (screen == 6 && this.currentView != 6 && this.character != null) {
            a.binding.content.skinEditor.loadSkin(BitmapUtils.toPngBytes(this.character.draw()), false);
        }
        // Instant swaps, such as a state restore, and showing the same screen again keep the
        // recorded return targets.
        if (!instant && screen != this.currentView) rememberReturn(screen);
        this.currentView = screen;
        // When both indexes resolve to the same container, for example the same screen again, it
        // is only made visible, with no animation.
        if (previous == next) {
            next.setVisibility(View.VISIBLE);
            return;
        }
        ViewAnimationListener swap = new ViewAnimationListener(a, next, previous, screen);
        // With no animation, the listener's start and end callbacks are called by hand, so the
        // swap does the same work it would do after the animation.
        if (instant || previous == null) {
            if (previous != null) previous.setVisibility(View.GONE);
            swap.onAnimationStart(null);
            swap.onAnimationEnd(null);
            return;
        }
        // The listener is set on the show animation only; the hide animation has none. The swap
        // therefore waits on the show animation ending.
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Animation show = a.showPanelAnimation;
        show.setAnimationListener(swap);
        next.startAnimation(show);
        previous.startAnimation(a.hidePanelAnimation);
    }

    /** The screens with a return target remember the screen they are opened from. */
    private void rememberReturn(int screen) {
        // Called before currentView changes, so currentView is still the screen being left. E.g.
        // opening 15 from 1 stores storeFrom = 1, and back on 15 then returns to 1.
        switch (screen) {
            case 9: this.fromPro = this.currentView; break;
            case 12: this.fromMoreApps = this.currentView; break;
            case 13: this.imageEditorFrom = this.currentView; break;
            case 14: this.imageEditorGalleryFrom = this.currentView; break;
            case 15: this.storeFrom = this.currentView; break;
            case 16: this.supportProjectFrom = this.currentView; break;
            default:
        }
    }

    /**
     * Back: leaves fullscreen or an open panel first, else goes to the screen this one came from.
     * Once the pause between interstitials is over, one shows first and the back step (UiTask 0)
     * runs when it closes.
     */
    public void handleBack() {
        MainActivity a = this.activity;
        if (a == null) return;
        // An open video-share panel is closed first and uses up the back press, ahead of any ad or
        // navigation.
        if (a.binding.videoSharePanel.root.getVisibility() == View.VISIBLE) {
            a.binding.videoSharePanel.root.setVisibility(View.GONE);
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance();
        // due is cleared at once, so a second back press doesn't queue another ad, and start()
        // begins a new pause from now. With ads removed or premium held, the ad branch is skipped
        // and back acts at once.
        if (this.ads.scheduler.due && !prefs.adsRemoved && !prefs.premium) {
            this.ads.scheduler.due = false;
            this.ads.scheduler.start();
            this.ads.interstitialTask = new UiTask(this, 0);
            this.ads.handler.post(this.ads.timer);
            return;
        }
        switch (this.currentView) {
            // Screen 0 has no screen to return to, so back leaves the activity.
            case 0:
                a.finish();
                return;
            case 1:
                // Fullscreen is left first, then an open background menu or colour panel is
                // closed; only then does back leave the editor for screen 0.
                if (this.isFullscreen) {
                    toggleFullscreen();
                } else if (a.isBackgroundMenuVisible() || a.binding.content.editorScreen.colorPanel.getVisibility() == View.VISIBLE) {
                    a.resetPanelVisibility();
                } else {
                    showView(0, false);
                }
                return;
            case 9:
                showView(this.fromPro, false);
                return;
            case 12:
                showView(this.fromMoreApps, false);
                return;
            case 13:
                showView(this.imageEditorFrom, false);
                return;
            case 14:
                showView(this.imageEditorGalleryFrom, false);
                return;
            case 15:
                showView(this.storeFrom, false);
                return;
            case 16:
                showView(this.supportProjectFrom, false);
                return;
            default:
                // The other screens open from the editor (its toolbar, tabs and menus).
                showView(1, false);
        }
    }

    /** The skin edited on screen 6 becomes the character's skin, with a fresh history. */
    private void takeSkinFromEditor() {
        // A null from getSkinArray leaves the character untouched. Otherwise the edited bytes
        // replace the character and are saved, and the history restarts holding just this skin.
        byte[] bytes = this.activity.binding.content.skinEditor.getSkinArray();
        if (bytes == null) return;
        this.character = new Character(bytes);
        PrefsStore.getInstance().saveCharacter(this.character);
        clearHistory();
        pushCharacterHistory();
        redrawSkin();
    }

    public void onBackNav() {
        handleBack();
    }

    /**
     * Counts are refreshed before the support screen shows, so it opens with current numbers.
     */
    public void openSupportProject() {
        if (this.activity == null) return;
        this.activity.updateDonateCounts();
        showView(16, false);
    }

    public void openMoreApps() {
        if (this.activity == null) return;
        showView(12, false);
    }

    /** Opens the paywall; with premium already owned it only says so unless {@code force}. */
    public void openPaywall(boolean force) {
        MainActivity a = this.activity;
        if (a == null) return;
        if (PrefsStore.getInstance().premium && !force) {
            app.util.ToastHelper.showToast(a, R.string.already_purchased, 0);
            return;
        }
        // The last chosen plan, premiumVariant, is pre-selected before the paywall screen shows.
        a.selectSubscriptionPlan(this.premiumVariant);
        showView(9, false);
    }

    // ---- state ----

    /** Reads back what MainActivity.onSaveInstanceState wrote under the presenter keys. */
    public void restoreState(Bundle bundle) {
        if (bundle == null || this.activity == null) return;
        // Keys must match those MainActivity writes. Each default applies when a key is absent,
        // e.g. premiumVariant falls back to NONE and the return targets to 0.
        this.currentType = bundle.getInt("EXTRA_CURRENT_TYPE", 0);
        this.isScreenRecordRunning = bundle.getBoolean("EXTRA_IS_SCREEN_RECORD_RUNNING", false);
        this.fromMoreApps = bundle.getInt("EXTRA_FROM_MORE_APPS", 0);
        this.supportProjectFrom = bundle.getInt("EXTRA_SUPPORT_PROJECT_FROM", 0);
        this.imageEditorFrom = bundle.getInt("EXTRA_IMAGE_EDITOR_FROM", 0);
        this.imageEditorGalleryFrom = bundle.getInt("EXTRA_IMAGE_EDITOR_GALLERY_FROM", 0);
        this.premiumVariant = bundle.getInt("EXTRA_PREMIUM_VARIANT", PremiumVariant.NONE);
        this.storeFrom = bundle.getInt("EXTRA_STORE_FROM", 0);
        this.fromPro = bundle.getInt("EXTRA_FROM_PRO", 0);
        this.secondaryLayer = bundle.getBoolean("EXTRA_SECONDARY_LAYER", false);
        this.packActive = bundle.getBoolean("EXTRA_IS_PACK_ACTIVE", false);
        // The instanceof checks drop a missing or wrongly typed entry instead of failing a cast.
        // The character or pack then stays as it was.
        Serializable savedCharacter = bundle.getSerializable("EXTRA_CURRENT_CHARACTER");
        if (savedCharacter instanceof Character) this.character = (Character) savedCharacter;
        Serializable savedPack = bundle.getSerializable("EXTRA_CURRENT_PACK");
        if (savedPack instanceof PackGalleryItem) {
            this.currentPack = (PackGalleryItem) savedPack;
            this.selectedPack = this.currentPack;
            // selectPack rebuilds the pack part list only when the pack was active. Otherwise the
            // pack is remembered as current and selected but stays off.
            if (this.packActive) selectPack(this.currentPack);
        }
        Serializable prices = bundle.getSerializable("EXTRA_PRODUCT_PRICES");
        if (prices instanceof HashMap) {
            // Saved prices are merged into billing.prices and then pushed to the views.
            this.billing.prices.putAll((HashMap<?, ?>) prices);
            this.activity.setProductPrices(this.billing.prices);
        }
        // undoHistory is left untouched here; only characterHistory is replaced.
        this.characterHistory.clear();
        this.characterHistory.addAll(PrefsStore.getInstance().getCharacterHistory());
        this.activity.selectSubscriptionPlan(this.premiumVariant);
        // Restarts the record buttons' blink for a recording that was running.
        if (this.isScreenRecordRunning) this.activity.startAnimations(recordBlink());
        int screen = bundle.getInt("EXTRA_CURRENT_VIEW", 0);
        // Editor-only state is restored before showView, so the editor is set up when it appears.
        // This covers the preview, a refresh, fullscreen and the background menu. toggleFullscreen
        // flips the current isFullscreen rather than setting it.
        if (screen == 1) {
            this.activity.showPreviewView();
            refreshEditor();
            if (bundle.getBoolean("EXTRA_IS_FULLSCREEN", false)) toggleFullscreen();
            if (bundle.getBoolean("EXTRA_IS_BACKGROUND_MENU", false)) this.activity.showResultPanel();
        }
        // instant: no animation and no return target recorded.
        showView(screen, true);
        // After showView, which loads the character into an editor it opens, so the edits win.
        byte[] editorSkin = bundle.getByteArray("EXTRA_EDITOR_SKIN");
        if (editorSkin != null) {
            ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor skinEditor = this.activity.binding.content.skinEditor;
            skinEditor.loadSkin(editorSkin, false);
            // Missing keys keep the editor's current part and side. pickSide then applies the side
            // that results.
            skinEditor.part = bundle.getInt("EXTRA_EDITOR_CURRENT_PART", skinEditor.part);
            skinEditor.side = bundle.getInt("EXTRA_EDITOR_CURRENT_SIDE", skinEditor.side);
            skinEditor.pickSide(skinEditor.side);
            skinEditor.hasChanges = bundle.getBoolean("EXTRA_EDITOR_HAS_CHANGES", false);
        }
    }

    /** Loads the saved character (or a fresh one) and starts its history. */
    public void loadSavedData() {
        if (this.activity == null) return;
        // A null stored character gives a new default Character, so character is non-null
        // afterwards.
        Character saved = PrefsStore.getInstance().getCharacter();
        this.character = saved != null ? saved : new Character();
        clearHistory();
        pushCharacterHistory();
        redrawSkin();
    }

    /** Re-reads the stored state into the views after a start or a resume. */
    public void refreshViews() {
        MainActivity a = this.activity;
        if (a == null) return;
        PrefsStore prefs = PrefsStore.getInstance();
        // The banner goes when ads are removed or premium is held. The premium badge shows only
        // without premium.
        a.setCoinCount(prefs.diamonds);
        a.updateBannerVisibility(prefs.adsRemoved || prefs.premium);
        a.setPremiumBadgeVisible(!prefs.premium);
        a.updatePremiumStatus(prefs.purchasedProducts);
        a.updateCurrencyIcon();
        a.updateDonateCounts();
        // Only the editor needs refreshEditor; the calls above cover the rest of the stored state.
        if (this.currentView == 1) refreshEditor();
    }

    /** Redraws the editor and resumes its 3D preview (paused by pauseRendering). */
    public void refreshEditor() {
        if (this.activity == null) return;
        // onResume restarts the preview before redrawSkin asks it to render the new skin.
        this.activity.binding.content.editorScreen.previewView.onResume();
        redrawSkin();
        updateToolbarButtons();
        updateSelectionTabs();
        refreshControls();
    }

    /**
     * Counterpart of the onResume in refreshEditor; the preview stays paused until that runs
     * again.
     */
    public void pauseRendering() {
        if (this.activity == null) return;
        this.activity.binding.content.editorScreen.previewView.onPause();
    }

    // ---- character editing ----

    /** Shows the editor with the current character. */
    public void showCharacterView() {
        MainActivity a = this.activity;
        if (a == null) return;
        // Loads the character first when there is none, so refreshEditor has something to draw.
        if (this.character == null) loadSavedData();
        a.showPreviewView();
        refreshEditor();
        showView(1, false);
    }

    public void selectType(int type) {
        if (this.activity == null) return;
        this.currentType = type;
        // Both part lists switch to the new type. The built-in list's highlighted row is then set
        // by updateSelectionTabs from the character's saved row for this type and layer.
        this.partAdapter.mode = type;
        this.partAdapter.loadParts();
        if (this.packAdapter != null) {
            // The pack's list of the new type starts with no row selected.
            this.selectedPackPos = -1;
            this.packAdapter.selectedPosition = -1;
            this.packAdapter.mode = type;
            this.packAdapter.loadParts();
        }
        this.activity.selectToolOption(type);
        updateSelectionTabs();
        refreshControls();
    }

    public void updateToolbarButtons() {
        MainActivity a = this.activity;
        if (a == null) return;
        // The secondary tools and the save buttons are toggled in opposite ways by packActive.
        a.setSecondaryToolsVisible(!this.packActive);
        a.setSaveButtonsVisible(this.packActive);
        // The part list shows the pack's parts while a pack is active, else the built-in ones.
        BodyPartAdapter parts = this.packActive ? this.packAdapter : this.partAdapter;
        // Reloads only when the mode differs, so repeated calls don't rebuild the list.
        if (parts != null && parts.mode != this.currentType) {
            parts.mode = this.currentType;
            parts.loadParts();
        }
        // setAdapter runs only on a change. parts is null when packActive is set but no pack
        // adapter was built, e.g. after restoreState with packActive true and no saved pack.
        if (a.binding.content.editorScreen.partList.getAdapter() != parts) a.binding.content.editorScreen.partList.setAdapter(parts);
    }

    /** Highlights the current layer and re-selects the part row of the current type. */
    public void updateSelectionTabs() {
        MainActivity a = this.activity;
        if (a == null) return;
        a.binding.content.editorScreen.undoButton.setSelected(!this.secondaryLayer);
        a.binding.content.editorScreen.redoButton.setSelected(this.secondaryLayer);
        a.selectToolOption(this.currentType);
        if (this.partAdapter != null && this.character != null) {
            // getPosition gives the row that putPart stored for this type and layer, so switching
            // layer or type re-highlights that row.
            this.partAdapter.setSelectedPosition(this.character.getPosition(this.currentType, this.secondaryLayer));
        }
    }

    /** Shows the pack controls only while a pack is active and the footer outside fullscreen. */
    public void refreshControls() {
        MainActivity a = this.activity;
        if (a == null) return;
        a.setFooterVisible(!this.isFullscreen);
        a.setSaveButtonsVisible(this.packActive);
    }

    public void toggleFullscreen() {
        MainActivity a = this.activity;
        if (a == null) return;
        // Flips the flag and hides or shows three things together: the tools panel, the toolbar
        // and the container. Calling it twice restores them; refreshControls then hides the footer
        // in fullscreen.
        this.isFullscreen = !this.isFullscreen;
        a.binding.content.editorScreen.toolsPanel.setVisibility(this.isFullscreen ? View.GONE : View.VISIBLE);
        a.binding.content.editorScreen.toolbar.root.setVisibility(this.isFullscreen ? View.GONE : View.VISIBLE);
        a.binding.container.setVisibility(this.isFullscreen ? View.GONE : View.VISIBLE);
        refreshControls();
    }

    /** Draws the character and gives the picture to the 3D preview. */
    public void redrawSkin() {
        if (this.activity == null || this.character == null) return;
        // draw() composes the skin bitmap from the chosen parts and colours. requestRender asks
        // the preview for a new frame with it.
        this.renderer.setSkin(this.character.draw());
        this.activity.binding.content.editorScreen.previewView.requestRender();
    }

    public void clearHistory() {
        this.characterHistory.clear();
        this.undoHistory.clear();
    }

    /** Adds the character's parameters as the newest undo step; a new change drops the redo steps. */
    public void pushCharacterHistory() {
        if (this.character == null) return;
        // Each change adds one snapshot from getParameters. The list grows by one per change, and
        // nothing here trims it.
        this.characterHistory.add(this.character.getParameters());
        this.undoHistory.clear();
    }

    /** Loads a part image from the assets for row {@code position} of the current type's list. */
    public void loadBodyPart(int position, BodyPart part) {
        if (this.activity == null || this.character == null || part == null) return;
        try (InputStream in = this.activity.getAssets().open(part.filepath())) {
            // available() is taken as the whole asset's size. The loop keeps reading until that
            // many bytes are in or the stream ends, because one read may return fewer, e.g. 1024
            // bytes and then 176 for a 1200-byte asset.
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Calls putPart rather than applyPartBytes, so a part loaded this way is put on even
            // when its row is already selected.
            putPart(position, bytes);
        } catch (IOException e) {
            // A failed open or read is only logged, and the character stays unchanged.
            e.printStackTrace();
        }
    }

    /** A tap on row {@code position} of the part list: the row already selected opens the colour wheel for its part, another puts its part on. */
    public void applyPartBytes(int position, byte[] bytes) {
        if (this.activity == null || this.character == null) return;
        BodyPartAdapter parts = this.packActive ? this.packAdapter : this.partAdapter;
        // position -1 never matches, so it always puts the part on. E.g. tapping row 3 twice puts
        // the part on first, then opens the colour panel with that part's colour for the current
        // layer.
        if (parts != null && position != -1 && position == parts.selectedPosition) {
            this.activity.showColorPanel(this.character.getParameters().getColor(this.currentType, this.secondaryLayer));
            return;
        }
        putPart(position, bytes);
    }

    /** Puts a part image on the current type and layer, remembers the row, and records the step. */
    private void putPart(int position, byte[] bytes) {
        // Part and row are stored per type and layer, so each layer keeps its own choice.
        this.character.setPart(this.currentType, bytes, this.secondaryLayer);
        this.character.setPosition(this.currentType, position, this.secondaryLayer);
        // The row is marked in whichever list is showing. With a pack active that is the pack
        // list, plus selectedPackPos; otherwise it is the built-in list.
        if (this.packActive) {
            this.selectedPackPos = position;
            if (this.packAdapter != null) this.packAdapter.setSelectedPosition(position);
        } else if (this.partAdapter != null) {
            this.partAdapter.setSelectedPosition(position);
        }
        redrawSkin();
        // Pushed after both setters and the redraw, so the snapshot holds the finished change.
        pushCharacterHistory();
        refreshControls();
    }

    // ---- packs and backgrounds ----

    public void selectPack(PackGalleryItem pack) {
        // A null pack turns packs off: both flags go false, and the pack adapter is kept but not
        // refilled.
        this.selectedPack = pack;
        this.currentPack = pack;
        this.selectedPackPos = -1;
        this.packEnabled = pack != null;
        this.packActive = pack != null;
        if (pack != null && this.activity != null) {
            // The pack's parts of the current type fill the pack part list (next/previous step through it).
            if (this.packAdapter == null) this.packAdapter = new BodyPartAdapter(new PresenterOwner(this), new EditorOptions(32), this.currentType);
            this.packAdapter.allParts.clear();
            this.packAdapter.allParts.addAll(PackMenuRegistry.packParts(this.activity, pack));
            this.packAdapter.mode = this.currentType;
            this.packAdapter.selectedPosition = -1;
            this.packAdapter.loadParts();
        }
        // Switches the part list to the pack adapter or back to the built-in one, with the tool
        // buttons to match.
        updateToolbarButtons();
    }

    /** Carbon background (type 0). */
    public void applyCarbonBackground() {
        MainActivity a = this.activity;
        if (a == null) return;
        a.binding.content.editorScreen.backgroundImage.setImageResource(R.drawable.bg_carbon);
        // putInt takes the value first and the key second. The stored type is 0 for carbon and
        // random, 1 for gradient and 2 for a gallery picture.
        PrefsStore.getInstance().putInt(0, "PREF_BACKGROUND_TYPE");
        a.selectStoreTab(0);
        // -1 removes the gallery highlight, since no gallery item is in use.
        if (this.bgGalleryAdapter != null) this.bgGalleryAdapter.setSelectedPosition(-1);
    }

    /** One of the built-in backgrounds, picked at random (type 0). */
    public void pickRandomBackground() {
        // Sets type 0 first, then replaces the carbon image with the random pick; the stored type
        // stays 0.
        applyCarbonBackground();
        MainActivity a = this.activity;
        if (a == null) return;
        ArrayList<BgGalleryItem> builtIn = new ArrayList<>();
        for (BgGalleryItem item : PackMenuRegistry.getInstance().backgrounds) if (item.isDefault()) builtIn.add(item);
        // nextInt(size) picks from 0 to size-1. With no default backgrounds, size is 0 and nextInt
        // throws IllegalArgumentException.
        a.binding.content.editorScreen.backgroundImage.setImageBitmap(BitmapUtils.loadBackground(builtIn.get(new java.util.Random().nextInt(builtIn.size())), a));
    }

    /** Plain gradient background (type 1): the image is cleared so the screen's gradient shows. */
    public void applyGradientBackground() {
        MainActivity a = this.activity;
        if (a == null) return;
        a.binding.content.editorScreen.backgroundImage.setImageDrawable(null);
        PrefsStore.getInstance().putInt(1, "PREF_BACKGROUND_TYPE");
        a.selectStoreTab(1);
        if (this.bgGalleryAdapter != null) this.bgGalleryAdapter.setSelectedPosition(-1);
    }

    public void clearBackground() {
        applyGradientBackground();
    }

    /** A gallery picture as background (type 2), saved as the current one. */
    public void selectBackground(BgGalleryItem item) {
        MainActivity a = this.activity;
        if (a == null || item == null) return;
        // A picture that fails to load leaves the background, the stored type and the selection
        // unchanged.
        Bitmap bitmap = BitmapUtils.loadBackground(item, a);
        if (bitmap == null) return;
        a.binding.content.editorScreen.backgroundImage.setImageBitmap(bitmap);
        PrefsStore.getInstance().putInt(2, "PREF_BACKGROUND_TYPE");
        PrefsStore.getInstance().putString("PREF_CURRENT_BACKGROUND", new com.google.gson.Gson().toJson(item));
        a.selectStoreTab(2);
        if (this.bgGalleryAdapter != null) {
            // indexOf compares with equals; an item not in the list gives -1, i.e. no highlight.
            this.bgGalleryAdapter.setSelectedPosition(this.bgGalleryAdapter.items.indexOf(item));
        }
    }

    public void selectBackgroundAt(int position) {
        if (this.bgGalleryAdapter == null) return;
        // Out-of-range positions are ignored, e.g. 5 in a 5-item list, or -1.
        if (position < 0 || position >= this.bgGalleryAdapter.items.size()) return;
        selectBackground((BgGalleryItem) this.bgGalleryAdapter.items.get(position));
    }

    // ---- pickers, photos, saving ----

    /** Takes a photo into the background folder; ARH 5 adds it to the lists. */
    public void capturePhoto() {
        MainActivity a = this.activity;
        if (a == null) return;
        // Same folder as imported backgrounds. When it is missing and can't be made, the camera is
        // not launched and the modes stay as they were.
        File dir = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), BACKGROUND_FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            app.util.ToastHelper.showToast(a, R.string.err_take_photo, 1);
            return;
        }
        // A timestamped name, so photos don't overwrite each other. Only the name is kept in
        // photoPath.
        String name = "photo_" + System.currentTimeMillis() + ".jpg";
        this.photoPath = name;
        this.captureMode = TakePhotoTypes.OPEN_BACKGROUND;
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(a, "ru.quavilio.skin_maker_for_mcpe.fileprovider", new File(dir, name));
        try {
            // photoPath and captureMode are set before launching, because the result comes back
            // later through the launcher.
            a.getTakePictureLauncher().launch(uri);
        } catch (ActivityNotFoundException e) {
            app.util.ToastHelper.showToast(a, R.string.err_activity_not_found, 1);
        }
    }

    /** A picked image: a background (mode 0), the image editor (1) or the current skin (2). */
    public void handleImportedUri(Uri uri) {
        MainActivity a = this.activity;
        // pickMode is read and reset before the null checks, so every result, even a failed one,
        // ends the request.
        int mode = this.pickMode;
        this.pickMode = OpenImageTypes.NONE;
        if (a == null || uri == null) return;
        Bitmap bitmap;
        // Unreadable, forbidden and undecodable input all end with a null bitmap. decodeStream
        // returns null for data that isn't an image.
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            bitmap = null;
        }
        switch (mode) {
            case OpenImageTypes.OPEN_BACKGROUND: {
                if (bitmap == null) {
                    app.util.ToastHelper.showToast(a, R.string.err_save, 1);
                    return;
                }
                File dir = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), BACKGROUND_FOLDER);
                String name = "background_" + System.currentTimeMillis() + ".png";
                // A folder that can't be made or a PNG that isn't written gives the save error,
                // and nothing is added.
                if ((!dir.exists() && !dir.mkdirs()) || !writePng(new File(dir, name), bitmap)) {
                    app.util.ToastHelper.showToast(a, R.string.err_save, 1);
                    return;
                }
                // addBackground runs before selectBackground, so the new item is already in
                // bgGalleryAdapter when indexOf looks for it.
                BgGalleryItem item = new BgGalleryItem(name, false);
                addBackground(item);
                selectBackground(item);
                return;
            }
            case OpenImageTypes.OPEN_GALLERY_SKIN:
                // The bitmap goes on to DispatchRunnable 20 as it is, even when null.
                new DispatchRunnable(this, 20, bitmap).run();
                return;
            case OpenImageTypes.OPEN_SKIN: {
                // Only 64x64 and 64x32 pictures pass; e.g. 128x128 or 64x48 gets the wrong-skin
                // message.
                if (bitmap == null || bitmap.getWidth() != 64 || (bitmap.getHeight() != 64 && bitmap.getHeight() != 32)) {
                    app.util.ToastHelper.showToast(a, R.string.err_wrong_skin, 1);
                    return;
                }
                this.character = new Character(BitmapUtils.toPngBytes(bitmap));
                PrefsStore.getInstance().saveCharacter(this.character);
                // The history restarts with the imported skin before the editor shows it.
                clearHistory();
                pushCharacterHistory();
                showCharacterView();
                return;
            }
            default:
        }
    }

    /**
     * Appends to both adapters and to the registry. notifyItemInserted gets the new last index,
     * e.g. 6 when the list holds 7 after adding.
     */
    private void addBackground(BgGalleryItem item) {
        if (this.bgListAdapter != null) {
            this.bgListAdapter.items.add(item);
            this.bgListAdapter.notifyItemInserted(this.bgListAdapter.items.size() - 1);
        }
        if (this.bgGalleryAdapter != null) {
            this.bgGalleryAdapter.items.add(item);
            this.bgGalleryAdapter.notifyItemInserted(this.bgGalleryAdapter.items.size() - 1);
        }
        PackMenuRegistry.getInstance().backgrounds.add(item);
    }

    /**
     * The quality of 100 has no effect for PNG, which is lossless. Returns false on a failed
     * compress or an I/O error.
     */
    private static boolean writePng(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the character's skin picture into Pictures (before API 29, after the write permission). */
    public void exportSkin() {
        MainActivity a = this.activity;
        if (a == null || this.character == null) return;
        // Saves the character's default map rather than a capture of the 3D view. A null path
        // means the save failed.
        String path = FileSaver.saveToPicturesFolder(a, this.character.getMap(Character.MAP_TYPE_DEFAULT));
        if (path != null) {
            android.widget.Toast.makeText(a, a.getString(R.string.skin_saved_to, path), android.widget.Toast.LENGTH_LONG).show();
        } else {
            app.util.ToastHelper.showToast(a, R.string.err_save, 1);
        }
    }

    /** Saves the 3D preview picture into Pictures (before API 29, after the write permission). */
    public void saveSkinToGallery() {
        MainActivity a = this.activity;
        if (a == null) return;
        // A null capture is reported as out of memory.
        Bitmap bitmap = BitmapUtils.captureBitmap(a.binding.content.editorScreen.previewView, this.captureSettings);
        if (bitmap == null) {
            app.util.ToastHelper.showToast(a, R.string.err_oom, 1);
            return;
        }
        String path = FileSaver.saveToPicturesFolder(a, bitmap);
        if (path != null) {
            android.widget.Toast.makeText(a, a.getString(R.string.skin_saved_to, path), android.widget.Toast.LENGTH_LONG).show();
        } else {
            app.util.ToastHelper.showToast(a, R.string.err_save, 1);
        }
    }

    public void savePaper() {
        if (this.activity != null) this.activity.savePaperCraft();
    }

    // ---- recording ----

    private static android.view.animation.AlphaAnimation recordBlink() {
        // Fades from 1 to 0.2 over 500 ms and back, forever, so one full blink takes 1 s.
        android.view.animation.AlphaAnimation blink = new android.view.animation.AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatCount(Animation.INFINITE);
        blink.setRepeatMode(Animation.REVERSE);
        return blink;
    }

    /** Stops a running recording, or asks for capture (and first, on 33+, the notification permission). */
    public void toggleScreenRecord() {
        MainActivity a = this.activity;
        if (a == null) return;
        // A running recording is stopped directly, with no permission check on this path.
        if (this.isScreenRecordRunning) {
            this.screenRecorder.stopScreenRecording();
            this.isScreenRecordRunning = false;
            a.clearAnimations();
            return;
        }
        // On API 33 and up without POST_NOTIFICATIONS, capture is not started. The request code is
        // stored and the permission name is passed to the activity instead.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(a, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            this.permissionRequestCode = PermissionTypes.SERVICE_NOTIFICATIONS;
            a.openUrl(Manifest.permission.POST_NOTIFICATIONS);
            return;
        }
        startScreenCapture();
    }

    public void startScreenCapture() {
        MainActivity a = this.activity;
        if (a == null) return;
        // The system's capture consent intent goes out through getSettingsLauncher. When no
        // activity handles it, an error toast shows instead.
        MediaProjectionManager manager = (MediaProjectionManager) a.getSystemService(android.content.Context.MEDIA_PROJECTION_SERVICE);
        try {
            a.getSettingsLauncher().launch(manager.createScreenCaptureIntent());
        } catch (ActivityNotFoundException e) {
            app.util.ToastHelper.showToast(a, R.string.err_activity_not_found, 1);
        }
    }

    /** Recording started: the record buttons blink until it stops. */
    public void onScreenRecordStarted() {
        this.isScreenRecordRunning = true;
        if (this.activity != null) this.activity.startAnimations(recordBlink());
    }

    /** Recording finished: keeps the file and offers the video-share panel. */
    public void onScreenRecordCompleted(String path) {
        this.isScreenRecordRunning = false;
        // videoPath is kept for shareVideoTo. The flag is cleared even when the activity is gone.
        this.videoPath = path;
        MainActivity a = this.activity;
        if (a == null) return;
        a.clearAnimations();
        a.binding.videoSharePanel.root.setVisibility(View.VISIBLE);
    }

    /** Shares the recorded video to one app; without that app installed its store page opens. */
    public void shareVideoTo(String packageName) {
        MainActivity a = this.activity;
        if (a == null || this.videoPath == null) return;
        Uri uri = app.util.ActivityHelper.getVideoUri(a, this.videoPath);
        if (uri == null) {
            app.util.ToastHelper.showToast(a, R.string.err_share_video, 1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, app.util.ActivityHelper.getVideoShareText(a, true));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI of the video.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            a.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            app.util.ActivityHelper.openStorePage(a, packageName);
        }
    }

    // ---- dialogs ----

    public void dismissPopup() {
        if (this.popup != null) {
            // Nulled after dismissing, so a second call does nothing.
            this.popup.dismiss();
            this.popup = null;
        }
    }

    public void showShareAppDialog() {
        if (this.activity != null) this.dialogFactory.showShareAppDialog();
    }

    public void showWatchAdsDialog() {
        if (this.activity != null) this.dialogFactory.showNotEnoughDiamondsDialog(this.ads);
    }

    public void showPremiumFeatureDialog(int image, int title, int description) {
        if (this.activity != null) this.dialogFactory.showPremiumFeatureDialog(image, title, description);
    }

    public void showDailyDiamondsDialog() {
        if (this.activity != null) this.dialogFactory.showDailyDiamondsDialog();
    }

    public void hideLoader() {
        if (this.activity != null) this.activity.hideLoadingView();
    }

    // ---- billing ----

    public void purchaseProduct(String productId) {
        if (this.activity != null) this.billing.launchPurchase(this.activity, productId);
    }

    public void purchase(String productId) {
        purchaseProduct(productId);
    }

    /** Premium owned: no ads, no locks, and the paywall closes. */
    public void onPremiumUnlocked() {
        MainActivity a = this.activity;
        if (a == null) return;
        PrefsStore prefs = PrefsStore.getInstance();
        // Sets both the in-memory flag, which the checks here and in handleBack read at once, and
        // the stored PREF_PREMIUM_ACTIVE.
        prefs.premium = true;
        prefs.put("PREF_PREMIUM_ACTIVE", true);
        // No more ads: the banner shown so far goes (loads are refused while premium holds).
        this.ads.adManager.destroyViews();
        a.binding.container.removeAllViews();
        a.updateBannerVisibility(true);
        a.setPremiumBadgeVisible(false);
        a.updateCurrencyIcon();
        a.updateBoughtBackgroundIds();
        hideLoader();
        // On the paywall, back returns to fromPro. The interstitial branch of handleBack is
        // skipped because premium is now set, but an open video-share panel would be closed
        // instead.
        if (this.currentView == 9) handleBack();
    }

    /** New donations: counts go up and the support screen thanks. */
    public void onPurchasesCompleted(ArrayList<String> productIds) {
        MainActivity a = this.activity;
        if (a == null) return;
        PrefsStore prefs = PrefsStore.getInstance();
        // Each id counts once per occurrence, so two of the same donation add 2, and null or
        // unknown ids are skipped. The pre-increment writes the new count, e.g. 0 becomes 1 and 1
        // is stored.
        for (String id : productIds) {
            if (id == null) continue;
            switch (id) {
                case "donate_1_5_dollar": prefs.putInt(++prefs.donated1p5, "PREF_DONATED_1_5"); break;
                case "donate_3_dollars": prefs.putInt(++prefs.donated3, "PREF_DONATED_3"); break;
                case "donate_5_dollars": prefs.putInt(++prefs.donated5, "PREF_DONATED_5"); break;
                case "donate_10_dollars": prefs.putInt(++prefs.donated10, "PREF_DONATED_10"); break;
                case "donate_15_dollars": prefs.putInt(++prefs.donated15, "PREF_DONATED_15"); break;
                case "donate_30_dollars": prefs.putInt(++prefs.donated30, "PREF_DONATED_30"); break;
                case "donate_50_dollars": prefs.putInt(++prefs.donated50, "PREF_DONATED_50"); break;
                case "donate_100_dollars": prefs.putInt(++prefs.donated100, "PREF_DONATED_100"); break;
                default:
            }
        }
        a.updateDonateCounts();
    }

    // ---- diamonds and unlocks ----

    public void spendDiamonds(int amount) {
        PrefsStore prefs = PrefsStore.getInstance();
        // Subtracts without checking the balance, so callers check first, as trySpendDiamonds
        // does.
        prefs.diamonds -= amount;
        prefs.putInt(prefs.diamonds, "PREF_DIAMONDS_VALUE");
        if (this.activity != null) this.activity.setCoinCount(prefs.diamonds);
    }

    /** Spends {@code amount} diamonds when there are enough; else offers the watch-ads dialog. */
    public static boolean trySpendDiamonds(MainPresenter presenter, int amount) {
        // An exact amount passes, e.g. 50 owned and 50 asked leaves 0.
        if (PrefsStore.getInstance().diamonds >= amount) {
            presenter.spendDiamonds(amount);
            return true;
        }
        presenter.showWatchAdsDialog();
        return false;
    }

    /** Grants all image-editor backgrounds: {@code paid} for a purchase or debug grant, else for diamonds. */
    public static void toggle(MainPresenter presenter, boolean paid) {
        MainActivity a = presenter.activity;
        if (a == null) return;
        ColorPaletteStore store = ColorPaletteStore.getInstance(a);
        // A paid grant goes through setBackgroundsPurchased. A diamond grant sets
        // hasAllBackgrounds and writes PREF_ALL_BACKGROUNDS directly, so the two grants are stored
        // separately.
        if (paid) {
            store.setBackgroundsPurchased(true, true);
        } else {
            store.hasAllBackgrounds = true;
            store.prefs.edit().putBoolean("PREF_ALL_BACKGROUNDS", true).apply();
        }
        a.updateBoughtBackgroundIds();
        a.updateCurrencyIcon();
        // The unlock sound plays only for diamond grants; both paths show the toast.
        if (!paid) presenter.sounds.play(SoundEffect.UNLOCK_PACK);
        app.util.ToastHelper.showToast(a, R.string.backgrounds_unlocked, 1);
    }

    public static void updateAdState(MainPresenter presenter, boolean paid) {
        toggle(presenter, paid);
    }

    /** Unlocks one store sticker: {@code paid} for a purchase or debug grant, else for diamonds. */
    public static void unlockPack(MainPresenter presenter, String stickerId, boolean paid) {
        MainActivity a = presenter.activity;
        if (stickerId == null || a == null) return;
        ColorPaletteStore store = ColorPaletteStore.getInstance(a);
        // Paid ids go to stickers and diamond ones to unlocked. The contains check keeps each id
        // once, so repeated unlocks add no duplicates.
        java.util.List<String> owned = paid ? store.stickers : store.unlocked;
        if (!owned.contains(stickerId)) owned.add(stickerId);
        store.save(paid);
        // GalleryTask with mode 0 is run at once on the calling thread for this sticker.
        new app.dialogs.GalleryTask(presenter, stickerId, 0).run();
        if (!paid) presenter.sounds.play(SoundEffect.UNLOCK_PACK);
        app.util.ToastHelper.showToast(a, R.string.pack_unlocked, 1);
    }

    public static void handleStringResult(MainPresenter presenter, String stickerId, boolean paid) {
        unlockPack(presenter, stickerId, paid);
    }

    /** Endless small up-and-down bounce of one diamond on the got-diamonds screen. */
    public static void animateBounce(AppCompatImageView view, long duration) {
        // Moves up by 8 dp and back; with REVERSE, one full bounce takes twice the duration.
        TranslateAnimation bounce = new TranslateAnimation(0f, 0f, 0f, -app.util.ActivityHelper.dpToPx(8));
        bounce.setDuration(duration);
        bounce.setRepeatCount(Animation.INFINITE);
        bounce.setRepeatMode(Animation.REVERSE);
        view.startAnimation(bounce);
    }
}
