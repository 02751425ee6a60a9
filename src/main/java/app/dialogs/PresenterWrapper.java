package app.dialogs;

/**
 * Holds a single presenter reference and adds no behaviour.
 */
public final class PresenterWrapper {
    public final MainPresenter presenter;

    public PresenterWrapper(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
