/*
 * Pairs a nullable user id with a nullable nextMaxId in one data class value.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.feed

data class FeedRequest(val userId: Long?,
                       val nextMaxId: String?)
