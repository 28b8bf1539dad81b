/*
 * Opens a drawer from a plain callback by launching its suspending open call in the given
 * coroutine scope.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Função de abertura do drawer
class DrawerOpenAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        scope.launch { drawerState.open() }
    }
}
