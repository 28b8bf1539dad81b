// Stand-in for ksoap2-android (org.ksoap2.SoapEnvelope), which Maven Central does not serve.
package org.ksoap2

import org.ksoap2.serialization.SoapObject
import org.w3c.dom.Element
import org.xml.sax.SAXException
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * A SOAP 1.1 envelope: writes the request around the body its subclass writes, and reads the
 * answer's body into bodyIn.
 */
open class SoapEnvelope(val version: Int) {

    /**
     * The first element inside the answer's Body, as a SoapObject whose properties are its child
     * elements (text for a leaf, a SoapObject for an element with children, null for xsi:nil).
     */
    var bodyIn: Any? = null

    internal open fun writeBody(out: StringBuilder) {
    }

    internal fun request(): String {
        val out = StringBuilder()
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        out.append("<soap:Envelope xmlns:soap=\"").append(ENV)
            .append("\" xmlns:soapenc=\"").append(ENC)
            .append("\" xmlns:xsd=\"").append(XSD)
            .append("\" xmlns:xsi=\"").append(XSI)
            .append("\" soap:encodingStyle=\"").append(ENC).append("\">")
        out.append("<soap:Body>")
        writeBody(out)
        out.append("</soap:Body></soap:Envelope>")
        return out.toString()
    }

    /**
     * @throws IOException when the answer is not a SOAP envelope, or is a SOAP Fault (its
     * faultstring becomes the message)
     */
    internal fun readResponse(input: InputStream) {
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = true
        val document = try {
            factory.newDocumentBuilder().parse(input)
        } catch (e: SAXException) {
            throw IOException("Resposta SOAP inválida: ${e.message}", e)
        }
        val envelope = document.documentElement
        if (envelope.namespaceURI != ENV || envelope.localName != "Envelope") {
            throw IOException("Resposta não é um envelope SOAP.")
        }
        val body = SoapObject.childElements(envelope).firstOrNull { it.namespaceURI == ENV && it.localName == "Body" }
            ?: throw IOException("Envelope SOAP sem Body.")
        val content: Element? = SoapObject.childElements(body).firstOrNull()
        if (content != null && content.namespaceURI == ENV && content.localName == "Fault") {
            val fault = SoapObject.childElements(content).firstOrNull { it.localName == "faultstring" }?.textContent
            throw IOException("SOAP Fault: ${fault ?: content.textContent}")
        }
        bodyIn = content?.let { SoapObject.read(it) }
    }

    companion object {
        /**
         * The library's constant for SOAP 1.1 is named VER11, with the same value 110.
         */
        const val VER110 = 110

        internal const val ENV = "http://schemas.xmlsoap.org/soap/envelope/"
        internal const val ENC = "http://schemas.xmlsoap.org/soap/encoding/"
        internal const val XSD = "http://www.w3.org/2001/XMLSchema"
        internal const val XSI = "http://www.w3.org/2001/XMLSchema-instance"
    }
}
