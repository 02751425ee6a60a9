/*
 * Persistence tests for PrefsStore and ColorPaletteStore. Each test writes through one instance,
 * drops both singletons with newProcess, then reads through a fresh instance, which can only get
 * the values from storage. newProcess is public so that other test classes can reset the stores in
 * the same way.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import ru.quavilio.skin_maker_for_mcpe.model.Character;
import ru.quavilio.skin_maker_for_mcpe.model.CharacterTest;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    /** Drops the stores' instances, as a new process would. */
    public static void newProcess() throws Exception {
        // Both stores keep their singleton in a static field named "instance"; clearing it makes
        // the next getInstance build and load a new store.
        for (Class<?> store : new Class<?>[]{PrefsStore.class, ColorPaletteStore.class}) {
            java.lang.reflect.Field field = store.getDeclaredField("instance");
            field.setAccessible(true);
            // The null target works because the field is static.
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Static instances outlive a single test, so each test starts from stores that load again.
        newProcess();
    }

    @Test
    public void characterIsReadBackByANewStore() throws Exception {
        Character character = new Character(CharacterTest.png(3, 4, Color.GREEN));
        // Part 4 is replaced, and its blue pixel at (40, 2) must survive the reload.
        character.setPart(4, CharacterTest.png(40, 2, Color.BLUE), false);
        PrefsStore first = PrefsStore.getInstance();
        first.saveCharacter(character);

        newProcess();
        PrefsStore second = PrefsStore.getInstance();
        // A different object proves the second store did not reuse the first one's memory.
        assertNotSame(first, second);
        Character read = second.getCharacter();
        assertTrue(Character.compare(character, read));
        assertEquals(Color.BLUE, read.getPart(4, false).getPixel(40, 2));
    }

    @Test
    public void diamondsAddedAndSpentAreKept() throws Exception {
        PrefsStore store = PrefsStore.getInstance();
        // as the daily bonus dialog adds them, then a pack unlock spends them
        store.diamonds = store.diamonds + 30;
        // Setting the field alone persists nothing; putInt writes it. Starting at 0, the value
        // goes 0 + 30 = 30, then 30 - 20 = 10, which is what the new store must read.
        store.putInt(store.diamonds, "PREF_DIAMONDS_VALUE");
        store.diamonds = store.diamonds - 20;
        store.putInt(store.diamonds, "PREF_DIAMONDS_VALUE");

        newProcess();
        assertEquals(10, PrefsStore.getInstance().diamonds);
    }

    @Test
    public void listsAndDefaultsSurviveANewStore() throws Exception {
        PrefsStore store = PrefsStore.getInstance();
        assertTrue(store.notificationsEnabled);
        // The default palette has at least four colors before anything is saved.
        assertTrue(store.getColors().size() >= 4);
        store.saveColors(new ArrayList<>(Arrays.asList(1, 2, 3, 4)));
        store.addUnlockedPack(7);
        ArrayList<ImageEditorGalleryItem> items = new ArrayList<>();
        items.add(new ImageEditorGalleryItem("image_1.png", "bg_2"));
        store.putString("PREF_IMAGE_EDITOR_GALLERY", new Gson().toJson(items));
        store.purchasedProducts.add("pm_unlimited_one_time");
        // purchasedProducts is changed in place, so save() is what writes it out.
        store.save();
        store.put("PREF_SHOW_NOTIFICATIONS", false);

        ColorPaletteStore palette = ColorPaletteStore.getInstance(ru.quavilio.skin_maker_for_mcpe.App.instance);
        palette.stickers.add("image_editor_sticker_3");
        palette.save(true);
        // After this call, a reloaded palette reports hasBackgrounds as true.
        palette.setBackgroundsPurchased(true, true);

        newProcess();
        store = PrefsStore.getInstance();
        assertEquals(Arrays.asList(1, 2, 3, 4), store.getColors());
        assertEquals(Arrays.asList(7), store.purchasedPacks);
        // The gallery items come back from the JSON string written under
        // PREF_IMAGE_EDITOR_GALLERY.
        assertEquals(items, store.galleryItems);
        assertEquals(Arrays.asList("pm_unlimited_one_time"), store.purchasedProducts);
        // The flag read back is the false written by put, not the true default checked above.
        assertEquals(false, store.notificationsEnabled);
        palette = ColorPaletteStore.getInstance(ru.quavilio.skin_maker_for_mcpe.App.instance);
        assertEquals(Arrays.asList("image_editor_sticker_3"), palette.stickers);
        assertTrue(palette.hasBackgrounds);
    }
}
