// The merged library roles of the first commit's src/main/java/tasks/BitmapUpdateRunnable.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 3
import android.content.Context
// ---- line 11
import androidx.emoji2.text.p_2
// ---- line 13
import app.crash.CrashReport
import app.crash.CrashReportState
import app.dialog.ui.PackMenuRegistry
import app.dialogs.MainPresenter
// ---- line 22
import callback.ScheduleCallback
// ---- line 24
import executor.ExecutorHolder
// ---- line 26
import font.FontLoadCallback
// ---- line 28
import image.BitmapLoadTask
// ---- line 30
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.impl.m1
import io.appmetrica.analytics.plugins.PluginErrorDetails
// ---- line 35
import scheduling.EventScheduler
import scheduling.ScheduledSendTask
// ---- line 38
import sender.EventSender
// ---- line 40
import store.EventQueue
// ---- line 42
import transport.EmojiFontLoader
import transport.TransportEvent
import transport.TransportTarget
// ---- line 46
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
// ---- line 53
 * outside 0..8 runs the frame-capture branch.
// ---- line 63
            5 -> {
                val view = this.payload as View
                com.monetization.ads.mediation.banner.d_2.b(
                    owner as com.monetization.ads.mediation.banner.d_2, view,
                    extra as com.monetization.ads.mediation.banner.d_2.a_2
// ---- line 71
            7 -> {
                val pluginErrorDetails = this.payload as PluginErrorDetails
                val str = this.extra as String
                E0_2.a(
                    owner as E0_2, pluginErrorDetails,
                    str
// ---- line 80
            8 -> {
                val context = this.payload as Context
                val appMetricaConfig = this.extra as AppMetricaConfig
                (owner as m1).b(context, appMetricaConfig)
// ---- line 87
                (owner as PackMenuRegistry).let { packMenuRegistry ->
                    (packMenuRegistry.third as ExecutorHolder?)?.let { executorHolder ->
                        val actionViewHolder = executorHolder.owner as ActionViewHolder
                        val progressBar = (actionViewHolder.binding.third as ProgressBar)
// ---- line 96
                        (binding.second as ImageView).visibility = 0
                        (binding.first as ImageView).visibility = 0
                        (binding.second as ImageView).setImageBitmap(
// ---- line 101
                        (binding.first as ImageView).setImageBitmap(
// ---- line 108
            1 -> {
                val countDownLatch = this.extra as CountDownLatch
                CrashReportState.dispatch(
                    androidx.appcompat.app.a_2.S(
                        this.payload as CrashReport
// ---- line 115
                // The latch is counted down only after dispatch, so a thread awaiting it resumes
                // once the report has been handed over.
                countDownLatch.countDown()
                return
// ---- line 120
            2 -> {
                val transportTarget = this.payload as TransportTarget
                val backendName = transportTarget.backendName
                val event = this.extra as TransportEvent
                val scheduler = this.owner as EventScheduler
                val logger = EventScheduler.logger
                // Scheduling errors are logged and not rethrown.
// ---- line 128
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
// ---- line 140
                    return
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    return
// ---- line 146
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
// ---- line 158
                    val metadataLoader = loaderConfig.b as p_2
                    // The executor is assigned while holding the loader's `d` lock.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
// ---- line 163
                    (loaderConfig.b as
                            androidx.emoji2.text.h).a(
                        androidx.emoji2.text.j_2(
                            fontLoadCallback,
                            threadPoolExecutor
// ---- line 170
                    return
                } catch (e: Throwable) {
                    // Any failure reports to the callback and shuts the executor down so its
                    // threads do not linger.
                    fontLoadCallback.onLoadFailed(e)
                    threadPoolExecutor.shutdown()
                    return
// ---- line 179
            4 -> {
                val e = this.extra as Exception
                com.monetization.ads.exo.drm.f.a_2.c(
                    owner as com.monetization.ads.exo.drm.f.a_2,
                    payload as com.monetization.ads.exo.drm.f, e
                )
                return
// ---- line 191
                if (bitmapLoadTask.imageViewRef.get() != null) {
                    val imageView = bitmapLoadTask.imageViewRef.get() as ImageView
// ---- line 197
                    if (bitmapLoadTask.layoutRef.get() != null) {
                        (bitmapLoadTask.layoutRef.get() as ConstraintLayout).setOnClickListener(
// ---- line 203
                            )
                        )
                    }
                }
                return
            }
// ---- line 220
                    renderer.captureResult = null
// ---- line 222
                }
// ---- line 225
                    try {
// ---- line 228
                    }
                }
// ---- line 237
                        if (captured.getConfig() != null) captured.getConfig() else Bitmap.Config.ARGB_8888,
// ---- line 239
                    )
// ---- line 246
                        )
                    )
                    return
// ---- line 256
                        )
                    )
                }
                val onCompletionDispatchRunnable = DispatchRunnableHolder(mainPresenter, 20, bitmap2)
// ---- line 261
                return
            }
        }
    }
// ---- line 276
    }
// ---- line 278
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
