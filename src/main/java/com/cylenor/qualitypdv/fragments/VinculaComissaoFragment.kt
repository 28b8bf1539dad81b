/*
 * Loads a sale's commission links from Repository when the fragment starts, shows them in a list
 * through ComissaoAdapter, and posts the same data back when the update button is tapped. The sale
 * arrives in the arguments under "VENDA", and the host activity is reached through
 * ComissaoProdutoInterface to close the screen after a cancel or a successful save. A progress
 * holder is shown before each request and hidden when it finishes or fails.
 */
package com.cylenor.qualitypdv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.cylenor.qualitypdv.adapter.ComissaoAdapter
import com.cylenor.qualitypdv.databinding.FragmentVinculaComissaoBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioDados

class VinculaComissaoFragment : Fragment() {

    private var binding: FragmentVinculaComissaoBinding? = null

    /**
     * Set only after a successful load with non-null data; until then the save button does
     * nothing.
     */
    private lateinit var comissaoDados: VinculaProdutoFuncionarioDados

    private lateinit var comissaoInterface: ComissaoProdutoInterface
    private lateinit var venda: Venda

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVinculaComissaoBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // comissaoInterface is assigned only when the host implements the interface, and both
        // buttons call through it.
        if (context is ComissaoProdutoInterface) {
            comissaoInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws IllegalStateException when arguments exist but hold no sale under "VENDA";
            // onStart reads venda.id.
            venda = checkNotNull(it.getParcelable<Venda>("VENDA"))
        }
    }

    override fun onStart() {
        super.onStart()
        habilitaCarregando()
        // The callbacks can arrive after onDestroyView, so each returns early when binding is
        // null. If the result is null, the list stays unfilled and saving stays disabled.
        Repository.getVinculaComissaoDados(
            vendaId = venda.id.toInt(),
            onSuccess = { dados ->
                if (binding == null) return@getVinculaComissaoDados
                if (dados != null) {
                    comissaoDados = dados

                    // Carrega Dados
                    val comissaoAdapter = ComissaoAdapter(comissaoDados, requireContext())
                    binding!!.recyclerComissaoProdutos.adapter = comissaoAdapter

                    // Desabilita Loading
                    desabilitaCarregando()
                }
                desabilitaCarregando()
            }, onError = {
                if (binding == null) return@getVinculaComissaoDados
                desabilitaCarregando()
                showToast(it.message)
            })

        // Botão para gravar os vínculos de comissão
        binding!!.atualizaFuncionarioButton.setOnClickListener {
            atualizaFuncionarioItem()
        }

        // Botão para Cancelar
        binding!!.cancelaComissaoButton.setOnClickListener {
            comissaoInterface.popComissaoFragment()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun atualizaFuncionarioItem() {
        if (this::comissaoDados.isInitialized){
            habilitaCarregando()
            // Sends a separate list holding the current entries, which the adapter shares.
            Repository.postVinculaComissaoDados(
                vinculaProdutoFuncionarioDados = comissaoDados.dados.toList(),
                onSuccess = {
                    comissaoInterface.popComissaoFragment()
                },
                onError = {
                    if (binding == null) return@postVinculaComissaoDados
                    desabilitaCarregando()
                    showToast(it.message)
                }
            )
        }
    }

    private fun showToast(msg: String?) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    private fun habilitaCarregando() {
        // Uses binding!!, so call it only while the view exists.
        binding!!.commisaoProgressHolder.visibility = View.VISIBLE
    }

    private fun desabilitaCarregando() {
        // INVISIBLE hides the holder but keeps its layout space.
        binding!!.commisaoProgressHolder.visibility = View.INVISIBLE
    }

    interface ComissaoProdutoInterface {
        fun popComissaoFragment()
    }

}
