/*
 * Declares a singleton object that has no members or state.
 */
package com.cylenor.qualitypdv.service

object AposA8ServiceManager
