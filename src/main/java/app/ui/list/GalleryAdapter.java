/*
 * Drives three grids from one adapter, with kind fixed by the constructor used: backgrounds with a
 * leading add tile, image editor gallery items, and skins with a leading null add tile. Every
 * callback switches on kind and casts holders, items and owner to that kind's types, so the holder
 * built in onCreateViewHolder must match what onBindViewHolder expects. Binding starts a load on
 * the shared executor and stores the task on the holder. Rebinding or recycling detaches that task
 * from the holder's view or callback before reuse. Click listeners route back to the owner.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ThumbnailLoad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.dialog.ui.PackMenuRegistry;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.databinding.ItemImageEditorGalleryBinding;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvBackgroundGalleryBinding;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvSkinGalleryBinding;
import app.dialogs.MainCallback;
import app.dialogs.PresenterWrapper;
import app.dialogs.ScreenRecordCallback;
import app.runner.TaskRunner;

import tasks.RegistryLoadTask;
import clicks.CallbackClickListener;
import executors.ExecutorHolder;
import components.AppComponents;
import prefs.PrefsStore;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;

public final class GalleryAdapter extends RecyclerView.Adapter

     {

                                // 0 = background gallery, 1 = image editor gallery, 2 = skin gallery
                                public final int kind;
     /**
      * ScreenRecordCallback for kind 0, PresenterWrapper for kind 1, MainCallback for kind 2.
      */
     public final Object owner;

        /**
         * The element type depends on kind: BgGalleryItem, ImageEditorGalleryItem, or String skin
         * names with a null first entry.
         */
        public final ArrayList items;

          public GalleryAdapter(ScreenRecordCallback callback)

          { this.kind = 0;

   this.owner = callback;

this.items = new ArrayList();

 // A default item named "bg_gallery_add" stands for the add tile; onBindViewHolder recognises it
 // by both checks.
 this.items.add(new BgGalleryItem("bg_gallery_add", true));


      // Copied from the registry list, so a removal must update both lists, as the background
      // delete listener does.
      this.items.addAll(PackMenuRegistry.getInstance().backgrounds);
                }

public GalleryAdapter(MainActivity activity, MainCallback callback)
{ this.kind = 2;

this.owner = callback;


this.items = new ArrayList();


ArrayList items = this.items;

// The null entry is the "add skin" tile
items.add(null);

items.addAll(app.util.ActivityHelper.getGallerySkinNames(activity));

     }

