/*
 * Lets the operator choose a preset money amount for fuelling at one nozzle and confirm it.
 * newInstance packs the nozzle code, product name, product code and price per litre as strings
 * into the arguments, and onStart parses them and wires a monetary text watcher plus quick-amount
 * buttons. On confirm, the "R$ x,xx" text is turned into a BigDecimal, amounts below 10 are
 * refused, and a confirmation dialog is shown. After that, an Abastecimento is built and sent to
 * the host's OnPresetInteractionListener. onAttach throws if the host does not implement that
 * listener.
 */
package com.cylenor.qualitypdv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentPresetBinding
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.UtilsDialog
import java.math.BigDecimal

private const val CDBICO = "CDBICO"
private const val COD_PRODUTO = "CODPRO"
private const val NOME_PRODUTO = "NOME_PRODUTO"
private const val VALOR = "VALOR"

class PresetFragment : Fragment() {

    private var binding: FragmentPresetBinding? = null
    /**
     * Price per litre, parsed from the "VALOR" argument in onStart.
     */
    private var valorLitro: BigDecimal = BigDecimal.ZERO
    private var cdBico: Long = 0
    private var idqProd: Long = 0
    /**
     * Recreated on each onStart; any previous instance is detached first so watchers do not pile
     * up on the field.
     */
    private lateinit var txtWatcher: DecimalTextWatcher
    private lateinit var listenerOnClick: OnPresetInteractionListener

    interface OnPresetInteractionListener {
        fun onFragmentClickConfirmar(abastecimentoPreset: Abastecimento)
    }

    companion object {

        /**
         * Every value travels as a String, so cdBico and codProd must parse as Long and valorVenda
         * as a decimal such as "5.89" when onStart reads them.
         */
        fun newInstance(cdBico: String, produto: String, codProd: String, valorVenda: String): PresetFragment {
            val fragment = PresetFragment()
            val args = Bundle()
            args.putString("CDBICO", cdBico)
            args.putString("NOME_PRODUTO", produto)
            args.putString("CODPRO", codProd)
            args.putString("VALOR", valorVenda)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPresetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // A missing argument falls back to "0", while non-numeric text throws
        // NumberFormatException.
        cdBico = (arguments?.getString("CDBICO")?: "0").toLong()
        idqProd = (arguments?.getString("CODPRO")?: "0").toLong()
        binding!!.nomeProduto.text = arguments?.getString("NOME_PRODUTO")
        // The stored String comes back through getSerializable, and the BigDecimal constructor on
        // the next line throws unless it is a plain decimal.
        val v = arguments?.getSerializable("VALOR").toString()
        valorLitro = BigDecimal(v)
        if (::txtWatcher.isInitialized) binding!!.txtValorHaPagar.removeTextChangedListener(txtWatcher)
        txtWatcher = DecimalTextWatcher(binding!!.txtValorHaPagar, DecimalTextWatcher.Formatador.MONETARIO)
        binding!!.txtValorHaPagar.addTextChangedListener(txtWatcher)
        // The field starts at "R$ 0,00" each time the fragment starts.
        this.alterarValorHaPagar("0")

        // Any focus change, gained or lost, resets the field to "R$ 0,00".
        binding!!.txtValorHaPagar.setOnFocusChangeListener { _, hasFocus ->
            this.alterarValorHaPagar("0")
        }

        // The quick buttons replace the amount rather than add to it, so tapping 10 and then 20
        // leaves "R$ 20,00".
        binding!!.btnDez.setOnClickListener { this.alterarValorHaPagar("10") }

        binding!!.btnVinte.setOnClickListener { this.alterarValorHaPagar("20")  }

        binding!!.btnCinquenta.setOnClickListener { this.alterarValorHaPagar("50")  }

        binding!!.btnCem.setOnClickListener { this.alterarValorHaPagar("100") }

        binding!!.btnConfirmar.setOnClickListener { this.onClickConfirmar() }

    }

    private fun onClickConfirmar() {
        // An empty field does nothing, with no message.
        if (binding!!.txtValorHaPagar.text.isNotEmpty()) {
            // The currency mark and thousands dots are stripped and the comma becomes the decimal
            // point, so "R$ 1.250,00" becomes " 1250.00", which trim then cleans.
            val valorAbast = binding!!.txtValorHaPagar.text.toString()
                .replace("R$", "")
                .replace(".", "")
                .replace(',', '.')
            val valorDecimal = BigDecimal(valorAbast.trim())
            // The minimum is inclusive: "R$ 10,00" passes, while "R$ 9,99" gives 9.99 and shows
            // the toast.
            if (valorDecimal >= BigDecimal.TEN) {
                UtilsDialog.criarConfirmacaoDialog(
                    requireContext(),
                    "ATENÇÃO",
                    "Confirmar abastecimento no valor de: ${binding!!.txtValorHaPagar.text}?",
                    "Confirmar",
                    "Cancelar"
                ) { result ->
                    if (result) {
                        // Built only when the operator answers true in the confirmation dialog.
                        val abastecimento = Abastecimento()
                        // The employee comes from app-wide state rather than from this fragment's
                        // arguments.
                        abastecimento.funcionario = PDVApplication.matFuncionario
                        abastecimento.produto = binding!!.nomeProduto.text.toString()
                        abastecimento.codigoBico = cdBico
                        abastecimento.codigoProduto = idqProd
                        abastecimento.preco = valorLitro
                        abastecimento.valor = valorDecimal
                        listenerOnClick.onFragmentClickConfirmar(abastecimento)
                    }
                }
                .show()
            } else {
                Toast.makeText(context, "Valor mínimo de 10 reais", Toast.LENGTH_LONG).show()
            }

        }
    }

    private fun alterarValorHaPagar(newValue: String) {
        // The watcher is detached so it does not react to this programmatic text, then re-attached
        // for the user's typing.
        binding!!.txtValorHaPagar.removeTextChangedListener(txtWatcher)
        // For example, "50" produces "R$ 50,00".
        binding!!.txtValorHaPagar.setText("R$ $newValue,00")
        binding!!.txtValorHaPagar.addTextChangedListener(txtWatcher)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the listener fails here at attach time, before any button can be pressed.
        listenerOnClick = if (context is OnPresetInteractionListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnPresetInteractionListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding when the view goes away; the fragment itself can outlive its view.
        binding = null
    }
}
