/*
 * Shows a label and a value in two TextViews inflated from its own layout. Both texts can come
 * from XML attributes when the view is built, or be set later through setLabel and setText. Each
 * of those calls looks the TextView up again by id.
 */
package com.cylenor.qualitypdv.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cylenor.qualitypdv.R

class CampoValorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs,defStyleAttr) {

    init {
        View.inflate(context, R.layout.campo_valor_view, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CampoValorView)
        // An attribute only overwrites its TextView when it is present, so the text in the layout
        // stays when the attribute is absent.
        if(ta.hasValue(R.styleable.CampoValorView_lbl_label))
            findViewById<TextView>(R.id.lbl_label).text = ta.getString(R.styleable.CampoValorView_lbl_label)

        if(ta.hasValue(R.styleable.CampoValorView_lbl_valor))
            findViewById<TextView>(R.id.lbl_valor).text = ta.getString(R.styleable.CampoValorView_lbl_valor)

        // Recycling releases the TypedArray, so it must not be read after this line.
        ta.recycle()
    }
    fun setLabel(text: String){
        findViewById<TextView>(R.id.lbl_label).text = text
    }
    fun setText(text: CharSequence){
        findViewById<TextView>(R.id.lbl_valor).text = text
    }
}
