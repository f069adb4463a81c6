/*
 * Single-method listener that receives one message as a plain string.
 */
package app.callback

interface MessageCallback{
    fun onMessage(message: String)
}
