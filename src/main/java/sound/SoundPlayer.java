package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.EnumMap;

import prefs.PrefsStore;

/**
 * Plays the {@link SoundEffect}s through one SoundPool at the volume of the settings slider
 * ({@code PrefsStore.soundVolume}, 0..1). Every effect is loaded once at creation.
 */
public final class SoundPlayer {
    public final SoundPool soundPool;
    public final EnumMap<SoundEffect, Integer> soundIds = new EnumMap<>(SoundEffect.class);

    public SoundPlayer(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (SoundEffect effect : SoundEffect.values()) {
            // Loading is asynchronous. The id is stored at once, but playing it before loading
            // ends plays nothing.
            soundIds.put(effect, soundPool.load(context, effect.resId, 1));
        }
    }

    /** Returns the stream id, or 0 when nothing played (volume 0 or not loaded yet). */
    public int play(SoundEffect effect) {
        float volume = PrefsStore.getInstance().soundVolume;
        Integer id = soundIds.get(effect);
        if (id == null || volume <= 0f) return 0;
        // The volume is the same on both channels, with priority 1, no loop and normal rate.
        return soundPool.play(id, volume, volume, 1, 0, 1f);
    }
}
