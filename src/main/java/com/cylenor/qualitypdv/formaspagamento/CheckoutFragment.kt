/*
 * Shows a list of payment terms (Prazo) and reports the chosen term and the amount paid to the
 * host activity through OnFragmentInteractionListener. newInstance stores the list and a flag in
 * the arguments. onActivityCreated filters that list, appends fixed entries according to
 * PDVApplication flags, and binds it through showPrazosPagamento. Tapping an item reports zero,
 * opens a value dialog, or reports the term's own value rounded. The host must implement the
 * listener or onAttach throws.
 */
package com.cylenor.qualitypdv.formaspagamento

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylenor.qualitypdv.adapter.FormaPagamentoAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentFormasPagamentoBinding
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import java.math.RoundingMode

class CheckoutFragment : Fragment() {

    /**
     * Set in onAttach and cleared in onDetach. Once detached, the ?. calls do nothing.
     */
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which the !! accesses rely on.
     */
    private var binding: FragmentFormasPagamentoBinding? = null

    private var prazos = arrayListOf<Prazo>()
    private var possuiPrecoEspecial: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFormasPagamentoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments give an empty list. An entry with idPrazo "011" is kept only if it is
        // named exactly "QR CODE".
        prazos = (arguments?.getParcelableArrayList<Prazo>("VENDA") ?: arrayListOf())
                       .filterNot { 
                if (it.idPrazo == "011" && it.nome != "QR CODE")
                    true
                else 
                    false
        } as ArrayList<Prazo>
        // Fixed entries are appended after the received terms in this order. showPrazosPagamento
        // matches their ids and names again. "MEUPOSTO CASHBACK" needs permiteCashBack as well, so
        // it never appears without "CASHBACK".
        if (PDVApplication.permiteCashBack)
            prazos.add(Prazo(idPrazo = "4657983", nome = "CASHBACK"))

        if (PDVApplication.utilizaResgateCashBackMeuPosto && PDVApplication.permiteCashBack)
            prazos.add(Prazo(idPrazo = "21072022", nome = "MEUPOSTO CASHBACK"))

        // Posto Aki is shown only when the feature is enabled and at least one of its two
        // contracts is active.
        if (PDVApplication.utilizaPostoAKi && (PDVApplication.contratoAtivoPostoAki || PDVApplication.contratoAtivoPostoAki99Pop))
            prazos.add(Prazo(idPrazo = "6879872", nome = "POSTO AKI"))

        if (PDVApplication.utilizaPromoflex)
            prazos.add(Prazo(idPrazo = "16122022", nome = "PROMOFLEX"))

        possuiPrecoEspecial = arguments?.getBoolean("PRECO_ESPECIAL") ?: false
        showPrazosPagamento()
    }

    private fun showPrazosPagamento() {
        // A single match on id 4657983, id 21072022, name "QR CODE" or name "IPIRANGA" reports
        // BigDecimal.ZERO at once. Every other item goes to showInputDialogCallback.
        val adapter = FormaPagamentoAdapter(prazos) {
            if (it.idPrazo != "4657983" && it.nome != "QR CODE" && it.nome != "IPIRANGA" && it.idPrazo != "21072022") {
                showInputDialogCallback(it)
            } else {
                listener?.onPrazoSelecionado(it, BigDecimal.ZERO)
            }
        }
        binding!!.formasPagamentoId.layoutManager = LinearLayoutManager(context)
        binding!!.formasPagamentoId.adapter = adapter
    }

    private fun showInputDialogCallback(prazo: Prazo) {
        // The dialog opens only with partial-value permission, a prazo.informaValorPagamento()
        // result of true, and a term other than POSTO AKI.
        if (PDVApplication.checkPermValParcial() && prazo.nome != "POSTO AKI" && prazo.informaValorPagamento()) {
            // For credit or debit, the third argument becomes prazo.valor plus maximoTrocoCartao,
            // e.g. 50.00 + 10 = 60.00. The typed double is divided by 100 through
            // movePointLeft(2), so 1234.0 becomes 12.340.
            if(PDVApplication.permiteCartaoValorMaior && (prazo.isCredito || prazo.isDebito)){
                DialogConstrutor.criarDoubleInputDialog(
                    requireContext(),
                    "Informe o valor:", prazo.valor,
                    prazo.valor.plus(PDVApplication.maximoTrocoCartao),
                    { valor ->
                        listener?.onPrazoSelecionado(prazo, BigDecimal.valueOf(valor).movePointLeft(2))
                    },
                    DecimalTextWatcher.Formatador.MONETARIO
                ).show()
            } else {
                // Same dialog and conversion, but prazo.valor fills both value arguments.
                DialogConstrutor.criarDoubleInputDialog(
                    requireContext(),
                    "Informe o valor:", prazo.valor, prazo.valor,
                    { valor ->
                        listener?.onPrazoSelecionado(prazo, BigDecimal.valueOf(valor).movePointLeft(2))
                    },
                    DecimalTextWatcher.Formatador.MONETARIO
                ).show()
            }
        } else {
            // The value is rounded to two decimals (HALF_EVEN).
            listener?.onPrazoSelecionado(prazo, prazo.valor.setScale(2, RoundingMode.HALF_EVEN))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails attachment with a RuntimeException that names the context when the host lacks the
        // listener.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not outlive the fragment's view.
        binding = null
    }

    interface OnFragmentInteractionListener {
        fun onPrazoSelecionado(prazo: Prazo, valorPago: BigDecimal)
    }

    companion object {

        /**
         * Its keys must match those read in onActivityCreated.
         */
        @JvmStatic
        fun newInstance(prazos: ArrayList<Prazo>, possuiPrecoEspecial: Boolean = false): CheckoutFragment {
            val fragment = CheckoutFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("VENDA", prazos)
            bundle.putBoolean("PRECO_ESPECIAL", possuiPrecoEspecial)
            fragment.arguments = bundle
            return fragment
        }
    }



}
