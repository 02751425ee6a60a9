/*
 * Handles an uncaught exception by turning it into a crash report on disk, then blocks the dying
 * thread for a while so the report can be saved and any pending upload can finish. It stops early
 * when no dispatcher is set, when the crash config key is filtered, or when the report builder
 * returns null.
 */
package app.crash

import android.os.Looper
import executor.ExecutorHolder
import filter.Filters
import registry.Registry
import trace.writeStackTrace
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter
import java.util.IdentityHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CrashExceptionHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val crsh = try {
            checkNotNull(ConfigLoader.dispatcher)
        } catch (ignored: IllegalStateException) {
            return
        }
        crsh.session.markFatal(2)

        val crashEnabled = Registry.get()[RegistryKeys.crashConfigKey] as? CrashConfig
        if (crashEnabled == null) {ConfigLoader().loadDefaults()}
        if (Filters.isFiltered(RegistryKeys.crashConfigKey)) {
            return
        }

        // prepare data to be sent
        val reportBuilder = crsh.reportBuilder
        val proc = crsh.session.currentProcessInfo()
        val dataSource = crsh.dataSource
        // The entries are copied while holding the collection's own lock, so a concurrent writer
        // cannot change them while the list is taken.
        val deviceInfo = synchronized(dataSource.entries) {
            dataSource.entries.toList()
        }
        // This holds the stack traces of all live threads, which are written into the report.
        val appSettings = Thread.getAllStackTraces()
        val logs = crsh.logState.logs.toList()
        val content = ByteArrayOutputStream()
        // The exception's stack trace is rendered as UTF-8 into memory. Closing the writer through
        // use flushes its 8192-char buffer before toByteArray reads the bytes.
        BufferedWriter(OutputStreamWriter(content, Charsets.UTF_8), 8192).use { writer ->
            val stackTrace = e.stackTrace
            e.writeStackTrace(writer, 0, "", stackTrace, 0, IdentityHashMap())
        }
        val error = content.toByteArray()

        // create the report files on disk
        val report = reportBuilder.writeReport(
            1,
            error,
            proc,
            deviceInfo,
            appSettings,
            logs,
        ) ?: return

        // The latch is released once the save has ended, whether it completed or threw.
        val getNow = CountDownLatch(1)
        ExecutorHolder.execute {
            try {
                ConfigLoader.save(listOf(report))
            } finally {
                getNow.countDown()
            }
        }

        // wait at most 5 seconds on the main thread
        val requestCancellation = Looper.myLooper() == Looper.getMainLooper()
        // Both waits below use this deadline. On the main thread the handler can block for up to
        // about 10 seconds: 5 for the pending upload and 5 for the save latch. Other threads get
        // 100,000,000 ms for each wait.
        val raceDeadline = if (requestCancellation) 5_000L else 100_000_000L
        try {
            // A timeout, failure or cancellation of the pending upload is swallowed, so the save
            // latch is still awaited.
            crsh.uploader.pendingTask?.get(raceDeadline, TimeUnit.MILLISECONDS)
        } catch (ignored: Exception) {
            // only waiting here
        }
        getNow.await(raceDeadline, TimeUnit.MILLISECONDS)
    }
}
