/*
 * Shows the privacy-policy screen. onCreate sets Compose content with a full-size coloured Surface
 * that holds ScreenView. ScreenView places a MainScreen with a title and a back action inside a
 * full-size Column.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen

class PoliticaDePrivacidadeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent must follow super.onCreate so the activity is initialised before its Compose
        // content is attached.
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFFF00144E)) {
                ScreenView()
            }
        }
    }

    @Composable
    fun ScreenView() {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The back click calls finish(), which closes this activity and returns to the
            // previous screen on the back stack.
            MainScreen(
                onBackClick = { finish() },
                title = "Política de Privacidade"
            ) {

            }
        }
    }
}
