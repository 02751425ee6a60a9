/*
 * Handles clicks for several rows and buttons, picking its action by the mode set at construction
 * and casting the shared owner and payload to the types that mode expects. Mode 0 selects a
 * background. Mode 1 opens a dialog with delete, edit, share and close buttons for an image editor
 * gallery item. Mode 2 loads a skin file into the character. Mode 3 hands loaded bytes back to a
 * presenter, and any other mode opens a store page. A wrong owner or payload type for the mode
 * shows up only as a ClassCastException when the view is clicked.
 */
package app.ui.list;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.Serializable;

import app.dialog.ui.DialogActionListener;
import app.dialog.ui.DialogController;
import app.dialog.ui.DialogDismissListener;
import app.dialog.ui.GalleryItemClickListener;
import app.dialogs.MainCallback;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.PresenterOwner;
import app.dialogs.PresenterWrapper;

import app.util.BitmapUtils;
import render.BitmapLoadTask;
import androidx.viewbinding.ViewBindings;
import prefs.PrefsStore;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;

public final class ActionClickListener implements View.OnClickListener
{
/**
 * Chooses the branch in onClick; any value other than 0 to 3 falls to the store-page branch.
 */
public final int mode;

/**
 * Its runtime type depends on mode: PresenterWrapper for 0 and 1, MainCallback for 2,
 * BitmapLoadTask for 3, and MainPresenter otherwise.
 */
public final Object owner;

/**
 * Cast per mode to a BgGalleryItem, an ImageEditorGalleryItem, a skin path String, a byte array,
 * or a String passed to the store page.
 */
public final Serializable payload;

public ActionClickListener(Object owner, Serializable payload, int mode)

    { this.mode = mode;

   this.owner = owner;

       this.payload = payload;

     }

@Override
 public final void onClick(View v)
{

  switch (this.mode)

      {

case 0:

    ((PresenterWrapper) this.owner).presenter.selectBackground((BgGalleryItem) this.payload);
return;

case 1:
{

                 MainPresenter presenter = ((PresenterWrapper) this.owner).presenter;

// Without an attached activity there is nothing to build the dialog on, so the click does nothing.
if (presenter.activity == null)
                {
   return;
    }

DialogController dialogFactory = presenter.dialogFactory;

// Any dialog the controller already holds is closed first, because the new one replaces it in
// dialogFactory.dialog.
dialogFactory.dismissDialog();


MainActivity activity = dialogFactory.activity;


View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_image_editor_select_gallery_item, null, false);

            // missingViewId always names the view being checked. If delete and edit are found but
            // share is not, the exception below reports btn_share.
            int missingViewId = R.id.btn_delete;

View deleteButton = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_delete);

if (deleteButton != null)

           {
                                                                   missingViewId = R.id.btn_edit_image;

View editButton = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_edit_image);

  if (editButton != null)
       {

missingViewId = R.id.btn_share;

       View shareButton = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btn_share);

                  if (shareButton != null)
                {
   missingViewId = R.id.iv_dialog_close;


    View closeButton = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.iv_dialog_close);


  if (closeButton != null)

  {

             FrameLayout layout = (FrameLayout) dialogView;

             (dialogFactory.dialog = new Dialog(activity)).setContentView(layout);

             // Delete, edit and share map to modes 0, 1 and 2 of GalleryItemClickListener.
             closeButton.setOnClickListener(new DialogActionListener(dialogFactory, 18));

             ImageEditorGalleryItem galleryItem = (ImageEditorGalleryItem) this.payload;

             deleteButton.setOnClickListener(new GalleryItemClickListener(dialogFactory, galleryItem, 0));

             editButton.setOnClickListener(new GalleryItemClickListener(dialogFactory, galleryItem, 1));

             shareButton.setOnClickListener(new GalleryItemClickListener(dialogFactory, galleryItem, 2));

             dialogFactory.showDialog(0.9F, 0.5F, new DialogDismissListener(dialogFactory, 9));

             return;

}
}
      }
     }

    // Reached only when one of the four required views is absent from the inflated layout.
    String missingId = dialogView.getResources().getResourceName(missingViewId);

              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

      case 2:
{
      MainPresenter pres = ((MainCallback) this.owner).presenter;

    if (pres.activity == null)

                             return;

// The character view is shown before loading, so it appears even if the bitmap cannot be read.
pres.showCharacterView();

                   MainActivity activity = pres.activity;
Bitmap bitmap = BitmapUtils.loadBitmap(activity, (String) this.payload);

    // A null bitmap leaves the current character, the saved prefs and the history untouched.
    if (bitmap != null)
               {
                byte[] skinBytes = BitmapUtils.toPngBytes(bitmap);
                          pres.character = new ru.quavilio.skin_maker_for_mcpe.model.Character(skinBytes);
                                   PrefsStore.getInstance().saveCharacter(pres.character);
                       pres.redrawSkin();
                  // History is cleared before the new character is pushed, so undo starts from the
                  // loaded skin rather than the previous one.
                  pres.clearHistory();
            pres.pushCharacterHistory();
            }

      return;
}

 case 3:
{

               BitmapLoadTask task = (BitmapLoadTask) this.owner;
               PresenterOwner callback = (PresenterOwner) task.callbackTarget.get();

                              // If callbackTarget.get() returns null, the bytes are dropped.
                              // Otherwise the task's position is passed to the presenter along
                              // with them.
                              if (callback != null)
   {

int position = task.position;

   callback.presenter.applyPartBytes(position, (byte[]) this.payload);
     }

        return;
}

default:
{


 MainActivity activity = ((MainPresenter) this.owner).activity;



// The store page needs a live activity; with none, the click is ignored.
if (activity != null)
                     {

app.util.ActivityHelper.openStorePage(activity, (String) this.payload);

                  }

 return;
}
}
    }}
