package com.cylenor.qualitypdv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.cylenor.qualitypdv.adapter.TabPagerAdapter
import com.cylenor.qualitypdv.databinding.FragmentInsumoComplementoTabBinding
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.RestauranteComplemento
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.restaurante.fragment.ComplementosTabFragment
import com.cylenor.qualitypdv.restaurante.fragment.InsumoTabFragment

/**
 * Dialog with a tab for complements; the lists arrive through the constructor and return to the
 * observer when the order is finished, with the "Banco" lists replaced by whatever the tabs last
 * synced.
 */
class SubInsumoComplementoFragment(
    var insumos : List<ProdutoInsumoModel> = listOf(),
    var complementos : List<RestauranteComplemento> = listOf(),
    var complementosBanco : MutableList<ItemComplementoMesa> = mutableListOf(),
    var insumosBanco : MutableList<ItemComplementoMesa> = mutableListOf(),
    var itemRestauranteEdit: ItemRestaurante = ItemRestaurante(),
    var observer: SubInsumoComplementoFragmentObserver? = null
) : DialogFragment(), ComplementosTabFragment.ComplementoInterface, InsumoTabFragment.InsumoInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private var binding: FragmentInsumoComplementoTabBinding? = null

    /**
     * Only assigned when complementos is non-empty; reading it otherwise throws because it is
     * lateinit.
     */
    lateinit var complementosTabFragment: ComplementosTabFragment

    interface SubInsumoComplementoFragmentObserver {
        fun callBack(
            complementosBanco: MutableList<ItemComplementoMesa>,
            insumosBanco: MutableList<ItemComplementoMesa>,
            insumos: List<ProdutoInsumoModel>,
            complementos: List<RestauranteComplemento>
        )
    }


    //Altera o armazenamento atual para que o que é marcado seja o que fica marcado no banco de dados
    override fun syncListaComplementos(complementosBanco: List<ItemComplementoMesa>) {
        // Keeps a copy of the list the tab last synced; the tab syncs after every change, and the
        // entries themselves are shared, so callBack sees the latest selection.
        this.complementosBanco = complementosBanco.toMutableList()
    }

    //Mesma lógica mas separa o uso para o fragment de insumos e de complementos
    override fun syncListaInsumos(insumosBanco: List<ItemComplementoMesa>) {
        this.insumosBanco = insumosBanco.toMutableList()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInsumoComplementoTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // The system rebuilds the dialog with the defaults above; its lists come back from here,
        // and the observer is the fragment that showed it.
        savedInstanceState?.let {
            insumos = it.getParcelableArrayList("INSUMOS")!!
            complementos = it.getParcelableArrayList("COMPLEMENTOS")!!
            complementosBanco = it.getParcelableArrayList("COMPLEMENTOS_DB")!!
            insumosBanco = it.getParcelableArrayList("INSUMOS_DB")!!
            itemRestauranteEdit = it.getParcelable("ITEM_MESA")!!
            observer = parentFragment as? SubInsumoComplementoFragmentObserver
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("INSUMOS", ArrayList(insumos))
        outState.putParcelableArrayList("COMPLEMENTOS", ArrayList(complementos))
        outState.putParcelableArrayList("COMPLEMENTOS_DB", ArrayList(complementosBanco))
        outState.putParcelableArrayList("INSUMOS_DB", ArrayList(insumosBanco))
        outState.putParcelable("ITEM_MESA", itemRestauranteEdit)
    }


    override fun onStart() {
        super.onStart()

        //Adapter das abas para funcionar
        val tabAdapter = TabPagerAdapter(childFragmentManager)

        // With no complements the adapter stays empty and the pager shows no tabs.
        if (complementos.isNotEmpty()) {
            //Carrega os fragments
            val bundleComplemento = Bundle().apply {
                putParcelable("ITEM_MESA", itemRestauranteEdit)
                putParcelableArrayList("COMPLEMENTOS", ArrayList(complementos))
                // The tab gets a copy of the stored selection; changes come back only through
                // syncListaComplementos.
                putParcelableArrayList("COMPLEMENTOS_DB", ArrayList(complementosBanco))
            }

            //Esse fragment é o que gerencia a seleção dos complementos
            complementosTabFragment = ComplementosTabFragment().apply {
                arguments = bundleComplemento
            }

            tabAdapter.addTab("COMPLEMENTOS", complementosTabFragment)
        }

        // Runs on every onStart, so a new adapter and new tab fragment are built each time the
        // dialog becomes visible again.
        binding!!.iCViewPagerComplementos.adapter = tabAdapter
        binding!!.iCTabComplementos.setupWithViewPager(binding!!.iCViewPagerComplementos)

        binding!!.iCFinalizaPedido.setOnClickListener {
            dismiss()
            // Called after dismiss, passing the lists as they stand after the last sync calls.
            observer?.callBack(complementosBanco, insumosBanco, insumos, complementos)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
