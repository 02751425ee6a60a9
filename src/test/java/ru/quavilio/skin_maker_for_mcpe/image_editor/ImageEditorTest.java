package ru.quavilio.skin_maker_for_mcpe.image_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel;
import stickers.TextItem;
import tasks.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    private static final int GREY = 0xFF808080;
    private MainActivity activity;
    private ImageEditor editor;
    private ImageEditorSettings settings;

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor = activity.binding.content.imageEditorScreen.d;
        settings = activity.binding.content.imageEditorScreen.e;
        // A 3D-preview snapshot opens the editor (DispatchRunnable 20).
        Bitmap snapshot = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(GREY);
        new DispatchRunnable(activity.presenter, 20, snapshot).run();
        settle();
        layoutEditor();
    }

    /** Gives the editor a 400 x 600 size (layers shown later need a new pass). */
    private void layoutEditor() {
        editor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 400, 600);
        settle();
    }

    private void textMode() {
        settings.findViewById(R.id.btn_image_editor_menu_text).performClick();
        layoutEditor();
    }

    private static void settle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the posted UI steps until the editor's worker threads are done. */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText(text);
        dialog.findViewById(R.id.btn_save).performClick();
        settle();
    }

    @Test
    public void textIsBurntIntoTheImageAndSavedToTheGallery() throws Exception {
        assertEquals(13, activity.presenter.currentView);
        textMode();
        assertEquals(3, editor.mode); // TEXT
        assertEquals(View.VISIBLE, settings.textSettingsPanel.getVisibility());

        addText("Hi");
        assertEquals(1, textLayer().viewModel.stickers.size());

        settings.findViewById(R.id.btn_image_editor_menu_apply).performClick();
        waitFor(() -> editor.mode == 0); // DEFAULT
        assertTrue(editor.hasChanges);
        assertEquals(0, textLayer().viewModel.stickers.size());
        // The text sits in the middle of the layer, on a black frame.
        Bitmap result = editor.viewModel.liveBitmap.getValue();
        assertNotEquals(GREY, result.getPixel(100, 150));

        settings.findViewById(R.id.btn_image_editor_menu_save).performClick();
        waitFor(() -> !editor.hasChanges);
        String name = editor.currentImage;
        assertNotNull(name);
        assertTrue(new File(new File(activity.getFilesDir(), "Image editor gallery"), name).isFile());
        assertEquals(name, PrefsStore.getInstance().galleryItems.get(0).getImage());
    }

    @Test
    public void backAsksAboutUnsavedChangesAndDiscardLeaves() {
        editor.hasChanges = true;
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(13, activity.presenter.currentView);

        dialog.findViewById(R.id.btn_cancel).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.hasChanges);
        assertEquals(0, activity.presenter.currentView);
    }

    @Test
    public void removingATextKeepsTheNextKeyFree() {
        textMode();
        addText("one");
        addText("two");
        textLayer().removeSticker(0);
        addText("three");
        assertEquals(2, textLayer().viewModel.stickers.size());
    }

    @Test
    public void swatchColoursTheChosenTarget() {
        textMode();
        addText("colour");
        TextItem text = textLayer().getSelectedText();
        TextSettingsPanel panel = settings.textSettingsPanel;
        View firstSwatch = ((android.view.ViewGroup) panel.findViewById(R.id.colors_container)).getChildAt(2);

        panel.findViewById(R.id.btn_color_frame).performClick();
        firstSwatch.performClick();
        assertEquals(0xFFFF0000, text.frameColor);
        assertEquals(Color.WHITE, text.textColor);

        panel.findViewById(R.id.btn_color_text).performClick();
        firstSwatch.performClick();
        assertEquals(0xFFFF0000, text.textColor);
    }

    @Test
    public void paletteCloseButtonClosesThePalette() {
        TextSettingsPanel panel = settings.textSettingsPanel;
        panel.findViewById(R.id.btn_color_palette).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.palette).getVisibility());
        panel.findViewById(R.id.btn_palette_close).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.palette).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.image_editor_text_settings_panel_main).getVisibility());
    }
}
