/*
 * Two composables build swipe-to-reveal rows. Each is a Card whose lower layer holds action
 * buttons and whose upper layer is shifted sideways by a SwipeableState. Swipeable wires fixed
 * cash and card buttons for an Abastecimento to AbastecimentoViewModel, while SwipeableProduct
 * takes any content lambda and a list of ActionSwipeModel. In both, the swipeable modifier on the
 * Card turns drags into an offset, and that offset goes to the top content as an IntOffset, which
 * the content must apply itself.
 */
package com.cylenor.qualitypdv.refatorando.utils

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.ActionSwipeModel
import com.cylenor.qualitypdv.refatorando.viewmodels.AbastecimentoViewModel
import com.cylenor.qualitypdv.refatorando.views.cards.AbastecimentoCard
import kotlin.math.roundToInt

@ExperimentalMaterialApi
@Composable
fun Swipeable(
    item: Abastecimento,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    vm: AbastecimentoViewModel
) {

    // The state starts at anchor value 0, the closed position, and its offset is measured in
    // pixels.
    val state = rememberSwipeableState(0)
    // Anchor keys are raw pixels, not dp, so 0px is closed and -320px is open, and the revealed
    // width in dp changes with screen density.
    val anchors = mapOf(
        -0f to 0,
        -320f to 1
    )

    // FractionalThreshold(0.5f) means a drag released past the midpoint, -160px here, settles on
    // the far anchor. Because swipeable comes before padding, drags are also detected on the
    // padded edge.
    val modifier = Modifier
        .fillMaxSize()
        .swipeable(
            state = state,
            anchors = anchors,
            thresholds = { _, _ -> FractionalThreshold(0.5f) },
            orientation = Orientation.Horizontal
        )
        .padding(horizontal = 20.dp, vertical = 0.dp)

    val shapes = RoundedCornerShape(10.dp)

    Card(
        modifier = modifier,
        shape = shapes,
        backgroundColor = Color.White,
        elevation = 16.dp
    ) {
        // The Row is the bottom layer, with a fixed 91.5dp height and its buttons pushed to the
        // end.
        Row(
            modifier = Modifier
                .height(91.5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // A Row hands each child the width still left, so on a 400px row the Spacer takes
            // 200px, the cash box 100px and the card box the last 100px.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .background(Color.White)
            )
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.5f)
                    .background(Color(0xFF00CC88))
                    .clickable {
                        // The cash button passes true and 1 to abastecimentoOnClick, while the
                        // card button below passes false and no third argument.
                        vm.abastecimentoOnClick(item, true, 1)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.cash),
                    contentDescription = "Dinheiro",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit
                )

            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(Color(0xFF0003CC))
                    .clickable
                    {
                        // An item that is not bloqueadoPorTempo is stored as the selected item and
                        // the prazo dialog flag is raised, with no direct call. A blocked item
                        // goes straight to abastecimentoOnClick.
                        if (!item.bloqueadoPorTempo)
                        {
                            vm.abastecimentoPrazoSelecionado = item
                            vm.openDefinirPrazoDialog = true
                        }
                        else
                            vm.abastecimentoOnClick(item, false)
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.credit_card),
                    contentDescription = "cartão",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // Declared after the Row, the card is drawn on top of it. At state 0 its offset is 0, so
        // it covers the buttons until the user drags.
        AbastecimentoCard(
            onClick = onClick,
            onLongClick = onLongClick,
            item = item,
            offset = IntOffset(state.offset.value.roundToInt(), 0)
        )
    }
}

@ExperimentalMaterialApi
@Composable
fun SwipeableProduct(
    height : Float = 80f,
    composable: @Composable (offset: IntOffset) -> Unit,
    action: List<ActionSwipeModel>
) {

    // With no actions the open anchor is -1px rather than 0, because a second 0f key would replace
    // the first in the map and leave a single anchor. For example, three actions give -600px.
    val state = rememberSwipeableState(0)
    // The open anchor reveals one 200px slot per action
    val anchors = mapOf(
        -0f to 0,
        (if (action.isNotEmpty()) (-(action.size * 200f)) else -1f) to 1
    )
    // Up to Lollipop MR1 the card is clipped and padded explicitly
    val modifier = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
        // On newer SDKs the Card's own shape and elevation are used without the extra clip and
        // padding.
        Modifier
            .height(height.dp)
            .fillMaxWidth()
            .swipeable(
                state = state,
                anchors = anchors,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                orientation = Orientation.Horizontal
            )
    } else {
        Modifier
            .height(height.dp)
            .fillMaxWidth()
            .swipeable(
                state = state,
                anchors = anchors,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                orientation = Orientation.Horizontal
            )
            .clip(shape = RectangleShape)
            .padding(horizontal = 2.dp, vertical = 2.dp)
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 4.dp
    ) {
        // The action row fills only 40% of the card height and begins 6dp from the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(fraction = 0.4f)
                .padding(start = 6.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            action.forEach {
                // Keying remember on the action rebuilds the click lambda only when that action
                // value changes.
                val onTap = remember(key1 = it) {
                    { it.onTapCallback.invoke() }
                }
                val actionModifier = Modifier
                    .fillMaxHeight()
                    .width(90.dp)
                    .background(it.backgroundColor)
                    .padding(vertical = 15.dp)
                // Each action is a single Image in a fixed 90dp slot with its background, and the
                // tint is applied to the icon only.
                Image(
                    painter = painterResource(id = it.icone),
                    contentDescription = it.descricao,
                    modifier = actionModifier.clickable(onClick = onTap),
                    colorFilter = ColorFilter.tint(it.iconColor)
                )
            }
        }
        // The caller's content is drawn last, so it lies above the actions and has to apply the
        // offset to slide aside.
        composable(
            IntOffset(state.offset.value.roundToInt(), 0)
        )
    }
}
