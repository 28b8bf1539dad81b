/*
 * Shows a small dialog of actions for one restaurant table, read from the "MESA" argument, and
 * hands every action to the hosting ListaMesasActivity. onStart labels the dialog with the table
 * code and wires the pay, identify-and-pay, delete, check and modify buttons. The cast in onStart
 * means the dialog must be hosted by ListaMesasActivity. onResume sizes the window to wrap its
 * content.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.cylenor.qualitypdv.databinding.FragmentOptionsMesaBinding
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.restaurante.RestauranteBusiness
import com.cylenor.qualitypdv.restaurante.activity.ListaMesasActivity
import java.math.BigDecimal

class OptionsMesaFragment : DialogFragment() {

    private var binding: FragmentOptionsMesaBinding? = null
    /**
     * Starts as an empty Mesa and is replaced in onCreateView, falling back to an empty one when
     * the argument is missing.
     */
    private var mesa = Mesa()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mesa = arguments?.getParcelable("MESA") ?: Mesa()
        binding = FragmentOptionsMesaBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //hide the dialog's title bar
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()

        binding!!.fragOptionmsLabel.text = "Mesa: ${mesa.cdMesa}"

        val originActivity = activity as ListaMesasActivity

        binding!!.pagarMesaButton.setOnClickListener {
            originActivity.pagarMesa(mesa)
        }
        binding!!.pagarMesaIdentificadoButton.setOnClickListener {
            originActivity.identificarEpagarMesa(mesa)
        }

        binding!!.deletarMesaButton.setOnClickListener {
            // BigDecimal comparison ignores scale, so a total of 0.00 is not above ZERO and
            // deletion goes ahead; any positive total is refused.
            if (mesa.valorTotal > BigDecimal.ZERO) {
                originActivity.showToast("Mesa possui itens vinculados.")
            } else {
                originActivity.habilitarCarregando()
                // The loading state switched on just above is cleared only in this completion
                // callback.
                originActivity.deletaMesa(mesa) {
                    originActivity.desabilitarCarregando()
                }
            }
        }

        binding!!.conferirMesaButton.setOnClickListener {
            // Only this action closes the dialog, by removing itself from the activity's fragment
            // manager once the check is requested.
            RestauranteBusiness.getConferencia(mesa, originActivity)
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        }

        binding!!.modificarMesaButton.setOnClickListener {
            originActivity.updateMesa(mesa)
        }
    }

    override fun onResume() {
        super.onResume()

        // The attributes are written back because changes to the copy only take effect on the
        // window once reassigned.
        dialog?.window!!.apply {
            val params = attributes
            params.apply {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            attributes = params
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