public GalleryAdapter(PresenterWrapper callback)
{ this.kind = 1;

          this.items = new ArrayList();

                            this.owner = callback;

          // Gallery items are copied into a new list at construction, so items added to the
          // preferences list later do not appear here.
          this.items.addAll(PrefsStore.getInstance().galleryItems);
          }

            @Override
 public final int getItemCount()
{

               // Every kind counts the same list, and that count includes the add tile for kinds 0
               // and 2.
               switch (this.kind)
       {

  case 0:

                return this.items.size();

 case 1:

return this.items.size();


default:

 return this.items.size();

}
}

    @Override
 public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
{

           switch (this.kind)
    {

case 0:
{

 BgGalleryViewHolder bgHolder = (BgGalleryViewHolder) holder;
 BgGalleryItem item = (BgGalleryItem) this.items.get(position);

        boolean defaultBg = item.isDefault();
     ScreenRecordCallback  callback = (ScreenRecordCallback) this.owner;

      RvBackgroundGalleryBinding binding = bgHolder.binding;

             // Visibility uses the Android values 0 (VISIBLE) and 8 (GONE). Each flag is set in
             // both branches because a holder can be reused between the add tile and a real
             // background.
             if (defaultBg && item.filename().equals("bg_gallery_add"))

               {
                      binding.ivBgGalleryDelete.setVisibility(8);

binding.ivBgGalleryAdd.setVisibility(0);

binding.ivBgGalleryItem.setVisibility(8);

 boolean premium = PrefsStore.getInstance().premium;

 View locked = binding.ivBgLocked;

 // The lock icon shows unless the user is premium or PREF_UNLOCKED_BACKGROUNDS is set; a missing
 // flag counts as locked.
 if (!premium && !PrefsStore.getInstance().prefs.getBoolean("PREF_UNLOCKED_BACKGROUNDS", false))

  {
                                               locked.setVisibility(0);


 }

 else

            {
locked.setVisibility(8);
                     }


      // The whole add tile routes to the owner through CallbackClickListener with code 2.
      CallbackClickListener clickListener = new CallbackClickListener(2, callback);


                                          ((ConstraintLayout) binding.root).setOnClickListener(clickListener);
                    }



 else
           {

// Default backgrounds cannot be deleted, so their delete icon is hidden.
if (item.isDefault())
               {

     binding.ivBgGalleryDelete.setVisibility(8);
}
else
{
     binding.ivBgGalleryDelete.setVisibility(0);
}

   binding.ivBgGalleryAdd.setVisibility(8);

       ImageView itemView = binding.ivBgGalleryItem;

              itemView.setVisibility(0);

binding.ivBgLocked.setVisibility(8);


   AppComponents components = App.sharedHelper;
                        ThumbnailLoad imageTask = new ThumbnailLoad(components, 3);

       // Stored so that onViewRecycled can clear its view reference.
       bgHolder.imageTask = imageTask;

       imageTask.viewRef = new WeakReference<>(itemView);

    imageTask.item = item;

TaskRunner runner = new TaskRunner(2, imageTask);


((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(runner);

    // Mode 0 on the tile selects the background and returns to the character view. Mode 1 on the
    // delete icon takes the delete path in GalleryItemClickListener.
    GalleryItemClickListener clickListener = new GalleryItemClickListener(callback, item, 0);

((ConstraintLayout) binding.root).setOnClickListener(clickListener);

binding.ivBgGalleryDelete.setOnClickListener(new GalleryItemClickListener(callback, item, 1));
}
               return;
}

   case 1:
{

                        ActionViewHolder actionHolder = (ActionViewHolder) holder;

             ImageEditorGalleryItem galleryItem = (ImageEditorGalleryItem) this.items.get(position);

  ItemImageEditorGalleryBinding viewHolderBinding = actionHolder.binding;

 // Both images are cleared so the previous item's pictures do not show while the new load runs.
 viewHolderBinding.ivImageEditorGalleryBackground.setImageBitmap(null);


   viewHolderBinding.ivImageEditorGalleryImage.setImageBitmap(null);

    RegistryLoadTask task = actionHolder.loadTask;


                                 // The previous task's callback is set to null, detaching it from
                                 // this holder before a new task is attached.
                                 if (task != null)
{
           task.callback = null;

              actionHolder.loadTask = null;

            }

Context context = actionHolder.itemView.getContext();

AppComponents components = App.sharedHelper;

RegistryLoadTask newTask = new RegistryLoadTask();

                  newTask.components = components;

            newTask.contextRef = new WeakReference<>(context);

            // The holder keeps the task and the task points back at the holder; both links are cut
            // on rebind and on recycle.
            actionHolder.loadTask = newTask;

newTask.item = galleryItem;
      newTask.callback = actionHolder;

 ((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(newTask);

 View itemView = actionHolder.itemView;

                   PresenterWrapper wrapper = (PresenterWrapper) this.owner;

                      // Mode 1 opens the delete, edit and share dialog for this item.
                      itemView.setOnClickListener(new ActionClickListener(wrapper, galleryItem, 1));

         return;
}

default:
{

           SkinGalleryViewHolder viewHolder = (SkinGalleryViewHolder) holder;
   String path = (String) this.items.get(position);

  RvSkinGalleryBinding binding = viewHolder.binding;


MainCallback callback = (MainCallback) this.owner;

  // The null entry becomes the add tile: it shows the add view and hides the skin image and the
  // delete icon.
  if (path == null)

     {
                                                           binding.ivSkinGalleryItem.setVisibility(8);

 View addView = binding.ivSkinGalleryAdd;

 addView.setVisibility(0);

binding.ivSkinGalleryDelete.setVisibility(8);

 addView.setOnClickListener(new CallbackClickListener(3, callback));

 // A holder that showed a skin keeps that skin's tile listener unless it is cleared here.
 ((ConstraintLayout) binding.root).setOnClickListener(null);
 }

   else

          {
binding.ivSkinGalleryItem.setVisibility(0);

binding.ivSkinGalleryAdd.setVisibility(8);

View deleteView = binding.ivSkinGalleryDelete;

deleteView.setVisibility(0);

AppComponents components = App.sharedHelper;

  // Skin loads use ThumbnailLoad type 4 and runner type 5, unlike backgrounds (3 and 2).
  ThumbnailLoad loadTask = new ThumbnailLoad(components, 4);

  viewHolder.loadTask = loadTask;

ImageView imageView = binding.ivSkinGalleryItem;

loadTask.viewRef = new WeakReference<>(imageView);
     loadTask.item = path;

    TaskRunner runner = new TaskRunner(5, loadTask);


((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(runner);

   // Tapping a skin tile loads that file as the current character through mode 2.
   ActionClickListener clickListener = new ActionClickListener(callback, path, 2);

                 ((ConstraintLayout) binding.root).setOnClickListener(clickListener);

deleteView.setOnClickListener(new ClickHandler(viewHolder, callback, path, 2));

 }
 return;
}
 }

}

       @Override
 public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

                     switch (this.kind)

 {

  case 0:
{

View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_background_gallery, parent, false);



ConstraintLayout layout = (ConstraintLayout) view;


// missingViewId follows the check order add, delete, item, locked, so the thrown message names the
// first view not found.
int missingViewId = R.id.ivBgGalleryAdd;


AppCompatImageView addView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivBgGalleryAdd);


if (addView != null)
            {
           missingViewId = R.id.ivBgGalleryDelete;

AppCompatImageView deleteView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivBgGalleryDelete);

if (deleteView != null)
{

missingViewId = R.id.ivBgGalleryItem;

     ImageView itemView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBgGalleryItem);


     if (itemView != null)
               {

missingViewId = R.id.ivBgLocked;

AppCompatImageView lockedView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivBgLocked);

if (lockedView != null)
      {

     RvBackgroundGalleryBinding binding = new RvBackgroundGalleryBinding(layout, addView, deleteView, itemView, lockedView);


          return new BgGalleryViewHolder(binding);
            }
           }
       }
}

// Reached only when a required view is missing from the inflated layout.
String missingId = view.getResources().getResourceName(missingViewId);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

      case 1:
{

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_editor_gallery, parent, false);

// Same pattern as above: the background, the image and then the progress bar are required, in that
// order.
int missingViewId = R.id.iv_image_editor_gallery_background;


   ImageView backgroundView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_image_editor_gallery_background);


if (backgroundView != null)
  {
missingViewId = R.id.iv_image_editor_gallery_image;


ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_image_editor_gallery_image);


if (imageView != null)


{
missingViewId = R.id.progress_loading;


ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_loading);

    if (progressBar != null)
              {
             ConstraintLayout layout = (ConstraintLayout) view;

            ItemImageEditorGalleryBinding binding = new ItemImageEditorGalleryBinding(layout, backgroundView, imageView, progressBar);

return new ActionViewHolder(binding);

}}}

     String missingId = view.getResources().getResourceName(missingViewId);

 throw new NullPointerException("Missing required view with ID: ".concat(missingId));

}

