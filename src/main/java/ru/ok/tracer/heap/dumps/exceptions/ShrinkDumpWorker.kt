/*
 * A WorkManager worker that turns a heap dump at the input path into an upload sample. Dumps under
 * 1 MiB, and dumps whose heap dump feature is disabled, are deleted and reported as success.
 * Otherwise the dump is streamed through HprofReader into a file from DumpFileLocator, and the
 * original is deleted. A SampleUploadWorker is then enqueued with the sample path, the original
 * size, the version code and device constraints. Result.failure comes back only for a missing path
 * or a sample file that cannot be created.
 */
package ru.ok.tracer.heap.dumps.exceptions

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import features.Filters
import flags.TracerFeatureFlags
import heap.HeapDumpFeature
import hprof.HprofReader
import registry.ManifestRegistry
import ru.ok.tracer.upload.SampleUploadWorker
import utils.DumpFileLocator
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ShrinkDumpWorker(
        context: Context,
        workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val path = inputData.getString("param_dump_path")
        // A null or empty path fails at once, because there is nothing to process.
        if (path.isNullOrEmpty()) {
            return Result.failure()
        }

        val dumpFile = File(path)
        val length = dumpFile.length()
        // 1 MiB is 1,048,576 bytes; a 500,000-byte dump is deleted and reported as success so it
        // is not retried.
        if (length < (1 /* MB */ * 1024 * 1024)) {
            dumpFile.delete()
            return Result.success()
        }

        val feature = HeapDumpFeature.key
        if (Filters.isDisabled(feature)) {
            dumpFile.delete()
            return Result.success()
        }

        // An IOException here returns failure before any delete, so the dump file stays on disk.
        val sampleFile = try {
            DumpFileLocator.create(applicationContext, feature)
        } catch (e: IOException) {
            return Result.failure()
        }

        // The finally deletes the source dump whether the copy succeeds or throws. An exception
        // from the copy still propagates out of doWork.
        try {
            HprofReader(DataInputStream(BufferedInputStream(BufferedInputStream(FileInputStream(dumpFile))))).use { reader ->
                BufferedOutputStream(FileOutputStream(sampleFile)).use { out ->
                    reader.copyTo(out)
                }
            }
        } finally {
            dumpFile.delete()
        }

        val packageInfo = ManifestRegistry.getPackageInfo(
                applicationContext.packageManager,
                applicationContext.packageName
        )
        // longVersionCode exists only from API 28; on older devices the int versionCode is widened
        // to long.
        val versionCode = if (Build.VERSION.SDK_INT >= 28) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }

        // The map is empty, so the keys array is empty and putAll adds nothing.
        val customProperties = emptyMap<String, Any>()
        val data = Data.Builder()
        data.putString("tracer_feature_name", feature.name)
        data.putBoolean("tracer_feature_uze_gzip", true)
        data.putString("tracer_sample_file_path", sampleFile.path)
        data.putString("tracer_feature_tag", null)
        data.putBoolean("tracer_has_attr1", true)
        // attr1 carries the original dump size in bytes, measured before the file was deleted.
        data.putLong("tracer_attr1", length)
        data.putStringArray(
                "tracer_custom_properties_keys",
                customProperties.keys.toTypedArray()
        )
        data.putAll(customProperties)
        data.putLong("tracer_version_code", versionCode)

        TracerFeatureFlags.get()
        // The device-idle constraint is requested only on API 23 and above; on older devices it is
        // set to false.
        val constraints = Constraints.Builder()
                .setRequiresDeviceIdle(Build.VERSION.SDK_INT >= 23)
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .build()

        // The upload runs as a separate one-time request, so this worker succeeds once the upload
        // is enqueued, not once it has finished.
        WorkManager.getInstance(applicationContext).enqueue(
                OneTimeWorkRequest.Builder(SampleUploadWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(data.build())
                        .build()
        )

        return Result.success()
    }
}
