// Stand-in for the maker's consent screen (com.sdk.privacypolicy.view.ConsentScreen), which cannot be
// had here: the consent text; Accept stores the consent and closes, Decline is the back action.
package com.sdk.privacypolicy.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sdk.R
import com.sdk.privacypolicy.PrivacyPolicyManager

class ConsentScreen : Fragment(R.layout.sdk_consent_screen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.sdk_consent_accept).setOnClickListener {
            PrivacyPolicyManager.getInstance().accept(requireContext())
            requireActivity().finish()
        }
        view.findViewById<View>(R.id.sdk_consent_decline).setOnClickListener { requireActivity().onBackPressed() }
    }

    companion object {
        const val TAG = "ConsentScreen"
    }
}
