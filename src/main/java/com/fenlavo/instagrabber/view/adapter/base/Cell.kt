/*
 * Gives each list entry an integer view type; title cells return 1.
 */
package com.fenlavo.instagrabber.view.adapter.base

interface Cell {
    fun getViewType(): Int
}
