package sound;

import ru.quavilio.skin_maker_for_mcpe.R;

/**
 * The app's short sound effects, each with its raw resource.
 */
public enum SoundEffect {
    /**
     * Every constant is loaded when a SoundPlayer is created, so each new effect adds one load.
     */
    UNLOCK_PACK(R.raw.unlock_pack);

    public final int resId;

    SoundEffect(int resId) {
        this.resId = resId;
    }
}
