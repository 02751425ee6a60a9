package app.dialogs;

/**
 * Holds a single presenter reference and adds no behaviour.
 */
public final class PresenterOwner {
    public final MainPresenter presenter;

    public PresenterOwner(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
