package app.dialog.ui;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;
import ru.quavilio.skin_maker_for_mcpe.model.EditorHistory;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

/**
 * The app's in-memory registry, one per process: the backgrounds of the background gallery and
 * menu ({@code backgrounds}: the bundled ones from assets "backgrounds", then the user's files in
 * {@code <ExtPictures>/Background gallery}), the skin packs ({@code packs}: the lines
 * {@code id;name;folder;imageName;isSub} of assets "packs/packs.txt", each pack's part images in
 * "packs/<folder>" named {@code <part type>_<name>.png}) and the skin editor's undo/redo stacks.
 */
public final class PackMenuRegistry {

    public static final String ASSET_BACKGROUNDS = "backgrounds";
    public static final String BACKGROUND_FOLDER = "Background gallery";
    public static final String ASSET_PACKS = "packs";

    private static PackMenuRegistry instance;

    public final ArrayList<BgGalleryItem> backgrounds = new ArrayList<>();
    public final ArrayList<PackGalleryItem> packs = new ArrayList<>();
    public final ArrayList<EditorHistory> undoStack = new ArrayList<>();
    public final ArrayList<EditorHistory> redoStack = new ArrayList<>();

    public static synchronized PackMenuRegistry getInstance() {
        if (instance == null) {
            instance = new PackMenuRegistry();
            // Without App.instance both lists stay empty. Later getInstance calls return the built
            // instance and do not load them.
            if (App.instance != null) {
                instance.loadBackgrounds(App.instance);
                instance.loadPacks(App.instance);
            }
        }
        return instance;
    }

    /** Fills the background list: bundled backgrounds first, then the user's, each sorted by name. */
    public void loadBackgrounds(Context context) {
        backgrounds.clear();
        try {
            // An IOException here leaves out only the bundled backgrounds; the user's files below
            // are still added.
            String[] bundled = context.getAssets().list(ASSET_BACKGROUNDS);
            if (bundled != null) {
                Arrays.sort(bundled);
                for (String name : bundled) {
                    backgrounds.add(new BgGalleryItem(name, true));
                }
            }
        } catch (IOException ignored) {
        }
        // File.list returns null when the folder does not exist, which means no user backgrounds.
        String[] saved = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), BACKGROUND_FOLDER).list();
        if (saved != null) {
            Arrays.sort(saved);
            for (String name : saved) {
                backgrounds.add(new BgGalleryItem(name, false));
            }
        }
    }

    /** Fills the pack list from the listing in assets "packs/packs.txt". */
    public void loadPacks(Context context) {
        packs.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_PACKS + "/packs.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty fields, so "1;a;b;c;" has four fields and is skipped.
                // For "3;Knights;knights;cover.png;true" the path is "packs/knights". Fields past
                // the fifth are ignored.
                String[] f = line.split(";");
                if (f.length < 5) continue;
                packs.add(new PackGalleryItem(Integer.parseInt(f[0]), f[1], f[2], ASSET_PACKS + "/" + f[2], f[3], Boolean.parseBoolean(f[4])));
            }
        } catch (IOException ignored) {
        }
    }

    /** The body parts of a pack: its part images, typed by the number before the first '_'. */
    public static ArrayList<BodyPart> packParts(Context context, PackGalleryItem pack) {
        return packParts(context, pack.path());
    }

    /** The part images of one assets folder (a pack's, or the built-in parts), listed as a pack's are. */
    public static ArrayList<BodyPart> packParts(Context context, String folder) {
        ArrayList<BodyPart> parts = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names == null) return parts;
            // Names sort as strings, so "10_x.png" comes before "2_x.png".
            Arrays.sort(names);
            for (String name : names) {
                // For "2_left_arm.png" the type is 2 and the name "left_arm". A name with no '_'
                // or with '_' first is skipped. A prefix that is not a number ends the listing and
                // keeps the parts found so far.
                int cut = name.indexOf('_');
                if (cut < 1 || !name.endsWith(".png")) continue;
                parts.add(new BodyPart(name.substring(cut + 1, name.length() - 4), folder + "/" + name, Integer.parseInt(name.substring(0, cut))));
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        return parts;
    }
}
