/*
 * Handles the settings volume slider. User drags store the volume in PrefsStore and shared
 * preferences, and every progress change, from the user or from code, rewrites the percentage
 * label. Releasing the slider plays a sound effect. Saving and playback both require the presenter
 * to have an activity attached.
 */
package app.listeners;

import android.widget.SeekBar;

import java.util.Locale;

import prefs.PrefsStore;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import sound.SoundEffect;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public VolumeSeekListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainActivity mainActivity = this.activity;
        // Changes set from code only refresh the label, so they are never written back to
        // preferences.
        if (fromUser) {
            MainPresenter presenter = mainActivity.presenter;
            if (presenter.activity != null) {
                // Progress runs in tenths: progress 7 stores 0.7f under PREF_SOUND_VOLUME and the
                // label shows 70%.
                float volume = progress / 10.0f;
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.soundVolume = volume;
                // The cached field is set before apply(), so readers of the PrefsStore instance
                // see the new value before the preference is written to disk.
                prefsStore.prefs.edit().putFloat("PREF_SOUND_VOLUME", volume).apply();
            }
        }
        mainActivity.binding.content.settingsScreen.volumeLabel.setText(String.format(Locale.getDefault(), "%s %d%%", new Object[]{mainActivity.getString(R.string.sound_volume), Integer.valueOf(progress * 10)}));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Plays UNLOCK_PACK when the thumb is released, so the user hears the new level once and
        // not on every step.
        MainPresenter presenter = this.activity.presenter;
        if (presenter.activity != null) {
            SoundEffect effect = SoundEffect.UNLOCK_PACK;
            presenter.sounds.play(effect);
        }
    }
}
