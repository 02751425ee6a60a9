/*
 * Collects nineteen required views of the settings layout inside a NestedScrollView root. They are
 * three images, a text label with a SeekBar, three background options, four row buttons, an
 * expandable list with five entries, and a version text. inflate creates the layout and hands it
 * to bind, which looks each view up in a fixed order and either returns the full binding or throws
 * naming the first absent id. To see which layout view a field holds, read its id in bind, since
 * the field names do not repeat the ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * View binding of layout settings_panel: screen 7.
 */
public final class SettingsPanelBinding implements ViewBinding {
    public final NestedScrollView root;
    /**
     * Holds the view with id settings_back.
     */
    public final AppCompatImageView aboutButton;
    /**
     * Holds the view with id settings_record.
     */
    public final AppCompatImageView rateButton;
    public final AppCompatImageView notificationToggle;
    public final AppCompatTextView volumeLabel;
    /**
     * Holds the SeekBar with id settings_volume; volumeLabel above it is the text view
     * settings_volume_label.
     */
    public final SeekBar speedSeekBar;
    public final LinearLayout carbonOption;
    public final LinearLayout gradientOption;
    public final LinearLayout imageOption;
    /**
     * languageButton, feedbackButton, termsButton and privacyButton hold the rows settings_drawer,
     * settings_share_app, settings_support and settings_other_apps, in that order.
     */
    public final LinearLayout languageButton;
    public final LinearLayout feedbackButton;
    public final LinearLayout termsButton;
    public final LinearLayout privacyButton;
    /**
     * Holds settings_other_apps_list; the five rows after it are bound from settings_app_1 to
     * settings_app_5 in field order.
     */
    public final LinearLayout expandableSection;
    public final LinearLayout rewardedAdButton;
    public final LinearLayout appOpenAdButton;
    public final LinearLayout nativeAdButton;
    public final LinearLayout interstitialAdButton;
    public final LinearLayout bannerAdButton;
    public final AppCompatTextView versionText;

    private SettingsPanelBinding(NestedScrollView root, AppCompatImageView aboutButton, AppCompatImageView rateButton, AppCompatImageView notificationToggle, AppCompatTextView volumeLabel, SeekBar speedSeekBar, LinearLayout carbonOption, LinearLayout gradientOption, LinearLayout imageOption, LinearLayout languageButton, LinearLayout feedbackButton, LinearLayout termsButton, LinearLayout privacyButton, LinearLayout expandableSection, LinearLayout rewardedAdButton, LinearLayout appOpenAdButton, LinearLayout nativeAdButton, LinearLayout interstitialAdButton, LinearLayout bannerAdButton, AppCompatTextView versionText) {
        this.root = root;
        this.aboutButton = aboutButton;
        this.rateButton = rateButton;
        this.notificationToggle = notificationToggle;
        this.volumeLabel = volumeLabel;
        this.speedSeekBar = speedSeekBar;
        this.carbonOption = carbonOption;
        this.gradientOption = gradientOption;
        this.imageOption = imageOption;
        this.languageButton = languageButton;
        this.feedbackButton = feedbackButton;
        this.termsButton = termsButton;
        this.privacyButton = privacyButton;
        this.expandableSection = expandableSection;
        this.rewardedAdButton = rewardedAdButton;
        this.appOpenAdButton = appOpenAdButton;
        this.nativeAdButton = nativeAdButton;
        this.interstitialAdButton = interstitialAdButton;
        this.bannerAdButton = bannerAdButton;
        this.versionText = versionText;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * The parent supplies layout params for the root even when attachToParent is false. When it is
     * true, the root is appended to parent before bind runs, so a bind failure leaves the root
     * already attached.
     */
    public static SettingsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Nineteen lookups run in declaration order. Each sets id first, so on the first null the
     * break leaves id naming that view for the exception message.
     */
    public static SettingsPanelBinding bind(View rootView) {
        int id = 0;
        missingId:
        {
            id = R.id.settings_back;
            AppCompatImageView aboutButton = ViewBindings.findChildViewById(rootView, id);
            if (aboutButton == null) break missingId;
            id = R.id.settings_record;
            AppCompatImageView rateButton = ViewBindings.findChildViewById(rootView, id);
            if (rateButton == null) break missingId;
            id = R.id.settings_notifications;
            AppCompatImageView notificationToggle = ViewBindings.findChildViewById(rootView, id);
            if (notificationToggle == null) break missingId;
            id = R.id.settings_volume_label;
            AppCompatTextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
            if (volumeLabel == null) break missingId;
            // Worked case: if settings_volume is absent, the four lookups before it succeed and id
            // becomes settings_volume. The null check then breaks out, and the message ends in
            // id/settings_volume; later views such as settings_version are never looked up.
            id = R.id.settings_volume;
            // The assignment to a SeekBar local fails with ClassCastException if the layout holds
            // another view class under settings_volume.
            SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (speedSeekBar == null) break missingId;
            id = R.id.settings_bg_carbon;
            LinearLayout carbonOption = ViewBindings.findChildViewById(rootView, id);
            if (carbonOption == null) break missingId;
            id = R.id.settings_bg_gradient;
            LinearLayout gradientOption = ViewBindings.findChildViewById(rootView, id);
            if (gradientOption == null) break missingId;
            id = R.id.settings_bg_image;
            LinearLayout imageOption = ViewBindings.findChildViewById(rootView, id);
            if (imageOption == null) break missingId;
            id = R.id.settings_drawer;
            LinearLayout languageButton = ViewBindings.findChildViewById(rootView, id);
            if (languageButton == null) break missingId;
            id = R.id.settings_share_app;
            LinearLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) break missingId;
            id = R.id.settings_support;
            LinearLayout termsButton = ViewBindings.findChildViewById(rootView, id);
            if (termsButton == null) break missingId;
            id = R.id.settings_other_apps;
            LinearLayout privacyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyButton == null) break missingId;
            id = R.id.settings_other_apps_list;
            LinearLayout expandableSection = ViewBindings.findChildViewById(rootView, id);
            if (expandableSection == null) break missingId;
            // The five settings_app rows are each required, so a layout with fewer throws at the
            // first gap; for example, at settings_app_4 when only three exist.
            id = R.id.settings_app_1;
            LinearLayout rewardedAdButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardedAdButton == null) break missingId;
            id = R.id.settings_app_2;
            LinearLayout appOpenAdButton = ViewBindings.findChildViewById(rootView, id);
            if (appOpenAdButton == null) break missingId;
            id = R.id.settings_app_3;
            LinearLayout nativeAdButton = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdButton == null) break missingId;
            id = R.id.settings_app_4;
            LinearLayout interstitialAdButton = ViewBindings.findChildViewById(rootView, id);
            if (interstitialAdButton == null) break missingId;
            id = R.id.settings_app_5;
            LinearLayout bannerAdButton = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdButton == null) break missingId;
            id = R.id.settings_version;
            AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) break missingId;
            // Reached only after all nineteen lookups returned views; the cast requires the
            // inflated root to be a NestedScrollView.
            return new SettingsPanelBinding((NestedScrollView) rootView, aboutButton, rateButton, notificationToggle, volumeLabel, speedSeekBar, carbonOption, gradientOption, imageOption, languageButton, feedbackButton, termsButton, privacyButton, expandableSection, rewardedAdButton, appOpenAdButton, nativeAdButton, interstitialAdButton, bannerAdButton, versionText);
        }
        // The throw is the only exit besides the return above, so callers get either a complete
        // binding or this exception.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
