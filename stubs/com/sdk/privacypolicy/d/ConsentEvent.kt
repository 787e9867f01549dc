// Stand-in for the maker's obfuscated consent event (com.sdk.privacypolicy.d.ConsentEvent), which
// cannot be had here: an event with a type number.
package com.sdk.privacypolicy.d

open class ConsentEvent {
    var type = 0
}
