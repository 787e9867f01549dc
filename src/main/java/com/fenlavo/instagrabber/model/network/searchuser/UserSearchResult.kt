/*
 * Holds the users list that Gson reads from the "users" field. The list is null when that field is
 * absent.
 */
package com.fenlavo.instagrabber.model.network.searchuser

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.InstaUser

class UserSearchResult(@SerializedName("users")
                       val users: List<InstaUser>? = null)
