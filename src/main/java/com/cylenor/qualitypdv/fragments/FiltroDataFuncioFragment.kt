/*
 * A dialog that lets the user pick a date range and a subset of employees, then hands the choice
 * to the hosting component. The arguments bundle supplies both calendars, the full employee list
 * and the employees already chosen, and onCreate turns the chosen ones into a boolean array that
 * lines up with the full list by index. The employee dialog and the date pickers change that array
 * and the two calendars in place, and the labels are redrawn from them. Closing sends the checked
 * employees and both calendars to the callback that onAttach stores.
 */
package com.cylenor.qualitypdv.fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.databinding.FragmentFiltroDataFuncioBinding
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.utils.CalendarUtils
import java.util.Calendar

class FiltroDataFuncioFragment : DialogFragment(R.layout.fragment_filtro_data_funcio) {

    /**
     * Nullable because onDestroyView clears it, and every use unwraps it with !!, so those methods
     * may only run while the view exists.
     */
    private var binding: FragmentFiltroDataFuncioBinding? = null

    /**
     * The start and end dates. The date pickers change these objects in place, and endFragment
     * passes the same objects to the callback.
     */
    private lateinit var calendar1: Calendar
    private lateinit var calendar2: Calendar

    private lateinit var listaFuncionarios: ArrayList<Funcionario>
    private lateinit var funcionariosSele: ArrayList<Funcionario>
    /**
     * Index i is true when listaFuncionarios[i] is checked. It also serves as the live checked
     * state of the multi-choice dialog.
     */
    private lateinit var selectedsFun : BooleanArray

    private lateinit var filtroCallback: FiltroCallback

    interface FiltroCallback {
        fun updateFilterData(funcionariosSelecionados: List<Funcionario>,
                             calendar1: Calendar, calendar2: Calendar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All of the lateinit fields are set only in this block, so the fragment has to be created
        // with arguments.
        arguments?.let { bundle ->
            calendar1 = bundle.getSerializable("calendar1") as Calendar
            calendar2 = bundle.getSerializable("calendar2") as Calendar

            listaFuncionarios = bundle.getParcelableArrayList("funcionarios") ?: arrayListOf()
            funcionariosSele = bundle.getParcelableArrayList("funcionariosEscolhidos") ?: arrayListOf()

            // The array gets the same length as the full list before buildBooleanArray marks
            // entries in it, so that each index matches an employee.
            selectedsFun = BooleanArray(listaFuncionarios.count())
            buildBooleanArray()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        binding = FragmentFiltroDataFuncioBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature is removed here, before the fragment's view is set as the dialog
        // content, because requestFeature has to come before content is added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FiltroCallback) {
            filtroCallback = context
        }
    }

    override fun onStart() {
        super.onStart()

        binding!!.apply {
            funcionariosTextBtn.setOnClickListener {
                displayMultipleDialog()
            }

            funcionariosTextBtn.setMovementMethod(ScrollingMovementMethod());

            funcionarioIconBtn.setOnClickListener {
                displayMultipleDialog()
            }

            dateFirstButton.setOnClickListener {
                displayDatePicker(calendar1)
            }

            dateSecondButton.setOnClickListener {
                displayDatePicker(calendar2, true)
            }

            closeFiltroButton.setOnClickListener {
                endFragment()
            }
        }

        updateLabels()
    }

