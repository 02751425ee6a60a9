/*
 * Sets up crash reporting once TracerInitializer has filled Registry. It takes the registered
 * CrashConfig, or falls back to one with a fresh CrashReportState. When the config asks for it,
 * minidump capture is set up. A single file store, report config, upload state and exception
 * handler are then shared by a CrashReportDispatcher, stored in CrashReportState.dispatcher, and a
 * CrashReportWorkerRequest submitted to the executor. After that CrashModule is registered with
 * WorkerScheduler, and CrashReportState.instance is returned.
 */
package ru.ok.tracer.crash.report

import android.content.Context
import core.Registry
import crash.CrashConfig
import app.crash.CrashExceptionHandler
import crash.CrashFeature
import app.crash.CrashFileStore
import crash.CrashModule
import app.crash.CrashReportConfig
import app.crash.CrashReportState
import app.crash.CrashReportWorkerRequest
import files.FileUtils
import report.CrashReportDispatcher
import ru.ok.tracer.TracerInitializer
import ru.ok.tracer.minidump.Minidump
import startup.Initializer
import utils.ExecutorHolder
import utils.WorkerScheduler
import java.io.File

class CrashReportInitializer : Initializer<Any> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(TracerInitializer::class.java)
    }

    override fun create(context: Context): Any {
        // This branch covers the case where Registry holds no CrashConfig under CrashFeature.key,
        // for example when TracerInitializer built no collectors for a non-TracerContextProvider
        // context.
        if (Registry.collectors()[CrashFeature.key] as? CrashConfig == null) {
            CrashReportState().disable()
        }

        val crashConfig = Registry.collectors()[CrashFeature.key] as? CrashConfig
                ?: CrashConfig(CrashReportState())

        // Minidumps go to cacheDir/tracer/minidump. runCatching swallows any failure, so crash
        // reporting still continues without minidumps.
        if (crashConfig.collectMinidump) {
            runCatching {
                val minidumpDir = File(context.cacheDir, "tracer").resolve("minidump")
                FileUtils.ensureDirectory(minidumpDir)
                Minidump.setup(minidumpDir.path)
            }
        }

        val stateStorage = Registry.stateStorage
        val tagsStorage = Registry.tagsStorage
        val fileStore = CrashFileStore(context)
        val reportConfig = CrashReportConfig(context)
        val uploadState = CrashReportState()
        val exceptionHandler = CrashExceptionHandler()

        // The dispatcher and the worker request below receive the same storage, config, handler
        // and upload-state instances, so both work on one shared state.
        CrashReportState.dispatcher = CrashReportDispatcher(
                fileStore,
                stateStorage,
                tagsStorage,
                reportConfig,
                exceptionHandler,
                uploadState
        )

        ExecutorHolder.submit(
                CrashReportWorkerRequest(
                        stateStorage,
                        context,
                        tagsStorage,
                        reportConfig,
                        fileStore,
                        exceptionHandler,
                        uploadState
                )
        )

        WorkerScheduler.initModules(CrashModule())

        return CrashReportState.instance
    }
}
