/*
 * Records the device screen to an MP4 file in the app cache while running as a foreground service.
 * A client starts it with the screen-capture consent result and a ResultReceiver in the intent
 * extras. onStartCommand wraps the receiver in a ReceiverListener and repacks the grant for
 * handleResult, which obtains a MediaProjection and calls startRecording. startRecording prepares
 * the MediaRecorder, mirrors the screen into its surface through a virtual display and reports the
 * start. Stopping the service runs onDestroy, which finishes the file through stopRecording,
 * reports its path and releases the recorder. The running flag tells onDestroy whether a recording
 * still needs finishing or a failure already ended things.
 */
package ru.quavilio.skin_maker_for_mcpe.videorecord;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.core.app.NotificationCompat;

import ru.quavilio.skin_maker_for_mcpe.R;

@TargetApi(29)
public class ScreenRecorderService extends Service {

    /**
     * Set true in onCreate and cleared by shutdown or onDestroy. onDestroy calls stopRecording
     * only while it is still true, so a service that ended through shutdown sends no completed
     * result.
     */
    public boolean running = false;

    /**
     * Has no members: a bound client gets this object back from onBind but reaches nothing of the
     * service through it.
     */
    public final class LocalBinder extends Binder {

    }

    public final LocalBinder binder = new LocalBinder();

    // Callbacks to the component that is bound to the service
    public interface RecorderListener {
        void onServiceStopped();

        void requestScreenCapture(Intent data);

        void onRecordingStarted();

        void onRecordingStopped(String path);
    }

    /**
     * Set in onStartCommand when the start intent carries a receiver. While it is null, every
     * notice below is skipped.
     */
    public RecorderListener listener;

    /** Passes the service's notices to a {@link ScreenRecorder}'s receiver. */
    public static final class ReceiverListener implements RecorderListener {
        public final ResultReceiver receiver;

        public ReceiverListener(ResultReceiver receiver) {
            this.receiver = receiver;
        }

        // The service stops on its own only when recording could not start.
        @Override
        public void onServiceStopped() {
            receiver.send(ScreenRecorder.RESULT_FAILED, null);
        }

        // Without a grant there is nothing to record; the client asks again on the next toggle.
        @Override
        public void requestScreenCapture(Intent data) {
            receiver.send(ScreenRecorder.RESULT_FAILED, null);
        }

        @Override
        public void onRecordingStarted() {
            receiver.send(ScreenRecorder.RESULT_STARTED, null);
        }

        @Override
        public void onRecordingStopped(String path) {
            // The path goes in the Bundle under EXTRA_PATH. It is null if no output file was ever
            // set up, for example when the service is stopped while still waiting for a capture
            // grant.
            Bundle bundle = new Bundle();
            bundle.putString(ScreenRecorder.EXTRA_PATH, path);
            receiver.send(ScreenRecorder.RESULT_COMPLETED, bundle);
        }
    }

    /**
     * running is cleared first so that the onDestroy which stopSelf leads to does not call
     * stopRecording and report a completed file after a failure. stopForeground(true) also removes
     * the notification.
     */
    public final void shutdown() {
        running = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();

        if (listener != null) {
            listener.onServiceStopped();
        }
    }

