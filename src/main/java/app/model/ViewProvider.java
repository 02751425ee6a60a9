/*
 * Contract for any object that can supply an Android View on request.
 */
package app.model;

import android.view.View;

public interface ViewProvider {
    View getView();
}
