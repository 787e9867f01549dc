// Stand-in for the maker's obfuscated consent presenter (com.sdk.privacypolicy.d.ConsentPresenter),
// which cannot be had here: the consent step's event (type 5), which asks ConsentActivity to show the
// consent screen. Its hooks do nothing; PrivacyBaseActivity closes the screen after handleBack.
package com.sdk.privacypolicy.d

class ConsentPresenter : ConsentEvent() {

    init {
        type = 5
    }

    fun onStart() {}

    fun onStop() {}

    fun handleBack() {}
}
