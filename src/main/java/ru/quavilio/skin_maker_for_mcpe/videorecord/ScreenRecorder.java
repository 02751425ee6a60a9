package ru.quavilio.skin_maker_for_mcpe.videorecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import app.dialogs.ScreenRecordCallback;

/**
 * Client of {@link ScreenRecorderService}: the consent result starts the service with
 * {@link #receiver}, which brings the service's notices back on the main thread. Started and
 * completed(path) go to the presenter, a failure to {@link #listener}.
 */
public final class ScreenRecorder {
    public static final int RESULT_STARTED = 1;
    public static final int RESULT_COMPLETED = 2;
    public static final int RESULT_FAILED = 3;
    public static final String EXTRA_PATH = "EXTRA_PATH";

    public final Context context;
    public final ResultReceiver receiver;
    /** Cleared when the activity is destroyed, so late notices are dropped. */
    public ScreenRecordCallback listener;

    public ScreenRecorder(Context context, ScreenRecordCallback listener) {
        this.context = context;
        this.listener = listener;
        // The handler on the main looper makes every notice reach the presenter and listener on
        // the UI thread, whichever thread the service sends from.
        this.receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The listener is read once per notice, so a null listener after the activity is
                // destroyed drops the notice instead of calling into a dead screen.
                ScreenRecordCallback callback = ScreenRecorder.this.listener;
                if (callback == null) {
                    return;
                }
                if (resultCode == RESULT_STARTED) {
                    callback.presenter.onScreenRecordStarted();
                } else if (resultCode == RESULT_COMPLETED) {
                    // The service must put the file path under EXTRA_PATH when it sends
                    // RESULT_COMPLETED.
                    callback.presenter.onScreenRecordCompleted(resultData.getString(EXTRA_PATH));
                } else {
                    // Every code other than started or completed, including unknown ones, is
                    // reported as a failure.
                    callback.onScreenRecordFailed();
                }
            }
        };
    }

    /** Ends the recording: the service finishes the file and reports completed(path). */
    public void stopScreenRecording() {
        context.stopService(new Intent(context, ScreenRecorderService.class));
    }
}
