/*
 * Shows a summary of withdrawals in a RecyclerView, fetched from Repository.getResumoSangria each
 * time the fragment starts. The request takes a success callback that wraps the returned data in a
 * ResumoCaixaAdapter and an error callback that shows the error message in a long Toast.
 */
package com.cylenor.qualitypdv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.cylenor.qualitypdv.adapter.ResumoCaixaAdapter
import com.cylenor.qualitypdv.databinding.FragmentResumoCaixaBinding
import com.cylenor.qualitypdv.dataservice.Repository

class ResumoCaixaFragment : Fragment() {
    private var binding: FragmentResumoCaixaBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResumoCaixaBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        // Requested again on every start, so returning to the screen reloads the list; a null
        // result leaves the current adapter in place.
        Repository.getResumoSangria(
            {dados ->
                dados?.let{
                    // Skips the update when the view or the context is gone by the time this
                    // callback runs.
                    val b = binding ?: return@let
                    val ctx = context ?: return@let
                    b.recyclerResumo.adapter = ResumoCaixaAdapter(
                        ctx,
                        dados
                    )
                }
            },
            {err ->
                Toast.makeText(
                    activity,
                    err.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting this to null is what lets the guard in the success callback skip results that
        // arrive after the view is gone.
        binding = null
    }

}
