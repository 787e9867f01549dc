/*
 * Holds explore items untyped, and the list stays null unless the JSON sets it.
 */
package com.fenlavo.instagrabber.model.network.explore

import com.google.gson.annotations.SerializedName

data class ExploreResult(

        @SerializedName("items")
        var items: MutableList<Any>? = null

)
