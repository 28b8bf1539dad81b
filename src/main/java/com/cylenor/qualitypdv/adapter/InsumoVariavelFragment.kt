/*
 * Shows a dialog that lists groups of variable ingredients in a RecyclerView through
 * InsumoVariavelAdapter and collects one choice per group. Before the dialog starts, callers must
 * assign grupos, and must also call setObserver when the confirm button stays active. onStart
 * builds the adapter from grupos and wires the button. Selections leave either through the
 * observer on confirm or through getInsumosSelecionados.
 */
package com.cylenor.qualitypdv.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.FragmentInsumosVariaveisBinding
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel

/**
 * fluxo defaults to 3. Only the value 9 changes behaviour: it hides and disables the confirm
 * button, which leaves getInsumosSelecionados as the way to read the choices.
 */
class InsumoVariavelFragment(val fluxo: Int? = 3) : DialogFragment() {

    /**
     * Nullable so that onDestroyView can drop it. It is valid only between onCreateView and
     * onDestroyView, and the !! accesses rely on that.
     */
    private var binding: FragmentInsumosVariaveisBinding? = null

    private lateinit var adapter: InsumoVariavelAdapter
    private lateinit var recylerView: RecyclerView
    private lateinit var callbackObserver: MyFragmentObserver

    /**
     * Must be assigned before the dialog starts, because onStart dismisses the dialog when it is
     * still uninitialised.
     */
    lateinit var grupos: Map<String, List<ProdutoInsumoModel>>

    fun setObserver(observer: MyFragmentObserver) {
        this.callbackObserver = observer
    }

    /**
     * Returns the adapter's selection only when its count reaches the size of mapListaInsumos.
     * Otherwise it shows a toast and returns null. Calling it before onStart has built the adapter
     * throws, since adapter is lateinit.
     */
    fun getInsumosSelecionados(): List<ProdutoInsumoModel>? {
        if (this.adapter.selectedItens.size < this.adapter.mapListaInsumos.size) {
            Toast.makeText(context, "Escolha uma opção para todos os insumos", Toast.LENGTH_SHORT).show()
        } else {
            return this.adapter.selectedItens
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setTitle("INSUMOS")
        binding = FragmentInsumosVariaveisBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        if (!this::grupos.isInitialized) {
            dismiss()
            return
        }

        this.recylerView = binding!!.recyclerInsumosVariaveis
        this.recylerView.layoutManager = LinearLayoutManager(this.context)
        // The adapter is rebuilt from grupos each time onStart runs.
        this.adapter = InsumoVariavelAdapter(grupos, requireContext())
        this.recylerView.adapter = this.adapter

        if (fluxo != 9) {
            binding!!.btnProntoInsumos.setOnClickListener {
                if (this.adapter.selectedItens.size < this.adapter.mapListaInsumos.size) {
                    Toast.makeText(context, "Escolha uma opção para todos os insumos", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // callbackObserver is lateinit, so setObserver must have been called before
                    // this click.
                    callbackObserver.onFragmentBtnClicked(this.adapter.selectedItens)
                    dismiss()
                }
            }
        } else {
            this.binding!!.btnProntoInsumos.isEnabled = false
            this.binding!!.btnProntoInsumos.hide()
        }
    }

    interface MyFragmentObserver {
        fun onFragmentBtnClicked(selecionados: MutableList<ProdutoInsumoModel>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so views are not held after the dialog's view is destroyed.
        binding = null
    }
}
