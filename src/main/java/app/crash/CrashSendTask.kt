/*
 * Runs once to handle what earlier processes left behind. It turns recorded ANR exits and native
 * minidumps into reports, uploads stale session logs, then gathers the stored crash report
 * directories, prunes them by count and age, and saves the ones that remain. Each stage reads its
 * config from the registry and falls back to a default CrashConfig or RetentionConfig when none is
 * stored. After each report, the log and session states are advanced. At the end, the log state is
 * set to 4 and the data collector's state to 3.
 */
package app.crash

import X3.i_2
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import device.DeviceInfo
import filter.Filters
import format.MessageFormatter
import registry.Registry
import session.DataSource
import session.SessionState
import utils.BitmapUtils
import java.io.File
import java.util.concurrent.TimeUnit

class CrashSendTask(
    private val session: SessionState,
    private val context: Context,
    private val dataCollector: DataSource,
    private val logState: LogState,
    private val reportBuilder: PreferenceTask,
    private val uploader: UploadWorker,
    configLoader: ConfigLoader,
) : Runnable {

    override fun run() {
        val sessionState = this.session
        val ctx = this.context
        val dataCollector = this.dataCollector
        val logState = this.logState
        val reportBuilder = this.reportBuilder
        val uploader = this.uploader

        sessionState.init()
        // This value is captured before the ANR and minidump stages. The stale-log upload uses it,
        // even though the later stages re-read processInfo.
        val initialProcInfo = sessionState.processInfo
        val crashConfig = Registry.get()[RegistryKeys.crashConfigKey] as? CrashConfig ?: CrashConfig(ConfigLoader())
        val topLevelAppNames = crashConfig.anrEnabled
        val appSettings = emptyMap<Thread, Array<StackTraceElement>>()

        // detect ANRs of previous processes
        if ((topLevelAppNames)) {
            sessionState.init()
            val procInfo = sessionState.processInfo
            // Historical exit reasons need API level 30 (R). On older devices the whole ANR stage
            // is skipped.
            if (procInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // A failing lookup is treated the same as having no recorded exits.
                val exitInfos = try {
                    DeviceInfo.getHistoricalProcessExitReasons(activityManager)
                } catch (error: Exception) {
                    null
                } ?: emptyList()

                for (exitInfo in exitInfos) {
                    if (exitInfo.reason != ApplicationExitInfo.REASON_ANR) {
                        continue
                    }

                    sessionState.init()
                    // An ANR older than the current session's start is only marked as consumed and
                    // is never reported.
                    if (exitInfo.timestamp < sessionState.startTimestamp) {
                        DeviceInfo.consume(exitInfo)
                        continue
                    }

                    val trace = try {
                        exitInfo.traceInputStream?.use { it.readBytes() }
                    } catch (t: Exception) {
                        null
                    }
                    // A trace that cannot be read or is empty is discarded instead of consumed,
                    // and no report is written for it.
                    if (trace == null || trace.isEmpty()) {
                        DeviceInfo.discard(exitInfo)
                        continue
                    }

                    DeviceInfo.consume(exitInfo)
                    logState.setState(3)
                    // Setting log state 3 is expected to make previousLogs available. If it is
                    // still null, this throws and ends run.
                    val logs = logState.previousLogs ?: error("Cannot get prev logs after clear")
                    reportBuilder.writeReport(4, trace, procInfo, dataCollector.collect(), appSettings, logs)
                    sessionState.setState(3)
                }
            }
        }

        // detect native crashes from the minidumps of previous processes
        val isNdkCrashReporting = Registry.get()[RegistryKeys.crashConfigKey] as? CrashConfig ?: CrashConfig(ConfigLoader())
        if (isNdkCrashReporting.enabled) {
            val ndkDir = File(ctx.cacheDir, "tracer").resolve("minidump")
            if (ndkDir.exists()) {
                val textFiles = ndkDir.listFiles()
                if (!textFiles.isNullOrEmpty()) {
                    sessionState.init()
                    val procInfo = sessionState.processInfo
                    if (procInfo != null) {
                        for (minidumpFile in textFiles) {
                            val trace = try {
                                // The file is deleted only after its bytes have been read. If the
                                // read fails, the file stays on disk and the loop moves to the
                                // next file.
                                minidumpFile.readBytes().also { BitmapUtils.deleteFile(minidumpFile) }
                            } catch (err: Exception) {
                                continue
                            }
                            if (trace.isEmpty()) {
                                continue
                            }

                            val deviceInfo = dataCollector.collect()
                            logState.setState(3)
                            val logs = logState.previousLogs ?: error("Cannot get prev logs after clear")
                            reportBuilder.writeReport(3, trace, procInfo, deviceInfo, appSettings, logs)
                            sessionState.setState(4)
                        }
                    }
                }
            }
        }

        // upload logs of previous sessions that went stale
        if (Registry.get()[RegistryKeys.retentionKey] as? RetentionConfig == null) {
            RetentionConfig(ConfigLoader())
        }
        if (initialProcInfo != null) {
            // Stale logs are only considered when the retention key is not filtered. Otherwise
            // nothing is uploaded.
            val potentialStaleLogs = if (!Filters.isFiltered(RegistryKeys.retentionKey)) {
                val retentionConfig = Registry.get()[RegistryKeys.retentionKey] as? RetentionConfig ?: RetentionConfig(ConfigLoader())
                sessionState.init()
                val sessionuuid = i_2.L0(1, sessionState.logBuffer)

                // A non-empty list shorter than 10 is uploaded only once it has aged out. An empty
                // list, or one with 10 or more entries, is returned unchanged, so a large list is
                // uploaded without the age check.
                if (sessionuuid.isNotEmpty() && sessionuuid.size < 10) {
                    sessionState.init()
                    val sessionStartTime = sessionState.timestamp
                    val now = System.currentTimeMillis()
                    val config = retentionConfig

                    // stale once the configured max age has passed since the session timestamp
                    if (config.maxAge < Long.MAX_VALUE && sessionStartTime + config.maxAge <= now) {
                        sessionuuid
                    } else {
                        emptyList()
                    }
                } else {
                    sessionuuid
                }
            } else {
                emptyList()
            }

            if (potentialStaleLogs.isNotEmpty()) {
                try {
                    uploader.upload(initialProcInfo, potentialStaleLogs, sessionState)
                } catch (error: Exception) {
                    // upload failures are ignored
                }
            }
        }

        val crashConfig2 = Registry.get()[RegistryKeys.crashConfigKey] as? CrashConfig
        if (crashConfig2 == null) {ConfigLoader().loadDefaults()}

        // collect the stored crash reports and prune them by count and age
        val crashesDir = File(reportBuilder.context.cacheDir, "tracer").resolve("crashes")
        var result: List<CrashReport> = emptyList()
        if (crashesDir.exists()) {
            val dataDirs = crashesDir.listFiles()
            if (!dataDirs.isNullOrEmpty()) {
                val potentialDirs = mutableListOf<CrashReport>()
                for (crashDir in dataDirs) {
                    val dataDir = try {
                        val crashDirName = crashDir.getName()
                        // Example: the name 7_1700 splits at the first underscore into the id text
                        // 7, which is passed to parseId, and the timestamp 1700. A name such as
                        // 7_x fails toLong, and that directory is deleted.
                        val idIdx = crashDirName.indexOf('_')
                        // Directory names must be "<id>_<timestamp>". A malformed directory, or
                        // one missing system_info or stacktrace, is deleted and skipped.
                        check(idIdx >= 0) { "Malformed directory name $crashDirName" }
                        val id = MessageFormatter.parseId(crashDirName.substring(0, idIdx))
                        val timestamp = crashDirName.substring(idIdx + 1).toLong()
                        val systemInfoFile = crashDir.resolve("system_info")
                        check(systemInfoFile.exists()) { "No system info file" }
                        val stacktraceFile = crashDir.resolve("stacktrace")
                        check(stacktraceFile.exists()) { "No stacktrace file" }
                        // Only system_info and stacktrace must exist. The paths of tags,
                        // all_stacktraces and all_logs are recorded whether or not those files
                        // exist.
                        val tagsFile = crashDir.resolve("tags")
                        val allStacktracesFile = crashDir.resolve("all_stacktraces")
                        val logsFile = crashDir.resolve("all_logs")
                        CrashReport(
                            timestamp,
                            id,
                            crashDir.path,
                            systemInfoFile.path,
                            tagsFile.path,
                            stacktraceFile.path,
                            allStacktracesFile.path,
                            logsFile.path,
                        )
                    } catch (error: Exception) {
                        crashDir.deleteRecursively()
                        continue
                    }

                    potentialDirs.add(dataDir)
                }
                if (potentialDirs.isNotEmpty()) {
                    val crashCap = Registry.get()[RegistryKeys.crashConfigKey] as? CrashConfig ?: CrashConfig(ConfigLoader())
                    // The count limit never drops below one, even if maxReports is zero or
                    // negative. The age check below can still remove every report.
                    val limitCount = crashCap.maxReports.coerceAtLeast(1)
                    val now = System.currentTimeMillis()
                    val limitConfig = Registry.get()[RegistryKeys.crashConfigKey] as? CrashConfig ?: CrashConfig(ConfigLoader())
                    // maxAgeSeconds is converted to milliseconds. For example, 86,400 seconds
                    // gives a cutoff 86,400,000 ms before now.
                    val maxAge = TimeUnit.SECONDS.toMillis(limitConfig.maxAgeSeconds)
                    val minTimestamp = now - maxAge

                    // remove old items
                    potentialDirs.sortBy { it.timestamp }
                    while (potentialDirs.size > limitCount) {
                        val stale = potentialDirs.removeFirst()
                        File(stale.path).deleteRecursively()
                    }
                    // Because the list is sorted, the age loop stops at the first report that is
                    // new enough to keep.
                    while (potentialDirs.isNotEmpty() && potentialDirs.first().timestamp < minTimestamp) {
                        val stale = potentialDirs.removeFirst()
                        File(stale.path).deleteRecursively()
                    }

                    result = potentialDirs
                }
            }
        }

        if (result.isNotEmpty()) {
            // Only the reports that passed both limits are handed to save.
            ConfigLoader.save(result)
        }

        logState.setState(4)
        dataCollector.setState(3)
    }
}
