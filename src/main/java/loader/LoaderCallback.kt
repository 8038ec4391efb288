/*
 * Receives the result of a font load, either the font bytes or the failure.
 */
package loader

interface LoaderCallback {
    fun onLoaded(font: ByteArray)
    fun onFailed(throwable: Throwable)
}
