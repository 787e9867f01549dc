/*
 * Open wrapper around one read-only Int count that subclasses can extend.
 */
package com.fenlavo.instagrabber.model.holders

open class CountHolder(val count: Int)
