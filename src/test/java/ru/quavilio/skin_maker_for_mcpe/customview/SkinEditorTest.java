/*
 * Drives the pixel skin editor through MainActivity under Robolectric, using touches, clicks and
 * the undo and redo buttons, and checks texels both in the editor's skin bitmap and in the
 * character after the editor is left. setUp saves a 64x64 grey skin as the character and opens the
 * editor from the character screen's toolbar, so each test begins on the body front with the brush
 * and the first palette colour. touch turns a texel cell into view pixels, with cells 6 pixels
 * apart. characterTexel leaves the editor for the character screen, so tests call it after their
 * editor steps, and openEditor is reused when a test needs a new activity.
 */
package ru.quavilio.skin_maker_for_mcpe.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import app.dialog.ui.PackMenuRegistry;
import app.util.BitmapUtils;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivityTest;
import ru.quavilio.skin_maker_for_mcpe.model.Character;

@RunWith(RobolectricTestRunner.class)
public class SkinEditorTest {

    /**
     * Every texel of the starting skin has this colour, so any texel that differs from it was
     * changed by the test.
     */
    private static final int GREY = 0xFF808080;
    /**
     * Kept so that editedSkinIsKeptAcrossRecreation can save this activity's instance state;
     * openEditor and that test replace it with each new activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SkinEditor editor;

    /**
     * Saves a grey skin as the character, starts the app the way the launcher does and opens the
     * editor from the character screen's toolbar.
     */
    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        skin.eraseColor(GREY);
        PrefsStore.getInstance().saveCharacter(new Character(BitmapUtils.toPngBytes(skin)));
        // Called again after saveCharacter, so the grey the editor shows must come from what was
        // saved rather than from the state that saved it.
        PrefsStoreTest.newProcess();
        editor = openEditor();
        // Texel 21,22 is the one tap(1, 2) paints on the body front, so checking that it starts
        // grey makes the later black assertions prove a change.
        assertEquals(GREY, texel(21, 22));
    }

    private SkinEditor openEditor() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The character screen is shown first because the layers button is in its toolbar; idling
        // the main looper runs whatever the presenter posted before the click.
        activity.presenter.showCharacterView();
        ShadowLooper.idleMainLooper();
        activity.binding.content.editorScreen.toolbar.layersButton.performClick();
        ShadowLooper.idleMainLooper();
        // 6 is the view number the presenter reports once the editor is shown, so the check fails
        // early if the button did not switch screens.
        assertEquals(6, activity.presenter.currentView);
        return activity.binding.content.skinEditor;
    }

    /** Leaves the editor by its back button and reads the texel from the character. */
    private int characterTexel(int x, int y) {
        // The back button returns the presenter to view 1, and draw() is read after that, so the
        // value shows what the editor handed to the character and not only the editor's own
        // bitmap.
        editor.binding.ivEditorBack.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.presenter.currentView);
        return activity.presenter.character.draw().getPixel(x, y);
    }

    /** Touches the workplace at texel cell (x, y): down and up in its middle. */
    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // x*6+3 is the middle of a 6-pixel cell: cell (1, 2) is touched at (9, 15), well inside
        // the cell whatever rounding the workplace does.
        MotionEvent event = MotionEvent.obtain(now, now, action, x * 6 + 3, y * 6 + 3, 0);
        editor.binding.editorWorkplace.dispatchTouchEvent(event);
        // Events from obtain come from a pool, so each one is recycled once it has been
        // dispatched.
        event.recycle();
    }

    private int texel(int x, int y) {
        // Reads the editor's whole 64x64 skin in texture coordinates, not the face that is shown.
        return editor.skinBitmap.getPixel(x, y);
    }

    @Test
    public void brushPaintsTheTouchedTexelUndoRedoAndTheCharacterTakesIt() {
        // The editor opens on the body front (texture corner 20,20) with the brush and the first
        // palette colour.
        int black = PrefsStore.getInstance().getColors().get(0);
        // Cell (1, 2) of the body front, whose corner is 20,20, is texel 20+1, 20+2 = 21,22; its
        // left neighbour 20,22 must stay grey, so exactly one texel was painted.
        tap(1, 2);
        assertEquals(black, texel(21, 22));
        assertEquals(GREY, texel(20, 22));
        assertEquals(black, editor.partBitmap.getPixel(6 + 5, 12));
        assertTrue(editor.hasChanges);
        // One stroke gives two entries: the baseline the history keeps plus the stroke itself.
        assertEquals(2, PackMenuRegistry.getInstance().undoStack.size());

        // Undo and redo act on the skin bitmap directly, so no touch is needed between them.
        editor.binding.ivEditorUndo.performClick();
        assertEquals(GREY, texel(21, 22));
        editor.binding.ivEditorRedo.performClick();
        assertEquals(black, texel(21, 22));
        assertEquals(black, characterTexel(21, 22));
        assertEquals(GREY, activity.presenter.character.draw().getPixel(20, 22));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void savedPreviewHoldsThePaintedTexel() throws Exception {
        int black = PrefsStore.getInstance().getColors().get(0);
        tap(1, 2);
        assertEquals(black, characterTexel(21, 22));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The save is expected to write its PNG to the first inserted row of external images, id
        // 1, and this stream catches those bytes.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), saved);

        View preview = activity.binding.content.editorScreen.previewView;
        // Tapping the character screen's fill button is what writes the preview picture checked
        // here.
        MainActivityTest.tap(activity.binding.content.editorScreen.fillButton);
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(preview.getWidth(), picture.getWidth());
        assertEquals(preview.getHeight(), picture.getHeight());
        // The stand-in renderer draws the skin into the frame's middle square, 64 texels a side.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // side*43/128 is side*21.5/64, the middle of texel column 21, and side*45/128 is the
        // middle of row 22; 41/128 is column 20.5, the grey neighbour.
        int left = (picture.getWidth() - side) / 2, top = (picture.getHeight() - side) / 2;
        assertEquals(black, picture.getPixel(left + side * 43 / 128, top + side * 45 / 128));
        assertEquals(GREY, picture.getPixel(left + side * 41 / 128, top + side * 45 / 128));
    }

    @Test
    public void historyRestoresPartSideAndLayerAndKeepsTheBaseline() {
        // The clothes layer is chosen before the part so that the stroke goes to the overlay copy
        // of the head front.
        editor.binding.ivEditorSecondaryLayer.performClick();
        editor.binding.ivPartHead.performClick();
        tap(0, 0); // head front overlay at 40,8; the base at 8,8 stays
        assertFalse(texel(40, 8) == GREY);
        assertEquals(GREY, texel(8, 8));
        editor.binding.ivEditorPrimaryLayer.performClick();
        editor.binding.ivEditorUndo.performClick();
        editor.binding.ivEditorUndo.performClick();
        // After two undos one entry is left and the overlay texel is grey again: the baseline is
        // not undone away, and it brings back part 1 on the base layer.
        assertEquals(1, PackMenuRegistry.getInstance().undoStack.size());
        assertEquals(GREY, texel(40, 8));
        assertEquals(1, editor.part);
        assertFalse(editor.clothesLayer);

        // Redo reapplies the stroke together with where it was made: part 0 after the head click,
        // side 2, the clothes layer, and the red grid colour expected with that layer.
        editor.binding.ivEditorRedo.performClick();
        assertFalse(texel(40, 8) == GREY);
        assertEquals(0, editor.part);
        assertEquals(2, editor.side);
        assertTrue(editor.clothesLayer);
        assertEquals(Color.RED, editor.binding.editorWorkplace.gridColor);
    }

    @Test
    public void strokeAcrossCellsRecordsOneHistoryEntry() {
        // A down, two moves and an up paint cells 0 to 2 of the top row, texels 20 to 22 on row
        // 20, as one stroke, so the stack holds the baseline plus one entry.
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 1, 0);
        touch(MotionEvent.ACTION_MOVE, 2, 0);
        touch(MotionEvent.ACTION_UP, 2, 0);
        assertFalse(texel(22, 20) == GREY);
        assertEquals(2, PackMenuRegistry.getInstance().undoStack.size());
        // a touch outside the face changes nothing and records nothing
        tap(8, 0);
        // Cell 8 lies past the 8-cell-wide body front, whose cells run 0 to 7.
        assertEquals(2, PackMenuRegistry.getInstance().undoStack.size());
    }

    @Test
    public void bottomFacesAreShownUpsideDown() {
        editor.binding.ivPartHead.performClick();
        editor.binding.btnSideBottom.performClick();
        // head bottom: texture 16,0 8x8; the top row shown is the texture's last row
        tap(0, 0);
        // The face is flipped: cell (0, 0) maps to column 16 of the texture's last row, 0+7 = 7,
        // while row 0 stays grey.
        assertFalse(texel(16, 7) == GREY);
        assertEquals(GREY, texel(16, 0));
    }

    @Test
    public void eraserOnTheClothesLayerClearsTheOverlayTexel() {
        // A copy taken before the erase, used to compare the base texel afterwards.
        Bitmap skin = editor.skinBitmap.copy(Bitmap.Config.ARGB_8888, true);
        editor.binding.ivEditorSecondaryLayer.performClick();
        editor.binding.btnToolEraser.performClick();
        tap(0, 0);
        // body front overlay at 20,36; the base at 20,20 stays
        assertEquals(Color.TRANSPARENT, texel(20, 36));
        assertEquals(skin.getPixel(20, 20), texel(20, 20));
        // The chosen tool is stored in preferences under PREF_CURRENT_TOOL; 12 is the value stored
        // after the eraser button.
        assertEquals(12, PrefsStore.getInstance().prefs.getInt("PREF_CURRENT_TOOL", 0));
        // The overlay texel reaches the character as fully transparent while the base texel under
        // it stays grey.
        assertEquals(Color.TRANSPARENT, characterTexel(20, 36));
        assertEquals(GREY, activity.presenter.character.draw().getPixel(20, 20));
    }

    @Test
    public void fillPaintsTheWholeFace() {
        editor.binding.ivPartLeftArm.performClick();
        editor.binding.btnToolFill.performClick();
        editor.binding.ivColor2.performClick();
        // Fill needs no particular texel: a plain click on the workplace fills the whole shown
        // face with the selected colour, here the second swatch.
        editor.binding.editorWorkplace.performClick();
        int white = PrefsStore.getInstance().getColors().get(1);
        // left arm front: texture 44,20, 4x12
        assertEquals(white, texel(44, 20));
        assertEquals(white, texel(47, 31));
        assertEquals(GREY, texel(48, 20));
        // The whole fill is a single history entry after the baseline.
        assertEquals(2, PackMenuRegistry.getInstance().undoStack.size());
        assertEquals(white, characterTexel(47, 31));
    }

    @Test
    public void colorizeKeepsTheTexelsBrightness() {
        editor.binding.btnToolColorize.performClick();
        editor.binding.ivColor3.performClick(); // red
        tap(0, 0);
        int tinted = texel(20, 20);
        float[] hsv = new float[3];
        Color.colorToHSV(tinted, hsv);
        // Grey keeps its value 0x80/255, about 0.502, and takes hue 0 and full saturation from the
        // red swatch, so the texel becomes dark red rather than pure red.
        assertEquals(0f, hsv[0], 0.5f);
        assertEquals(1f, hsv[1], 0.01f);
        assertEquals(0x80 / 255f, hsv[2], 0.01f);
        assertEquals(View.VISIBLE, editor.binding.editorColors.getVisibility());
        assertEquals(tinted, characterTexel(20, 20));
    }

    @Test
    public void addedColourBecomesTheFirstSwatch() throws Exception {
        // The picker dialog is shown by a posted step, so the looper is idled before the latest
        // dialog is read.
        editor.binding.ivColorAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int picked = ((ColorPickerView) dialog.findViewById(R.id.color_picker_view)).getColor();
        dialog.findViewById(R.id.iv_add_palette).performClick();
        // One click on add puts the colour at index 0 of the editor's list, selects it and stores
        // it.
        assertEquals(picked, (int) editor.colors.get(0));
        assertEquals(picked, editor.selectedColor);
        assertEquals(picked, (int) PrefsStore.getInstance().getColors().get(0));
        // adding does not close the dialog; cancel does
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel_palette).performClick();
        assertFalse(dialog.isShowing());

        // after a new start the added colour is the first swatch and the selected colour
        PrefsStoreTest.newProcess();
        // A new process and a new activity read the palette back from storage; the first swatch's
        // drawable, sampled at 12,12, must show the added colour.
        editor = openEditor();
        assertEquals(picked, (int) editor.colors.get(0));
        assertEquals(picked, editor.selectedColor);
        Bitmap swatch = ((BitmapDrawable) editor.binding.ivColor1.getDrawable()).getBitmap();
        assertEquals(picked, swatch.getPixel(12, 12));
    }

    @Test
    public void editedSkinIsKeptAcrossRecreation() {
        int black = PrefsStore.getInstance().getColors().get(0);
        editor.binding.ivPartHead.performClick();
        editor.binding.btnSideBack.performClick();
        // For the head back, part 0 with side 3, cell (0, 0) is texel 24,8.
        tap(0, 0); // head back at 24,8
        Bundle bundle = new Bundle();
        controller.saveInstanceState(bundle);

        // The new activity is set up from the saved bundle, as after a configuration change, and
        // must reopen on the editor with the painted texel, part, side and unsaved-changes flag.
        controller = Robolectric.buildActivity(MainActivity.class).setup(bundle);
        activity = controller.get();
        editor = activity.binding.content.skinEditor;
        assertEquals(6, activity.presenter.currentView);
        assertEquals(black, texel(24, 8));
        assertEquals(0, editor.part);
        assertEquals(3, editor.side);
        assertTrue(editor.hasChanges);
        assertEquals(black, characterTexel(24, 8));
    }

    /** From the app's start: the editor opens from the character screen's toolbar and a touch on the window paints. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void touchOnTheWindowPaintsTheTexel() {
        // Builds its own activity rather than using setUp's and reaches the editor from the home
        // screen's new-skin button.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        MainActivityTest.tap(activity.binding.content.editorScreen.toolbar.layersButton);
        editor = activity.binding.content.skinEditor;
        View workplace = editor.binding.editorWorkplace;
        // Laying out the decor view gives the workplace its window position and size; without it
        // getLocationInWindow and the width check would see zero.
        MainActivityTest.layOut(activity.getWindow().getDecorView());
        assertTrue(workplace.isShown() && workplace.getWidth() > 0);
        // Texel cell (1, 2) of the shown face, where the window draws it (the workplace is scaled up).
        int[] at = new int[2];
        workplace.getLocationInWindow(at);
        // The workplace is drawn scaled, so the cell offset (9, 15), the middle of cell (1, 2) at
        // 6 pixels per cell, is multiplied by scaleX on both axes to hit the same texel from the
        // decor view.
        float scale = workplace.getScaleX();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 9 * scale, at[1] + 15 * scale, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(PrefsStore.getInstance().getColors().get(0).intValue(), texel(21, 22));
        assertEquals(GREY, texel(20, 22));
    }
}
