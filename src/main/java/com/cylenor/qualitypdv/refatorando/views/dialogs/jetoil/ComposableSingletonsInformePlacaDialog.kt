/*
 * Holds fixed composable lambdas for a plate-style header: a full-width padded row with a white
 * dot, the white text "BRASIL" and a second white dot. lambda3 builds that row and passes lambda1
 * and lambda2 in as the dots' content. Both are declared above lambda3, so they are set before
 * lambda3 can run.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsInformePlacaDialog {

    /**
     * Empty content, so the first surface draws only its white circle.
     */
    internal val lambda1: @Composable () -> Unit = {  }

    /**
     * Empty content for the second dot, matching lambda1.
     */
    internal val lambda2: @Composable () -> Unit = {  }

    /**
     * SpaceBetween spreads the five children across the width, with the end spacers as the outer
     * items.
     */
    internal val lambda3: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Together with the row's 15 dp padding, this pushes the left dot 30 dp from the edge.
            Spacer(modifier = Modifier.width(15.dp))

            // RoundedCornerShape(50) rounds by half of each side, so the 15 dp square becomes a
            // circle.
            Surface(
                modifier = Modifier.size(15.dp),
                shape = RoundedCornerShape(50),
                color = Color.White,
                content = lambda1
            )

            // Copies the theme's button style and forces white at 28 sp, keeping the remaining
            // theme settings.
            Text(
                text = "BRASIL",
                style = MaterialTheme.typography.button.copy(
                    color = Color.White,
                    fontSize = 28.sp
                )
            )

            Surface(
                modifier = Modifier.size(15.dp),
                shape = RoundedCornerShape(50),
                color = Color.White,
                content = lambda2
            )

            // This spacer is 20 dp, 5 dp wider than the left one, so the layout is not mirrored
            // exactly.
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}
