// Stand-in for the maker's SDK settings of this app (model.sdk.SdkSettings), hidden values this
// project does not have: no ad ids, purchase id, licence key or policy links (all empty).
package com.fenlavo.instagrabber.model.sdk

class SdkSettings {
    val appId = ""
    val bannerId = ""
    val interstitialId = ""
    val nativeId = ""
    val rewardedId = ""
    val appOpenId = ""
    val publisherId = ""
    val purchaseId = ""
    val licenseKey = ""

    companion object {
        const val privacyPolicyUrl = ""
        const val termsUrl = ""
    }
}
