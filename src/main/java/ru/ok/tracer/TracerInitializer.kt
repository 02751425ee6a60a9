/*
 * Sets up the shared Registry once per process after LoggerInitializer has run. It finds exactly
 * one ApplicationManifest, first from the cache in ManifestRegistry and otherwise through
 * ServiceLoader, and checks that its applicationId matches the package name. It then copies the
 * manifest's token and app info into Registry and creates the session and tag storages. Feature
 * collectors are built only for a TracerContextProvider context. Default tags from the feature
 * flags are merged into the tag storage, which is saved in the background only when a tag changed.
 * The returned Registry object is what later initializers, such as CrashReportInitializer, read
 * from.
 */
package ru.ok.tracer

import android.app.Application
import android.content.Context
import core.ActivityCallbacks
import core.DeviceInfoProvider
import core.FeatureConfig
import core.ProcessInfoCollector
import core.Registry
import core.TracerAppInfo
import core.TracerContextProvider
import crash.AnrConfig
import crash.CrashConfig
import app.crash.CrashReportState
import features.Filters
import flags.TracerFeatureFlags
import heap.HeapDumpCollector
import manifest.ApplicationManifest
import registry.ManifestRegistry
import ru.ok.tracer.utils.LoggerInitializer
import startup.Initializer
import storage.DataSource
import storage.SessionState
import utils.ExecutorHolder
import java.util.ServiceLoader

class TracerInitializer : Initializer<Registry> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggerInitializer::class.java)
    }

    override fun create(context: Context): Registry {
        // getAndSet flips the flag atomically, so a second create in the same process throws. The
        // flag is set before the manifest checks, so a create that throws below still leaves it
        // true.
        check(!Registry.initialized.getAndSet(true)) { "Tracer already initialized!" }

        Registry.context = context

        val packageName = context.packageName
        // The ServiceLoader scan runs only while ManifestRegistry.manifests is null, and the list
        // built inside buildList is stored back there so later calls reuse it.
        val manifests = ManifestRegistry.manifests ?: buildList {
            val iterator = ServiceLoader.load(
                ApplicationManifest::class.java,
                ApplicationManifest::class.java.classLoader
            ).iterator()
            while (iterator.hasNext()) {
                add(iterator.next())
            }
            ManifestRegistry.manifests = this
        }
        // Cases: zero manifests gives null and checkNotNull throws; two or more throw here with
        // their class names; exactly one with a different applicationId throws inside also.
        check(manifests.size <= 1) {
            "More then one manifest found: " + manifests.joinToString { it.javaClass.name }
        }
        val manifest = if (manifests.size == 1) {
            manifests[0].also {
                check(it.applicationId() == packageName) { "Unexpected ${it.javaClass.name}.applicationId()" }
            }
        } else {
            null
        }
        checkNotNull(manifest) { "Could not find TracerApplicationManifest for applicationId $packageName" }

        Registry.token = manifest.appToken()
        Registry.appInfo = TracerAppInfo(
            manifest.versionCode(),
            manifest.applicationId(),
            manifest.versionName(),
            manifest.buildType()
        )

        // Filters.provider ends up returning the same context that was passed to create.
        val contextSource = { context }
        Filters.provider = { contextSource() }
        // The session storage must exist before the lifecycle callbacks are registered, because
        // ActivityCallbacks is handed Registry.stateStorage.
        Registry.stateStorage = SessionState(context)
        Registry.tagsStorage = DataSource(context)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            ActivityCallbacks(Registry.stateStorage)
        )

        // For any other context collectorsByKey is not assigned here. It also stays unassigned if
        // a constructor throws, because the catch discards the exception. With associateBy, a
        // duplicate key keeps the last config.
        if (context is TracerContextProvider) {
            try {
                val deviceInfoProvider = DeviceInfoProvider(0)
                val crashState = CrashReportState()
                val anrState = CrashReportState()
                Registry.collectorsByKey = listOf<FeatureConfig>(
                    ProcessInfoCollector(deviceInfoProvider),
                    CrashConfig(crashState),
                    AnrConfig(anrState),
                    HeapDumpCollector()
                ).associateBy { it.key }
            } catch (e: Exception) {
                // collectors stay unset when they cannot be created
            }
        }

        // The non-short-circuit or still calls putTag for every default tag after one has already
        // reported a change.
        var changed = false
        val defaultTags = TracerFeatureFlags.get().defaultTags
        if (defaultTags.isNotEmpty()) {
            val tagsStorage = Registry.tagsStorage
            TracerFeatureFlags.get()
            // Tags are put while holding the lock on the tags map.
            synchronized(tagsStorage.tags) {
                for ((key, value) in defaultTags) {
                    changed = changed or TracerFeatureFlags.putTag(key, value, tagsStorage.tags)
                }
            }
            if (changed) {
                // Saving runs on the shared executor, so create returns before the tags reach
                // storage.
                ExecutorHolder.executor.execute { tagsStorage.save() }
            }
        }

        return Registry
    }

}
