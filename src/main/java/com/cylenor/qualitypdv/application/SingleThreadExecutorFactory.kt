/*
 * Supplies a newly created single-thread executor on every call, so no two callers share one.
 */
package com.cylenor.qualitypdv.application

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SingleThreadExecutorFactory: Function0<ExecutorService> {

    override operator fun invoke(): ExecutorService
            = Executors.newSingleThreadExecutor()

}
