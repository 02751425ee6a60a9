/*
 * Runs one of three UI or rendering actions picked by an integer kind, reading three untyped slots
 * whose types depend on that kind. Kind 0 fills a list item's two images and hides its progress
 * bar, and kind 6 puts a loaded bitmap into an ImageView and attaches a click listener to its
 * container. The frame-capture branch asks the skin render surface for a frame and waits for it on
 * the calling thread. It then reports back through the Handler given as payload: SurfaceTask 0
 * first, then either SurfaceTask 1 and a DispatchRunnable with a copy of the frame, or, when the
 * copy runs out of memory, a UiTask followed by SurfaceTask 1.
 */
package tasks

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.dialogs.SurfaceTask
import app.dialogs.UiTask
import app.ui.list.ActionClickListener
import app.ui.list.ActionViewHolder

import render.BitmapLoadTask

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter
import ru.quavilio.skin_maker_for_mcpe.render.SkinRenderSurfaceView

/**
 * `kind` selects the action, and owner, payload and extra are cast differently for each. Any kind
 * other than 0 and 6 runs the frame-capture branch.
 */
class BitmapUpdateRunnable : Runnable {
    /**
     * Fixed at construction; run branches on it once per call.
     */
    val kind: Int
    val owner: Any?
    val payload: Any?
    val extra: Any?

    override fun run() {
        when (this.kind) {
            // The holder is read from the RegistryLoadTask owner's callback. When that callback is
            // null, this branch does nothing.
            0 -> {
                (owner as RegistryLoadTask).let { request ->
                    (request.callback as ActionViewHolder?)?.let { actionViewHolder ->
                        val progressBar = actionViewHolder.binding.progressLoading
                        // The progress bar is hidden and both images are shown.
                        progressBar.visibility = View.INVISIBLE

                        val binding = actionViewHolder.binding
                        binding.ivImageEditorGalleryBackground.visibility = View.VISIBLE
                        binding.ivImageEditorGalleryImage.visibility = View.VISIBLE
                        // payload becomes the background image and extra the foreground image.
                        // Both casts allow null.
                        binding.ivImageEditorGalleryBackground.setImageBitmap(
                            this.payload as Bitmap?
                        )
                        binding.ivImageEditorGalleryImage.setImageBitmap(
                            this.extra as Bitmap?
                        )
                    }
                }
                return
            }
            6 -> {
                val bitmapLoadTask = owner as BitmapLoadTask
                // Both targets are fetched with get() and checked for null, so a view that is no
                // longer reachable is skipped.
                if (bitmapLoadTask.imageTarget.get() != null) {
                    val imageView = bitmapLoadTask.imageTarget.get() as ImageView
                    // A null bitmap leaves the current image unchanged, yet the click listener
                    // below is still attached.
                    val bitmap = this.payload as Bitmap?
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                    if (bitmapLoadTask.containerTarget.get() != null) {
                        (bitmapLoadTask.containerTarget.get() as ConstraintLayout).setOnClickListener(
                            ActionClickListener(
                                bitmapLoadTask,
                                this.extra as ByteArray?,
                                3
                            )
                        )
                    }
                }
                return
            }
            else -> {
                val mainPresenter = this.owner as MainPresenter
                val skinRenderSurfaceView =
                    this.extra as SkinRenderSurfaceView
                // SurfaceTask 0 is posted before the capture request. The matching SurfaceTask 1
                // is posted in the finally block below.
                val surfaceTask = SurfaceTask(mainPresenter, skinRenderSurfaceView, 0)
                val handler = this.payload as Handler
                handler.post(surfaceTask)
                val renderer = skinRenderSurfaceView.renderer
                // capturedImage is cleared before captureRequested is set, so an image left from
                // an earlier capture is dropped first. Without a renderer, no request is made.
                if (renderer != null) {
                    renderer.capturedImage = null
                    renderer.captureRequested = true
                }
                // Wait until the render thread has captured a frame
                while (skinRenderSurfaceView.getCurrentCapturedImage() == null) {
                    // The thread polls once per millisecond. An interrupt is swallowed, so the
                    // wait goes on.
                    try {
                        Thread.sleep(1L)
                    } catch (e: InterruptedException) {
                    }
                }
                val copy = try {
                    // If the image is null at this second read, run returns without dispatching
                    // anything. The finally block still posts SurfaceTask 1.
                    val captured = skinRenderSurfaceView.getCurrentCapturedImage() ?: return

                    // The copy is mutable and keeps the captured config, using ARGB_8888 when
                    // getConfig returns null.
                    captured.copy(
                        captured.getConfig() ?: Bitmap.Config.ARGB_8888,
                        true
                    )
                } catch (e: OutOfMemoryError) {
                    // When the copy runs out of memory, UiTask 2 is posted instead of a
                    // DispatchRunnable, ahead of the SurfaceTask 1 from finally.
                    handler.post(
                        UiTask(
                            mainPresenter,
                            2
                        )
                    )
                    return
                } finally {
                    // finally runs on the success, null and out-of-memory paths alike, so
                    // SurfaceTask 1 follows SurfaceTask 0 on each of them.
                    handler.post(
                        SurfaceTask(
                            mainPresenter,
                            skinRenderSurfaceView,
                            1
                        )
                    )
                }
                // The copy, not the captured image, is handed on with code 20, after SurfaceTask 1
                // has been posted.
                handler.post(DispatchRunnable(mainPresenter, 20, copy))
                return
            }
        }
    }
    /**
     * Values are stored without checks. A slot of the wrong type for its kind fails only when run
     * casts it.
     */
    constructor(
        owner: Any?,
        payload: Any?,
        extra: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.extra = extra
    }
}
