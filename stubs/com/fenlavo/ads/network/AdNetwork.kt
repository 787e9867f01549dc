// Stand-in for the maker's com.fenlavo.ads.network.AdNetwork, which cannot be had here: the ad
// networks a banner can ask.
package com.fenlavo.ads.network

class AdNetwork {
    enum class Type { ADMOB }
}
