/*
 * Holds two composable lambdas that make up a prompt asking which customer identifier to type.
 * lambda_2 fills the available space with a light-grey Surface and renders lambda_1 inside it.
 * lambda_1 lays out one label in a padded top-start Column.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.application.PDVApplication

object ComposableSingletonsFidelimaxActivityKt {
    internal var lambda_1: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier.padding(6.dp),
            verticalArrangement = Arrangement.Top ,
            horizontalAlignment = Alignment.Start
        ) {
            // The flag is read each time this lambda composes. When it is true, the prompt asks
            // for the customer's phone; otherwise it asks for the CPF.
            Text(
                text = if (PDVApplication.tipoFidelimaxTelefone) "Informe o telefone do cliente:"
                       else "Informe o CPF do cliente:",
                fontSize = 16.sp,
                fontWeight = FontWeight.W400
            )
        }
    }

    /**
     * lambda_1 is read when lambda_2 runs, so reassigning lambda_1 first changes what this surface
     * shows. Only the two top corners are rounded to 20.dp, and the bottom stays square.
     */
    internal var lambda_2: @Composable (() -> Unit) = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(topStart = 20.dp , topEnd = 20.dp),
            color = Color(0xFFEEEEEE),
            content = lambda_1
        )
    }
}
