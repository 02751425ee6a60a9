/*
 * Wraps an object that must be a MainPresenter and offers two actions on its activity: emptying
 * the container layout or hiding the loading view, each run only while that activity exists and is
 * not finishing.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;
import android.widget.LinearLayout;

public final class ContainerHolder {
   public final Object target;

   public ContainerHolder(Object target) {
      this.target = target;
   }

   public void clearContainer() {
      // The cast throws ClassCastException if target is not a MainPresenter.
      MainPresenter presenter = (MainPresenter)this.target;
      Activity activity = presenter.activity;
      if (activity != null && !activity.isFinishing()) {
         ((LinearLayout)presenter.activity.binding.container).removeAllViews();
      }

   }

   public void resetScreen() {
      MainPresenter presenter = (MainPresenter)this.target;
      Activity activity = presenter.activity;
      if (activity != null && !activity.isFinishing()) {
         presenter.activity.hideLoadingView();
      }

   }
}
