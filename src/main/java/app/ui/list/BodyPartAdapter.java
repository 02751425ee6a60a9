/*
 * Feeds a RecyclerView of body-part rows from the parts list, while loadParts hands a copy of
 * allParts and the current mode to a PartFilterTask run on the shared executor from
 * App.sharedHelper. Only the newest task keeps a callback, so an earlier run that finishes late
 * has nothing to report its result to. Selection is tracked by adapter position and redrawn
 * through the "UPDATE_SELECTED" payload, which BodyPartViewHolder.bind handles without starting a
 * new image load for the row.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.skin_maker_for_mcpe.databinding.ItemBodyPartBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import callbacks.AdapterHolder;
import components.AppComponents;
import executors.ExecutorHolder;
import app.dialogs.PresenterOwner;
import render.BitmapLoadTask;
import render.EditorOptions;
import app.runner.TaskRunner;
import tasks.PartFilterTask;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;

public final class BodyPartAdapter extends RecyclerView.Adapter {
    /**
     * Adapter position of the highlighted row; -1 means no row is selected.
     */
    public int selectedPosition;
    public PartFilterTask loadTask = null;
    /**
     * allParts is the unfiltered source handed to each filter run, while parts is the list that
     * getItemCount and both onBindViewHolder overloads read.
     */
    public final ArrayList allParts = new ArrayList<>();
    public final ArrayList parts = new ArrayList<>();
    public final PresenterOwner listener;
    public final EditorOptions options;
    /**
     * Passed unchanged to each new PartFilterTask; changing it takes effect only on the next
     * loadParts call.
     */
    public int mode;

    public BodyPartAdapter(PresenterOwner listener, EditorOptions options, int mode) {
        this.listener = listener;
        this.options = options;
        this.mode = mode;
        this.selectedPosition = -1;
    }

    public final void loadParts() {
        PartFilterTask partFilterTask = this.loadTask;
        if (partFilterTask != null) {
            // Detach the previous task so its result is ignored.
            partFilterTask.callback = null;
        }
        AppComponents components = App.sharedHelper;
        PartFilterTask task = new PartFilterTask();
        task.components = components;
        this.loadTask = task;
        AdapterHolder callback = new AdapterHolder(14, this);
        // The task gets its own copy, so later edits to allParts do not change the list a running
        // filter walks.
        task.parts = new ArrayList<>(this.allParts);
        task.mode = this.mode;
        task.callback = callback;
        TaskRunner runner = new TaskRunner(3, task);
        ((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(runner);
    }

    /**
     * Notifies the previously selected row and the new one, each with the payload, so only their
     * selected state is redrawn. Passing -1 clears the selection and notifies only the old row.
     * For example, moving from 2 to 5 notifies rows 2 and 5.
     */
    public final void setSelectedPosition(int position) {
        int currentPosition = this.selectedPosition;
        if (currentPosition != -1) {
            notifyItemChanged(currentPosition, "UPDATE_SELECTED");
        }
        this.selectedPosition = position;
        if (position != -1) {
            notifyItemChanged(position, "UPDATE_SELECTED");
        }
    }

    @Override
    public final int getItemCount() {
        return this.parts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((BodyPartViewHolder) viewHolder).bind((BodyPart) this.parts.get(position), this.listener, this.options, this.selectedPosition, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyPartViewHolder(ItemBodyPartBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BodyPartViewHolder holder = (BodyPartViewHolder) viewHolder;
        // Detaches the row's pending renderer targets and drops the reference before the holder is
        // reused for another part; rows with no renderer are passed straight to the superclass.
        BitmapLoadTask bitmapLoadTask = holder.renderer;
        if (bitmapLoadTask != null) {
            bitmapLoadTask.imageTarget.clear();
            bitmapLoadTask.containerTarget.clear();
            bitmapLoadTask.callbackTarget.clear();
            holder.renderer = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ((BodyPartViewHolder) viewHolder).bind((BodyPart) this.parts.get(position), this.listener, this.options, this.selectedPosition, payloads);
    }
}
