/*
 * Single-method listener that receives a failure as a plain message string.
 */
package app.callback

interface ErrorCallback {
    fun onFailure(message: String)
}
