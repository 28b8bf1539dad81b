// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope), which Maven
// Central does not serve.
package org.ksoap2.serialization

import org.ksoap2.SoapEnvelope

/**
 * An envelope whose request body is outputSoapObject, written in SOAP encoding.
 */
class SoapSerializationEnvelope(version: Int) : SoapEnvelope(version) {

    var outputSoapObject: SoapObject? = null

    override fun writeBody(out: StringBuilder) {
        outputSoapObject?.write(out)
    }
}
