package tasks

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.p_2

import app.crash.CrashReport
import app.crash.CrashReportState
import app.dialog.ui.PackMenuRegistry
import app.dialogs.MainPresenter
import app.dialogs.SurfaceTask
import app.dialogs.UiTask
import app.ui.list.ActionClickListener
import app.ui.list.ActionViewHolder

import callback.ScheduleCallback

import executor.ExecutorHolder

import font.FontLoadCallback

import image.BitmapLoadTask

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.impl.m1
import io.appmetrica.analytics.plugins.PluginErrorDetails

import scheduling.EventScheduler
import scheduling.ScheduledSendTask

import sender.EventSender

import store.EventQueue

import transport.EmojiFontLoader
import transport.TransportEvent
import transport.TransportTarget

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor

import ru.quavilio.skin_maker_for_mcpe.render.SkinRenderSurfaceView

/**
 * `kind` selects the action, and owner, payload and extra are cast differently for each. Any kind
 * outside 0..8 runs the frame-capture branch.
 */
class BitmapUpdateRunnable : Runnable {
    val kind: Int
    val owner: Any?
    val payload: Any?
    val extra: Any?

    override fun run() {
        when (this.kind) {
            5 -> {
                val view = this.payload as View
                com.monetization.ads.mediation.banner.d_2.b(
                    owner as com.monetization.ads.mediation.banner.d_2, view,
                    extra as com.monetization.ads.mediation.banner.d_2.a_2
                )
                return
            }
            7 -> {
                val pluginErrorDetails = this.payload as PluginErrorDetails
                val str = this.extra as String
                E0_2.a(
                    owner as E0_2, pluginErrorDetails,
                    str
                )
                return
            }
            8 -> {
                val context = this.payload as Context
                val appMetricaConfig = this.extra as AppMetricaConfig
                (owner as m1).b(context, appMetricaConfig)
                return
            }
            0 -> {
                (owner as PackMenuRegistry).let { packMenuRegistry ->
                    (packMenuRegistry.third as ExecutorHolder?)?.let { executorHolder ->
                        val actionViewHolder = executorHolder.owner as ActionViewHolder
                        val progressBar = (actionViewHolder.binding.third as ProgressBar)
                        // 4 is View.INVISIBLE and 0 is View.VISIBLE. The progress bar is hidden
                        // and both images are shown.
                        progressBar.visibility = 4

                        val binding = actionViewHolder.binding
                        (binding.second as ImageView).visibility = 0
                        (binding.first as ImageView).visibility = 0
                        (binding.second as ImageView).setImageBitmap(
                            this.payload as Bitmap?
                        )
                        (binding.first as ImageView).setImageBitmap(
                            this.extra as Bitmap?
                        )
                    }
                }
                return
            }
            1 -> {
                val countDownLatch = this.extra as CountDownLatch
                CrashReportState.dispatch(
                    androidx.appcompat.app.a_2.S(
                        this.payload as CrashReport
                    )
                )
                // The latch is counted down only after dispatch, so a thread awaiting it resumes
                // once the report has been handed over.
                countDownLatch.countDown()
                return
            }
            2 -> {
                val transportTarget = this.payload as TransportTarget
                val backendName = transportTarget.backendName
                val event = this.extra as TransportEvent
                val scheduler = this.owner as EventScheduler
                val logger = EventScheduler.logger
                // Scheduling errors are logged and not rethrown.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The backend decorates the event before it is queued.
                        val decoratedEvent = (backend as EventSender).decorate(event)
                        (scheduler.queue as EventQueue).execute(
                            ScheduledSendTask(scheduler, transportTarget, decoratedEvent, 0)
                        )
                    }
                    return
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    return
                }
            }
            3 -> {
                val emojiFontLoader = this.owner as EmojiFontLoader
                val fontLoadCallback = this.payload as FontLoadCallback
                val threadPoolExecutor = this.extra as
                        ThreadPoolExecutor
                try {
                    val loaderConfig = com.google.android.play.core.appupdate.b_2.q(emojiFontLoader.context)
                    // A missing config is thrown here so the catch below reports it the same way
                    // as any other failure.
                    if (loaderConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = loaderConfig.b as p_2
                    // The executor is assigned while holding the loader's `d` lock.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
                    }
                    (loaderConfig.b as
                            androidx.emoji2.text.h).a(
                        androidx.emoji2.text.j_2(
                            fontLoadCallback,
                            threadPoolExecutor
                        )
                    )
                    return
                } catch (e: Throwable) {
                    // Any failure reports to the callback and shuts the executor down so its
                    // threads do not linger.
                    fontLoadCallback.onLoadFailed(e)
                    threadPoolExecutor.shutdown()
                    return
                }
            }
            4 -> {
                val e = this.extra as Exception
                com.monetization.ads.exo.drm.f.a_2.c(
                    owner as com.monetization.ads.exo.drm.f.a_2,
                    payload as com.monetization.ads.exo.drm.f, e
                )
                return
            }
            6 -> {
                val bitmapLoadTask = owner as BitmapLoadTask
                // Views are held by references that may be cleared, in which case nothing is done.
                // A null bitmap keeps the current image but still sets the click listener.
                if (bitmapLoadTask.imageViewRef.get() != null) {
                    val imageView = bitmapLoadTask.imageViewRef.get() as ImageView
                    val bitmap = this.payload as Bitmap?
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                    if (bitmapLoadTask.layoutRef.get() != null) {
                        (bitmapLoadTask.layoutRef.get() as ConstraintLayout).setOnClickListener(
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
                // Requests a capture and then polls every 1 ms. Interrupts are swallowed, so the
                // loop runs until an image exists.
                val mainPresenter = this.owner as MainPresenter
                val skinRenderSurfaceView =
                    this.extra as SkinRenderSurfaceView
                val surfaceTask = SurfaceTask(mainPresenter, skinRenderSurfaceView, 0)
                val handler = this.payload as Handler
                handler.post(surfaceTask)
                val renderer = skinRenderSurfaceView.renderer
                if (renderer != null) {
                    renderer.captureResult = null
                    renderer.captureRequested = true
                }
                // Wait until the render thread has captured a frame
                while (skinRenderSurfaceView.getCurrentCapturedImage() == null) {
                    try {
                        Thread.sleep(1L)
                    } catch (e: InterruptedException) {
                    }
                }
                val bitmap2 = try {
                    // If the image is gone by now, the method returns, and finally still posts
                    // SurfaceTask 1.
                    val captured = skinRenderSurfaceView.getCurrentCapturedImage() ?: return

                    // A mutable copy. A null config falls back to ARGB_8888.
                    captured.copy(
                        if (captured.getConfig() != null) captured.getConfig() else Bitmap.Config.ARGB_8888,
                        true
                    )
                } catch (e2: OutOfMemoryError) {
                    // On out-of-memory, UiTask 2 is posted instead of a result.
                    handler.post(
                        UiTask(
                            mainPresenter,
                            2
                        )
                    )
                    return
                } finally {
                    // Posted in every outcome, and before the result posted below.
                    handler.post(
                        SurfaceTask(
                            mainPresenter,
                            skinRenderSurfaceView,
                            1
                        )
                    )
                }
                val onCompletionDispatchRunnable = DispatchRunnableHolder(mainPresenter, 20, bitmap2)
                handler.post(onCompletionDispatchRunnable)
                return
            }
        }
    }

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

    /**
     * Always kind 2, matching the scheduling branch.
     */
    constructor(scheduler: EventScheduler, transportTarget: TransportTarget, callback: ScheduleCallback, event: TransportEvent) {
        this.kind = 2
        this.owner = scheduler
        this.payload = transportTarget
        this.extra = event
    }
}
