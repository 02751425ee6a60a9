/*
 * Holds one MainPresenter reference, set at construction and never reassigned.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

public final class PresenterOwner {
    public final MainPresenter presenter;

    public PresenterOwner(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
