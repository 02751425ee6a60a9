/*
 * The listener keeps only the presenter and reads the activity from it at click time. A null
 * activity makes the click do nothing.
 */
package app.dialogs;

import android.view.View;
import android.view.ViewGroup;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

/** Closes the got-diamonds screen (the view tagged "dialog_got_diamonds") and shows the editor's progress view again. */
public final class GotDiamondsCloseListener implements View.OnClickListener {
    public final MainPresenter presenter;

    public GotDiamondsCloseListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = presenter.activity;
        if (activity == null) return;
        ViewGroup root = (ViewGroup) activity.binding.root;
        View screen = root.findViewWithTag("dialog_got_diamonds");
        // The screen may already be gone, for example after a second tap. Then nothing is removed,
        // but the progress view is still shown again.
        if (screen != null) {
            root.removeView(screen);
        }
        activity.binding.content.editorScreen.progressView.setVisibility(View.VISIBLE);
    }
}
