/*
 * Private suspending extension that opens a Compose Material drawer through DrawerState.open.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.DrawerState

private suspend fun DrawerState.openDrawer() {
    open()
}
