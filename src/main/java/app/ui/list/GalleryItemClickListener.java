/*
 * Handles taps on a background item. Mode 0 applies the background and returns to the character
 * view. Any other mode deletes the background's image file, then removes the item from the gallery
 * adapter, the menu adapter and the shared registry list. Deletion runs only with an attached
 * activity and an existing file. If the deleted background is the current one, the saved choice is
 * dropped and a gradient is applied first.
 */
package app.ui.list;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.ui.PackMenuRegistry;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.ScreenRecordCallback;

import prefs.PrefsStore;

import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;

public final class GalleryItemClickListener implements View.OnClickListener
{

                   // 0 = select the background, otherwise delete it
                   public final int mode;

      public final ScreenRecordCallback host;

         public final BgGalleryItem item;

 public GalleryItemClickListener(ScreenRecordCallback host, BgGalleryItem item, int mode)
      {

this.mode = mode;

  this.host = host;

this.item = item;
         }

   @Override
public final void onClick(View v)
        {
                                       switch (this.mode)
       {
                    case 0:
           

{
                MainPresenter pres = host.presenter;


pres.selectBackground(this.item);

 pres.showCharacterView();
                               return;

                       }

        default:

{
         MainPresenter pres = this.host.presenter;

               if (pres.activity != null)
{

   StringBuilder builder = new StringBuilder();

   Context context = pres.activity;

   builder.append(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));

   String separator = File.separator;

   builder.append(separator).append("Background gallery").append(separator);

// The path is the app's external Pictures directory, then "Background gallery", then the item's
// filename.
String path = builder.append(item.filename()).toString();

                       File imageFile = new File(path);


if (imageFile.exists())
            {


BgGalleryItem currentBg = PrefsStore.getInstance().getCurrentBackground();


// The current background is reset before its file is deleted: the preference is removed, the
// background type is set to 1 and a gradient is applied.
if ((currentBg != null) && currentBg.equals(this.item))
{


 PrefsStore.getInstance().prefs.edit().remove("PREF_CURRENT_BACKGROUND").apply();

PrefsStore.getInstance().putInt(1, "PREF_BACKGROUND_TYPE");

 pres.applyGradientBackground();
      }


   imageFile.delete();


GalleryAdapter bgListAdapter = pres.bgListAdapter;


  ArrayList bgItems =  bgListAdapter.items;
Iterator itr = bgItems.iterator();


while (itr.hasNext())
{

BgGalleryItem galleryItem = (BgGalleryItem) itr.next();

if (galleryItem.equals(this.item))
                 {

              // indexOf is taken before remove, so notifyItemRemoved gets the item's old position.
              int index = bgItems.indexOf(galleryItem);

  itr.remove();

bgListAdapter.notifyItemRemoved(index);

break;
               }
}

 MenuAdapter bgGalleryAdapter = pres.bgGalleryAdapter;

ArrayList items = bgGalleryAdapter.items;


 itr = items.iterator();



while (itr.hasNext())
{
BgGalleryItem menuItem = (BgGalleryItem) itr.next();

if (menuItem.equals(this.item))
               {

 int index = items.indexOf(menuItem);

                     itr.remove();
bgGalleryAdapter.notifyItemRemoved(index);
// The highlight stays on its background: rows after the removed one move up by one.
if (index < bgGalleryAdapter.selectedPosition) bgGalleryAdapter.selectedPosition--;
else if (index == bgGalleryAdapter.selectedPosition) bgGalleryAdapter.selectedPosition = -1;


     break;
  }
}

// The registry list is updated too, because both adapters copied from it when they were built.
ArrayList backgrounds = PackMenuRegistry.getInstance().backgrounds;

backgrounds.remove(this.item);

 return;
 }
}

 return;
}
       }
        }
}
