package listeners;

/**
 * The skin editor's link to the presenter; the editor's back and record clicks cast it to
 * {@code app.dialogs.MainCallback} and act through its presenter.
 */
public interface SkinEditorListener {
}
