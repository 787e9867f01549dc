// Stand-in for the maker's com.sdk.events.EventCallbacks, which cannot be had here: the app hands one
// to the SDK; nothing is called on it.
package com.sdk.events

interface EventCallbacks
