/*
 * Implements PrivacyPolicyManager.Listener with no overrides, so every callback keeps the
 * listener's default.
 */
package com.fenlavo.instagrabber.helpers.manager

import com.sdk.privacypolicy.PrivacyPolicyManager

class PrivacyPolicyListener : PrivacyPolicyManager.Listener
