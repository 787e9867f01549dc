// Stand-in for the hidden label payload that IconLabels reads: this project does not have it, so
// it holds none and IconLabels stays unset.
package com.fenlavo.instagrabber.model

object StringPayloads {

    fun getFirstPayload(): String = ""
}
