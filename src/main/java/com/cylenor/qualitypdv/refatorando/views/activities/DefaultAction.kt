package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * A step of the table screen's print and exit flows, passed around as a plain callback.
 */
abstract class DefaultAction : () -> Unit
