/*
 * Declares a view contract that exposes its presenter, typed by T.
 */
package com.cylenor.qualitypdv

interface BaseView<T> {
    val presenter: T
}
