// The merged library roles of the first commit's src/main/java/tasks/DispatchRunnable.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 6
import android.app.job.JobParameters
// ---- line 13
import android.graphics.Typeface
// ---- line 17
import android.util.Log
// ---- line 19
import android.view.ViewGroup
// ---- line 25
import androidx.activity.L_2
// ---- line 32
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
// ---- line 37
import app.crash.CrashReportConfig
// ---- line 41
import fonts.TypefaceTarget
// ---- line 43
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.impl.T_2
import io.appmetrica.analytics.impl.q0_2
import io.appmetrica.analytics.impl.r4_2
import io.appmetrica.analytics.impl.x0_2
import io.appmetrica.analytics.impl.yb
import io.appmetrica.analytics.plugins.PluginErrorDetails
// ---- line 58
import network.Registry
// ---- line 64
import session.SessionState
// ---- line 66
import streams.StreamUtils
// ---- line 68
import tracing.Tracer
// ---- line 70
import workers.WorkQueue
// ---- line 235
            15 -> {
                // Branch 15 casts the target to yb and the payload to T_2 and passes both to yb.a.
                // If either value has another type, a ClassCastException is thrown before the
                // call.
                yb.a(target as yb, payload as T_2)
            }
            14 -> {
                // Branch 14 passes the target, cast to x0_2, and the payload, cast to Context, to
                // x0_2.a.
                x0_2.a(target as x0_2, payload as Context)
            }
            /**
             * Branch 13 casts the target and the payload first, then calls a on the target with
             * the payload.
             */
            13 -> {
                (target as q0_2)
                    .a(payload as r4_2)
            }
// ---- line 298
            5 -> {
                (target as TypefaceTarget).apply(payload as Typeface?)
            }
            /**
             * Branch 6 runs the image-load target as a request through the shared HTTP client. use
             * closes the response when the block ends, even if reading the body throws.
             */
            6 -> {
                val imageLoadTask = target as ImageLoadTarget
                val sessionState = payload as SessionState
                try {
                    Registry.httpClient.execute(imageLoadTask).use({ response ->
                        val code = response.code
                        // The body is read fully into a string and passed to Tracer.log before the
                        // status is checked, so it is traced on success and on failure alike.
                        val body = StreamUtils.readString(response.body.stream)
                        Tracer.log(body, CrashReportConfig.options, null)
                        // Only status 200 counts as success. Any other code, other 2xx codes
                        // included, logs the code and body under the Tracer tag, and onSuccess is
                        // not called.
                        if (code != 200) {
                            Log.e("Tracer", "HTTP $code, $body")
                        } else {
                            sessionState.onSuccess()
                        }
                    })
                } catch (ex: Exception) {
                }
            }
            /**
             * Branch 7 enqueues the payload work request on the WorkQueue instance obtained for
             * the target context.
             */
            7 -> {
                val context = target as Context
                val request = payload as androidx.work.o_2
                WorkQueue.getInstance(context).enqueue(request)
            }
            /**
             * Branch 8 marks the payload job finished on the target service. Passing false as the
             * second argument of jobFinished asks for no reschedule.
             */
            8 -> {
                JobInfoSchedulerService.b
                (target as JobInfoSchedulerService)
                    .jobFinished(payload as JobParameters, false)
            }
            /**
             * Branch 9 builds an observer from the payload dispatcher and the target, then passes
             * it to a on the target's b field.
             */
            9 -> {
                val activity = target as androidx.activity.o_2
                val dispatcher = payload as L_2
                val observer = androidx.activity.h(dispatcher, activity)
                activity.b.a(observer)
            }
            10 -> {
                val action = payload as Runnable
                val appCompatDelegate = target as androidx.appcompat.app.p_2
                // Branch 10 runs the payload Runnable. The finally block calls a on the target
                // even if run throws, and any exception still propagates after that call.
                try {
                    action.run()
                } finally {
                    appCompatDelegate.a()
                }
            }
            11 -> {
                val container = target as ViewGroup
                val controller = payload as androidx.fragment.app.c_2
                // Branch 11 casts both values, calls endViewTransition on the container with null
                // and reads b on the controller before the throw.
                container.endViewTransition(null)
                controller.b
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
            /**
             * Branch 12 passes the target and the payload error details to E0_2.a.
             */
            12 -> {
                E0_2.a(target as E0_2, payload as PluginErrorDetails)
            }
