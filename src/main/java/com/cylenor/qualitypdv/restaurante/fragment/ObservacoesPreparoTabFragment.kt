/*
 * Shows the preparation notes for one restaurant table item as a one-column list, built from three
 * fragment arguments read in onStart. The list adapter gets two callbacks: one passes the
 * adapter's updated list of stored notes up to the parent fragment through
 * ObservacoesPreparoInterface, the other refuses edits once the item has been sent for printing.
 * The parent fragment must implement that interface, because onAttach is the only place the sync
 * target is set. The binding exists only between onCreateView and onDestroyView.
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
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.adapter.ObservacoesPreparoAdapter
import com.cylenor.qualitypdv.databinding.FragmentObservacoesPreparosTabBinding
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.RestaurantePreparo
import java.util.ArrayList

class ObservacoesPreparoTabFragment: Fragment() {

    /**
     * Assigned only in onAttach when the parent fragment implements the interface; the sync
     * callback reads it, so a non-implementing parent leaves it uninitialized.
     */
    private lateinit var observacoesPreparoInterface: ObservacoesPreparoInterface
    /**
     * Non-null only between onCreateView and onDestroyView; onStart dereferences it with !! and so
     * relies on that window.
     */
    private var binding: FragmentObservacoesPreparosTabBinding? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerViewAdapterObservacoes: ObservacoesPreparoAdapter? = null
    private lateinit var itemMesa: ItemRestaurante
    private lateinit var observacoesPreparo: List<RestaurantePreparo>
    /**
     * Replaced from the "OBSERVACOES_PREPAROS_DB" argument and handed to the adapter next to the
     * display list.
     */
    private var observacoesPreparoBanco: MutableList<RestaurantePreparo> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentObservacoesPreparosTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment?.let {
            if(it is ObservacoesPreparoInterface){
                observacoesPreparoInterface = it
            }
        }
    }
    override fun onStart() {
        super.onStart()

        recyclerView = binding!!.recyclerObservacoesPreparoTabPedido

        // With no arguments nothing is read and no adapter is set, so itemMesa and
        // observacoesPreparo stay uninitialized.
        arguments?.let {
            // A missing item falls back to an empty ItemRestaurante and missing lists to empty
            // lists, so the adapter always gets non-null values.
            itemMesa = it.getParcelable("ITEM_MESA") ?: ItemRestaurante()
            observacoesPreparo = it.getParcelableArrayList("OBSERVACOES_PREPAROS") ?: ArrayList()
            observacoesPreparoBanco = it.getParcelableArrayList("OBSERVACOES_PREPAROS_DB") ?: ArrayList()

            initRecyclerView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every onStart, so a new adapter is set each time; the MarginDecoration is added
     * only once per view.
     */
    private fun initRecyclerView() {

        recyclerViewAdapterObservacoes =
            ObservacoesPreparoAdapter(
                itemMesa.cdMesa,
                observacoesPreparo,
                observacoesPreparoBanco,
                {
                    // Whatever list the adapter passes goes straight to the parent fragment.
                    observacoesPreparoInterface.syncListaObservacoesPreparos(it)
                },
                {
                    // The adapter asks this before allowing a change; a false answer also shows a
                    // toast to the user.
                    isItemEditable()
                })

        recyclerView?.adapter = recyclerViewAdapterObservacoes
        recyclerView?.layoutManager = GridLayoutManager(activity, 1)

        val ctx = requireActivity().applicationContext
        if (recyclerView?.itemDecorationCount == 0) {
            recyclerView?.addItemDecoration(
                MarginDecoration(
                    ctx,
                    R.dimen.default_card_margin,
                    1
                )
            )
        }
    }

    private fun isItemEditable(): Boolean {

        // Once the item is flagged as sent for printing, its notes are locked.
        if (itemMesa.enviadoParaImpressao) {
            showToast("O Item já enviado para impressão, não é possível alterar!")
            return false
        }
        return true
    }

    private fun showToast(msg: String) {
        Toast.makeText(
            activity,
            msg,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Implemented by the parent fragment to receive the stored-notes list each time the adapter
     * reports a change.
     */
    interface ObservacoesPreparoInterface {
        fun syncListaObservacoesPreparos(observacoesPreparoBanco: List<RestaurantePreparo>)
    }
}
