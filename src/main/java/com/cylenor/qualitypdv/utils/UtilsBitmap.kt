/*
 * Stacks a second bitmap under the receiver, producing one image as tall as both together.
 */
package com.cylenor.qualitypdv.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

fun Bitmap.combineBitmaps(bmpToAdd: Bitmap): Bitmap {
    // The width comes from the receiver, so a wider second bitmap is cut off. RGB_565 also drops
    // transparency. For example, 100x50 plus 100x30 gives 100x80.
    val bmOverlay = Bitmap.createBitmap(this.width, this.height + bmpToAdd.height, Bitmap.Config.RGB_565)
    val canvas = Canvas(bmOverlay)

    val paint = Paint()
    canvas.drawBitmap(this, 0F, 0F, paint)
    canvas.drawBitmap(bmpToAdd, 0F, this.height.toFloat(), paint)
    return bmOverlay
}
