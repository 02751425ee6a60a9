package ru.quavilio.skin_maker_for_mcpe.presenter;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** @noinspection unused*/
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface MainPresenter$PremiumVariant {
    /**
     * Premium purchase options; NONE means none is picked.
     */
    int NONE = -1;
    int WEEK = 0;
    int YEAR = 1;
    int ONE_TIME = 2;
}
