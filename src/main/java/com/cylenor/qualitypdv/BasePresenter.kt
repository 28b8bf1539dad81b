/*
 * Declares a presenter contract with a single start entry point.
 */
package com.cylenor.qualitypdv

interface BasePresenter {
    fun start()
}
