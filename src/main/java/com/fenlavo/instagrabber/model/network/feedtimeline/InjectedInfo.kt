/*
 * Has no fields; FeedItem only checks whether an injected object is present.
 */
package com.fenlavo.instagrabber.model.network.feedtimeline

class InjectedInfo
