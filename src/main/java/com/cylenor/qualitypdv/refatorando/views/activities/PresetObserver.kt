/*
 * Wraps a function as a LiveData Observer and forwards each changed value to it. Equality and
 * hashing follow the wrapped function, so two adapters over the same lambda count as one observer.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PresetObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
