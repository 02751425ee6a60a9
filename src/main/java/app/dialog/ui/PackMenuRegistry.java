package app.dialog.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.model.EditorHistory;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

/**
 * The app's in-memory registry, one per process: the backgrounds of the background gallery and
 * menu ({@code content}: the bundled ones from assets "backgrounds", then the user's files in
 * {@code <ExtPictures>/Background gallery}), the skin packs ({@code data}, filled by the presenter)
 * and the skin editor's undo/redo stacks.
 */
public final class PackMenuRegistry {

    public static final String ASSET_BACKGROUNDS = "backgrounds";
    public static final String BACKGROUND_FOLDER = "Background gallery";

    private static PackMenuRegistry instance;

    public final ArrayList<BgGalleryItem> content = new ArrayList<>();
    public final ArrayList<PackGalleryItem> data = new ArrayList<>();
    public final ArrayList<EditorHistory> undoStack = new ArrayList<>();
    public final ArrayList<EditorHistory> redoStack = new ArrayList<>();

    public static synchronized PackMenuRegistry getInstance() {
        if (instance == null) {
            instance = new PackMenuRegistry();
            if (App.instance != null) {
                instance.loadBackgrounds(App.instance);
            }
        }
        return instance;
    }

    /** Fills the background list: bundled backgrounds first, then the user's, each sorted by name. */
    public void loadBackgrounds(Context context) {
        content.clear();
        try {
            String[] bundled = context.getAssets().list(ASSET_BACKGROUNDS);
            if (bundled != null) {
                Arrays.sort(bundled);
                for (String name : bundled) {
                    content.add(new BgGalleryItem(name, true));
                }
            }
        } catch (IOException ignored) {
        }
        String[] saved = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), BACKGROUND_FOLDER).list();
        if (saved != null) {
            Arrays.sort(saved);
            for (String name : saved) {
                content.add(new BgGalleryItem(name, false));
            }
        }
    }
}
