/*
 * Builds a centered, height-bounded column with a fixed "Motoristas" heading above a lazy list
 * whose rows come from MotoristaLazyContent, which gets the same activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Implements the composable function type, so an instance can be passed wherever a composable
 * lambda is expected.
 */
class MotoristaSelectionColumn(
    private val activity: IdentificarMotoristaActivity
):@Composable ()->Unit{
    
    @Composable
    override fun invoke() {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 300.dp)
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Motoristas",
                modifier = Modifier
                    .padding(vertical = 10.dp, horizontal = 0.dp)
                    .fillMaxWidth(),
                color = Color(0xFF464646),
                fontSize = 18.sp
            )
            LazyColumn(content = MotoristaLazyContent(activity))
        }
    }
}
