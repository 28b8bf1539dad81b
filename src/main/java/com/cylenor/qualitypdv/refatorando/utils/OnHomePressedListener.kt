/*
 * Callback contract for home button presses and long presses, both returning Any.
 */
package com.cylenor.qualitypdv.refatorando.utils

interface OnHomePressedListener {
    fun onHomePressed(): Any
    fun onHomeLongPressed(): Any
}
