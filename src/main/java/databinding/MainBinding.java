/*
 * Binds the main layout, a FrameLayout that holds every screen of the app. bind resolves 19
 * children by id: 17 are included layouts, each wrapped by its own binding class, and two,
 * paperCraft and skinEditor, are custom views kept as direct references. Each nested bind runs
 * immediately after its root is found and before the next outer lookup. As a result, a missing
 * view deep inside an earlier screen is reported before a missing screen that comes later. Any
 * failure, at any depth, aborts with a NullPointerException that names the missing id, so a
 * returned binding has every screen fully resolved.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.databinding.ImageEditorScreenBinding;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.customview.PaperCraft;
import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor;

/**
 * View binding of layout main: the 17 screens; only the current one is visible.
 */
public final class MainBinding implements ViewBinding {
    public final FrameLayout root;
    public final HomeBinding homeScreen;
    /**
     * Bound through OverlayBinding even though the id is editor_screen, so the editor screen's
     * fields are whatever OverlayBinding defines.
     */
    public final OverlayBinding editorScreen;
    /**
     * One of three ListPanelBinding instances, along with packsPanel and recentPanel. Each is
     * bound from a different root view, so the identical inner ids list_back, list_record and
     * list_items resolve to separate views per panel.
     */
    public final ListPanelBinding skinsPanel;
    /**
     * A direct reference to the custom view, not a nested binding, so its internals are not
     * checked during bind.
     */
    public final PaperCraft paperCraft;
    public final ListPanelBinding packsPanel;
    public final ListPanelBinding recentPanel;
    public final SkinEditor skinEditor;
    public final SettingsPanelBinding settingsScreen;
    public final DrawerBinding drawer;
    public final PremiumBinding premiumScreen;
    public final ProfileBinding profileScreen;
    public final TutorialBinding tutorialScreen;
    public final MoreAppsBinding moreAppsScreen;
    /**
     * Its binding class is imported from the app's own databinding package rather than this one.
     * Its bind method runs as part of this one and can throw with its own missing id.
     */
    public final ImageEditorScreenBinding imageEditorScreen;
    public final ImageEditorGalleryBinding galleryScreen;
    public final StoreBinding storeScreen;
    public final SupportBinding supportScreen;
    public final PromoBinding promo;
    public final BannerBinding bannerBar;

