package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * A yes/no answer handler of the table screen's print flow, passed to the dialogs as their callback.
 */
abstract class DefaultCallbackBoolean : (Boolean) -> Unit
