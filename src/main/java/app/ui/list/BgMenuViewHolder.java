/*
 * Binds one row of the background menu. A full bind resets the row, marks it selected when its
 * adapter position equals the selected position, starts an asynchronous thumbnail load and makes a
 * tap select that background. A bind with payloads only refreshes the selected state.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ThumbnailLoad;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvBackgroundMenuBinding;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.dialogs.PresenterWrapper;
import app.runner.TaskRunner;

import components.AppComponents;
import executors.ExecutorHolder;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;

public final class BgMenuViewHolder extends RecyclerView.ViewHolder
{
                    public final RvBackgroundMenuBinding binding;

                /**
                 * Kept so that recycling can clear the load's view reference; replaced on every
                 * full bind.
                 */
                public ThumbnailLoad imageTask;

    public BgMenuViewHolder(RvBackgroundMenuBinding binding)
{
        super((ConstraintLayout) binding.root);

          this.binding = binding;
            }

    public final void bind(BgGalleryItem item, int selectedPosition, PresenterWrapper callback, List payloads)

{
                       // Payload binds come from MenuAdapter.setSelectedPosition. Any payload
                       // other than "UPDATE_SELECTED" is ignored, and no full rebind happens in
                       // this branch.
                       if ((payloads != null) && (!payloads.isEmpty()))
       {
                                                    Iterator iterator = payloads.iterator();

             while (iterator.hasNext())
   {
                              Object payload = iterator.next();

   if ((payload instanceof String) && ("UPDATE_SELECTED".equals(payload)))
  {


     ((ConstraintLayout) binding.root).setSelected(selectedPosition == this.getBindingAdapterPosition());
  }
       }

      return;
      }

        // Reset first because the row may have been used for another item before.
        app.util.ActivityHelper.resetRowView((ConstraintLayout) binding.root);

         boolean selected = selectedPosition == this.getBindingAdapterPosition();

View container = (ConstraintLayout) binding.root;

container.setSelected(selected);

                            AppComponents components = App.sharedHelper;

      ThumbnailLoad task = new ThumbnailLoad(components, 3);

      imageTask = task;

  ImageView imageView = binding.ivBackgroundMenuItem;

  // A weak reference, so the task does not keep the image view alive.
  task.viewRef = new WeakReference<>(imageView);

 task.item = item;

TaskRunner runner = new TaskRunner(2, task);

((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(runner);

container.setOnClickListener(new ActionClickListener(callback, item, 0));
        }
}
