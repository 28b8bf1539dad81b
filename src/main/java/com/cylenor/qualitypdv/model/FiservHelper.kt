/*
 * Implements AdquirenteHelper, but both overrides throw NotImplementedError whenever called, so
 * any caller gets that error instead of a result.
 */
package com.cylenor.qualitypdv.model

import android.app.Activity
import android.content.Context
import com.cylenor.qualitypdv.model.flavorinterfaces.AdquirenteHelper

class FiservHelper : AdquirenteHelper {

    override fun setSocketInfo(context: Context) {
        throw NotImplementedError()
    }

    override fun deviceInfoIntent(activity: Activity) {
        throw NotImplementedError()
    }
}
