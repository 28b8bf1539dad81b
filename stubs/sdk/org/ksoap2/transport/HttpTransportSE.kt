// Stand-in for ksoap2-android (org.ksoap2.transport.HttpTransportSE), which Maven Central does not
// serve.
package org.ksoap2.transport

import org.ksoap2.HeaderProperty
import org.ksoap2.SoapEnvelope
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts SOAP 1.1 envelopes to url over HTTP. timeout (ms) bounds the connection, readTimeout the
 * wait for the answer.
 */
class HttpTransportSE(private val url: String, private val timeout: Int) {

    var readTimeout: Int = timeout

    /**
     * Sends envelope's request with the SOAPAction and the given headers, and reads the answer
     * into envelope.bodyIn. A SOAP Fault or a failed HTTP status throws IOException; connection
     * failures throw as HttpURLConnection does (ConnectException, SocketTimeoutException, ...).
     */
    fun call(soapAction: String, envelope: SoapEnvelope, headers: List<HeaderProperty>?) {
        // This call returns nothing, unlike the library's call, which returns the answer's HTTP
        // headers.
        val request = envelope.request().toByteArray(Charsets.UTF_8)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeout
            connection.readTimeout = readTimeout
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8")
            connection.setRequestProperty("SOAPAction", "\"$soapAction\"")
            headers?.forEach { connection.setRequestProperty(it.key, it.value) }
            connection.setFixedLengthStreamingMode(request.size)
            connection.outputStream.use { it.write(request) }

            val status = connection.responseCode
            if (status >= 400) {
                // a server reports a SOAP Fault with status 500 and the fault in the body
                connection.errorStream?.use { envelope.readResponse(it) }
                throw IOException("HTTP $status ${connection.responseMessage ?: ""}".trim())
            }
            connection.inputStream.use { envelope.readResponse(it) }
        } finally {
            connection.disconnect()
        }
    }
}
