package com.cylenor.qualitypdv.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.ceil

/**
 * A Drawable holding one line of text, used to render receipt lines into bitmaps.
 * textSize is in pixels of the target bitmap (the printers check measuredWidth against their
 * 378-pixel line). measuredWidth and measuredHeight follow the current text, size and typeface.
 * With TOP the text hangs from the top of the drawing area; with BASELINE it sits on the bottom,
 * so any extra height of the bitmap ends up above the text.
 */
class TextDrawable(
    context: Context,
    text: CharSequence,
    textColor: ColorStateList,
    textSize: Float,
    private val verticalAlignment: VerticalAlignment
) : Drawable() {

    enum class VerticalAlignment { BASELINE, TOP }

    /**
     * Only the default color of the ColorStateList is used, so state-dependent colors are ignored.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        color = textColor.defaultColor
    }

    var text: CharSequence = text
        set(value) {
            field = value
            invalidateSelf()
        }

    var textSize: Float
        get() = paint.textSize
        set(value) {
            paint.textSize = value
            invalidateSelf()
        }

    var typeface: Typeface?
        get() = paint.typeface
        set(value) {
            paint.typeface = value
            invalidateSelf()
        }

    /**
     * The width is rounded up so the text is never clipped. A measured width of 101.2 becomes 102.
     */
    val measuredWidth: Int
        get() = ceil(paint.measureText(text, 0, text.length)).toInt()

    /**
     * ascent is negative, so descent - ascent is the full line height. Ascent -20.5 and descent
     * 5.2 give 25.7, which rounds up to 26.
     */
    val measuredHeight: Int
        get() = paint.fontMetrics.let { ceil(it.descent - it.ascent).toInt() }

    /**
     * The property setter already has the JVM name setTextSize, so this function needs another JVM
     * name to avoid a clash.
     */
    @JvmName("alterarTextSize")
    fun setTextSize(size: Float) {
        textSize = size
    }

    /**
     * The property setter already has the JVM name setTypeface, so this function needs another JVM
     * name to avoid a clash.
     */
    @JvmName("alterarTypeface")
    fun setTypeface(tf: Typeface?) {
        typeface = tf
    }

    override fun draw(canvas: Canvas) {
        // Callers draw straight into a bitmap canvas without setting bounds; the whole canvas is
        // then the drawing area.
        val area = if (bounds.isEmpty) Rect(0, 0, canvas.width, canvas.height) else bounds
        val fm = paint.fontMetrics
        val y = when (verticalAlignment) {
            // The baseline goes -ascent below the top, so the tallest glyphs touch the top edge.
            VerticalAlignment.TOP -> area.top - fm.ascent
            // The baseline goes descent above the bottom, so descenders stay inside the area.
            VerticalAlignment.BASELINE -> area.bottom - fm.descent
        }
        canvas.drawText(text, 0, text.length, area.left.toFloat(), y, paint)
    }

    override fun getIntrinsicWidth(): Int = measuredWidth

    override fun getIntrinsicHeight(): Int = measuredHeight

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Pixels around the glyphs stay transparent, so the drawable is never opaque.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
