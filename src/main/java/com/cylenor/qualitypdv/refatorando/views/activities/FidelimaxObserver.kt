/*
 * Adapts a (String?) -> Unit function into a LiveData Observer that passes each changed value
 * straight to that function, and exposes that function as its delegate for equality.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FidelimaxObserver(
    private val function: (String?) -> Unit,
) : Observer<String?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can match; any other
        // object, or null, is unequal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * The hash comes from the wrapped function, matching equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: String?): Unit {
        function.invoke(t)
    }
}
