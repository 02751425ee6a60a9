/*
 * Exercises the picture editor in MainActivity under Robolectric: setUp opens it on a 200x300 grey
 * snapshot and lays it out at 400x600, and the tests switch its modes from the settings panel, add
 * stickers and texts, drag them with raw touch events, apply, save to the gallery and delete.
 * Applying, saving and loading finish off the main thread, so tests poll with waitFor, which
 * sleeps and idles the main looper in turns until its condition holds. Layers shown after a mode
 * change have no size until they are measured again, so each mode switch is followed by
 * layoutEditor or layout. Results are checked in the live and saved bitmaps, the stored gallery
 * items and the presenter's current view number.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;
import app.dialog.ui.AppHelpers;
import app.dialogs.GalleryTask;
import app.imageeditor.ImageTask;
import app.imageeditor.StickerOverlay;
import prefs.ColorPaletteStore;
import stickers.StickerItem;

import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageViewTouch;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;
import stickers.TextItem;
import tasks.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    /**
     * The snapshot's colour; a pixel that differs from it was drawn by a sticker or a text.
     */
    private static final int GREY = 0xFF808080;
    private MainActivity activity;
    private ImageEditor editor;
    private ImageEditorSettings settings;

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor = activity.binding.content.imageEditorScreen.imageEditor;
        settings = activity.binding.content.imageEditorScreen.imageEditorSettings;
        // A 3D-preview snapshot opens the editor (DispatchRunnable 20).
        Bitmap snapshot = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(GREY);
        new DispatchRunnable(activity.presenter, 20, snapshot).run();
        // settle runs what the snapshot dispatch posted; the layout that follows gives the editor
        // a size for its image matrix and sticker layers.
        settle();
        layoutEditor();
    }

    /** Gives the editor a 400 x 600 size (layers shown later need a new pass). */
    private void layoutEditor() {
        editor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Exact 400x600 specs fix the view size on which the image matrix and the touch positions
        // in the tests depend.
        editor.layout(0, 0, 400, 600);
        settle();
    }

    private void textMode() {
        settings.findViewById(R.id.btn_image_editor_menu_text).performClick();
        layoutEditor();
    }

    private static void settle() {
        // Runs only what is already due on the main looper; work on other threads is left to
        // waitFor.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the posted UI steps until the editor's worker threads are done. */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s of sleeping, then the condition is asserted once
        // more, so a timeout fails the test instead of passing silently.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private TextStickerView textLayer() {
        return editor.binding.textStickerView;
    }

    /** Types a text into the add-text dialog and confirms it. */
    private void addText(String text) {
        settings.textSettingsPanel.findViewById(R.id.btn_add_text).performClick();
        // The add button shows a dialog, and the latest one is the add-text dialog whose field and
        // save button are used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText(text);
        dialog.findViewById(R.id.btn_save).performClick();
        settle();
    }

    /** Lays a view out at the given size (views off screen in the test get no pass). */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        settle();
    }

    /** Clicks the row at the position of a laid-out list. */
    private static void clickRow(RecyclerView list, int position) {
        layout(list, 400, 600);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, which is why
        // the list gets a 400x600 pass first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses time 0 and is not recycled; actions are the MotionEvent constants 0 for
        // down, 1 for up and 2 for move.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags on a sticker layer, drawn first so that its stickers and handles have their places. */
    private static void drag(StickerOverlay layer, float x0, float y0, float x1, float y1) {
        // The canvas is thrown away; only drawing's effect on where stickers and handles lie
        // matters for the touches after it.
        layer.draw(new android.graphics.Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        // A down at the start, a single move straight to the end and an up there make a one-step
        // drag.
        touch(layer, 0, x0, y0);
        touch(layer, 2, x1, y1);
        touch(layer, 1, x1, y1);
    }

    @Test
    public void stickerAndTextAreBurntSavedToTheGalleryAndDeleted() throws Exception {
        // 13 is the view number after the snapshot dispatch; later checks expect 0 after leaving
        // without saving and 14 on the gallery screen.
        assertEquals(13, activity.presenter.currentView);
        // A sticker from the picker; the test unlocks the first one (as with diamonds).
        String stickerId = settings.stickerPicker.adapter.items.get(0);
        // The first picker item is added to the store's unlocked set so that clicking its row adds
        // a sticker.
        ColorPaletteStore.getInstance(activity).unlocked.add(stickerId);
        new GalleryTask(activity.presenter, stickerId, 1).run(); // the picker's refresh
        settings.findViewById(R.id.btn_image_editor_menu_stickers).performClick();
        layoutEditor();
        assertEquals(2, editor.mode); // STICKERS
        clickRow((RecyclerView) settings.stickerPicker.findViewById(R.id.rv_picker), 0);
        assertEquals(1, editor.binding.imageStickerView.viewModel.stickers.size());
        // Moved from the middle to the image's point (30,30), away from the text.
        StickerOverlay layer = editor.binding.imageStickerView;
        float[] to = {30, 30};
        ((ImageViewTouch) editor.binding.mainImage).getImageViewMatrix().mapPoints(to);
        drag(layer, layer.getWidth() / 2f, layer.getHeight() / 2f, to[0], to[1]);
        settings.findViewById(R.id.btn_image_editor_menu_apply).performClick();
        // Apply burns stickers into the image and empties the layer; mode returning to 0 marks the
        // end of that work.
        waitFor(() -> editor.mode == 0);
        assertEquals(0, editor.binding.imageStickerView.viewModel.stickers.size());
        // A copy holds this state so its pixels can be compared with the saved file later.
        Bitmap withSticker = editor.viewModel.liveBitmap.getValue().copy(Bitmap.Config.ARGB_8888, false);
        int stickerPixel = withSticker.getPixel(30, 30);
        assertNotEquals(GREY, stickerPixel);

        textMode();
        assertEquals(3, editor.mode); // TEXT
        assertEquals(View.VISIBLE, settings.textSettingsPanel.getVisibility());
        addText("Hi");
        assertEquals(1, textLayer().viewModel.stickers.size());
        settings.findViewById(R.id.btn_image_editor_menu_apply).performClick();
        waitFor(() -> editor.mode == 0); // DEFAULT
        assertTrue(editor.hasChanges);
        assertEquals(0, textLayer().viewModel.stickers.size());

        settings.findViewById(R.id.btn_image_editor_menu_save).performClick();
        // Saving clears hasChanges once written; currentImage then names the file in the Image
        // editor gallery folder, and that name must lead both the stored gallery items and the
        // adapter's rows.
        waitFor(() -> !editor.hasChanges);
        String name = editor.currentImage;
        assertNotNull(name);
        File file = new File(new File(activity.getFilesDir(), "Image editor gallery"), name);
        assertTrue(file.isFile());
        assertEquals(name, PrefsStore.getInstance().galleryItems.get(0).getImage());
        java.util.ArrayList rows = activity.presenter.characterAdapter.items;
        assertEquals(1, rows.size());
        assertEquals(name, ((ImageEditorGalleryItem) rows.get(0)).getImage());
        // The saved PNG holds the sticker and, in the middle, the text on its frame.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The file keeps the 200-pixel image width, not the 400-pixel view, so image coordinates
        // apply: 30,30 is the sticker and 100,150 the image centre where the text was placed.
        assertEquals(200, saved.getWidth());
        assertEquals(stickerPixel, saved.getPixel(30, 30));
        assertNotEquals(GREY, saved.getPixel(100, 150));
        // The centre differs from the copy made before the text was added, so the text was burnt
        // into the picture.
        assertNotEquals(withSticker.getPixel(100, 150), saved.getPixel(100, 150));

        // "Saved" dialog -> gallery -> row -> delete -> remove.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_gallery).performClick();
        settle();
        assertEquals(14, activity.presenter.currentView);
        RecyclerView list = (RecyclerView) activity.binding.content.galleryScreen.list;
        assertSame(activity.presenter.characterAdapter, list.getAdapter());
        clickRow(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Idles 200 ms of looper time so that anything delayed after delete has run before the
        // latest dialog is read for its remove button.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove).performClick();
        settle();
        // Removing deletes the file and the row from both the adapter's list, which rows refers
        // to, and the stored items.
        assertFalse(file.exists());
        assertEquals(0, rows.size());
        assertEquals(0, PrefsStore.getInstance().galleryItems.size());
    }

    @Test
    public void shrinkingAStickerTooFarUndoesTheStep() {
        settings.findViewById(R.id.btn_image_editor_menu_stickers).performClick();
        layoutEditor();
        StickerOverlay layer = editor.binding.imageStickerView;
        // Dispatch 17 with an asset path adds a sticker from that asset, which stickers.get(0)
        // then reads.
        new DispatchRunnable(editor, 17, "image_editor_stickers/sticker_1.webp").run();
        StickerItem sticker = (StickerItem) editor.binding.imageStickerView.viewModel.stickers.get(0);
        // offsetX and offsetY are used as the sticker's centre, the point for taps and as the
        // reference for the handle drags.
        float cx = sticker.offsetX, cy = sticker.offsetY;
        drag(layer, cx, cy, cx, cy); // a tap selects it
        // The rotate handle dragged twice as far from the centre doubles the size ...
        drag(layer, cx, cy, cx, cy);
        float hx = sticker.rotateArea.centerX(), hy = sticker.rotateArea.centerY();
        // 2h − c lies as far beyond the handle as the handle is from the centre, so the handle's
        // distance from the centre doubles and the scale goes to about 2.
        drag(layer, hx, hy, 2 * hx - cx, 2 * hy - cy);
        assertEquals(2f, sticker.scale, 0.1f);
        float scale = sticker.scale;
        // ... and dragged onto the centre it would shrink too far: the step is undone.
        drag(layer, cx, cy, cx, cy);
        hx = sticker.rotateArea.centerX();
        hy = sticker.rotateArea.centerY();
        // cx+1, cy+1 is about 1.4 pixels from the centre, a tiny fraction of the handle's
        // distance; the scale afterwards must equal the earlier one within 0.001.
        drag(layer, hx, hy, cx + 1, cy + 1);
        assertEquals(scale, sticker.scale, 1e-3f);
    }

    @Test
    public void backAsksAboutUnsavedChangesAndDiscardLeaves() {
        // Set directly so that back sees unsaved changes without any edit being made.
        editor.hasChanges = true;
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(13, activity.presenter.currentView);

        // btn_cancel is the discard choice: it drops the changes and leaves the editor for view 0.
        dialog.findViewById(R.id.btn_cancel).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.hasChanges);
        assertEquals(0, activity.presenter.currentView);
    }

    @Test
    public void removingAStickerOrATextKeepsTheNextKeyFree() {
        textMode();
        addText("one");
        addText("two");
        textLayer().removeSticker(0);
        addText("three");
        // After one of two texts is removed and a third is added, two must remain, so the new text
        // did not take the place of the remaining one.
        assertEquals(2, textLayer().viewModel.stickers.size());

        for (int i = 0; i < 3; i++) new DispatchRunnable(editor, 17, "image_editor_stickers/sticker_1.webp").run();
        editor.binding.imageStickerView.removeSticker(0);
        new DispatchRunnable(editor, 17, "image_editor_stickers/sticker_1.webp").run();
        // Three stickers, one removed and one added again, must leave three.
        assertEquals(3, editor.binding.imageStickerView.viewModel.stickers.size());
    }

    /** A saved picture opened from the gallery while another load still runs is the one loaded. */
    @Test
    public void savedPictureOpensInTheEditorWhileAnotherLoadRuns() throws Exception {
        // Saving gives the gallery its first row, which the gallery screen then shows.
        settings.findViewById(R.id.btn_image_editor_menu_save).performClick();
        // The save names the picture before it writes the file and then posts its dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_gallery) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_gallery).performClick();
        settle();
        clickRow((RecyclerView) activity.binding.content.galleryScreen.list, 0);
        // An earlier load of another picture hangs in its read until it is interrupted.
        File other = AppHelpers.getGalleryFile(activity, "other.png");
        assertTrue(other.createNewFile());
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch never = new CountDownLatch(1);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(other), () -> {
            reading.countDown();
            try {
                never.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new ByteArrayInputStream(new byte[0]);
        });
        editor.currentImage = "other.png";
        ImageTask earlier = new ImageTask(editor, 0);
        // Set as the editor's pending task so that the load started from the dialog finds it
        // running.
        editor.pendingTask = earlier;
        earlier.start();
        // Waits until the earlier task is blocked inside its read before the second load starts.
        assertTrue(reading.await(5, TimeUnit.SECONDS));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit_image).performClick();
        waitFor(() -> editor.viewModel.liveBitmap.getValue() != null);
        assertEquals(13, activity.presenter.currentView);
        // The earlier thread can only end once its wait is interrupted, so its end within 5 s
        // shows that the edit load stopped it, while waitFor above shows the picked picture was
        // loaded on view 13.
        earlier.join(5000);
        assertFalse(earlier.isAlive());
    }

    @Test
    public void swatchColoursTheChosenTarget() {
        textMode();
        addText("colour");
        TextItem text = textLayer().getSelectedText();
        TextSettingsPanel panel = settings.textSettingsPanel;
        // Child 2 of the colours container is the swatch the test treats as first; a click on it
        // sets red.
        View firstSwatch = ((android.view.ViewGroup) panel.findViewById(R.id.colors_container)).getChildAt(2);

        // With the frame as the target, the swatch changes only the frame colour and the text
        // stays white.
        panel.findViewById(R.id.btn_color_frame).performClick();
        firstSwatch.performClick();
        assertEquals(0xFFFF0000, text.frameColor);
        assertEquals(Color.WHITE, text.textColor);

        // Switching the target to text makes the same swatch set the text colour.
        panel.findViewById(R.id.btn_color_text).performClick();
        firstSwatch.performClick();
        assertEquals(0xFFFF0000, text.textColor);
    }

    @Test
    public void paletteCloseButtonClosesThePalette() {
        TextSettingsPanel panel = settings.textSettingsPanel;
        // Opening the palette shows it; its close button sets it GONE and shows the panel's main
        // part again.
        panel.findViewById(R.id.btn_color_palette).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.palette).getVisibility());
        panel.findViewById(R.id.btn_palette_close).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.palette).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.image_editor_text_settings_panel_main).getVisibility());
    }
}
