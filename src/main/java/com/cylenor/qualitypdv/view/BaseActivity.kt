/*
 * Locks every subclass to portrait each time it resumes. The two helpers switch to user or sensor
 * rotation, and each setting lasts only until the next onResume restores portrait.
 */
package com.cylenor.qualitypdv.view

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity: AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    protected fun bloqueiaOrientacao() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    protected fun liberaOrientacao() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

}
