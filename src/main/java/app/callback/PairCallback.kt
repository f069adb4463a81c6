/*
 * Listener that receives one result as two strings, lon and lat.
 */
package app.callback

interface PairCallback {
    fun onResult(lon:String,lat:String)
}
