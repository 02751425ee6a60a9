/*
 * Contract for finding views by tag, inserting provided views at an index, and setting labels by
 * integer id.
 */
package app.model;

import android.view.View;

public interface ViewRegistry {
    View findViewByTag(String tag);

    void addView(String tag, ViewProvider viewProvider, int index);

    void setLabel(int id, String label);
}
