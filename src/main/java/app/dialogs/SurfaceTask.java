/*
 * Runnable that switches the loading state around a skin render surface. Kind 0 shows the loading
 * overlay with a please-wait message and drops the surface below the window. Any other kind hides
 * the loading view and lifts the surface on top again. Neither does anything without an activity.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.view.SurfaceView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.render.SkinRenderSurfaceView;

public final class SurfaceTask implements Runnable {
    public final int kind;
    public final MainPresenter presenter;
    public final SkinRenderSurfaceView view;

    public SurfaceTask(MainPresenter presenter, SkinRenderSurfaceView view, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MainPresenter presenter = this.presenter;
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        ((ConstraintLayout) activity.binding.loadingOverlay.root).setVisibility(0);
                        activity.showLoading(activity.getString(R.string.please_wait));
                        // setZOrderOnTop(false) stops the SurfaceView's surface from being drawn
                        // over the window, so the overlay stays visible above it.
                        this.view.setZOrderOnTop(false);
                    }
                    return;
                }
            default:
                {
                    MainPresenter presenter = this.presenter;
                    SurfaceView surface = this.view;
                    MainActivity activity = presenter.activity;
                    if (activity != null) {
                        activity.hideLoadingView();
                        // Putting the surface back on top restores the render once the overlay is
                        // gone.
                        surface.setZOrderOnTop(true);
                    }
                    return;
                }
        }
    }
}
