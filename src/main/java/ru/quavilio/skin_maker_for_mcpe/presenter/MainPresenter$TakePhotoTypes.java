package ru.quavilio.skin_maker_for_mcpe.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** @noinspection unused*/
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface MainPresenter$TakePhotoTypes {
    /**
     * Purpose of a photo request; NONE means none is pending.
     */
    int NONE = -1;
    int OPEN_BACKGROUND = 0;
}
