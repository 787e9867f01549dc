// Stand-in for the maker's app constants (model.AppConstants), whose SDK key this project does not
// have: the key is empty.
package com.fenlavo.instagrabber.model

object AppConstants {

    fun getKey(): String = ""
}
