/*
 * Contract for objects with a Long id that can return a Bean carrying a given id.
 */
package com.cylenor.qualitypdv.model

interface Bean {
    val id: Long
    fun withId(id: Long): Bean
}
