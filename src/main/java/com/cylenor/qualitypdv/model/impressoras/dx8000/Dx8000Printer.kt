/*
 * Holds a Context for a DX8000 printer; init, bindService, unbindService and login each throw
 * NotImplementedError whenever they are called.
 */
package com.cylenor.qualitypdv.model.impressoras.dx8000

import android.content.Context

class Dx8000Printer(val context: Context) {
    /** Inicializa o Printer.  */
    fun init(): Boolean {
        TODO()
    }

    fun bindService(): Boolean {
        throw NotImplementedError()
    }

    fun unbindService() {
        throw NotImplementedError()
    }

    fun login() {
        throw NotImplementedError()
    }
}
