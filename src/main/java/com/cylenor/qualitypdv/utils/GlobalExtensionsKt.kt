/*
 * Android helpers: Base64 PNG export of a bitmap, a black-pixel test for a drawn signature,
 * activity launches and results with extras built by a Bundle lambda, and CNPJ/CPF checks on
 * strings.
 */
package com.cylenor.qualitypdv.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import androidx.core.app.ComponentActivity
import java.io.ByteArrayOutputStream

fun Bitmap?.toBase64(quality: Int = 100): String {
    val bytes = ByteArrayOutputStream()
    // A null bitmap skips compression, so zero bytes are encoded. PNG is lossless, so the quality
    // setting has no effect.
    this?.compress(Bitmap.CompressFormat.PNG, quality, bytes)
    return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
}

// A signature counts as valid once it has more than 200 black pixels
fun Bitmap.isSignatureValid(): Boolean {
    var numberPoints = 0

    for (x in 0 until this.width)
        for (y in 0 until this.height) {
            // Only exact opaque black matches, so gray edge pixels and transparent pixels are not
            // counted.
            if (this.getPixel(x, y) == Color.parseColor("#000000"))
                numberPoints++
        }

    return numberPoints > 200
}

/**
 * Each extras lambda fills a fresh Bundle that is copied into the Intent, and the default lambda
 * adds nothing.
 */
inline fun <reified T : Activity> Context.openActivity(extras: Bundle.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply {
        putExtras(Bundle().apply(extras))
    })
}

inline fun <reified T : Activity> ComponentActivity.openActivityWithRequestCode(
    requestCode: Int,
    extras: Bundle.() -> Unit = {}
) {
    startActivityForResult(Intent(this, T::class.java).apply {
        putExtras(Bundle().apply(extras))
    }, requestCode)
}

fun ComponentActivity.setAllResult(
    resultCode: Int,
    extras: Bundle.() -> Unit = {}
) {
    setResult(
        resultCode,
        Intent().apply {
            putExtras(Bundle().apply(extras))
        }
    )
}

fun ComponentActivity.finishAndSetResult(
    resultCode: Int,
    extras: Bundle.() -> Unit = {}
) {
    // The result is set before finish so that it is delivered to the caller.
    setAllResult(resultCode, extras)
    finish()
}

val String.isCNPJ: Boolean
    get() = CNPJUtil.isValid(this)

val String.isCPF: Boolean
    get() = CPFUtil.isValid(this)
