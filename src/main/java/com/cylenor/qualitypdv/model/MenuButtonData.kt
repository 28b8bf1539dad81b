/*
 * One menu button's label, drawable id, state flags and click callback.
 */
package com.cylenor.qualitypdv.model

data class MenuButtonData(
        var menuText: String = "",
        var drawableId: Int = 0,
        var enabled: Boolean = false,
        var exibeItem : Boolean = true,
        var listener : () -> Unit)
