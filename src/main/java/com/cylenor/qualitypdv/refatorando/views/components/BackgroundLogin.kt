/*
 * Draws a login backdrop: a full-width image scaled to fill the width, with a white rounded card
 * over its top-centre, inside a box 40 dp below the top.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

@Composable
fun BackgroundLogin() {
    // Box stacks children in declaration order, so the card draws on top of the image; both align
    // to top centre.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(id = R.drawable.login_city_image),
            contentDescription = "Clean Confirm",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Fixed 160 by 120 dp with empty content, so it shows only as a raised white panel.
        Card(
            modifier = Modifier
                .height(120.dp)
                .width(160.dp),
            shape = RoundedCornerShape(20.dp),
            backgroundColor = Color.White,
            elevation = 16.dp
        ) {}
    }
}
