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
// ---- line 22
import callback.ScheduleCallback
// ---- line 26
import font.FontLoadCallback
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
// ---- line 63
            5 -> {
                // Kind 5 expects a View payload and a d_2.a_2 extra, and passes them with the d_2
                // owner to the static d_2.b. A null or differently typed slot makes its cast throw
                // before the call.
                val view = this.payload as View
                com.monetization.ads.mediation.banner.d_2.b(
                    owner as com.monetization.ads.mediation.banner.d_2, view,
                    extra as com.monetization.ads.mediation.banner.d_2.a_2
                )
                return
            }
            7 -> {
                // Kind 7 hands the PluginErrorDetails payload and the String extra, together with
                // the E0_2 owner, to the static E0_2.a.
                val pluginErrorDetails = this.payload as PluginErrorDetails
                val str = this.extra as String
                E0_2.a(
                    owner as E0_2, pluginErrorDetails,
                    str
                )
                return
            }
            8 -> {
                // Kind 8 calls b on the m1 owner with the Context payload and the AppMetricaConfig
                // extra.
                val context = this.payload as Context
                val appMetricaConfig = this.extra as AppMetricaConfig
                (owner as m1).b(context, appMetricaConfig)
                return
            }
// ---- line 108
            1 -> {
                // Kind 1 reads the latch from extra and the report from payload. It passes the
                // report through a_2.S and dispatches the result to CrashReportState.
                val countDownLatch = this.extra as CountDownLatch
                CrashReportState.dispatch(
                    androidx.appcompat.app.a_2.S(
                        this.payload as CrashReport
                    )
                )
                // The latch is counted down only after dispatch returns, so a thread waiting on it
                // resumes after the report was dispatched. If dispatch throws, countDown is not
                // reached.
                countDownLatch.countDown()
                return
            }
            2 -> {
                val transportTarget = this.payload as TransportTarget
                val backendName = transportTarget.backendName
                val event = this.extra as TransportEvent
                val scheduler = this.owner as EventScheduler
                val logger = EventScheduler.logger
                try {
                    // Kind 2 looks the backend up by the target's backendName in the scheduler's
                    // registry.
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered name only logs a warning and returns. Nothing is queued for
                    // that event.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The backend decorates the event before queuing. The ScheduledSendTask
                        // then carries the scheduler, the target, the decorated event and 0 into
                        // the scheduler's queue.
                        val decoratedEvent = (backend as EventSender).decorate(event)
                        (scheduler.queue as EventQueue).execute(
                            ScheduledSendTask(scheduler, transportTarget, decoratedEvent, 0)
                        )
                    }
                    return
                } catch (e: Exception) {
                    // Any Exception from lookup, decoration or queuing is logged with its message
                    // and not rethrown, so run returns normally.
                    logger.warning("Error scheduling event ${e.message}")
                    return
                }
            }
            3 -> {
                // Kind 3 takes the loader from owner, the callback from payload and the executor
                // from extra.
                val emojiFontLoader = this.owner as EmojiFontLoader
                val fontLoadCallback = this.payload as FontLoadCallback
                val threadPoolExecutor = this.extra as
                        ThreadPoolExecutor
                try {
                    val loaderConfig = com.google.android.play.core.appupdate.b_2.q(emojiFontLoader.context)
                    // A null config is thrown as a RuntimeException inside the try. It therefore
                    // ends in the same catch that reports the failure and shuts the executor down.
                    if (loaderConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = loaderConfig.b as p_2
                    // The executor is stored in the loader's f field while holding the monitor of
                    // its d field. The load is then started with a j_2 built from the callback and
                    // the executor.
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
                    // Every Throwable in this branch reaches the callback through onLoadFailed.
                    // The executor is then shut down, so it accepts no new tasks.
                    fontLoadCallback.onLoadFailed(e)
                    threadPoolExecutor.shutdown()
                    return
                }
            }
            4 -> {
                // Kind 4 passes the a_2 owner, the f payload and the Exception extra to the static
                // a_2.c.
                val e = this.extra as Exception
                com.monetization.ads.exo.drm.f.a_2.c(
                    owner as com.monetization.ads.exo.drm.f.a_2,
                    payload as com.monetization.ads.exo.drm.f, e
                )
                return
            }
// ---- line 278
    constructor(scheduler: EventScheduler, transportTarget: TransportTarget, callback: ScheduleCallback, event: TransportEvent) {
        // This constructor always builds a kind 2 task. It lays scheduler, target and event out as
        // the owner, payload and extra that the kind 2 branch reads back.
        this.kind = 2
        this.owner = scheduler
        this.payload = transportTarget
        this.extra = event
    }
