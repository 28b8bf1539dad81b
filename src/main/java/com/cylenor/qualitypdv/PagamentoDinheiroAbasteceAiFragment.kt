/*
 * Shows the cash part of an AbasteceAi payment and reports to a listener once the cash is
 * confirmed or the time limit runs out. The view adds four amounts from the payment object to the
 * layout's labels. When tempoExpiracao is positive, it starts a one-second CountDownTimer that
 * shows the time left. The listener is either the one passed to the constructor or the host
 * activity, resolved in onAttach. The payment and the cash percentage are saved to the state
 * bundle so a rebuilt fragment can show them again.
 */
package com.cylenor.qualitypdv

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cylenor.qualitypdv.databinding.FragmentPagamentoDinheiroAbasteceAiBinding
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.utils.mascaraValorMonetario
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class PagamentoDinheiroAbasteceAiFragment(
    var abasteceAiDto: AbasteceAiDto = AbasteceAiDto(viaEstabelecimento = null, viaCliente = "", valorTotal = BigDecimal.ZERO,
        valorAprovado = BigDecimal.ZERO, nsuAutorizadora = "", nsu = "", nsuQrCode = null, tempoExpiracao = 0),
    var percentualPrecoEspecialDinheiro: BigDecimal = BigDecimal.ZERO,
    val parameterListener: AbasteceAiDinheiroFragmentListener? = null
) : Fragment() {

    private var binding: FragmentPagamentoDinheiroAbasteceAiBinding? = null
    private var listener: AbasteceAiDinheiroFragmentListener? = null
    private var contagemRegressiva : CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPagamentoDinheiroAbasteceAiBinding.inflate(inflater)

        // The label's text from the layout is kept as a prefix, and the formatted amount is added
        // after it. This only works once per inflated binding.
        binding!!.vlTotalAbasteceAi.text =  binding!!.vlTotalAbasteceAi.text.toString() + abasteceAiDto.valorTotal.mascaraValorMonetario()
        binding!!.vlPagoNoApp.text = binding!!.vlPagoNoApp.text.toString() + abasteceAiDto.valorAprovado.mascaraValorMonetario()
        // valorPago must be non-null here, or creating the view throws a NullPointerException.
        binding!!.vlPagoDinheiro.text = binding!!.vlPagoDinheiro.text.toString() +  abasteceAiDto.valorPago!!.mascaraValorMonetario()
        binding!!.vlRececerDinheiro.text = abasteceAiDto.valorPago!!.mascaraValorMonetario()
        binding!!.confirmarRecebimentoDinheiroBtn.setOnClickListener {
            acaoConfirmarRecebimento()
        }

        if (abasteceAiDto.tempoExpiracao > 0) {
            binding!!.contagemRegressivaRecebimentoDinheiro.visibility = View.VISIBLE
            // tempoExpiracao is in seconds. For example, 90 becomes 90000 ms, which gives about 90
            // ticks.
            iniciarContagemRegressiva(abasteceAiDto.tempoExpiracao * 1000L)
        }
    return binding!!.root
}

    fun iniciarContagemRegressiva(tempoInicial: Long) {
        contagemRegressiva = object : CountDownTimer(tempoInicial, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                activity?.runOnUiThread{
                    if (millisUntilFinished != 0L) {
                        // Formats the remaining milliseconds as minutes and seconds. For example,
                        // 90000 ms shows as 01:30.
                        val dateFormat = SimpleDateFormat("mm:ss")
                        binding!!.contagemRegressivaRecebimentoDinheiro.text = dateFormat.format(Date(millisUntilFinished))
                    }
                }
            }
            override fun onFinish() {
                activity?.runOnUiThread{
                    binding!!.contagemRegressivaRecebimentoDinheiro.textSize = 15F
                    binding!!.contagemRegressivaRecebimentoDinheiro.text = "Tempo Expirado. Aguarde."
                    if(parameterListener != null) {
                        parentFragmentManager.popBackStack()
                    }
                    // Passes tempoExpirado as true so the listener can tell an expiry apart from a
                    // button confirmation.
                    listener?.onRecebimentoConfirmado(abasteceAiDto.valorPago!!, percentualPrecoEspecialDinheiro, abasteceAiDto,true)
                }
            }
        }.start()
    }

    fun acaoConfirmarRecebimento() {
        // The fragment removes itself only when a constructor listener was given. A host activity
        // listener leaves the back stack to the host.
        if(parameterListener != null) {
            parentFragmentManager.popBackStack()
        }
        listener?.onRecebimentoConfirmado(abasteceAiDto.valorPago!!, percentualPrecoEspecialDinheiro, abasteceAiDto)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A constructor listener takes priority. Otherwise the activity must implement the
        // interface, or attaching fails with a RuntimeException.
        listener = parameterListener
                ?: if (context is AbasteceAiDinheiroFragmentListener) {
            context
        } else {
            throw RuntimeException("Não foi possível vincular o fragmento")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system rebuilds the fragment with the defaults above; the payment comes back from
        // here, and the host activity is then the listener.
        savedInstanceState?.let {
            abasteceAiDto = it.getSerializable("ABASTECE_AI_DTO") as AbasteceAiDto
            percentualPrecoEspecialDinheiro = it.getSerializable("PERCENTUAL_PRECO_ESPECIAL") as BigDecimal
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("ABASTECE_AI_DTO", abasteceAiDto)
        outState.putSerializable("PERCENTUAL_PRECO_ESPECIAL", percentualPrecoEspecialDinheiro)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops onTick and onFinish from dereferencing the binding after it has been
        // set to null below.
        contagemRegressiva?.cancel()
        binding = null
    }

    override fun onResume() {
        // Hides the action bar while the fragment is resumed, and onStop shows it again. The host
        // must be an AppCompatActivity with a support action bar, or this throws.
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    interface AbasteceAiDinheiroFragmentListener {
        /**
         * tempoExpirado defaults to false, which is what the confirm button path relies on.
         */
        fun onRecebimentoConfirmado(valorPago: BigDecimal, percentualPrecoEspecialDinheiro: BigDecimal, abasteceAiDto: AbasteceAiDto, tempoExpirado:Boolean = false)
    }

}
