/*
 * Shows a dialog for creating or editing a restaurant table (Mesa) with its number, people count,
 * notes, waiter and optional reference. onStart fills the fields from a given table, loads the
 * waiter list through Repository and wires the buttons. The save button may first ask for a
 * reference. It then rebuilds the table from the screen, validates it and sends a save or update
 * request while a progress bar is shown. On success the dialog closes and tells the host
 * ListaMesasActivity; on error it shows a toast. The field mesa is the working table that the
 * people buttons, preencherDados and both save paths all read or replace.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentMesaBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.restaurante.activity.ListaMesasActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import okhttp3.ResponseBody

/**
 * A non-null mesaCadastrada with barCode false opens the dialog in edit mode. With barCode true
 * the fields are filled, but the table is saved as new together with barCodeComanda.
 */
class MesaFragment(
        var mesaCadastrada: Mesa? = null,
        var barCodeComanda: String? = null,
        var barCode: Boolean = false) : DialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView; every binding!! call must fall inside that
     * span.
     */
    private var binding: FragmentMesaBinding? = null
    private var mesa = Mesa()
    /**
     * True only when a table was given and barCode is false; it makes the save button update
     * instead of create.
     */
    private var updatingMesa = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system rebuilds the dialog with the defaults above; its table comes back from here.
        savedInstanceState?.let {
            mesaCadastrada = it.getParcelable("MESA_CADASTRADA")
            barCodeComanda = it.getString("BAR_CODE_COMANDA")
            barCode = it.getBoolean("BAR_CODE")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("MESA_CADASTRADA", mesaCadastrada)
        outState.putString("BAR_CODE_COMANDA", barCodeComanda)
        outState.putBoolean("BAR_CODE", barCode)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentMesaBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature is requested before the dialog is returned and its content is set,
        // since it cannot be requested once content exists.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // With a table and barCode false, the dialog is in edit mode and prefilled. With barCode
        // true it is only prefilled. Without a table the fields stay blank.
        if (mesaCadastrada != null) {
            if (!barCode) {
                updatingMesa = true
                preencherDados(mesaCadastrada!!)
            }
        }
        if (barCode && mesaCadastrada != null) {
            preencherDados(mesaCadastrada!!)
        }
        // preencherDados runs first, so mesa.codigoGarcom from an existing table is already set
        // when populaGarcomSpinner picks the selected waiter.
        getGarcons()

        binding!!.let { binding ->
            binding.saveMesaButton.setOnClickListener {
                when {
                    // The reference prompt takes priority, but its callback still chooses between
                    // update and save using updatingMesa.
                    PDVApplication.perguntaReferenciaMesa -> {
                        perguntarReferenciaMesa()
                    }
                    updatingMesa -> {
                        updateMesa()
                    }
                    else -> saveMesa()
                }
            }
            binding.mesaFragAddPessoa.setOnClickListener { addPessoa() }
            binding.mesaFragRemovePessoa.setOnClickListener { removePessoa() }
            binding.garcomDropButton.setOnClickListener { this@MesaFragment.binding!!.garcomSpinner.performClick() }
        }
    }

    override fun onResume() {
        super.onResume()

        // The window is resized to wrap its content on every resume, after the dialog window
        // exists.
        val window = dialog?.window

        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun preencherDados(mesaCadastro: Mesa) {
        mesa = mesaCadastro
        binding!!.let { binding ->
            binding.titleNovaMesaText.text = "Mesa ${mesaCadastro.cdMesa}"
            // The table number stays locked once a table is loaded, because it identifies that
            // table.
            binding.numeroMesa.isEnabled = false
            binding.numeroMesa.setText(mesaCadastro.cdMesa.toString())
            binding.mesaFragNumPessoa.setText(mesaCadastro.numPessoas.toString())
            binding.inputObsMesa.setText(mesaCadastro.observacoes)
        }
    }

    private fun addPessoa() {
        // Only the lower bound is checked; adding people has no upper limit.
        mesa.apply { numPessoas += 1 }
        binding!!.mesaFragNumPessoa.setText(mesa.numPessoas.toString())
    }

    private fun removePessoa() {
        // The count never drops below zero, so a table with no people fails validation instead of
        // going negative.
        if (mesa.numPessoas > 0) {
            mesa.apply { numPessoas -= 1 }
            binding!!.mesaFragNumPessoa.setText(mesa.numPessoas.toString())
        }
    }

    /**
     * Every failed rule appends a line ending in a newline, and an empty result means the table is
     * valid. For example, cdMesa -1 with numPessoas 0 gives "MESA SEM NÚMERO\nMESA SEM PESSOAS\n".
     */
    private fun validateBeforeSave(mesaFinal: Mesa): String {
        var errorMessage = ""
        if (mesaFinal.cdMesa <= 0) {
            errorMessage += "MESA SEM NÚMERO\n"
        }
        if (mesaFinal.numPessoas <= 0) {
            errorMessage += "MESA SEM PESSOAS\n"
        }
        if (mesaFinal.codigoGarcom.isEmpty()) {
            errorMessage += "MESA SEM GARÇOM\n"
        }
        return errorMessage
    }

    private fun perguntarReferenciaMesa() {
        // The input is prefilled with the stored reference, or left empty for a new table.
        val referenciaMesa = mesaCadastrada?.referenciaMesa ?: ""
        DialogConstrutor.criarStringInputDialog(requireContext(), "Referência de Mesa", referenciaMesa) { refMesa ->
            if (updatingMesa) updateMesa(refMesa) else saveMesa(refMesa)
        }.show()
    }


    private fun saveMesa(refMesa: String? = null) {
        // A fresh Mesa replaces the working table, so any field not read from the screen keeps the
        // default of Mesa().
        mesa = buildMesaFromScreen(refMesa)

        val errorMessage = validateBeforeSave(mesa)

        if (errorMessage.isEmpty()) {
            habilitarCarregando()
            // barCodeComanda goes with the new table. It is null unless the dialog was opened with
            // one.
            Repository.saveMesa(mesa, barCodeComanda, { _: ResponseBody? ->
                desabilitarCarregando()
                (activity as ListaMesasActivity).also {
                    dialog?.dismiss()
                    // The activity receives the table that was just saved so it can add it to its
                    // list.
                    it.retrieveNewMesa(mesa)
                }
            }, { error: ApiError ->
                desabilitarCarregando()
                showToast(error.message)
            })
        } else {
            // Cuts off the final newline, so the example above is shown as "MESA SEM NÚMERO\nMESA
            // SEM PESSOAS".
            showToast(errorMessage.substring(0, errorMessage.lastIndexOf("\n")))
        }
    }

    private fun updateMesa(refMesa: String? = null) {
        // Unlike saveMesa, this overwrites fields on the loaded table in place, so its other
        // fields travel unchanged with the update.
        mesa = updateMesaFromScreen(refMesa)
        val errorMessage = validateBeforeSave(mesa)

        if (errorMessage.isEmpty()) {
            habilitarCarregando()
            Repository.updateMesa(mesa, onSuccess = { _: ResponseBody? ->
                desabilitarCarregando()
                (activity as ListaMesasActivity).also {
                    dialog?.dismiss()
                    // An update reloads the whole list instead of adding a single table.
                    it.refreshMesas()
                }
            }, onError = { error: ApiError ->
                desabilitarCarregando()
                showToast(error.message)
            })
        } else {
            showToast(errorMessage.substring(0, errorMessage.lastIndexOf("\n")))
        }

    }

    /**
     * Requires the host activity to be ListaMesasActivity. Otherwise the cast throws.
     */
    private fun showToast(message: String) {
        (activity as ListaMesasActivity).showToast(message)
    }

    private fun getGarcons() {
        habilitarCarregando()
        // Both callbacks hide the progress bar before doing anything else, so the form comes back
        // whatever the result.
        Repository.requestFuncionarios({ funcionarios: List<Funcionario>? ->
            desabilitarCarregando()
            populaGarcomSpinner(funcionarios?.toMutableList())
        }, { _: ApiError ->
            desabilitarCarregando()
            showToast("Error ao buscar Garçons")
        })
    }

    private fun populaGarcomSpinner(funcionariosList: MutableList<Funcionario>?) {
        // A null or empty list leaves the spinner untouched, so no waiter can be picked and saving
        // reports the table as having no waiter.
        if (funcionariosList != null && funcionariosList.size > 0) {
            // The placeholder at index 0 shifts every waiter by one, which is why matched indices
            // line up with the spinner positions.
            funcionariosList.add(0, Funcionario(0, "Selecione um Garçom"))
            val adapter: ArrayAdapter<*> = ArrayAdapter(requireContext(), R.layout.spinner_dropdowon_layout, funcionariosList)
            binding!!.garcomSpinner.isEnabled = true
            binding!!.garcomSpinner.adapter = adapter
            // An existing codigoGarcom selects that waiter; otherwise the logged-in employee is
            // preselected. When no matricula matches, the placeholder is selected.
            val indexOfFuncionario = if (mesa.codigoGarcom.length > 0) {
                funcionariosList.indexOfFirst { it.matricula == mesa.codigoGarcom }
            } else {
                funcionariosList.indexOfFirst { it.matricula == PDVApplication.matFuncionario }
            }
            // indexOfFirst returns -1 when nothing matches, and coerceAtLeast(0) turns that into
            // the placeholder position.
            binding!!.garcomSpinner.setSelection(indexOfFuncionario.coerceAtLeast(0))
        }
    }

    /**
     * Reads the currently selected spinner item; it is empty if no adapter has been set yet.
     */
    private val funcionarioMatricula: String
        get() {
            val funcionario = binding!!.garcomSpinner.selectedItem as? Funcionario
            return funcionario?.matricula ?: ""
        }

    private fun buildMesaFromScreen(refMesa: String? = null): Mesa {
        val mesaFinal = Mesa()
        // A blank number becomes -1, which validation then reports as a missing number.
        mesaFinal.cdMesa = if (binding!!.numeroMesa.text.toString().isEmpty()) -1 else binding!!.numeroMesa.text.toString().toInt()
        mesaFinal.observacoes = binding!!.inputObsMesa.text.toString()
        mesaFinal.codigoGarcom = funcionarioMatricula
        // A blank people field likewise becomes -1 and fails the people check.
        mesaFinal.numPessoas = if (binding!!.mesaFragNumPessoa.text.toString().isEmpty()) -1 else Integer.parseInt(binding!!.mesaFragNumPessoa.text.toString())
        // An empty or absent reference leaves referenciaMesa at its Mesa() default.
        if (refMesa != null && refMesa.isNotEmpty()) {
            mesaFinal.referenciaMesa = refMesa
        }
        return mesaFinal
    }

    private fun updateMesaFromScreen(refMesa: String? = null): Mesa {
        mesa.apply {
            cdMesa = if (binding!!.numeroMesa.text.toString().isEmpty()) -1 else binding!!.numeroMesa.text.toString().toInt()
            observacoes = binding!!.inputObsMesa.text.toString()
            codigoGarcom = funcionarioMatricula
            numPessoas = if (binding!!.mesaFragNumPessoa.text.toString().isEmpty()) -1 else Integer.parseInt(binding!!.mesaFragNumPessoa.text.toString())
            if (refMesa != null && refMesa.isNotEmpty()) {
                referenciaMesa = refMesa
            } else {
                // Here a blank or absent reference sets referenciaMesa to null. When the reference
                // prompt is off, refMesa is always null, so every update sends null.
                referenciaMesa = null
            }
        }

        return mesa
    }

    /**
     * Touching outside and the back button are blocked while a request runs so the dialog cannot
     * close before its callback touches the binding.
     */
    private fun habilitarCarregando() {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        binding!!.mesaFragmentLayout.visibility = View.INVISIBLE
        binding!!.mesaFragmentProgressBar.visibility = View.VISIBLE
    }

    private fun desabilitarCarregando() {
        // Undoes each step of habilitarCarregando, so the dialog can be closed again and the form
        // shows instead of the progress bar.
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        binding!!.mesaFragmentLayout.visibility = View.VISIBLE
        binding!!.mesaFragmentProgressBar.visibility = View.GONE
    }
}
