/*
 * Builds the operations menu entries. Each entry has a label, a drawable and a boolean read from
 * PDVApplication settings.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.MenuButtonData

object MenuOperacoesItensProvider : () -> List<MenuButtonData> {
    override fun invoke(): List<MenuButtonData> {
        // A new list is built on each invoke, so setting changes take effect on the next call.
        // Sangria's boolean is always true, and both report entries share the same negated flag.
        return listOf(
            MenuButtonData("Sangria", R.drawable.sangria_svg, true) {},
            MenuButtonData("Suprimento", R.drawable.suprimento_svg, PDVApplication.permSuprimento) {},

            MenuButtonData("Relatório de\n    Vendas",
                R.drawable.relatorio_venda_svg, !PDVApplication.pdvBloqueiaFluxoRelatoriosFechamentoCaixa) {},
            MenuButtonData("Relatório de\nFechamento", R.drawable.relatorio_fechamento_svg,
                !PDVApplication.pdvBloqueiaFluxoRelatoriosFechamentoCaixa) {},

            MenuButtonData("Calculadora do\nCliente", R.drawable.relatorio_fechamento_svg,
                PDVApplication.funcPermVisualizarTabelPreco) {}
        )
    }
}
