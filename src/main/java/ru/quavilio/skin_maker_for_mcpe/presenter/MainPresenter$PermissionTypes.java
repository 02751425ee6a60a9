package ru.quavilio.skin_maker_for_mcpe.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** @noinspection unused*/
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface MainPresenter$PermissionTypes {
    /**
     * Request codes for permission prompts, starting at 101; NONE marks no pending prompt. Keep
     * them distinct so a result maps back to one action.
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
