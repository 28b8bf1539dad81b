/*
 * Shows the details of one UltimasTransacoes record in a full-width modal dialog and lets the user
 * confirm or cancel. The composable reads only the item's fields and renders each as a
 * label-and-value row. It keeps no visibility state of its own: a dismissal and both buttons
 * report back through setShowDialog(false). On confirm, the item's payment id and value go to
 * onClickConfirm before the close request is sent.
 */
package com.cylenor.qualitypdv.ultimastransacoes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.model.UltimasTransacoes
import com.cylenor.qualitypdv.refatorando.viewmodels.UltimasTransacoesViewModel
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.ultimastransacoes.components.BottonsUltimasTransacoes
import com.cylenor.qualitypdv.utils.UtilsTime
import java.math.BigDecimal

/**
 * Every value shown is read from item on each recomposition, so a caller that passes a different
 * item redraws the rows with the new data. setShowDialog must change the caller's state that
 * decides whether this composable is called at all, because nothing here hides the dialog by
 * itself.
 */
@Composable
fun DetalhesTransacaoDialog(
    setShowDialog: (Boolean) -> Unit,
    onClickConfirm: (idTrancacao: String, ValorPagamento:BigDecimal) -> Unit,
    item :UltimasTransacoes,
    viewModel: UltimasTransacoesViewModel,
) {
        // usePlatformDefaultWidth = false removes the platform's default dialog width limit, which
        // lets the fillMaxSize column below take the full window. A back press or a tap outside
        // goes through onDismissRequest, which asks the caller to close the dialog instead of
        // closing it here.
        Dialog(
            onDismissRequest = {
                setShowDialog(false)
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DialogScreen {
                // SpaceAround spreads the free height evenly around the children, so on a tall
                // window the rows move apart instead of packing at the top.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(13.dp),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A short gray bar, 80 by 8 dp, whose corners are rounded by the clip. It is
                    // drawn as a rounded block above the title.
                    Divider(
                        Modifier
                            .width(80.dp)
                            .height(8.dp)
                            .clip(RoundedCornerShape(20.dp)), color = Color(0XFF9A9A9A))

                    Text(
                        text = "Ultimas Transações",
                        modifier = Modifier.padding(top = 10.dp,bottom = 20.dp),
                        color = Color(0XFF00144E),
                        fontSize = 24.sp,
                        fontWeight = FontWeight(800),
                        textAlign = TextAlign.Center
                    )
                    // Every detail row uses the same pattern: a bold label on the left and a
                    // medium-weight value on the right, pushed to opposite edges by SpaceBetween.
                    Row (
                        Modifier
                            .padding(4.dp)
                            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        Text(
                            text = "Data",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(800),
                            textAlign = TextAlign.Center
                        )
                        // Precondition: item.dataHora is non-null, since !! throws on null. The
                        // other fields fall back to "Não informado" instead.
                        Text(
                            text = UtilsTime.formateDate(item.dataHora!!),
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center
                        )
                    }
                    Row (
                        Modifier
                            .padding(4.dp)
                            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        Text(
                            text = "PDV",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(800),
                            textAlign = TextAlign.Center
                        )
                        // A null field shows the placeholder "Não informado" instead of an empty
                        // value. The same applies in the Funcionário, Documento and Pagador rows.
                        Text(
                            text = item.pdv ?: "Não informado",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center
                        )
                    }
                    Row (
                        Modifier
                            .padding(4.dp)
                            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        Text(
                            text = "Funcionário",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(800),
                            textAlign = TextAlign.Center
                        )
                        // maxLines = 1 with Ellipsis keeps a long employee name on one line and
                        // cuts it with an ellipsis, so this row stays the same height as the
                        // others.
                        Text(
                            text = item.funcionario ?: "Não informado",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    Row (
                        Modifier
                            .padding(top =4.dp, bottom = 12.dp)
                            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        Text(
                            text = "Valor Total",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(800),
                            textAlign = TextAlign.Center
                        )
                        // The amount is BigDecimal.toString() with the dot swapped for a comma,
                        // with no thousands grouping and no rounding. For example, 1234.50 shows
                        // as "R$ 1234,50" and 10.5 shows as "R$ 10,5", because toString keeps the
                        // value's own scale.
                        Text(
                            text = "R$ ${item.valorPagamento.toString().replace('.',',')}",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center
                        )
                    }
                    // Separates the summary rows from the payer rows. The 12 dp bottom padding on
                    // the Valor Total row and the 12 dp top padding on the Documento row give the
                    // line equal space on both sides.
                    Divider(Modifier
                        .fillMaxWidth()
                        .width(0.8.dp)
                        .padding(horizontal = 4.dp), color = Color(0XFF646464))

                    Row (
                        Modifier
                            .padding(top =12.dp,bottom = 4.dp)
                            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        Text(
                            text = "Documento",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(800),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = item.documento ?: "Não informado",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center
                        )
                    }
                    Row (
                        Modifier
                            .padding(4.dp)
                            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        Text(
                            text = "Pagador",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(800),
                            textAlign = TextAlign.Center
                        )

                        // The row uses SpaceBetween with three children, so this spacer sits
                        // between the label and the name. It keeps at least 18 dp between them
                        // when a long name fills the row.
                        Spacer(Modifier.width(18.dp))

                        // Follows the same one-line ellipsis rule as the employee name, so a long
                        // payer name is cut instead of wrapping.
                        Text(
                            text = item.nome ?: "Não informado",
                            color = Color(0XFF646464),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }


                    // onClickConfirmar passes the payment id and value to onClickConfirm before
                    // closing. A null idPagamento reaches the caller as the string "null", because
                    // toString() is called on it. Both buttons end by calling
                    // setShowDialog(false), so the caller's state, not this composable, controls
                    // whether the dialog stays shown.
                    BottonsUltimasTransacoes(
                        onClickCancelar = {
                            setShowDialog(false)
                        },
                        onClickConfirmar = {
                            onClickConfirm(item.idPagamento.toString(),item.valorPagamento)
                            setShowDialog(false)
                        }
                    )
                }
            }
        }
    }
