/*
 * Shows fixed contact details: a header from TopOptionsDialogScreen, a 250.dp illustration, and
 * three icon-and-text lines drawn by FaleConoscoItens. The e-mail comes from a string resource and
 * the phone from PDVApplication.telefoneRepresentante, read while composing. The site text is a
 * literal. Nothing here takes input apart from the header and dismissal.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel

/**
 * The contact dialog of the main menu, laid out like InfoSessaoDialog. It shows the same contact
 * data as the old MainActivity's "Fale Conosco": the e-mail, the representative's phone and the
 * site. Dismissing reports false through dismiss; the close button clears the flag in
 * mainViewModel.
 */
@Composable
fun FaleConoscoDialog(
    dismiss: (Boolean) -> Unit,
    mainViewModel: MainViewModel,
) {
    // The only call to dismiss here passes false; no path in this file calls it with true.
    Dialog(
        onDismissRequest = { dismiss(false) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        DialogScreen {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // mainViewModel and the param "faleConosco" are passed through unchanged; how
                // TopOptionsDialogScreen uses them is defined there.
                TopOptionsDialogScreen(
                    content = "Fale Conosco",
                    viewModel = mainViewModel,
                    param = "faleConosco"
                )
                // A fixed square, with the image filling it, so the illustration's size does not
                // depend on the screen.
                Box(
                    modifier = Modifier.size(250.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.fale_conosco_svg),
                        contentDescription = "Fale conosco",
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp, end = 40.dp, bottom = 30.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    FaleConoscoItens(
                        id = R.drawable.ic_email,
                        text = stringResource(R.string.quality_email)
                    )
                    // The value is read from the application object each time this composes,
                    // unlike the e-mail, which comes from resources.
                    FaleConoscoItens(
                        id = R.drawable.phone_icon,
                        text = PDVApplication.telefoneRepresentante
                    )
                    FaleConoscoItens(
                        id = R.drawable.web_icon,
                        text = "www.empresa.example"
                    )
                }
            }
        }
    }
}
