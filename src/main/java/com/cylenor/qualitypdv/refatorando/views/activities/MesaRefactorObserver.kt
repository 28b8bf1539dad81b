/*
 * Adapts a plain Kotlin function into a lifecycle Observer, forwarding each received value
 * straight to it.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.lifecycle.Observer

class MesaRefactorObserver<T>(private val function: ((T) -> Unit)): Observer<T> {
    override fun onChanged(value: T){
        function(value)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        return other is MesaRefactorObserver<*> && function == other.function
    }

    /**
     * The hash comes from the same function that equals compares, keeping the two consistent in
     * hash-based collections.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }


}
