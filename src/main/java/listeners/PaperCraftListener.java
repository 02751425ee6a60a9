package listeners;

/**
 * The paper-craft screen's link to the presenter; the toolbar clicks cast it to
 * {@code app.dialogs.ScreenRecordCallback} and act through its presenter.
 */
public interface PaperCraftListener {
}
