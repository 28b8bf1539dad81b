/*
 * Holds three reusable composable lambdas for the category product screen: a centered "no items"
 * message, a centered search icon row, and a loading row for a lazy list. Each private block is
 * wrapped once by composableLambdaInstance, and only the wrapped lambda_ values are visible to the
 * rest of the module.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.cylenor.qualitypdv.R

// Static composable lambdas of CategoriaProdutoActivity, each registered under a fixed group key.
object `ComposableSingletons$CategoriaProdutoActivityKt` {

    /**
     * Fills all the space the parent offers and centers the message on both axes.
     */
    private val emptyListContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(text = "Nenhum item encontrado")
        }
    }

    /**
     * Built once when the object initializes, and the block captures nothing, so one instance can
     * be reused on every recomposition.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -2089283063, false, emptyListContent
    ) as @Composable () -> Unit

    private val searchIconContent: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(painter = painterResource(id = R.drawable.searchcostumer), contentDescription = "")
        }
    }

    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        -485559028, false, searchIconContent
    ) as @Composable () -> Unit

    /**
     * The LazyItemScope receiver means this can only run as item content inside a lazy list.
     * There, fillParentMaxWidth takes the width of the list itself rather than the item.
     */
    private val loadingContent: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillParentMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Loading...")
        }
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -1282556443, false, loadingContent
    ) as @Composable LazyItemScope.() -> Unit
}
