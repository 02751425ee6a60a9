package adhost;

import android.view.View;

/**
 * The places of the main screen where ad views go: the banner strip, the full-screen
 * got-diamonds layer and the more-apps list (native ad).
 */
public interface AdContainer {
    void addBanner(View view);

    void addGotDiamondsScreen(View view);

    void addToMoreApps(View view);
}
