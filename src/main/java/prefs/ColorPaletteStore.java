package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The shop's and the image editor's stored lists: the text panel's recent colours, stickers
 * bought with money or unlocked with diamonds, and the bought backgrounds.
 */
public final class ColorPaletteStore {

    private static ColorPaletteStore instance;

    public final SharedPreferences prefs;
    public final ArrayList<Integer> textColors = new ArrayList<>();
    public final ArrayList<String> stickers = new ArrayList<>();
    public final List<String> unlocked = new ArrayList<>();
    public boolean hasBackgrounds;
    public boolean hasAllBackgrounds;

    private ColorPaletteStore(Context context) {
        // Same file as PrefsStore, so key names must not clash across the two stores.
        prefs = context.getSharedPreferences(PrefsStore.FILE_NAME, Context.MODE_PRIVATE);
        String palette = prefs.getString("PREF_IMAGE_EDITOR_TEXT_COLOR_PALETTE", null);
        // A missing or empty palette gives the eight defaults.
        if (TextUtils.isEmpty(palette)) {
            textColors.addAll(Arrays.asList(0xFFFFFFFF, 0xFF000000, 0xFFFF0000, 0xFFFF9800,
                    0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0));
        } else {
            // Stored as decimal ARGB ints joined by ";": "-1;-16777216" is white then black. A
            // piece that isn't a number, such as an empty one between two ";", throws
            // NumberFormatException here.
            for (String color : palette.split(";")) textColors.add(Integer.valueOf(color));
        }
        // Stored as sets, so order is lost and duplicates collapse on reload.
        stickers.addAll(prefs.getStringSet("PREF_BOUGHT_STICKERS", new HashSet<>()));
        unlocked.addAll(prefs.getStringSet("PREF_UNLOCKED_STICKERS", new HashSet<>()));
        hasBackgrounds = prefs.getBoolean("PREF_BACKGROUNDS_PURCHASED", false);
        hasAllBackgrounds = prefs.getBoolean("PREF_ALL_BACKGROUNDS", false);
    }

    public static synchronized ColorPaletteStore getInstance(Context context) {
        // Application context, so the singleton holds no activity.
        if (instance == null) instance = new ColorPaletteStore(context.getApplicationContext());
        return instance;
    }

    /** Saves the stickers bought with money (true) or those unlocked with diamonds (false). */
    public void save(boolean bought) {
        if (bought) {
            prefs.edit().putStringSet("PREF_BOUGHT_STICKERS", new HashSet<>(stickers)).apply();
        } else {
            prefs.edit().putStringSet("PREF_UNLOCKED_STICKERS", new HashSet<>(unlocked)).apply();
        }
    }

    /** Sets whether the backgrounds are bought, saving it when asked to. */
    public void setBackgroundsPurchased(boolean purchased, boolean save) {
        hasBackgrounds = purchased;
        // Without save the flag lasts only for this process.
        if (save) prefs.edit().putBoolean("PREF_BACKGROUNDS_PURCHASED", purchased).apply();
    }
}
