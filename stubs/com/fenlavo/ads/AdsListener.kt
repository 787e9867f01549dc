// Stand-in for the maker's ad library (com.fenlavo.ads), which cannot be had here: what a banner
// reports to its listener.
package com.fenlavo.ads

interface AdsListener {
    fun onError(errCode: AdsError?)
    fun onAdShowed()
}

enum class AdsError { NO_FILL }
