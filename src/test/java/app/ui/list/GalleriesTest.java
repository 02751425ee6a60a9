/*
 * Robolectric tests of the main activity's lists: backgrounds, saved skins, image editor items,
 * body parts and packs. setUp resets PrefsStore and, by reflection, the PackMenuRegistry
 * singleton, so each test lists only its own files; it then builds MainActivity through a
 * controller kept for state saving. Tests write files into the app's Pictures folders, build
 * adapters and listeners directly or tap through the UI, then check adapters, registry, prefs and
 * disk together. Parts and thumbnails load off the main thread, so several tests poll: sleep 10
 * ms, idle the main looper, and repeat up to a bound before asserting.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.dialog.ui.AppHelpers;
import app.dialog.ui.GalleryItemClickListener;
import app.dialog.ui.PackMenuRegistry;
import app.dialog.ui.SkinDeleteListener;
import app.util.BitmapUtils;
import app.dialogs.MainClickListener;
import app.dialogs.PresenterOwner;
import app.dialogs.PresenterWrapper;
import databinding.EditorToolbarBinding;
import databinding.MainBinding;
import databinding.OverlayBinding;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import render.EditorOptions;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivityTest;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;
import ru.quavilio.skin_maker_for_mcpe.model.Character;
import ru.quavilio.skin_maker_for_mcpe.model.CharacterTest;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

    /**
     * Kept so nextPackPartWorksAfterRecreation can save the first activity's state into a Bundle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainPresenter presenter;

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        // Clears the registry's private static instance, so the next getInstance builds a new one
        // that reads this test's folders.
        java.lang.reflect.Field registry = PackMenuRegistry.class.getDeclaredField("instance");
        registry.setAccessible(true);
        registry.set(null, null);
        // setup() runs the activity lifecycle up to visible; tests idle the looper themselves
        // where posted work matters.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        presenter = activity.presenter;
    }

    /**
     * Writes three bytes, not a real image: listing and deleting go by file name and presence, so
     * no decodable content is needed.
     */
    private File picture(String folder, String name) throws Exception {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void deletedBackgroundLeavesGalleryMenuAndRegistry() throws Exception {
        File file = picture("Background gallery", "photo.png");
        // Reloads the registry after the file is written so the photo appears among the
        // backgrounds.
        PackMenuRegistry.getInstance().loadBackgrounds(activity);
        BgGalleryItem photo = new BgGalleryItem("photo.png", false);
        // New adapters are built after the reload so both take the registry's current contents.
        presenter.bgListAdapter = new GalleryAdapter(presenter.recentListener);
        presenter.bgGalleryAdapter = new MenuAdapter(new PresenterWrapper(presenter));
        // Position 0 is the add tile, named bg_gallery_add; photos come after it.
        assertEquals("bg_gallery_add", ((BgGalleryItem) presenter.bgListAdapter.items.get(0)).filename());
        assertTrue(presenter.bgListAdapter.items.contains(photo));
        // -1 means no background is selected in the menu.
        assertEquals(-1, presenter.bgGalleryAdapter.selectedPosition);

        // The app.ui.list listener, written out in full to set it apart from the imported
        // app.dialog.ui one; action 1 deletes, and the photo must leave the file system, both
        // adapters and the registry.
        new app.ui.list.GalleryItemClickListener(presenter.recentListener, photo, 1).onClick(null);
        assertFalse(file.exists());
        assertFalse(presenter.bgListAdapter.items.contains(photo));
        assertFalse(presenter.bgGalleryAdapter.items.contains(photo));
        assertFalse(PackMenuRegistry.getInstance().backgrounds.contains(photo));
    }

    @Test
    public void savedSkinIsDeletedEvenWithAStaleRow() throws Exception {
        File file = picture("Skin gallery", "skin_1.png");
        // The adapter lists the Skin gallery folder when it is built, so it already holds
        // skin_1.png.
        GalleryAdapter skins = new GalleryAdapter(activity, presenter.packListener);
        presenter.skinListAdapter = skins;
        assertTrue(skins.items.contains("skin_1.png"));

        // Deletes by name together with the row's current index.
        new SkinDeleteListener(presenter.dialogFactory, "skin_1.png", skins.items.indexOf("skin_1.png")).onClick(null);
        assertFalse(file.exists());
        assertFalse(skins.items.contains("skin_1.png"));

        File other = picture("Skin gallery", "skin_2.png");
        // Index 99 lies past the list, yet the file must still go, so deletion follows the name
        // and not the position.
        new SkinDeleteListener(presenter.dialogFactory, "skin_2.png", 99).onClick(null);
        assertFalse(other.exists());
    }

    @Test
    public void removedImageEditorItemLeavesPrefsListAndDisk() throws Exception {
        // The item is in the prefs list and on disk, so removal has three places to clear.
        ImageEditorGalleryItem item = new ImageEditorGalleryItem("img_1.png", null);
        File file = AppHelpers.getGalleryFile(activity, "img_1.png");
        assertTrue(file.createNewFile());
        PrefsStore.getInstance().galleryItems.add(item);
        presenter.characterAdapter = new GalleryAdapter(new PresenterWrapper(presenter));
        assertEquals(1, presenter.characterAdapter.items.size());

        // Action 3 of the app.dialog.ui listener removes the item from the prefs list, the stored
        // pref string, the adapter and disk.
        new GalleryItemClickListener(presenter.dialogFactory, item, 3).onClick(null);
        assertTrue(PrefsStore.getInstance().galleryItems.isEmpty());
        assertFalse(PrefsStore.getInstance().prefs.getString("PREF_IMAGE_EDITOR_GALLERY", "").contains("img_1.png"));
        assertTrue(presenter.characterAdapter.items.isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void bodyPartListShowsOnlyThePartsOfItsType() throws Exception {
        // The adapter filters for type 2; parts of other types must be dropped.
        BodyPartAdapter adapter = new BodyPartAdapter(new PresenterOwner(presenter), new EditorOptions(32), 2);
        adapter.allParts.addAll(Arrays.asList(new BodyPart("a", "parts/a.png", 2),
                new BodyPart("b", "parts/b.png", 1), new BodyPart("c", "parts/c.png", 2)));
        assertEquals(-1, adapter.selectedPosition);
        // Filtering runs off the main thread; the loop waits up to 200 rounds of 10 ms for the two
        // matching parts.
        adapter.loadParts();
        for (int i = 0; i < 200 && adapter.parts.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.parts.size());
        // Order is kept: a and c stay, in that order, and b (type 1) is dropped.
        assertEquals("a", ((BodyPart) adapter.parts.get(0)).name());
        assertEquals("c", ((BodyPart) adapter.parts.get(1)).name());
    }

    @Test
    public void skinSavedToGalleryLoadsBackWithItsPixelsAndIsDeletedWithItsFile() throws Exception {
        // Sets part 1 from a test PNG and redraws, so the temp map holds the skin that will be
        // saved.
        presenter.character.setPart(1, CharacterTest.png(10, 12, Color.BLUE), false);
        presenter.redrawSkin();
        Bitmap drawn = presenter.character.getMap(Character.MAP_TYPE_TEMP);

        // Action 2 saves the current skin to the gallery; the new file name is appended as the
        // last item.
        new MainClickListener(presenter, 2).onClick(null);
        GalleryAdapter skins = presenter.skinListAdapter;
        String name = (String) skins.items.get(skins.items.size() - 1);
        File file = new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Skin gallery"), name);
        assertTrue(file.exists());

        // A fresh character, so a later load of the saved skin can be seen in its pixels.
        presenter.character = new Character();
        // A row that showed the skin, bound again as the add tile, no longer loads that skin.
        RecyclerView.ViewHolder row = skins.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binds the row to the saved skin; its thumbnail loads asynchronously, so the loop waits
        // until a drawable is set.
        skins.onBindViewHolder(row, skins.items.indexOf(name));
        ImageView thumbnail = row.itemView.findViewById(R.id.ivSkinGalleryItem);
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Binds the same row again as position 0, the add tile; the click after it must not load
        // the saved skin.
        skins.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertFalse(drawn.sameAs(presenter.character.getMap(Character.MAP_TYPE_DEFAULT)));
        // Opening the skin by name through packListener with action 2 loads its pixels into the
        // default map and switches to view 1.
        new ActionClickListener(presenter.packListener, name, 2).onClick(null);
        assertTrue(drawn.sameAs(presenter.character.getMap(Character.MAP_TYPE_DEFAULT)));
        assertEquals(1, presenter.currentView);

        // Deleting by name and index removes both the list entry and the file.
        new SkinDeleteListener(presenter.dialogFactory, name, skins.items.indexOf(name)).onClick(null);
        assertFalse(file.exists());
        assertFalse(skins.items.contains(name));
    }

    @Test
    public void packPartChangesExactlyItsTexels() throws Exception {
        PackGalleryItem faces = (PackGalleryItem) presenter.packGalleryAdapter.items.get(0);
        // The type is chosen before the pack, so the pack adapter lists parts of type 1.
        presenter.selectType(1);
        presenter.selectPack(faces);
        // Pack parts load off the main thread; the loop waits until at least one part is listed.
        for (int i = 0; i < 200 && presenter.packAdapter.parts.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap before = presenter.character.draw();
        presenter.loadBodyPart(0, (BodyPart) presenter.packAdapter.parts.get(0));
        Bitmap after = presenter.character.draw();

        // The part's asset is read directly to know which of the 64 by 64 texels it covers:
        // transparent ones must keep their old colour, opaque ones must take the part's.
        Bitmap part = BitmapFactory.decodeStream(activity.getAssets().open("packs/faces/1_blue_eyes.png"));
        int changed = 0;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                if (Color.alpha(part.getPixel(x, y)) == 0) {
                    assertEquals(before.getPixel(x, y), after.getPixel(x, y));
                } else {
                    assertEquals(part.getPixel(x, y), after.getPixel(x, y));
                    changed++;
                }
            }
        }
        // Exactly two opaque texels, so the part changes two texels and leaves every other one as
        // it was.
        assertEquals(2, changed);
        assertEquals(0, presenter.packAdapter.selectedPosition);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void nextPackPartWorksAfterRecreation() throws Exception {
        // Opens the editor, the store, the first pack and the effects tab, so a pack is active
        // when the state is saved.
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        MainActivityTest.tap(activity.binding.content.editorScreen.toolbar.storeButton);
        MainActivityTest.layOut(activity.getWindow().getDecorView());
        MainActivityTest.tap(activity.binding.content.skinsPanel.list.findViewHolderForAdapterPosition(0).itemView);
        MainActivityTest.tap(activity.binding.content.editorScreen.effectsTab);
        Bundle bundle = new Bundle();
        controller.saveInstanceState(bundle);

        // Recreates the activity from the saved bundle; the new presenter must restore the pack
        // and reload its parts, which the loop waits for.
        activity = Robolectric.buildActivity(MainActivity.class).setup(bundle).get();
        for (int i = 0; i < 200 && (activity.presenter.packAdapter == null || activity.presenter.packAdapter.parts.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The button named mirrorButton steps to the next part; with none chosen yet it takes
        // position 0, as selectedPackPos confirms.
        activity.binding.content.editorScreen.mirrorButton.performClick();
        // The pack's first face part (packs/faces/1_blue_eyes.png) has its blue eyes at 10,12 and 13,12.
        Bitmap skin = activity.presenter.character.draw();
        assertEquals(Color.BLUE, skin.getPixel(10, 12));
        assertEquals(Color.BLUE, skin.getPixel(13, 12));
        assertEquals(0, activity.presenter.selectedPackPos);
    }

    @Test
    public void importedPngBecomesTheSkin() throws Exception {
        // With read access granted, the picker starts at once instead of a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Action 3 opens the image picker for a PNG to import.
        new MainClickListener(presenter, 3).onClick(null);
        File png = new File(activity.getCacheDir(), "import.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(CharacterTest.png(20, 20, Color.GREEN));
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns the file's Uri as the picked item, as a picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();

        // A green pixel at (20, 20) of the default map shows the import became the skin, and the
        // editor (view 1) is shown.
        assertEquals(Color.GREEN, presenter.character.getMap(Character.MAP_TYPE_DEFAULT).getPixel(20, 20));
        assertEquals(1, presenter.currentView);
    }

    @Test
    public void backgroundPickedInTheGalleryIsKeptAfterARestart() throws Exception {
        // The third built-in background; selecting it through action 0 should be persisted.
        BgGalleryItem item = PackMenuRegistry.getInstance().backgrounds.get(2);
        new app.ui.list.GalleryItemClickListener(presenter.recentListener, item, 0).onClick(null);

        // Drops the in-memory prefs, so the new activity can only know the choice from what was
        // stored.
        PrefsStoreTest.newProcess();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored choice comes back as menu position 2, and the editor shows that same picture.
        assertEquals(2, again.presenter.bgGalleryAdapter.selectedPosition);
        Bitmap shown = ((BitmapDrawable) again.binding.content.editorScreen.backgroundImage.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapUtils.loadBackground(item, again)));
    }

    /** Two skins saved from the editor's toolbar; the gallery button opens their list, one is opened and one deleted. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void savedSkinsAreListedOpenedAndDeleted() throws Exception {
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        EditorToolbarBinding toolbar = activity.binding.content.editorScreen.toolbar;
        // The first save keeps the plain new skin; the second save, after the part change, stores
        // a different one.
        MainActivityTest.tap(toolbar.saveButton);
        Bitmap first = presenter.character.getMap(Character.MAP_TYPE_TEMP);
        // A short pause between the two saves, which the test relies on to get two separate
        // entries.
        Thread.sleep(2);
        presenter.character.setPart(1, CharacterTest.png(10, 12, Color.BLUE), false);
        presenter.redrawSkin();
        MainActivityTest.tap(toolbar.saveButton);

        MainActivityTest.tap(toolbar.galleryButton);
        // The gallery button shows view 4, the saved-skins list.
        assertEquals(4, presenter.currentView);
        RecyclerView list = activity.binding.content.packsPanel.list;
        MainActivityTest.layOut(activity.getWindow().getDecorView());
        // Three rows: the add tile plus the two saved skins.
        assertEquals(3, list.getAdapter().getItemCount());
        // Saves are appended, so index 2 is the second one.
        String second = (String) presenter.skinListAdapter.items.get(2);
        // Position 1 is the first save; opening it shows the editor with its pixels.
        MainActivityTest.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, presenter.currentView);
        assertTrue(first.sameAs(presenter.character.getMap(Character.MAP_TYPE_DEFAULT)));

        MainActivityTest.tap(toolbar.galleryButton);
        // Taps the delete icon on the second save's row, then confirms in the dialog; the row and
        // the file both go.
        MainActivityTest.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivSkinGalleryDelete));
        MainActivityTest.tap(presenter.dialogFactory.dialog.findViewById(R.id.tvDialogYes));
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(presenter.skinListAdapter.items.contains(second));
        assertFalse(new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Skin gallery"), second).exists());
    }

    /** Runs the list's filtering and row renders until it shows {@code count} rows of part type {@code type} that take taps. */
    private static void awaitRows(RecyclerView list, int count, int type) throws Exception {
        // Up to 300 rounds of layout and a 10 ms sleep, so filtering and row binding have time to
        // finish.
        for (int i = 0; i < 300; i++) {
            MainActivityTest.layOut(list.getRootView());
            BodyPartAdapter parts = (BodyPartAdapter) list.getAdapter();
            // Checks the count, the first part's type (so the right filter ran), the attached
            // children, and that the first and last rows came from their latest bind.
            if (parts.getItemCount() == count && ((BodyPart) parts.parts.get(0)).type() == type && list.getChildCount() == count
                    && rendered((BodyPartViewHolder) list.findViewHolderForAdapterPosition(0))
                    && rendered((BodyPartViewHolder) list.findViewHolderForAdapterPosition(count - 1))) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + count + " rows");
    }

    /** The row's tap listener comes from its latest render, not from a part it showed before. */
    private static boolean rendered(BodyPartViewHolder row) {
        // A row counts as rendered only when its tap listener's owner is the row's current
        // renderer, so a listener left from an earlier bind does not pass.
        View.OnClickListener tap = shadowOf(row.binding.bodyPartContainer).getOnClickListener();
        return tap instanceof ActionClickListener && ((ActionClickListener) tap).owner == row.renderer;
    }

    private static View row(RecyclerView list, int position) {
        return ((BodyPartViewHolder) list.findViewHolderForAdapterPosition(position)).binding.bodyPartContainer;
    }

    private static boolean selected(RecyclerView list, int position) {
        // Lays out first so the holder at that position exists and shows its current selection.
        MainActivityTest.layOut(list.getRootView());
        return ((BodyPartViewHolder) list.findViewHolderForAdapterPosition(position)).binding.ivBodyPart.isSelected();
    }

    /**
     * The editor's part list: its rows put the built-in eyes on, Next and Prev step through them,
     * a second tap on the selected row opens the colour wheel that tints them, Clear takes them off;
     * with a pack active the list shows the pack's parts.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void partListPutsOnStepsAndTintsParts() throws Exception {
        MainBinding screens = activity.binding.content;
        OverlayBinding editor = screens.editorScreen;
        RecyclerView list = editor.partList;
        MainActivityTest.tap(screens.homeScreen.newSkinButton);
        MainActivityTest.tap(editor.effectsTab);
        // The effects tab shows the built-in parts, expected as two rows of type 1.
        awaitRows(list, 2, 1);
        // The pixel at (9, 12) before any part is put on; Clear must bring it back.
        int bare = presenter.renderer.getSkin().getPixel(9, 12);

        // Row 1 puts the second eyes on, which paint 0xFF20A030 at (9, 12).
        MainActivityTest.tap(row(list, 1));
        assertEquals(0xFF20A030, presenter.renderer.getSkin().getPixel(9, 12));
        Bitmap shown = presenter.renderer.getSkin();
        // The button named mirrorButton is Next; on the last row it leaves the very same Bitmap
        // object, so nothing was redrawn.
        MainActivityTest.tap(editor.mirrorButton);
        assertEquals(shown, presenter.renderer.getSkin());
        // The button named flipButton is Prev: it moves back to row 0, whose colour is 0xFF2040E0,
        // and selects that row.
        MainActivityTest.tap(editor.flipButton);
        assertEquals(0xFF2040E0, presenter.renderer.getSkin().getPixel(9, 12));
        assertTrue(selected(list, 0));

        // The button named redoButton leaves neither row selected; undoButton restores row 0, so
        // the next tap is a second tap on the selected row.
        MainActivityTest.tap(editor.redoButton);
        assertFalse(selected(list, 0) || selected(list, 1));
        MainActivityTest.tap(editor.undoButton);
        MainActivityTest.tap(row(list, 0));
        // That second tap swaps the tools panel for the colour panel.
        assertTrue(editor.colorPanel.isShown());
        assertFalse(editor.toolsPanel.isShown());
        MainActivityTest.layOut(activity.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // A press 40 px right of the wheel's centre picks a colour, which tints the part away from
        // both its own colour and the bare one.
        editor.colorPicker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, editor.colorPicker.getWidth() / 2f + 40, editor.colorPicker.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int tinted = presenter.renderer.getSkin().getPixel(9, 12);
        assertTrue(tinted != 0xFF2040E0 && tinted != bare);
        // Back closes the colour panel and brings the tools panel back.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(editor.colorPanel.isShown());
        assertTrue(editor.toolsPanel.isShown());
        // The button named layerButton is Clear: the part comes off and the bare pixel returns.
        MainActivityTest.tap(editor.layerButton);
        assertEquals(bare, presenter.renderer.getSkin().getPixel(9, 12));

        MainActivityTest.tap(editor.toolbar.storeButton);
        MainActivityTest.layOut(activity.getWindow().getDecorView());
        MainActivityTest.tap(screens.skinsPanel.list.findViewHolderForAdapterPosition(0).itemView);
        // With a pack active the list switches to the pack adapter, whose single part puts blue at
        // (10, 12).
        assertEquals(presenter.packAdapter, list.getAdapter());
        awaitRows(list, 1, 1);
        MainActivityTest.tap(row(list, 0));
        assertEquals(Color.BLUE, presenter.renderer.getSkin().getPixel(10, 12));

        // Leaving and starting a new skin swaps the list back to the built-in part adapter.
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainActivityTest.tap(screens.homeScreen.newSkinButton);
        assertEquals(presenter.partAdapter, list.getAdapter());
        awaitRows(list, 2, 0);
    }

    private static boolean showsRows(RecyclerView list) {
        MainActivityTest.layOut(list.getRootView());
        // A row counts only if the list is shown and its first child has a positive height after
        // layout, which proves a real layout pass.
        return list.isShown() && list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0;
    }

    /** The home, packs, saved-skins and backgrounds lists lay out rows, each opened by its button. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void listsShowTheirRows() {
        MainBinding screens = activity.binding.content;
        // The home list lays out rows right after start, before any button is tapped.
        assertTrue(showsRows(screens.homeScreen.skinList));
        MainActivityTest.tap(screens.homeScreen.newSkinButton);
        MainActivityTest.tap(screens.editorScreen.toolbar.storeButton);
        // Each list is checked right after the button that opens it, and its back button is used
        // before moving on to the next one.
        assertTrue(showsRows(screens.skinsPanel.list));
        MainActivityTest.tap(screens.skinsPanel.backButton);
        MainActivityTest.tap(screens.editorScreen.toolbar.galleryButton);
        assertTrue(showsRows(screens.packsPanel.list));
        MainActivityTest.tap(screens.packsPanel.backButton);
        MainActivityTest.tap(screens.editorScreen.colorApplyButton);
        assertTrue(showsRows(screens.recentPanel.list));
    }
}
