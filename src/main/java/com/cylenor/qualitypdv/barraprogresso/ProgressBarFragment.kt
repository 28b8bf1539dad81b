/*
 * Fragment that shows a progress bar with a text label. The label comes from the "label" argument
 * or from later calls to setarMensagem.
 */
package com.cylenor.qualitypdv.barraprogresso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cylenor.qualitypdv.databinding.FragmentProgressBarBinding

class ProgressBarFragment : Fragment() {

    companion object {
        fun newInstance() = ProgressBarFragment()
    }

    private var binding: FragmentProgressBarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProgressBarBinding
            .inflate(inflater, container, false)

        this.binding = binding
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            // A missing label gives an empty string, so the assertion holds.
            val label: String = it.getString("label", "")!!
            setarMensagem(label)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; calling setarMensagem after this
        // point throws.
        binding = null
    }

    fun setarMensagem(mensagem: String){
        binding!!.progressBarTextId.setText(mensagem)
    }
}
