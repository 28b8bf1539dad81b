/*
 * Wraps a result code, detail text and optional bytes; success means the code equals "R00".
 */
package cielo.sdk.mifare

class MifareResponse(val result: String, val detail: String, val data: ByteArray? = null) {

    val isSuccessful: Boolean
        get() = result == "R00"

    override fun toString(): String {
        return "MifareResponse(result='$result', detail='$detail', data=${data?.contentToString()})"
    }
}