    /**
     * Reads the grant Intent under RECORDER_DATA and the consent code under RECORDER_CODE. A
     * missing code defaults to RESULT_CANCELED, which ends the service.
     */
    public final void handleResult(Intent data) {
        Intent mediaProjectionData;

        // The typed getParcelableExtra overload exists only from API 33, so older releases use the
        // untyped form.
        if (Build.VERSION.SDK_INT >= 33) {
            mediaProjectionData = data.getParcelableExtra("RECORDER_DATA", Intent.class);
        }
        else {
            mediaProjectionData = data.getParcelableExtra("RECORDER_DATA");
        }

        int resultCode = data.getIntExtra("RECORDER_CODE", Activity.RESULT_CANCELED);

        if (resultCode != Activity.RESULT_OK) {
            shutdown();
        } else {
            // With RESULT_OK but no grant data, no projection is made. startRecording then takes
            // its request-capture branch, which ReceiverListener reports as a failure.
            if (mediaProjectionData != null) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, mediaProjectionData);
                // From API 34 a callback must be registered before the virtual display is made; a
                // projection the user revokes ends the recording like a stop.
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        // stopSelf leads to onDestroy with running still true, so stopRecording
                        // finishes the file and reports its path.
                        stopSelf();
                    }
                }, null);
            }
            startRecording();
        }
    }

    /**
     * Created once in onCreate and reused across recordings through reset(). It is released only
     * in onDestroy.
     */
    public MediaRecorder mediaRecorder;

    public DisplayMetrics displayMetrics;

    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;

    /**
     * The recorder's input surface. It is valid only after prepare() and is handed to the virtual
     * display as its output.
     */
    public Surface surface;
    public String outputPath;

    public final void startRecording() {
        // Without a projection, a fresh consent intent is wrapped under RECORDER_DATA and offered
        // to the listener. The method then returns without recording anything.
        if (mediaProjection == null) {
            try {
                Intent data = new Intent();
                data.putExtra("RECORDER_DATA", projectionManager.createScreenCaptureIntent());

                if (listener != null) {
                    listener.requestScreenCapture(data);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.error_screen_record, Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Recordings go in a Recordings folder under the cache dir. mkdir creates only that last
        // level, and a failure leads to the error_recorder toast and shutdown.
        String recordFolder = getCacheDir() + File.separator + "Recordings";

        boolean fileOpened = false;
        File file = new File(recordFolder);
        boolean isFolderExists = true;
        if (!file.exists()) {
            isFolderExists = file.mkdir();
        }

        if (isFolderExists) {
            // The name has second resolution, so recordings started in other seconds keep their
            // own files.
            outputPath = recordFolder + File.separator + "video_" + new SimpleDateFormat("MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date()) + ".mp4";

            try {
                // MediaRecorder needs this order: source, then output format, then file and
                // encoder settings, then prepare(). Out-of-order calls throw
                // IllegalStateException, which the catch below turns into a toast.
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setOutputFile(outputPath);

                //Set video constraints
                //The video size matches the screen resolution
                mediaRecorder.setVideoEncodingBitRate(1536000);
                mediaRecorder.setVideoFrameRate(30);
                mediaRecorder.setVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                mediaRecorder.prepare();

                surface = mediaRecorder.getSurface();

                // Reached only when prepare() succeeded and the surface exists.
                fileOpened = true;
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.error_screen_record, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.error_recorder, Toast.LENGTH_LONG).show();
        }


        if (fileOpened) {

            int densityDpi = displayMetrics.densityDpi;
            // AUTO_MIRROR makes the virtual display show the contents of the default display.
            int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;

            // The display is created before mediaRecorder.start(), so frames feed the recorder's
            // surface from the start, at the screen's width, height and density.
            virtualDisplay = mediaProjection.createVirtualDisplay(getClass().getSimpleName(), displayMetrics.widthPixels, displayMetrics.heightPixels, densityDpi, flags, surface, null, null);
            try {
                mediaRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();

                // The recorder, virtual display and projection are released before shutdown stops
                // the service and notifies the listener.
                mediaRecorder.reset();
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                }
                mediaProjection.stop();
                mediaProjection = null;
                shutdown();
                return;
            }


            if (listener != null) {
                listener.onRecordingStarted();
            }
        } else {
            // Reached when the folder could not be made or preparation failed. The recorder is
            // reset for reuse and the projection stopped before shutdown reports the failure.
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                }
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            shutdown();
        }
    }

    /**
     * The outer catch means a release step that throws still leaves the listener notified with
     * outputPath, though the releases after the failing step are skipped.
     */
    public final void stopRecording() {
        try {
            if (mediaRecorder != null) {
                // stop() throws a RuntimeException when no valid data was recorded; the recorder,
                // display and projection are released and the listener notified in that case too.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mediaRecorder.reset();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onRecordingStopped(outputPath);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A channel must exist from API 26 (O) before the notification can use it. setSound(null,
        // null) keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ForegroundServiceChannel",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setSound(null, null);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        Notification notification = new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentTitle("Foreground Service")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        // Entering the foreground in onCreate puts the service in the foreground before
        // onStartCommand asks for the projection. 101 identifies this notification.
        startForeground(101, notification);

        // These screen pixels and density size both the recorded video and the virtual display.
        displayMetrics = getResources().getDisplayMetrics();

        // The Context constructor exists from API 31 (S); earlier releases use the no-argument
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mediaRecorder = new MediaRecorder(this);
        } else {
            mediaRecorder = new MediaRecorder();
        }

        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        running = true;
    }

    @Override
    public final void onDestroy() {
        // A stop request (stopService) finishes the file first so its path is reported; failure
        // paths went through shutdown, which cleared running.
        if (running) {
            running = false;
            stopRecording();
        }

        // Frees the native recorder. Nothing in the service uses mediaRecorder after this point.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }

        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again after all had
        // unbound.
        return true;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Started by the consent result: the notices go to the client's receiver, and the grant is
        // handed on in the extras handleResult reads.
        if (intent != null) {
            ResultReceiver receiver;
            Intent data;
            if (Build.VERSION.SDK_INT >= 33) {
                receiver = intent.getParcelableExtra("EXTRA_BUNDLED_LISTENER", ResultReceiver.class);
                data = intent.getParcelableExtra("EXTRA_RESULT_DATA_KEY", Intent.class);
            } else {
                receiver = intent.getParcelableExtra("EXTRA_BUNDLED_LISTENER");
                data = intent.getParcelableExtra("EXTRA_RESULT_DATA_KEY");
            }
            // Without a receiver, any listener from an earlier start is kept, or it stays null.
            if (receiver != null) {
                listener = new ReceiverListener(receiver);
            }
            Intent result = new Intent();
            // The code is copied from EXTRA_RESULT_CODE_KEY with a RESULT_CANCELED default, so a
            // start intent without it ends in shutdown.
            result.putExtra("RECORDER_CODE", intent.getIntExtra("EXTRA_RESULT_CODE_KEY", Activity.RESULT_CANCELED));
            result.putExtra("RECORDER_DATA", data);
            handleResult(result);
        }
        // After the system kills the service, it is not recreated with a null intent.
        return Service.START_NOT_STICKY;
    }
}
