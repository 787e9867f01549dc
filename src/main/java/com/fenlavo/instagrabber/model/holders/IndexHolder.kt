/*
 * Open wrapper around one read-only Int index that subclasses can extend.
 */
package com.fenlavo.instagrabber.model.holders

open class IndexHolder(val index: Int)
