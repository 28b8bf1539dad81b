/*
 * Edits an address as four dot-separated fields plus a port field, all inflated from one layout.
 * getTextIp joins the fields into "a.b.c.d:port", and setTextIp splits such a string back into
 * them. init reads optional XML styling. It then chains the fields with key listeners so focus
 * moves forward once a part is full and back on delete at the start. The key-listener wiring is in
 * NextTextChangedListener.
 */
package com.cylenor.qualitypdv.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.utils.ipValido

class EditIpView: LinearLayout {

    private var nextFocus: EditText? = null

    companion object {
        /**
         * Constante com a quantidade de caracteres de um trecho do IP
         */
        const val TAMANHO_PARTE_IP = 3
        /**
         * Port length at which the port field's forward focus move fires, the same way
         * TAMANHO_PARTE_IP does for the address parts.
         */
        const val TAMANHO_PORTA_IP = 5
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)  : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    fun getTextIp(): String {
        // The four parts are joined with dots and checked with ipValido. Only then is ":" and the
        // port appended; otherwise the result is an empty string, and the port text is not looked
        // at.
        val ipCompleto = "${findViewById<EditText>(R.id.edt_ip1).text}.${findViewById<EditText>(R.id.edt_ip2).text}.${findViewById<EditText>(R.id.edt_ip3).text}.${findViewById<EditText>(R.id.edt_ip4).text}"

        return if(ipCompleto.ipValido()) {
            "${ipCompleto}:${findViewById<EditText>(R.id.edt_porta).text}"
        } else
            ""
    }

    fun setTextIp(ipInformado: String) {
        val ipApenas = ipInformado.substringBefore(":")
        if (ipApenas.ipValido()) {
            // Indexes 0 to 3 are read next, so this split must produce at least four parts. If
            // ipValido fails, no field is changed.
            val ips = ipApenas.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            findViewById<EditText>(R.id.edt_ip1).setText(ips[0])
            findViewById<EditText>(R.id.edt_ip2).setText(ips[1])
            findViewById<EditText>(R.id.edt_ip3).setText(ips[2])
            findViewById<EditText>(R.id.edt_ip4).setText(ips[3])
            findViewById<EditText>(R.id.edt_porta).setText(ipInformado.substringAfter(":"))
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.edit_ip_view, this)
        // Clears this container's own padding so only the inner fields' padding shows.
        setPadding(0, 0, 0, 0)
        if(attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.EditIpView, 0, 0)
            try {
                val backgroundEdit = ta.getDrawable(R.styleable.EditIpView_background_edit)
                // The default of -1 means an absent attribute leaves the first field's padding
                // alone. Only the left side changes; the top, right and bottom values are copied
                // from the field.
                val paddingFirstLeftDimension = ta.getDimension(R.styleable.EditIpView_padding_left_first_edit, -1f)
                if(paddingFirstLeftDimension > 0f) {
                    findViewById<EditText>(R.id.edt_ip1).setPadding(paddingFirstLeftDimension.toInt(), findViewById<EditText>(R.id.edt_ip1).paddingTop, findViewById<EditText>(R.id.edt_ip1).paddingRight, findViewById<EditText>(R.id.edt_ip1).paddingBottom)
                }

                if(backgroundEdit != null) {
                    // The same drawable object is set as the background of all five fields.
                    findViewById<EditText>(R.id.edt_ip1).setBackgroundDrawable(backgroundEdit)
                    findViewById<EditText>(R.id.edt_ip2).setBackgroundDrawable(backgroundEdit)
                    findViewById<EditText>(R.id.edt_ip3).setBackgroundDrawable(backgroundEdit)
                    findViewById<EditText>(R.id.edt_ip4).setBackgroundDrawable(backgroundEdit)
                    findViewById<EditText>(R.id.edt_porta).setBackgroundDrawable(backgroundEdit)
                }

            } catch (ex: Exception) {
                // A failure while reading attributes is only logged, and the fields keep their
                // layout look.
                Log.d("Configuração IP", "Erro ao montar a tela de configuração de Ip.")
            } finally {
                // In finally, so the TypedArray is released even after an exception.
                ta.recycle()
            }
        }

        // Forward moves require the current part to reach 3 characters and the next field to be
        // empty. Typing "192" into ip1 while ip2 is empty moves focus to ip2, but an already
        // filled ip2 keeps focus where it is. ip1 has no back target because it is first.
        NextTextChangedListener.setEditListenerNextFocus(findViewById<EditText>(R.id.edt_ip1), {
            findViewById<EditText>(R.id.edt_ip1).text.length >= TAMANHO_PARTE_IP && findViewById<EditText>(R.id.edt_ip2).text.isEmpty()
        }, findViewById<EditText>(R.id.edt_ip2))
        NextTextChangedListener.setEditListenerNextFocusWithBack(findViewById<EditText>(R.id.edt_ip2), {
            findViewById<EditText>(R.id.edt_ip2).text.length >= TAMANHO_PARTE_IP && findViewById<EditText>(R.id.edt_ip3).text.isEmpty()
        }, findViewById<EditText>(R.id.edt_ip3), findViewById<EditText>(R.id.edt_ip1))
        NextTextChangedListener.setEditListenerNextFocusWithBack(findViewById<EditText>(R.id.edt_ip3), {
            findViewById<EditText>(R.id.edt_ip3).text.length >= TAMANHO_PARTE_IP && findViewById<EditText>(R.id.edt_ip4).text.isEmpty()
        }, findViewById<EditText>(R.id.edt_ip4), findViewById<EditText>(R.id.edt_ip2))
        NextTextChangedListener.setEditListenerNextFocusWithBack(findViewById<EditText>(R.id.edt_ip4), {
            findViewById<EditText>(R.id.edt_ip4).text.length >= TAMANHO_PARTE_IP && findViewById<EditText>(R.id.edt_porta).text.isEmpty()
        }, findViewById<EditText>(R.id.edt_porta), findViewById<EditText>(R.id.edt_ip3))
        NextTextChangedListener.setEditListenerNextFocusWithBack(findViewById<EditText>(R.id.edt_porta), {
            // The port has no empty-next check. Its forward target is nextFocus, and the listener
            // skips the move when that is null.
            findViewById<EditText>(R.id.edt_porta).text.length >= TAMANHO_PORTA_IP
        }, nextFocus, findViewById<EditText>(R.id.edt_ip4))

    }
}