default:
{

View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_skin_gallery, parent, false);

// The add, delete and item image views are required, in this order.
int missingViewId = R.id.ivSkinGalleryAdd;


   AppCompatImageView addView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSkinGalleryAdd);


if (addView != null)
           {
                           missingViewId = R.id.ivSkinGalleryDelete;

AppCompatImageView deleteView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSkinGalleryDelete);

if (deleteView != null)
                {
missingViewId = R.id.ivSkinGalleryItem;


ImageView itemView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivSkinGalleryItem);


if (itemView != null)
       {

 ConstraintLayout layout = (ConstraintLayout) view;

RvSkinGalleryBinding itemBinding = new RvSkinGalleryBinding(layout, addView, deleteView, itemView);

                     return new SkinGalleryViewHolder(itemBinding);

               }
            }
        }

String missingId = view.getResources().getResourceName(missingViewId);

           throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

 }}

@Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder)

         {

switch (this.kind)
       {

  case 0:
{

BgGalleryViewHolder bgHolder = (BgGalleryViewHolder) holder;

ThumbnailLoad imageTask = bgHolder.imageTask;


// After clear, viewRef.get() returns null, so the running task loses its link to the image view
// this holder will reuse. The holder also forgets the task.
if (imageTask != null)
       {


 ((WeakReference) imageTask.viewRef).clear();

bgHolder.imageTask = null;
    }

super.onViewRecycled(bgHolder);

return;
}

case 1:
{

ActionViewHolder actionHolder = (ActionViewHolder) holder;




RegistryLoadTask state = actionHolder.loadTask;


// Detaches the pending load from this holder before it is reused.
if (state != null)
{
                      state.callback = null;

              actionHolder.loadTask = null;
  }

super.onViewRecycled(actionHolder);

              return;
}

default:
{

                            SkinGalleryViewHolder itemHolder = (SkinGalleryViewHolder) holder;

ThumbnailLoad loadTask = itemHolder.loadTask;

// The same detachment as kind 0, for skin thumbnails.
if (loadTask != null)
                  {
     ((WeakReference) loadTask.viewRef).clear();
     itemHolder.loadTask = null;
      }

                   super.onViewRecycled(itemHolder);

return;
}
}
            }
}
