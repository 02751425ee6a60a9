/*
 * Runnable for a list of bought sticker ids, chosen by kind. Kind 0 reposts itself as kind 2 after
 * 100 ms on the main looper. Kind 1 hands the list to the presenter's purchase completion handler.
 * Any other kind marks each id bought and rebinds the sticker picker. All of it is skipped once
 * the activity is null or finishing.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;

import app.ui.list.StickerAdapter;

public final class ListTask implements Runnable {
    public final int kind;
    public final MainCallback owner;
    public final ArrayList list;

    public ListTask(MainCallback owner, ArrayList list, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MainCallback owner = this.owner;
                    Activity activity = owner.presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // The delayed copy uses kind 2, so it lands in the default branch, not in
                        // kind 1.
                        new Handler(Looper.getMainLooper()).postDelayed(new ListTask(owner, list, 2), 100L);
                    }
                    return;
                }
            case 1:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.onPurchasesCompleted(list);
                    }
                    return;
                }
            default:
                {
                    MainPresenter presenter = owner.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        StickerAdapter storeAdapter = presenter.activity.storeAdapter;
                        // getClass throws NullPointerException here at once if the store adapter
                        // is null.
                        storeAdapter.getClass();
                        // The raw list is read as Strings, so an element of another type fails
                        // with ClassCastException inside the loop. An empty list marks nothing but
                        // still triggers the rebind below.
                        for (String stickerId : (ArrayList<String>) list) {
                            storeAdapter.markBought(stickerId);
                        }
                        RecyclerView.Adapter adapter = ((ImageEditorSettings) presenter.activity.binding.content.imageEditorScreen.imageEditorSettings).stickerPicker.adapter;
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "UPDATE_BOUGHT");
                    }
                    return;
                }
        }
    }
}
