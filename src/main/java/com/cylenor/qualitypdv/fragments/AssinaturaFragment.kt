/*
 * Shows a signature pad turned a quarter turn, clears it on request, and after a yes/no
 * confirmation closes itself and gives the host activity a 350x150 bitmap of the signature. The
 * host is kept in onAttach only if it implements the nested callback interface; otherwise a
 * confirmed signature goes nowhere. The binding lives from onCreateView to onDestroyView, and the
 * button listeners are set in onStart.
 */
package com.cylenor.qualitypdv.fragments

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cylenor.qualitypdv.databinding.FragmentAssinaturaBinding
import com.cylenor.qualitypdv.view.DialogConstrutor

class AssinaturaFragment : Fragment() {
    private var binding: FragmentAssinaturaBinding? = null
    private var assinaturaCallBack: AssinaturaCallBack? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssinaturaCallBack) {
            assinaturaCallBack = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        var width = 0
        var height = 0
        binding = FragmentAssinaturaBinding.inflate(inflater, container, false)
        width = container?.width ?: 0
        height = container?.height ?: 0
        // Rotate the root 90 degrees and swap its dimensions so the signature area fills the container in landscape
        return binding!!.root.also {
            it.rotation = 90f
            // For a 1080x600 container the view is laid out 600x1080, rotated about its centre,
            // then moved by +240 and -240 so its centre lands on the container's centre.
            it.translationX = (width - height).toFloat() / 2f
            it.translationY = (height - width).toFloat() / 2f
            val layoutParams = it.layoutParams
            layoutParams.height = width
            layoutParams.width = height
            it.requestLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        binding!!.clearAssinaturaButton.setOnClickListener {
            binding!!.signatureView.clearCanvas()
        }
        binding!!.assinaturaOkButton.setOnClickListener {
            showConfirmDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showConfirmDialog() {
        DialogConstrutor.criarYesNoQuestionDialog(requireContext(), "Atenção", "Confirma Assinatura?") { resposta ->
            if (resposta) {
                // popBackStack only queues the pop, so the binding is still set when the bitmap is
                // read on the next line.
                activity?.supportFragmentManager?.popBackStack()
                assinaturaCallBack?.onAssinaturaSubmit(resizeBitMap(binding!!.signatureView.signatureBitmap))

            } }.show()
    }

    private fun resizeBitMap(bitmap: Bitmap):Bitmap{
        // Always 350x150, whatever the source aspect ratio, with no filtering.
        return Bitmap.createScaledBitmap(bitmap, 350,150,false )
    }

    interface AssinaturaCallBack {
        fun onAssinaturaSubmit(bitmap: Bitmap)
    }

}
