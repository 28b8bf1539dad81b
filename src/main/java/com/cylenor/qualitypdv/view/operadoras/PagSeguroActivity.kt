/*
 * Subclass of OperacaoActivity that overrides its two Transacao callbacks and, when created, shows
 * the activity_pag_seguro layout on screen.
 */
package com.cylenor.qualitypdv.view.operadoras

import android.os.Bundle
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.view.OperacaoActivity

class PagSeguroActivity : OperacaoActivity() {
    override fun onTransacionouOperadora(transacao: Transacao) {
        TODO("Not yet implemented")
    }

    override fun onFalhaTransacaoOperadora(transacao: Transacao) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs before setContentView so the inherited activity setup is complete
        // before the layout is applied.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pag_seguro)

    }
}
