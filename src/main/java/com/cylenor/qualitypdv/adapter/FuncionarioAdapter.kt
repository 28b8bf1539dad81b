/*
 * Shows employees from a JSONArray as checkboxes, ticked when the employee is in
 * funcionariosSelecionados, and reports each tick or untick to consumer with the employee and the
 * new state. Gson parses each row's JSONObject into a Funcionario on every bind. The adapter never
 * changes the selection itself, so a tick only survives recycling if the caller updates the
 * collection.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Funcionario
import org.json.JSONArray
import org.json.JSONException

class FuncionarioAdapter(context: Context, private val funcionarios: JSONArray,
                         private val funcionariosSelecionados: Collection<Funcionario>,
                         private val consumer: (Funcionario, Boolean)-> Unit):
        RecyclerView.Adapter<FuncionarioAdapter.Holder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){
        val nome: CheckBox = itemView.findViewById(R.id.cd_txt_funcionario)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = mInflater.inflate(R.layout.card_detalhe_funcionario, parent, false)

        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        try {

            val funcionario = Gson()
                    .fromJson(
                        funcionarios.getJSONObject(position).toString(),
                        Funcionario::class.java)

            holder.nome.setText(funcionario.nome)

            // contains relies on Funcionario's equals, since each bind builds a new object from
            // JSON.
            val contains = funcionariosSelecionados.contains(funcionario)

            // A recycled holder still carries the listener of its previous item
            holder.nome.setOnCheckedChangeListener(null)
            // With the old listener removed, this setChecked does not fire consumer for a state
            // that only comes from rebinding.
            holder.nome.setChecked(contains)

            holder.nome.setOnCheckedChangeListener { _, isChecked ->
                consumer(funcionario!!, isChecked)
            }
        } catch (e: JSONException) {
            Log.d("ADAPTER_EXCEPTION: ", e.toString())
        }
    }

    override fun getItemCount(): Int {
        return funcionarios.length()
    }
}
