/*
 * Shows a restaurant item's complements as a one-column list inside a tab hosted by a parent
 * fragment. On each onStart it reads the item, the available complements and the complement rows
 * already stored from the fragment arguments, then builds a ComplementoAdapter around them. The
 * adapter gets two callbacks. One forwards a complement list to the parent through
 * ComplementoInterface. The other is isItemEditable, which answers false and warns the user once
 * the item has been sent for printing.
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

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.ComplementoAdapter
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.databinding.FragmentComplementosTabBinding
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.RestauranteComplemento

class ComplementosTabFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onStart relies on this with !!.
     */
    private var binding: FragmentComplementosTabBinding? = null
    /**
     * Assigned in onAttach only when the parent fragment implements ComplementoInterface. The sync
     * callback given to the adapter reads it.
     */
    private lateinit var complementoInterface: ComplementoInterface
    private var recyclerViewAdapter: ComplementoAdapter? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var complementos: List<RestauranteComplemento>
    private lateinit var itemMesa: ItemRestaurante
    /**
     * Stored rows for this item; replaced from the arguments on every onStart, or an empty list
     * when COMPLEMENTOS_DB is absent.
     */
    private var complementosBanco: MutableList<ItemComplementoMesa> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentComplementosTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is ComplementoInterface) {
            complementoInterface = parentFragment as ComplementoInterface
        }
    }

    override fun onStart() {
        super.onStart()
        recyclerView = binding!!.recyclerComplementosTabPedido
        // With no arguments nothing below runs, so the list gets no adapter.
        arguments?.let {
            // A missing ITEM_MESA falls back to a default ItemRestaurante, whose cdMesa and
            // enviadoParaImpressao then feed the adapter and the edit check.
            itemMesa = it.getParcelable("ITEM_MESA") ?: ItemRestaurante()
            complementos = it.getParcelableArrayList("COMPLEMENTOS") ?: ArrayList()
            complementosBanco = it.getParcelableArrayList("COMPLEMENTOS_DB") ?: ArrayList()
            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        // A new adapter is built on every start from the current fields. The first lambda passes
        // whatever list it receives to the parent, and the second is the edit check.
        recyclerViewAdapter = ComplementoAdapter(
            itemMesa.cdMesa,
            complementos, complementosBanco,
            { complementoInterface.syncListaComplementos(it) },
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
     * Shows a long toast whenever it returns false, so each call made after the item was sent for
     * printing warns the user again.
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
        // Releases the binding so the fragment keeps no reference to the destroyed view.
        binding = null
    }

    /**
     * Implemented by the parent fragment to receive the complement rows the adapter passes to
     * syncListaComplementos.
     */
    interface ComplementoInterface {
        fun syncListaComplementos(complementosBanco: List<ItemComplementoMesa>)
    }

}
