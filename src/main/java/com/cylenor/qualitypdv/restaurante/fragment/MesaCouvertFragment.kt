/*
 * Shows one table's cover charge for the operator to apply or waive. The table comes from the
 * fragment arguments. On each start the screen fills in, then the server's table data and check
 * text replace the local copies. Confirming stores the global individual charge on the table and
 * saves it. Cancelling stores zero and saves it. After a successful save the host is told through
 * CouvertInterface. The view binding exists only between onCreateView and onDestroyView, so late
 * network replies must tolerate it being null.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentMesaCouvertBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import okhttp3.ResponseBody

class MesaCouvertFragment : Fragment() {

    /**
     * Non-null only while the view exists. Callbacks that can arrive later go through
     * desabilitarCarregando, which uses safe calls.
     */
    private var binding: FragmentMesaCouvertBinding? = null

    lateinit var mesa: Mesa
    /**
     * Set only when the host context implements the interface. Otherwise saves still happen but
     * nobody is notified.
     */
    var couvertInterface : CouvertInterface? = null

    /**
     * Stays empty until getInfoCouvert replies, so the first fill shows no check text.
     */
    private var textoConferencia = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers must put a Parcelable Mesa under "MESA". A null value there throws.
        arguments?.let { args ->
            mesa = args.getParcelable("MESA") ?: throw IllegalStateException("Required value was null.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMesaCouvertBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CouvertInterface) {
            couvertInterface = context
        }
    }

    override fun onStart() {
        // Fills the screen from the arguments first. The server reply then redraws it with fresher
        // values.
        populaDadosFragment()
        setButtonsListerners()
        super.onStart()
        habilitarCarregando()
        // This runs on every onStart, so returning to the fragment fetches the data again. A
        // reply that arrives after onDestroyView leaves the view untouched.
        Repository.getInfoCouvert(mesa.cdMesa,
            onResponse = { mesa: JsonObject? ->
                if (mesa != null) {
                    // The reply must hold a "mesa" object and a "conferencia" string. The whole
                    // table is replaced, so later saves send the server's copy.
                    this.mesa = Gson().fromJson(mesa["mesa"].asJsonObject, Mesa::class.java)
                    this.textoConferencia = mesa["conferencia"].asString
                    if (binding != null) populaDadosFragment()
                    desabilitarCarregando()
                }
            },
            onError = { error: ApiError ->
                showToast(error.message)
                desabilitarCarregando()
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setButtonsListerners(){
        binding!!.cancelaCouvertButton.setOnClickListener { cancelaCouvert() }
        binding!!.confirmaCouvertButton.setOnClickListener { confirmaCouvert() }
        binding!!.conferenciaTextMesa.setMovementMethod(ScrollingMovementMethod())
    }

    private fun populaDadosFragment(){
        // For example, cdMesa 12 gives "Mesa 12".
        binding!!.couvertMesaTitle.text = String.format("Mesa %d", mesa.cdMesa)
        binding!!.conferenciaTextMesa.text = textoConferencia
        // Uses the default locale, so 15.5 shows as "R$ 15.50" or "R$ 15,50" depending on the
        // device.
        binding!!.valorCouvertValue.text = "R$ %.2f".format(PDVApplication.valourIndividualCouvert)
    }

    private fun cancelaCouvert(){
        DialogConstrutor.criarYesNoQuestionDialog(
            requireContext(),
            titulo = "Atenção",
            mensagem = "Não Cobrar Couvert?",
            confirmeCallback = {confirmou ->
                if (confirmou) {
                    // Changes the shared table object, so the host receives the same instance with
                    // a zero charge.
                    mesa.valorCouvert = BigDecimal.ZERO
                    Repository.saveInfoCouvert(mesa,
                        onResponse = { _: ResponseBody? ->
                            couvertInterface?.onCouvertCancelado(mesa)
                            desabilitarCarregando()
                        },
                        onError = {
                            showToast(it.message)
                            desabilitarCarregando()
                        })
                }
            }
        ).show()
    }

    private fun habilitarCarregando(){
        binding!!.couvertProgressBar.visibility = View.VISIBLE
    }


    private fun desabilitarCarregando(){
        // Safe calls let network callbacks run after onDestroyView without touching a released
        // view.
        binding?.couvertProgressBar?.visibility = View.INVISIBLE
    }

    private fun showToast(msg: String?){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun confirmaCouvert(){
        // Copies the global per-person value onto the table before saving. onCouvertAdicionado
        // receives this same instance.
        mesa.valorCouvert = PDVApplication.valourIndividualCouvert
        habilitarCarregando()
        Repository.saveInfoCouvert(mesa,
            onResponse = { _: ResponseBody? ->
                couvertInterface?.onCouvertAdicionado(mesa)
                desabilitarCarregando()
            },
            onError = {
                showToast(it.message)
                desabilitarCarregando()
            }
        )
    }


    /**
     * Implemented by the host activity, which receives the table after its charge is saved.
     */
    interface CouvertInterface {
        fun onCouvertAdicionado(mesa: Mesa)
        fun onCouvertCancelado(mesa: Mesa)
    }


}
