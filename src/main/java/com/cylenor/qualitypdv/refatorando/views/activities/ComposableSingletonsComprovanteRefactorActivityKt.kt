package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * O arquivo reúne as lambdas "composable" estáticas utilizadas pelo ComprovanteRefactorActivity.
 * Essas lambdas armazenam conteúdos que não têm parâmetros, permitindo que sejam reutilizadas diretamente pelo Compose Runtime.
 */
object ComposableSingletonsComprovanteRefactorActivityKt {
    /**
     * None of these four lambdas draws anything, so any row slot that uses them stays empty. They
     * are vars, so reassigning one changes it for every caller of this shared object.
     */
    internal var lambda_1: @Composable (RowScope.() -> Unit) = {
    }

    internal var lambda_2: @Composable (RowScope.() -> Unit) = {
    }

    internal var lambda_3: @Composable (RowScope.() -> Unit) = {
    }

    internal var lambda_4: @Composable (RowScope.() -> Unit) = {
    }
}
