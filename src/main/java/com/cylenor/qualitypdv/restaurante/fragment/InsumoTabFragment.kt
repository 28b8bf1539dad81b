/*
 * Lists an item's ingredients (insumos) in one column inside a tab of a parent fragment. Each
 * onStart takes the item, the available insumos and the stored insumo rows from the arguments and
 * builds an InsumoAdapter over them. The adapter sends changed lists to the parent through
 * InsumoInterface. It also receives isItemEditable, which returns false with a toast once the item
 * has been sent for printing.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylenor.qualitypdv.InsumoAdapter
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.databinding.FragmentInsumoTabBinding
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel

class InsumoTabFragment : Fragment() {

    private var binding: FragmentInsumoTabBinding? = null
    /**
     * Stays null unless the parent fragment implements InsumoInterface; the sync lambda
     * dereferences it with !!.
     */
    private var insumoInterface: InsumoInterface? = null

    private var recyclerViewAdapter: InsumoAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Available insumos from the INSUMOS argument, defaulting to an empty list.
     */
    private lateinit var insumos: MutableList<ProdutoInsumoModel>
    private lateinit var itemMesa: ItemRestaurante
    /**
     * Stored rows read from INSUMOS_DB on every start; an absent key yields an empty list.
     */
    private var insumosBanco: MutableList<ItemComplementoMesa> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is InsumoInterface) {
            insumoInterface = parentFragment as InsumoInterface
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentInsumoTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The binding exists here because onStart runs after onCreateView and before
        // onDestroyView.
        recyclerView = binding!!.recyclerInsumosTabPedido
        // Without arguments the fields stay unset and no adapter is attached.
        arguments?.let {
            // A missing ITEM_MESA becomes a default ItemRestaurante, so cdMesa and
            // enviadoParaImpressao come from its defaults.
            itemMesa = it.getParcelable("ITEM_MESA") ?: ItemRestaurante()
            insumos = it.getParcelableArrayList("INSUMOS") ?: ArrayList()
            insumosBanco = it.getParcelableArrayList("INSUMOS_DB") ?: ArrayList()
            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        // Rebuilt on each start and given a context, the item's cdMesa, both lists, a callback
        // that forwards lists to the parent and the edit check.
        recyclerViewAdapter = InsumoAdapter(
            requireContext(),
            itemMesa.cdMesa,
            insumos, insumosBanco,
            { insumoInterface!!.syncListaInsumos(it) },
            { isItemEditable() }
        ).apply {
            recyclerView?.adapter = this
        }
        recyclerView?.layoutManager = GridLayoutManager(activity, 1)
        // Called on every start; the margin decoration is added only once per view.
        if (recyclerView?.itemDecorationCount == 0) {
            recyclerView?.addItemDecoration(
                MarginDecoration(
                    requireActivity().applicationContext, R.dimen.default_card_margin, 1
                )
            )
        }
    }


    /**
     * The toast is a side effect of asking, so every refused change shows the warning again.
     */
    private fun isItemEditable() = if (itemMesa.enviadoParaImpressao) {
        showToast("O Item já enviado para impressão, não é possível alterar!")
        false
    } else

        true

    private fun showToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so no destroyed view stays referenced.
        binding = null
    }

    /**
     * The parent fragment implements this to receive the insumo rows the adapter reports.
     */
    interface InsumoInterface {
        fun syncListaInsumos(insumosBanco: List<ItemComplementoMesa>)
    }

}
