/*
 * An EventCallbacks implementation that declares no members of its own.
 */
package com.fenlavo.instagrabber.model.sdk

import com.sdk.events.EventCallbacks

class SdkCallbacks : EventCallbacks
