/*
 * Collects the amounts of a cash withdrawal across eight money fields, keeps a running total on
 * screen and hands the values back as a Sangria. The view binding lives from onCreateView to
 * onDestroyView. Within that span, onViewStateRestored attaches a monetary DecimalTextWatcher to
 * each field, onStart seeds empty fields with zero and installs focus listeners, and every focus
 * change recomputes the total through calculaValorTotal. Callers read the result through
 * retornarSangria, which needs the view to exist because every field access goes through
 * binding!!.
 */
package com.cylenor.qualitypdv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cylenor.qualitypdv.databinding.FragmentRealizarSangriaBinding
import com.cylenor.qualitypdv.model.Sangria
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.removeMaskMonetario

import java.math.BigDecimal

class RealizarSangriaFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every use below dereferences it with
     * !!, so any call outside that span throws.
     */
    private var binding: FragmentRealizarSangriaBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRealizarSangriaBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Listeners are added once per view, after its saved text is restored, so a fragment that
        // is stopped and started again keeps one watcher on each field.
        binding!!.edtDinheiro.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtDinheiro, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtChequePre.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtChequePre, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtChequeAVista.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtChequeAVista, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtCartaoCredito.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtCartaoCredito, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtNotas.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtNotas, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtCartaFrete.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtCartaFrete, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtEmprestimo.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtEmprestimo, DecimalTextWatcher.Formatador.MONETARIO)
        )

        binding!!.edtDespesa.addTextChangedListener(
            DecimalTextWatcher(binding!!.edtDespesa, DecimalTextWatcher.Formatador.MONETARIO)
        )
    }

    override fun onStart() {
        super.onStart()

        // Fields are seeded with "0" only when the first one is still empty, so values typed
        // earlier survive when the fragment is restarted. The watchers are attached in
        // onViewStateRestored, before this, so this text also goes through their formatting.
        if (binding!!.edtDinheiro.text.isNullOrEmpty()){
            binding!!.edtDinheiro.setText("0")
            binding!!.edtChequePre.setText("0")
            binding!!.edtChequeAVista.setText("0")
            binding!!.edtCartaoCredito.setText("0")
            binding!!.edtNotas.setText("0")
            binding!!.edtCartaFrete.setText("0")
            binding!!.edtEmprestimo.setText("0")
            binding!!.edtDespesa.setText("0")
        }

        // Runs on every start; assigning the property replaces any earlier listener, so restarts
        // do not stack focus listeners.
        setOnFocusChangeListener()
    }

    private fun setOnFocusChangeListener(){
        // One listener instance is shared by all eight fields and ignores its arguments; it fires
        // on both gaining and losing focus, so moving from one field to another recalculates
        // twice.
        val onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            calculaValorTotal()
        }

        binding!!.edtDinheiro.onFocusChangeListener = onFocusChangeListener
        binding!!.edtChequePre.onFocusChangeListener = onFocusChangeListener
        binding!!.edtChequeAVista.onFocusChangeListener = onFocusChangeListener
        binding!!.edtCartaoCredito.onFocusChangeListener = onFocusChangeListener
        binding!!.edtNotas.onFocusChangeListener = onFocusChangeListener
        binding!!.edtCartaFrete.onFocusChangeListener = onFocusChangeListener
        binding!!.edtEmprestimo.onFocusChangeListener = onFocusChangeListener
        binding!!.edtDespesa.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * Strips the monetary mask from six fields, parses and adds them, writes the sum to
     * edtValorTotal and returns it; emprestimo and despesa are read by retornarSangria but are not
     * part of this sum.
     */
    private fun calculaValorTotal(): BigDecimal {
        return try {
            val dinheiro = BigDecimal(removeMaskMonetario(binding!!.edtDinheiro.text.toString()))
            val chequePre = BigDecimal(removeMaskMonetario(binding!!.edtChequePre.text.toString()))
            val chequeAVista = BigDecimal(removeMaskMonetario(binding!!.edtChequeAVista.text.toString()))
            val cartaoCredito = BigDecimal(removeMaskMonetario(binding!!.edtCartaoCredito.text.toString()))
            val notas = BigDecimal(removeMaskMonetario(binding!!.edtNotas.text.toString()))
            val cartaFrete = BigDecimal(removeMaskMonetario(binding!!.edtCartaFrete.text.toString()))

            val total = dinheiro.add(chequePre).add(chequeAVista).add(cartaoCredito).add(notas).add(cartaFrete)
            // Uses a comma as the decimal separator, so a sum whose toString is 150.50 is shown as
            // R$ 150,50.
            binding!!.edtValorTotal.setText("R$ ${total.toString().replace('.',',')}")

            total
        }
        catch (e: Exception){
            // On any exception, such as a field whose unmasked text is not a valid number, the
            // method returns zero and edtValorTotal keeps its previous text.
            e.message
            BigDecimal.ZERO
        }
    }

    /**
     * Unlike calculaValorTotal, the parsing here is not wrapped in a try, so a field that cannot
     * be parsed makes this method throw instead of yielding zero.
     */
    fun retornarSangria(): Sangria {
        val dinheiro = BigDecimal(removeMaskMonetario(binding!!.edtDinheiro.text.toString()))
        val chequePre = BigDecimal(removeMaskMonetario(binding!!.edtChequePre.text.toString()))
        val chequeAVista = BigDecimal(removeMaskMonetario(binding!!.edtChequeAVista.text.toString()))
        val cartaoCredito = BigDecimal(removeMaskMonetario(binding!!.edtCartaoCredito.text.toString()))
        val notas = BigDecimal(removeMaskMonetario(binding!!.edtNotas.text.toString()))
        val cartaFrete = BigDecimal(removeMaskMonetario(binding!!.edtCartaFrete.text.toString()))
        val emprestimo = BigDecimal(removeMaskMonetario(binding!!.edtEmprestimo.text.toString()))
        val despesa = BigDecimal(removeMaskMonetario(binding!!.edtDespesa.text.toString()))
        // Recomputed instead of read back from edtValorTotal, which also refreshes the displayed
        // total before the Sangria is built.
        val total = calculaValorTotal()
        val observacoes = binding!!.edtObservacoes.text.toString()

        // The first argument is passed as 0; the remaining values follow the order in which the
        // fields are read above.
        return Sangria(0, dinheiro, chequePre, chequeAVista, cartaoCredito, notas, cartaFrete, emprestimo, despesa, total, observacoes)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment no longer holds the destroyed view hierarchy.
        binding = null
    }
}
