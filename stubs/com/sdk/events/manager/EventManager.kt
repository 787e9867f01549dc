// Stand-in for the maker's event tracking (com.sdk.events.manager.EventManager), which cannot be had
// here: it tracks nothing.
package com.sdk.events.manager

object EventManager {

    @JvmStatic
    fun getInstance() = this

    fun start() {}
}
