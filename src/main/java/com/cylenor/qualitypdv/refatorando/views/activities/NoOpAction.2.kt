package com.cylenor.qualitypdv.refatorando.views.activities

object NoOpAction : () -> Unit {
    /**
     * A shared handler that does nothing, used where an action is required but none should happen.
     */
    override fun invoke() {}
}
