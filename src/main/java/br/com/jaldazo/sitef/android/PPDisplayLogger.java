/*
 * Callback that receives styled cardholder display text as a Spannable.
 */
package br.com.jaldazo.sitef.android;

import android.text.Spannable;

interface  PPDisplayLogger
{
    void logCardholderMessage(Spannable txt);
}
