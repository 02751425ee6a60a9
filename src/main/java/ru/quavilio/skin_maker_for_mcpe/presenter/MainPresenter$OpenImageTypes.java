package ru.quavilio.skin_maker_for_mcpe.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** @noinspection unused*/
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface MainPresenter$OpenImageTypes {
    /**
     * Source-only int constants naming what an open-image request is for; NONE means no request.
     */
    int NONE = -1;
    int OPEN_BACKGROUND = 0;
    int OPEN_GALLERY_SKIN = 1;
    int OPEN_SKIN = 2;
}
