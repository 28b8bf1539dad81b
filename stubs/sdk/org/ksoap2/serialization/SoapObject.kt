// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapObject), which Maven Central does not
// serve.
package org.ksoap2.serialization

import org.ksoap2.SoapEnvelope
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * An element with named properties in order: in a request, the called operation (namespace and
 * method name) and its parameters; in an answer, an element and its children.
 */
class SoapObject(val namespace: String?, val name: String) {

    private val properties = ArrayList<Pair<String, Any?>>()

    fun addProperty(name: String, value: Any?): SoapObject {
        properties.add(name to value)
        return this
    }

    fun getProperty(index: Int): Any? = properties[index].second

    /** Writes this object as an element of its namespace, each property as a typed child. */
    internal fun write(out: StringBuilder) {
        out.append("<n0:").append(name)
        if (namespace != null) {
            out.append(" xmlns:n0=\"").append(escape(namespace)).append('"')
        }
        out.append('>')
        for ((key, value) in properties) {
            when (value) {
                null -> out.append('<').append(key).append(" xsi:nil=\"true\"/>")
                is SoapObject -> value.write(out)
                else -> out.append('<').append(key).append(" xsi:type=\"xsd:string\">")
                    .append(escape(value.toString())).append("</").append(key).append('>')
            }
        }
        out.append("</n0:").append(name).append('>')
    }

    internal companion object {

        fun read(element: Element): SoapObject {
            val soapObject = SoapObject(element.namespaceURI, element.localName ?: element.nodeName)
            for (child in childElements(element)) {
                val key = child.localName ?: child.nodeName
                val value: Any? = when {
                    child.getAttributeNS(SoapEnvelope.XSI, "nil") == "true" -> null
                    childElements(child).isNotEmpty() -> read(child)
                    else -> child.textContent
                }
                soapObject.addProperty(key, value)
            }
            return soapObject
        }

        fun childElements(element: Element): List<Element> {
            val children = ArrayList<Element>()
            val nodes = element.childNodes
            for (i in 0 until nodes.length) {
                val node = nodes.item(i)
                if (node.nodeType == Node.ELEMENT_NODE) {
                    children.add(node as Element)
                }
            }
            return children
        }

        private fun escape(text: String): String = text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
    }
}
