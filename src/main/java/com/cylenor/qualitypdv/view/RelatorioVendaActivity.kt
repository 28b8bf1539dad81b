package com.cylenor.qualitypdv.view

import android.os.Bundle
import com.cylenor.qualitypdv.databinding.ActivityRelatorioVendasBinding

/**
 * Sales report of the old screens (opened from MainActivity's operations dialog); it only shows
 * its layout. The working report is RelatorioVendasViewModel's, in the refactored screens.
 */
class RelatorioVendaActivity : BaseActivity() {

    private val binding by lazy { ActivityRelatorioVendasBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows only the layout. Nothing is loaded or bound here.
        setContentView(binding.root)
    }
}
