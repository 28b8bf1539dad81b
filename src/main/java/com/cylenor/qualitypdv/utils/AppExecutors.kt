/*
 * Holds three executors so that disk work, network work and UI updates each run on their own
 * threads; any default can be replaced through the constructor.
 */
package com.cylenor.qualitypdv.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

const val THREAD_COUNT = 3

open class AppExecutors(
        private val diskIO: Executor = DiskIOThreadExecutor(),
        private val networkIO: Executor = Executors.newFixedThreadPool(THREAD_COUNT),
        private val mainThread: Executor = MainThreadExecutor()) {

    fun getDiskIO(): Executor {
        return diskIO
    }

    fun getNetworkIO(): Executor {
        return networkIO
    }

    fun getMainThread(): Executor {
        return mainThread
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        /**
         * Posts to the main looper's queue, so the command runs later on the UI thread, even when
         * called from it.
         */
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

}
