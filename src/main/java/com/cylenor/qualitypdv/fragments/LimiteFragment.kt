/*
 * Shows a dialog that compares a customer's registered money and litre limits with the current
 * transaction and the balance left, then lets the operator approve or cancel. The model arrives as
 * the "fragModel" parcelable argument and is read in onCreate, and the host Activity supplies
 * LimiteFragmetnCallback in onAttach. onStart fills the texts and wires the buttons. Approval
 * either goes straight to confirmaTransacao when PDVApplication.permCliSemSaldo is set, or first
 * asks the host to verify an authorized employee. It then marks the transaction as authorized and
 * hands it back to the host.
 */
package com.cylenor.qualitypdv.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentLimiteBinding
import com.cylenor.qualitypdv.model.LimiteFragModel
import com.cylenor.qualitypdv.model.Transacao
import java.math.BigDecimal

class LimiteFragment : DialogFragment() {

    private lateinit var limiteFragModel: LimiteFragModel
    /**
     * The host Activity must implement LimiteFragmetnCallback, since this property is assigned
     * only in that case and the approve button reads it.
     */
    private lateinit var fragmentCallback: LimiteFragmetnCallback
    /**
     * Valid only between onCreateView and onDestroyView; the view code below dereferences it with
     * !! inside that window.
     */
    private var binding: FragmentLimiteBinding? = null

    interface LimiteFragmetnCallback {
        /**
         * The host runs onFuncionarioAutorizado only after it has accepted an employee, so the
         * transaction is approved only through that callback.
         */
        fun verificaFuncionarioAutorizado(onFuncionarioAutorizado:() -> Unit)
        fun aproveTransacao(transacao: Transacao)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LimiteFragmetnCallback) {
            fragmentCallback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments must carry "fragModel", because !! throws when it is absent.
            limiteFragModel = it.getParcelable<LimiteFragModel>("fragModel")!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Remove the default dialog title; the Dialog itself still comes from the superclass.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout to use as dialog or embedded fragment
        binding = FragmentLimiteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        binding!!.limiteValor.text = passToString(limiteFragModel.limiteValido)
        binding!!.valorAbst.text = passToString(limiteFragModel.valorTransacao)
        // The balance is the limit minus the transaction value, for example 500.00 - 120.50 =
        // 379.50, and it is negative when the transaction exceeds the limit.
        binding!!.saldoValor.text = passToString(limiteFragModel.limiteValido.subtract(limiteFragModel.valorTransacao))
        binding!!.limiteAbstText.text = passToString(limiteFragModel.limiteLitroValido)
        binding!!.qtdAbstText.text = passToString(limiteFragModel.volumeAbastecimento)
        binding!!.saldoAbstText.text = passToString(limiteFragModel.limiteLitroValido.subtract(limiteFragModel.volumeAbastecimento))
        // Runs after the numbers are set, so its dashes replace any limit that is not registered.
        setVisibilidadeLimites()
        binding!!.aprovaTransaButton.setOnClickListener {
            // The app-wide flag skips the employee check entirely.
            if (PDVApplication.permCliSemSaldo) {
                confirmaTransacao()
            } else {
                fragmentCallback.verificaFuncionarioAutorizado { confirmaTransacao() }
            }
        }
        binding!!.cancelTransaButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun passToString(num: BigDecimal): String {
        // Rounds to two decimals in the default locale, so 12.345 becomes "12.35", or "12,35"
        // under a comma-decimal locale.
        return String.format("%.2f", num)
    }

    private fun setVisibilidadeLimites() {
        if (!limiteFragModel.temLimiteCadastrado) {
            binding!!.limiteValor.text = "---------"
            binding!!.saldoValor.text = "---------"
        }
        if (!limiteFragModel.temLimiteLitroCadastrado) {
            binding!!.limiteAbstText.text = "---------"
            binding!!.saldoAbstText.text = "---------"
        }
    }

    override fun onResume() {
        super.onResume()
        // Size the dialog to wrap its content
        val params = dialog?.window!!.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
        // Touches outside the dialog no longer close it, so only the two buttons dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun confirmaTransacao() {
        // The dialog closes first, and then the flagged transaction is passed to the host.
        dialog?.dismiss()
        limiteFragModel.transacao.funcionarioAutorizou = true
        fragmentCallback.aproveTransacao(limiteFragModel.transacao)
    }
}
