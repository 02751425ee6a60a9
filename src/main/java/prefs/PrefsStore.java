/*
 * Loads every stored setting once, in the private constructor, into public fields and lists, and
 * getInstance builds that single store lazily from App.instance, which must already be set at the
 * first call. Objects and lists of objects are kept as Gson JSON strings and read back through
 * fromJson, while ids, products and rating entries are kept as string sets. The generic put,
 * putInt and putString only write the file, so a caller that changes a value must also update the
 * matching field.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.Character;
import ru.quavilio.skin_maker_for_mcpe.model.CharacterParameters;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;

/**
 * The app's stored settings and progress. Values are loaded into public fields once; a writer
 * sets the field and saves it under its key.
 */
public final class PrefsStore {

    /**
     * ColorPaletteStore opens its preferences under this same name, so both stores read and write
     * one file, and renaming it would orphan every value already stored.
     */
    public static final String FILE_NAME = "skin_maker_prefs";

    private static PrefsStore instance;

    public final SharedPreferences prefs;

    public int diamonds;
    public boolean premium;
    public boolean adsRemoved;
    public boolean fullPurchased;
    public boolean notificationsEnabled;
    public float soundVolume;
    public boolean debugPurchases;
    public boolean debugLogger;
    public boolean debugDailyDiamonds;
    public long dailyBonusMillis;
    /**
     * Pack ids are stored as a string set, so their order is not kept across restarts;
     * addUnlockedPack keeps this list free of duplicates.
     */
    public final ArrayList<Integer> purchasedPacks = new ArrayList<>();
    public final ArrayList<String> ratingEntries = new ArrayList<>();
    public final ArrayList<String> purchasedProducts = new ArrayList<>();
    public final ArrayList<ImageEditorGalleryItem> galleryItems = new ArrayList<>();
    public int donated1p5, donated3, donated5, donated10, donated15, donated30, donated50, donated100;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        diamonds = prefs.getInt("PREF_DIAMONDS_VALUE", 0);
        premium = prefs.getBoolean("PREF_PREMIUM_ACTIVE", false);
        adsRemoved = prefs.getBoolean("PREF_ADS_REMOVED", false);
        fullPurchased = prefs.getBoolean("PREF_FULL_PURCHASED", false);
        // Notifications default to on and the sound volume to full (1f) on a fresh install, when
        // neither key exists yet.
        notificationsEnabled = prefs.getBoolean("PREF_SHOW_NOTIFICATIONS", true);
        soundVolume = prefs.getFloat("PREF_SOUND_VOLUME", 1f);
        debugPurchases = prefs.getBoolean("PREF_DEBUG_PURCHASES", false);
        debugLogger = prefs.getBoolean("PREF_DEBUG_LOGGER", false);
        debugDailyDiamonds = prefs.getBoolean("PREF_DEBUG_DAILY_DIAMONDS", false);
        dailyBonusMillis = prefs.getLong("PREF_DAILY_DIAMOND_BONUS_MILLIS", 0L);
        // The ids come back as strings and are parsed here; addUnlockedPack writes them with
        // String.valueOf, so a stored "7" returns as 7.
        for (String id : prefs.getStringSet("PREF_UNLOCKED_PACKS", new HashSet<>())) {
            purchasedPacks.add(Integer.valueOf(id));
        }
        ratingEntries.addAll(prefs.getStringSet("PREF_RATING_ENTRIES", new HashSet<>()));
        purchasedProducts.addAll(prefs.getStringSet("PREF_PURCHASED_PRODUCTS", new HashSet<>()));
        ArrayList<ImageEditorGalleryItem> items = fromJson("PREF_IMAGE_EDITOR_GALLERY",
                new TypeToken<ArrayList<ImageEditorGalleryItem>>() {});
        // fromJson yields null when nothing was ever saved under the key, and the gallery then
        // starts empty.
        if (items != null) galleryItems.addAll(items);
        donated1p5 = prefs.getInt("PREF_DONATED_1_5", 0);
        donated3 = prefs.getInt("PREF_DONATED_3", 0);
        donated5 = prefs.getInt("PREF_DONATED_5", 0);
        donated10 = prefs.getInt("PREF_DONATED_10", 0);
        donated15 = prefs.getInt("PREF_DONATED_15", 0);
        donated30 = prefs.getInt("PREF_DONATED_30", 0);
        donated50 = prefs.getInt("PREF_DONATED_50", 0);
        donated100 = prefs.getInt("PREF_DONATED_100", 0);
    }

    public static synchronized PrefsStore getInstance() {
        if (instance == null) instance = new PrefsStore(App.instance);
        return instance;
    }

    /**
     * Returns null when no string is stored under the key; the TypeToken carries the full generic
     * type, so a list comes back with typed elements. Malformed JSON makes Gson throw instead.
     */
    private <T> T fromJson(String key, TypeToken<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type.getType());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Writes only the file: put("PREF_PREMIUM_ACTIVE", true) leaves premium false until the store
     * is built again.
     */
    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Takes the value before the key, the opposite order to put and putString.
     */
    public void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveCharacter(Character character) {
        putString("PREF_CHARACTER", new Gson().toJson(character));
    }

    /** The character saved last, or null before the first save. */
    public Character getCharacter() {
        return fromJson("PREF_CHARACTER", new TypeToken<Character>() {});
    }

    /** The editor's undo history saved with the activity state, or an empty list. */
    public ArrayList<CharacterParameters> getCharacterHistory() {
        ArrayList<CharacterParameters> history = fromJson("PREF_CHARACTER_HISTORY",
                new TypeToken<ArrayList<CharacterParameters>>() {});
        // The fallback is a new list on each call, so the caller may change it freely.
        return history != null ? history : new ArrayList<>();
    }

    /** The skin editor's recent colours, four at least. */
    public ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = fromJson("PREF_EDITOR_COLORS",
                new TypeToken<ArrayList<Integer>>() {});
        // Used when no colours were saved yet; a fresh six-colour list is built each call, and
        // saveColors writes the edited list back.
        return colors != null ? colors : new ArrayList<>(Arrays.asList(
                0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFFFFFF00));
    }

    public void saveColors(ArrayList<Integer> colors) {
        putString("PREF_EDITOR_COLORS", new Gson().toJson(colors));
    }

    /**
     * The whole set is rewritten from the list each time: with packs [3, 7], adding 7 changes
     * nothing in the list and saves {"3", "7"} again.
     */
    public void addUnlockedPack(int id) {
        if (!purchasedPacks.contains(id)) purchasedPacks.add(id);
        HashSet<String> ids = new HashSet<>();
        for (Integer packId : purchasedPacks) ids.add(String.valueOf(packId));
        prefs.edit().putStringSet("PREF_UNLOCKED_PACKS", ids).apply();
    }

    /** The background picked in the editor's gallery, or null when none is. */
    public BgGalleryItem getCurrentBackground() {
        return fromJson("PREF_CURRENT_BACKGROUND", new TypeToken<BgGalleryItem>() {});
    }

    /** Saves the purchased products. */
    public void save() {
        // A fresh HashSet is handed to the editor so later edits of purchasedProducts do not reach
        // the set being saved.
        prefs.edit().putStringSet("PREF_PURCHASED_PRODUCTS", new HashSet<>(purchasedProducts)).apply();
    }
}
