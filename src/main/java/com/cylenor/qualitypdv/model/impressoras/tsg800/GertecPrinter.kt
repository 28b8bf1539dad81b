/*
 * Keeps the Activity passed to its constructor in a private property.
 */
package com.cylenor.qualitypdv.model.impressoras.tsg800

import android.app.Activity

class GertecPrinter(private val activity: Activity) {
}
