/*
 * Runs the submitted tasks one at a time, in the order they arrive, on a single background thread.
 */
package com.cylenor.qualitypdv.utils

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiskIOThreadExecutor : Executor {

    private val diskIO = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        diskIO.execute(command)
    }
}
