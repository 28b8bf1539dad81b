/*
 * getRedePayments takes a Context and returns without doing any work.
 */
package com.cylenor.qualitypdv.model

import android.content.Context

class RedeSdk(context: Context) {

    fun getRedePayments(context: Context)
    {
    }
}
