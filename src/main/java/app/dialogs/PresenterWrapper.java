/*
 * Wraps a single MainPresenter in a public final field fixed by the constructor.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

public final class PresenterWrapper {
    public final MainPresenter presenter;

    public PresenterWrapper(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
