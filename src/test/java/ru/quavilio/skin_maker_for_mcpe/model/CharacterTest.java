/*
 * Checks Character with one-pixel 64×64 PNG images built by png. One test follows a second-layer
 * part image into the composed temp map while the default map keeps the loaded skin; the other
 * follows a tint through draw and its removal by resetParts.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {

    /**
     * Every other pixel of the new ARGB_8888 bitmap stays 0, fully transparent, so reading 0
     * elsewhere shows nothing was drawn there.
     */
    public static byte[] png(int x, int y, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void partsAndSecondLayerAreComposedIntoTheTempMap() {
        Character character = new Character(png(8, 8, Color.RED));
        // the skin is part 0; a hair image goes on the second layer of part 2
        character.setPart(2, png(40, 8, Color.BLUE), true);

        assertEquals(Color.RED, character.getPart(0, false).getPixel(8, 8));
        assertEquals(Color.BLUE, character.getPart(2, true).getPixel(40, 8));
        // The image went only to the second layer, so the first layer of part 2 stays transparent
        // at that point.
        assertEquals(0, character.getPart(2, false).getPixel(40, 8));

        Bitmap drawn = character.draw();
        Bitmap temp = character.getMap(Character.MAP_TYPE_TEMP);
        assertEquals(Color.RED, temp.getPixel(8, 8));
        assertEquals(Color.BLUE, temp.getPixel(40, 8));
        assertEquals(Color.BLUE, drawn.getPixel(40, 8));
        // the default map keeps the skin as it was loaded
        byte[] original = character.getMapArray(Character.MAP_TYPE_DEFAULT);
        assertEquals(0, BitmapFactory.decodeByteArray(original, 0, original.length).getPixel(40, 8));
    }

    @Test
    public void tintIsAppliedToThePartWhenDrawn() {
        Character character = new Character(png(8, 8, Color.WHITE));
        character.setColor(0, 0xFF0000, false);
        // the lighting filter multiplies by the tint and adds 1 to blue
        assertEquals(0xFFFF0001, character.draw().getPixel(8, 8));
        character.resetParts();
        assertEquals(Color.WHITE, character.draw().getPixel(8, 8));
    }
}
