/*
 * Encrypts a password with a fixed RSA public key and returns the ciphertext as a single Base64
 * line. Encrypt rebuilds the key from its Base64 modulus and exponent on every call, encrypts the
 * password's UTF-8 bytes, and encodes the result with no line breaks. Any exception inside leaves
 * the result empty.
 */
package com.cylenor.qualitypdv.utils

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

class CriptografiaIpiranga {
    companion object {
        fun Encrypt(clearTextPassword: String): String {
            var EncryptedString = ""

            try {
                val modulusBusbase64: ByteArray = Base64.decode(
                    "vMo65eZh3v5uTW14niR8ruyimOZ5AVOoBnTRXibJ4QbPnoUeu2QSJVGiuEpze2oELHQSeAlz4OycqMm5tHWyrj+SAFKfDe3SHQP3ZLpDw0KCSVVWdk88HZhrVDn6B0vt+jGmxzg0NKYS2Raf3L06l3iuH32IwK0f0+dysx5lmtm2dK6EhFNvDAP22VNOeE/8KxIENpKh94OYNLPnPCQOUhAawQLNNlwUCbZSxQwx0Yc8wB81inLb6VyeZC8o1EkvlFM5tvZ952xEdWoEoy39ZzT12awbzDkQ295Mi2EgjkkWkVWtDQR7GTi19G5rGKfs+WIG5w5sHDAhLNaqVY7ebQ==",
                    Base64.DEFAULT
                )
                val exponentBusbase64: ByteArray = Base64.decode("AQAB", Base64.DEFAULT)
                // Signum 1 keeps the modulus positive even when its first decoded byte has the
                // high bit set.
                val modulusBus = BigInteger(1, modulusBusbase64)
                val exponentBus = BigInteger(1, exponentBusbase64)

                val keyspecBus = RSAPublicKeySpec(modulusBus, exponentBus)
                val rsaKeyFactoryBus = KeyFactory.getInstance("RSA")
                val pubkeyBus = rsaKeyFactoryBus.generatePublic(keyspecBus)

                // OAEP padding is randomized, so the same password gives a different ciphertext on
                // every call.
                val cipherBus = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding")
                cipherBus.init(Cipher.ENCRYPT_MODE, pubkeyBus)

                val encryptedBytesBus =
                    cipherBus.doFinal(clearTextPassword.toByteArray(charset("UTF-8")))

                EncryptedString = Base64.encodeToString(
                    encryptedBytesBus,
                    Base64.NO_WRAP
                )
            } catch (ex: Exception) {
            }
            return EncryptedString
        }
    }
}
