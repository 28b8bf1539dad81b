/*
 * Holds two string constants for Stone: an application name and a code.
 */
package com.cylenor.qualitypdv.global

object CStone {
    const val APPLICATION_NAME = "webpostopdv"
    const val STONE_CODE_HOM = "<STONE_CODE>"
}
