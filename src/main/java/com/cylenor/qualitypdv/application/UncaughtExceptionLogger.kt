/*
 * Logs an uncaught exception's message, or a fixed fallback text when the message is null, then
 * starts log syncing.
 */
package com.cylenor.qualitypdv.application

import com.cylenor.qualitypdv.utils.Logger

object UncaughtExceptionLogger : (Thread, Throwable) -> Unit {

    override operator fun invoke(thread: Thread, exception: Throwable) {
        Logger.writeLog(exception.message?: "8758-Exceção não capturada")
        Logger.syncLogsRotine()
    }

}
