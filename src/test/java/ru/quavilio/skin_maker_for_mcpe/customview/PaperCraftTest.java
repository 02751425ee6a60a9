package ru.quavilio.skin_maker_for_mcpe.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.util.BitmapUtils;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

@RunWith(RobolectricTestRunner.class)
public class PaperCraftTest {

    /** Skin faces {x, y, width, height} and where the net shows them {x, y}, in grid units. */
    private static final int[][] FACES = {
            {8, 0, 8, 8, 11, 5},     // head top
            {0, 8, 8, 8, 3, 13},     // head right
            {8, 8, 8, 8, 11, 13},    // head front
            {24, 8, 8, 8, 27, 13},   // head back
            {16, 0, 8, 8, 11, 21},   // head bottom
            {20, 20, 8, 12, 50, 13}, // body front
            {28, 20, 4, 12, 58, 13}, // body side, after the front
            {32, 20, 8, 12, 62, 13}, // body back
            {44, 20, 4, 12, 11, 37}, // arm front
            {48, 20, 4, 12, 15, 37}, // arm inner side
            {52, 20, 4, 12, 19, 37}, // arm back
            {4, 20, 4, 12, 11, 61},  // leg front
            {8, 16, 4, 4, 15, 73},   // leg bottom
    };
    /**
     * Every face colour has 0x40 as its low byte, so this mark can never equal a face colour.
     */
    private static final int MARK = 0xFFFF00FF;

    private MainActivity activity;
    private PaperCraft craft;

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        craft = (PaperCraft) activity.getScreen(3);
        // Roots cached by an earlier data folder are dropped before this test shares anything.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache, while each test has its own data folder. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static int colour(int face) {
        // Red is 0x10·(face+1), green is 0xF0 − 0x10·face and blue is 0x40. Face 0 gives
        // 0xFF10F040 and face 12 gives 0xFFD03040. All 13 are distinct and red never carries into
        // alpha.
        return 0xFF000040 | (0x10 * (face + 1)) << 16 | (0xF0 - 0x10 * face) << 8;
    }

    /** A skin of the given height with one colour per face and the arm's first column marked. */
    private static Bitmap skin(int height) {
        // Every face ends above y = 32, so both a height of 32 and a height of 64 hold them all.
        Bitmap skin = Bitmap.createBitmap(64, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < FACES.length; i++) {
            int[] f = FACES[i];
            for (int x = f[0]; x < f[0] + f[2]; x++) {
                for (int y = f[1]; y < f[1] + f[3]; y++) skin.setPixel(x, y, colour(i));
            }
        }
        // x = 44 is the first column of the arm front (44 to 47), so colour(8) remains on its
        // other three columns.
        for (int y = 20; y < 32; y++) skin.setPixel(44, y, MARK);
        return skin;
    }

    /** Opens the skin as the user does (picked image), then the paper screen. */
    private void openPaperOn(Bitmap skin) {
        MainPresenter presenter = activity.presenter;
        // The resolver serves these bytes for the uri, so the import reads the PNG as if a file
        // had been picked.
        Uri uri = Uri.parse("content://picked/skin.png");
        shadowOf(activity.getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(BitmapUtils.toPngBytes(skin)));
        // Without this mode the import would not treat the image as a skin.
        presenter.pickMode = MainPresenter.OpenImageTypes.OPEN_SKIN;
        presenter.handleImportedUri(uri);
        presenter.showView(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(3, presenter.currentView);
    }

    /** The colour at the middle of grid cell (x, y) of the sheet. */
    private int cell(int x, int y) {
        int unit = craft.strokeUnit;
        // The centre of a cell stays clear of lines on cell edges. With a unit of 14, cell (15,
        // 17) is pixel (217, 245).
        return craft.bitmap.getPixel(x * unit + unit / 2, y * unit + unit / 2);
    }

    @Test
    public void eachFaceOfTheCurrentSkinIsAtItsPlaceInTheNet() {
        openPaperOn(skin(64));

        // The sheet has a fixed size for a 64 px wide skin.
        assertEquals(1040, craft.bitmap.getWidth());
        assertEquals(1554, craft.bitmap.getHeight());
        // The image view shows the same bitmap object, not a copy.
        assertSame(craft.bitmap, ((BitmapDrawable) craft.binding.paperMainImage.getDrawable()).getBitmap());
        for (int i = 0; i < FACES.length; i++) {
            int[] f = FACES[i];
            assertEquals("face " + i, Integer.toHexString(colour(i)),
                    Integer.toHexString(cell(f[4] + f[2] / 2, f[5] + f[3] / 2)));
        }
        // The second arm and leg are mirrors of the first: the arm's first column comes last.
        assertEquals(MARK, cell(11, 43));
        // The first arm front spans cells 11 to 14 with the mark at 11. Its mirror spans 43 to 46
        // with the mark at 46.
        assertEquals(MARK, cell(46, 43));
        assertEquals(colour(8), cell(43, 43));
        assertEquals(colour(9), cell(40, 43));
        assertEquals(colour(11), cell(45, 67));
        // Bytes that are no image leave the net as it was.
        Bitmap net = craft.bitmap;
        // Bytes that do not decode leave the sheet as the same object.
        activity.drawSkinFromBytes(new byte[]{1, 2, 3});
        assertSame(net, craft.bitmap);
    }

    @Test
    public void oldFormatSkinGivesBothArmsAndLegsFromItsOnlyOnes() {
        // A 64x32 skin has one arm and one leg; the character pads it to 64x64 and the net mirrors them.
        openPaperOn(skin(32));

        // Head front at (11 + 4, 13 + 4) still lands in place from a 32-high skin.
        assertEquals(colour(2), cell(15, 17));
        assertEquals(MARK, cell(11, 43));
        assertEquals(MARK, cell(46, 43));
        assertEquals(colour(8), cell(13, 43));
        assertEquals(colour(8), cell(44, 43));
        assertEquals(colour(11), cell(13, 67));
        assertEquals(colour(11), cell(45, 67));
    }

    @Test
    public void saveWritesThePngIntoPictures() throws Exception {
        openPaperOn(skin(64));
        ContentResolver resolver = craft.getContext().getContentResolver();
        ShadowContentResolver shadow = shadowOf(resolver);
        // The row the save inserts then gets the uri registered below, ending in /1.
        shadow.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Catches the bytes the save writes into that row.
        shadow.registerOutputStream(Uri.parse(images + "/1"), png);

        craft.binding.paperSave.performClick();

        ContentValues values = shadow.getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The toast names the folder followed by the file name.
        String path = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH)
                + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertEquals(activity.getString(R.string.paper_saved_to, path), ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        assertEquals(1040, saved.getWidth());
        // 15·14 + 7 = 217 and 17·14 + 7 = 245, the centre of the head-front cell (15, 17).
        assertEquals(colour(2), saved.getPixel(15 * 14 + 7, 17 * 14 + 7));
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() throws Exception {
        openPaperOn(skin(64));

        craft.binding.paperShare.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        assertEquals("ru.quavilio.skin_maker_for_mcpe.fileprovider", uri.getAuthority());
        // Reading through the resolver checks that the uri leads to the written sheet, whose
        // height is 1554.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(1554, BitmapFactory.decodeStream(in).getHeight());
        }
    }
}
