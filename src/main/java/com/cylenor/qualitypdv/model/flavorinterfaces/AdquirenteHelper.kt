/*
 * Declares socket setup from a Context and a device-info intent launched from an Activity.
 */
package com.cylenor.qualitypdv.model.flavorinterfaces

import android.app.Activity
import android.content.Context

interface AdquirenteHelper {
    fun setSocketInfo(context: Context)
    fun deviceInfoIntent(activity: Activity)
}