    /**
     * Private constructor: the only way to build a MainBinding is through bind, which supplies
     * only non-null children.
     */
    private MainBinding(FrameLayout root, HomeBinding homeScreen, OverlayBinding editorScreen, ListPanelBinding skinsPanel, PaperCraft paperCraft, ListPanelBinding packsPanel, ListPanelBinding recentPanel, SkinEditor skinEditor, SettingsPanelBinding settingsScreen, DrawerBinding drawer, PremiumBinding premiumScreen, ProfileBinding profileScreen, TutorialBinding tutorialScreen, MoreAppsBinding moreAppsScreen, ImageEditorScreenBinding imageEditorScreen, ImageEditorGalleryBinding galleryScreen, StoreBinding storeScreen, SupportBinding supportScreen, PromoBinding promo, BannerBinding bannerBar) {
        this.root = root;
        this.homeScreen = homeScreen;
        this.editorScreen = editorScreen;
        this.skinsPanel = skinsPanel;
        this.paperCraft = paperCraft;
        this.packsPanel = packsPanel;
        this.recentPanel = recentPanel;
        this.skinEditor = skinEditor;
        this.settingsScreen = settingsScreen;
        this.drawer = drawer;
        this.premiumScreen = premiumScreen;
        this.profileScreen = profileScreen;
        this.tutorialScreen = tutorialScreen;
        this.moreAppsScreen = moreAppsScreen;
        this.imageEditorScreen = imageEditorScreen;
        this.galleryScreen = galleryScreen;
        this.storeScreen = storeScreen;
        this.supportScreen = supportScreen;
        this.promo = promo;
        this.bannerBar = bannerBar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lends layout parameters during inflation, and attachment is done by hand. A
        // null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        // Reassigned before each of the 19 outer lookups, so the error below names the screen that
        // failed rather than 0.
        int id = 0;
        missingId:
        {
            // Each screen follows the same steps: set id, find the root view, stop if it is null,
            // then bind its contents. If a nested bind throws, that exception propagates
            // unchanged, and its message names the inner id rather than the screen.
            id = R.id.home_screen;
            View homeScreenView = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenView == null) break missingId;
            HomeBinding homeScreen = HomeBinding.bind(homeScreenView);
            id = R.id.editor_screen;
            View editorScreenView = ViewBindings.findChildViewById(rootView, id);
            if (editorScreenView == null) break missingId;
            OverlayBinding editorScreen = OverlayBinding.bind(editorScreenView);
            id = R.id.skins_panel;
            View skinsPanelView = ViewBindings.findChildViewById(rootView, id);
            if (skinsPanelView == null) break missingId;
            ListPanelBinding skinsPanel = ListPanelBinding.bind(skinsPanelView);
            // Custom views are found with the same generic lookup. If a view of another class sits
            // at paper_craft, the assignment throws ClassCastException instead of the missing-view
            // exception.
            id = R.id.paper_craft;
            PaperCraft paperCraft = ViewBindings.findChildViewById(rootView, id);
            if (paperCraft == null) break missingId;
            id = R.id.packs_panel;
            View packsPanelView = ViewBindings.findChildViewById(rootView, id);
            if (packsPanelView == null) break missingId;
            // packsPanel and recentPanel reuse ListPanelBinding.bind on their own roots. A missing
            // inner view in any panel therefore reports list_back, list_record or list_items,
            // without saying which panel it was in.
            ListPanelBinding packsPanel = ListPanelBinding.bind(packsPanelView);
            id = R.id.recent_panel;
            View recentPanelView = ViewBindings.findChildViewById(rootView, id);
            if (recentPanelView == null) break missingId;
            ListPanelBinding recentPanel = ListPanelBinding.bind(recentPanelView);
            id = R.id.skin_editor;
            // As with paperCraft, skin_editor is only checked for presence and type; nothing
            // inside it is resolved here.
            SkinEditor skinEditor = ViewBindings.findChildViewById(rootView, id);
            if (skinEditor == null) break missingId;
            id = R.id.settings_screen;
            View settingsScreenView = ViewBindings.findChildViewById(rootView, id);
            if (settingsScreenView == null) break missingId;
            SettingsPanelBinding settingsScreen = SettingsPanelBinding.bind(settingsScreenView);
            id = R.id.drawer_screen;
            View drawerView = ViewBindings.findChildViewById(rootView, id);
            if (drawerView == null) break missingId;
            DrawerBinding drawer = DrawerBinding.bind(drawerView);
            id = R.id.premium_screen;
            View premiumScreenView = ViewBindings.findChildViewById(rootView, id);
            if (premiumScreenView == null) break missingId;
            PremiumBinding premiumScreen = PremiumBinding.bind(premiumScreenView);
            id = R.id.profile_screen;
            View profileScreenView = ViewBindings.findChildViewById(rootView, id);
            if (profileScreenView == null) break missingId;
            ProfileBinding profileScreen = ProfileBinding.bind(profileScreenView);
            id = R.id.tutorial_screen;
            View tutorialScreenView = ViewBindings.findChildViewById(rootView, id);
            if (tutorialScreenView == null) break missingId;
            TutorialBinding tutorialScreen = TutorialBinding.bind(tutorialScreenView);
            id = R.id.more_apps_screen;
            View moreAppsScreenView = ViewBindings.findChildViewById(rootView, id);
            if (moreAppsScreenView == null) break missingId;
            MoreAppsBinding moreAppsScreen = MoreAppsBinding.bind(moreAppsScreenView);
            id = R.id.image_editor_screen;
            View imageEditorScreenView = ViewBindings.findChildViewById(rootView, id);
            if (imageEditorScreenView == null) break missingId;
            ImageEditorScreenBinding imageEditorScreen = ImageEditorScreenBinding.bind(imageEditorScreenView);
            id = R.id.gallery_screen;
            View galleryScreenView = ViewBindings.findChildViewById(rootView, id);
            if (galleryScreenView == null) break missingId;
            ImageEditorGalleryBinding galleryScreen = ImageEditorGalleryBinding.bind(galleryScreenView);
            id = R.id.store_screen;
            View storeScreenView = ViewBindings.findChildViewById(rootView, id);
            if (storeScreenView == null) break missingId;
            StoreBinding storeScreen = StoreBinding.bind(storeScreenView);
            id = R.id.support_screen;
            View supportScreenView = ViewBindings.findChildViewById(rootView, id);
            if (supportScreenView == null) break missingId;
            SupportBinding supportScreen = SupportBinding.bind(supportScreenView);
            id = R.id.promo;
            View promoView = ViewBindings.findChildViewById(rootView, id);
            if (promoView == null) break missingId;
            PromoBinding promo = PromoBinding.bind(promoView);
            // banner_bar is the last screen looked up. Its BannerBinding requires
            // banner_reward_label, so this is the final point where binding can fail.
            id = R.id.banner_bar;
            View bannerBarView = ViewBindings.findChildViewById(rootView, id);
            if (bannerBarView == null) break missingId;
            BannerBinding bannerBar = BannerBinding.bind(bannerBarView);
            // Reached only after all 19 lookups and every nested bind succeed. The cast requires
            // the main layout root to be a FrameLayout.
            return new MainBinding((FrameLayout) rootView, homeScreen, editorScreen, skinsPanel, paperCraft, packsPanel, recentPanel, skinEditor, settingsScreen, drawer, premiumScreen, profileScreen, tutorialScreen, moreAppsScreen, imageEditorScreen, galleryScreen, storeScreen, supportScreen, promo, bannerBar);
        }
        // Only outer lookups reach this line. Failures inside nested bindings throw from their own
        // bind methods before control gets here.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
