/*
 * Robolectric tests for FileSaver and ActivityHelper: saving a character into the app's "Skin
 * gallery" pictures folder and listing it, inserting a PNG through MediaStore, the failed write
 * that takes its row back, and sharing a bitmap through a chooser with a FileProvider content URI.
 * Each test reads results from the shadow ContentResolver or the shadow activity rather than from
 * a real device.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.quavilio.skin_maker_for_mcpe.model.Character;
import ru.quavilio.skin_maker_for_mcpe.model.CharacterTest;

@RunWith(RobolectricTestRunner.class)
public class FileSavingTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** FileProvider keeps its roots in a static cache, while each test has its own data folder. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is read through reflection with a null receiver,
        // and the map is cleared after every test.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void skinSavedToTheGalleryIsListedThenDeleted() {
        // The pixel read back at (1, 1) from the saved file must be red.
        Character character = new Character(CharacterTest.png(1, 1, Color.RED));
        // A non-null name means the file was written.
        String name = FileSaver.saveToSkinGallery(activity, character, null);
        assertNotNull(name);
        // Copying into an ArrayList lets List.equals compare elements; the gallery must hold only
        // this skin, since each test's folder starts empty.
        List<String> names = new ArrayList<>(ActivityHelper.getGallerySkinNames(activity));
        assertEquals(List.of(name), names);

        // the gallery row reads the file back from the same folder; delete removes it
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Skin gallery" + File.separator + name);
        // This path must match the one FileSaver wrote: the external Pictures folder, then "Skin
        // gallery", then the returned name.
        assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1));
        assertTrue(file.delete());
        // The listing reads the folder itself, so deleting the file is enough to empty it.
        assertTrue(ActivityHelper.getGallerySkinNames(activity).isEmpty());
    }

    @Test
    public void exportLandsInMediaStoreAsPng() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        String path = FileSaver.saveToMediaStore(activity, bitmap);

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The first insert statement is the row FileSaver added for this export.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertTrue(name.endsWith(".png"));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The returned path is the relative folder joined with the display name, not a content
        // URI.
        assertEquals("Pictures/Skin Maker/" + name, path);
        // On success no row is deleted.
        assertTrue(resolver.getDeleteStatements().isEmpty());
    }

    @Test
    public void bitmapThatCannotBeWrittenGivesNoPath() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A recycled bitmap can't be compressed, so the write to the inserted row fails.
        bitmap.recycle();
        assertNull(FileSaver.saveToMediaStore(activity, bitmap));
        // the pending row is taken back
        assertEquals(1, shadowOf(activity.getContentResolver()).getDeleteStatements().size());
    }

    @Test
    public void shareStartsTheChooserWithAFileProviderUri() {
        ActivityHelper.shareBitmap(activity, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        // This is the intent the activity passed to startActivity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        // The URI must use the FileProvider authority, or the receiving app could not open the
        // stream.
        assertEquals("ru.quavilio.skin_maker_for_mcpe.fileprovider", uri.getAuthority());
    }
}
