/*
 * Composable lambda with an empty body, so calling it draws nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.runtime.Composable

val textFieldWithLabelLambda = @Composable {

}
