package callbacks;

import app.ui.list.BodyPartAdapter;

/** The body-part list that a part-filter pass reports to (kind 14). */
public final class AdapterHolder {
    public final int kind;
    public final BodyPartAdapter adapter;

    /**
     * kind is stored as given and not checked here.
     */
    public AdapterHolder(int kind, BodyPartAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
