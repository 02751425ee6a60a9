/*
 * Serves two lists. One is a background menu whose rows show thumbnails and one highlighted
 * selection; the other is a font list whose items are the indices 0 to n-1. setSelectedPosition
 * refreshes only the old and new rows with the "UPDATE_SELECTED" payload, so background rows
 * toggle their highlight without reloading thumbnails. The two-argument bind passes null payloads,
 * so holders do a full bind.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ThumbnailLoad;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvBackgroundMenuBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ui.PackMenuRegistry;
import app.dialogs.PresenterWrapper;
import app.text.style.FontItemViewHolder;

import adapters.AdapterHolder;
import bindings.ItemImageEditorListFontBinding;
import app.core.HandlerHolder;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;


public final class MenuAdapter extends RecyclerView.Adapter
    {
      // 0 = background menu, 1 = font list
  public final int kind;

      public final ArrayList items;

 /**
  * -1 means no row is selected. Deleting a background shifts this value, or clears it, so it keeps
  * pointing at the same item.
  */
 public int selectedPosition;

public final Object owner;

        public MenuAdapter(AdapterHolder callback)
      {
                    super();
          this.kind = 1;


this.items = new ArrayList();

    this.selectedPosition = -1;
this.owner = callback;


  // Adds one Integer per entry in the HandlerHolder map, so three entries give items 0, 1 and 2.
  for (int i = 0; i < ((HashMap) HandlerHolder.getInstance().value).size(); i++)
        {
      this.items.add(Integer.valueOf(i));
}

     }

        public void setSelectedPosition(int position)
{

  int previous = this.selectedPosition;


// Example: moving from 2 to 5 notifies rows 2 and 5 only. Row 2 rebinds with selectedPosition 5
// and loses its highlight.
if (previous != -1)
      {
this.notifyItemChanged(previous, "UPDATE_SELECTED");
   }


  this.selectedPosition = position;


if (position != -1)
               {
           this.notifyItemChanged(position, "UPDATE_SELECTED");
   }
}

@Override
public final int getItemCount()
{
                          switch (this.kind)
                {

case 0:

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

     ((BgMenuViewHolder) holder).bind((BgGalleryItem) this.items.get(position), selectedPosition, (PresenterWrapper) this.owner, null);

   return;
      default:

 ((FontItemViewHolder) holder).bind((Integer) this.items.get(position), null, selectedPosition, (AdapterHolder) this.owner);

                return;
}
   }

       @Override
 public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
{

                           switch (this.kind)
               {
case 0:
{

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_background_menu, parent, false);

ConstraintLayout layout = (ConstraintLayout) view;


ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBackgroundMenuItem);


// The background row needs its image view; when the layout lacks one, the exception names it.
if (imageView == null)
                {
String missingId = view.getResources().getResourceName(R.id.ivBackgroundMenuItem);

     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
             }

RvBackgroundMenuBinding binding = new RvBackgroundMenuBinding(layout, imageView);


               return new BgMenuViewHolder(binding);
}

    default:
{

         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_editor_list_font, parent, false);

         if (view == null)
         {
             throw new NullPointerException("rootView");
         }

// The root of the font row layout is itself the text view.
AppCompatTextView textView = (AppCompatTextView) view;

ItemImageEditorListFontBinding components = new ItemImageEditorListFontBinding(textView, 23, textView);

return new FontItemViewHolder(components);
}

}
}

            @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
           {
                       switch (this.kind)

    {

case 0:
{

       BgMenuViewHolder bgHolder = (BgMenuViewHolder) holder;

       ThumbnailLoad imageTask = bgHolder.imageTask;

                      // A recycled background row drops its thumbnail task's view reference; font
                      // rows need no cleanup here.
                      if (imageTask != null)
{
          ((WeakReference) imageTask.viewRef).clear();
bgHolder.imageTask = null;

       }

super.onViewRecycled(bgHolder);

                            return;
}

         default:

 super.onViewRecycled(holder);

return; }}

   /**
    * RecyclerView calls this overload. A non-empty payload list makes the background holder update
    * only its selected state.
    */
   @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)

   { switch (this.kind)
      {

  case 0:
 ((BgMenuViewHolder) holder).bind((BgGalleryItem) this.items.get(position), this.selectedPosition, (PresenterWrapper) this.owner, payloads);
return;
default:

 ((FontItemViewHolder) holder).bind((Integer) this.items.get(position), payloads, selectedPosition, (AdapterHolder) this.owner);

 return;
                    }
    }

public MenuAdapter(PresenterWrapper callback)
        {
super();
  this.kind = 0;

this.owner = callback;
this.selectedPosition = -1;


this.items = new ArrayList();
// Copied from the registry; the background delete listener removes items from both lists.
this.items.addAll(PackMenuRegistry.getInstance().backgrounds);
}
 }