    override fun onResume() {
        super.onResume()

        val dialogWindow = dialog!!.window
        val params = dialogWindow!!.attributes

        // The window is sized here, in onResume, so the dialog shrinks to fit its content.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialogWindow.attributes = params

        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    private fun updateLabels() {
        // With no employees chosen, the button keeps its layout text. Otherwise it shows the
        // Funcionario objects joined with ", ".
        if(funcionariosSele.size > 0) {
            binding!!.funcionariosTextBtn.text = funcionariosSele.joinToString()
        }

        binding!!.apply {
            filtroDate1Text.text = CalendarUtils.calendarToString(calendar1)
            filtroData2Text.text = CalendarUtils.calendarToString(calendar2)
        }
    }

    private fun displayMultipleDialog() {
        val view = view

        val builder = AlertDialog.Builder(view?.context)

        builder.setTitle("Selecione os Funcion\u00e1rios")

        val arrayList: Array<String> = listaFuncionarios.map { it.nome }.toTypedArray()

        // The same array is passed in as the checked items, and the listener writes each toggle
        // back at once.
        builder.setMultiChoiceItems(arrayList, selectedsFun) { _, position, isChecked ->
            selectedsFun[position] = isChecked
        }

        // Click handling is set in the show listener so the dialog is not dismissed automatically
        builder.setPositiveButton("OK", null)

        // Both buttons get null here. Their real handlers are set in the show listener.
        builder.setNeutralButton("Remove Todos", null)

        builder.setCancelable(false)

        val dialog = builder.create()

        dialog.setOnShowListener {
            val removeButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            removeButton.setOnClickListener {
                // The list view is unchecked as well, because changing the array alone does not
                // refresh checks already on screen.
                for(i in selectedsFun.indices) {
                    selectedsFun[i] = false
                    dialog.listView.setItemChecked(i, false)
                }
            }

            val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                getOkRefactor(arrayList)

                dialog.dismiss()
            }
        }

        dialog.show()

        // A fixed size in pixels, set after show so that it overrides the builder's default
        // layout.
        dialog.window?.setLayout(600, 1000)
    }

    /**
     * Example: with flags [true, false, true] and names [A, B, C], the indices are [0, 2], the
     * text builds to "A, C, " and dropLast(2) gives "A, C". With nothing checked the text stays
     * empty, and the placeholder string is shown instead.
     */
    private fun getOkRefactor(array: Array<String>) {
        val allChecks = selectedsFun
            .withIndex()
            .filter { it.value }
            .map { it.index }

        funcionariosSele = ArrayList(allChecks.map { listaFuncionarios[it] })

        var funciName = ""

        for(elem in allChecks) {
            funciName += array[elem]
            funciName += ", "
        }
        funciName = funciName.dropLast(2)

        if(funciName.isNotEmpty()) {
            binding!!.funcionariosTextBtn.text = funciName
        } else {
            binding!!.funcionariosTextBtn.setText(getString(R.string.selecionar))
        }

    }

    private fun displayDatePicker(calendar: Calendar, isDateTwo: Boolean = false) {
        val datePicker = DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar[year, month] = day
            updateLabels()
        },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        if(isDateTwo) {
            // The end date cannot be set earlier than the full instant held in calendar1.
            datePicker.datePicker.minDate = calendar1.timeInMillis
        } else {
            // First date may go up to one day after the second date
            val minDate = Calendar.getInstance()
            minDate.time = calendar2.time
            minDate.add(Calendar.DAY_OF_YEAR, 1)

            // Example: with calendar2 on the 10th, the start date can go no later than the 11th.
            datePicker.datePicker.maxDate = minDate.timeInMillis
        }

        datePicker.show()
    }

    private fun buildBooleanArray() {
        // Chosen employees are matched to the full list by id, not by position. Ids that are
        // missing from the full list are ignored.
        val allIds = funcionariosSele.map { it.id }

        val trueIndices = listaFuncionarios
            .withIndex()
            .filter { allIds.contains(it.value.id) }
            .map { it.index }

        for(i in trueIndices) {
            selectedsFun[i] = true
        }
    }

    private fun endFragment() {
        val allChecksIndex = selectedsFun
            .withIndex()
            .filter { it.value }
            .map { it.index }

        // The result is built from the array in full-list order, so only the checks matter here
        // and the label text plays no part.
        val selecionados = listaFuncionarios
            .withIndex()
            .filter { allChecksIndex.contains(it.index) }
            .map { it.value }

        // The dialog is dismissed before the host receives the filter.
        dialog?.dismiss()

        filtroCallback.updateFilterData(
            selecionados, calendar1, calendar2
        )
    }
}
