/*
 * Offers one static call, usable from Java as CipherUtil.decrypt, that fails every input with an
 * UnsupportedOperationException whose message includes the input.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_main

/**
 * Decrypts the app's hidden strings. Their key is not in these sources, so nothing is decoded:
 * decrypt throws, and the callers' catch keeps the value as given.
 */
object CipherUtil {
    @JvmStatic
    fun decrypt(value: String): String {
        throw UnsupportedOperationException("no key to decrypt $value")
    }
}
