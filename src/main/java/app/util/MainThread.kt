/*
 * Holds one Handler on the main looper and checks whether the calling thread is that looper's
 * thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

abstract class MainThread {

    companion object {
        val mainHandler: Handler = Handler(Looper.getMainLooper())

        fun isMainThread(): Boolean {
            return Thread.currentThread() == Looper.getMainLooper().thread
        }
    }
}
