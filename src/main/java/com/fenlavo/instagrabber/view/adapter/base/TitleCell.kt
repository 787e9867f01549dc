/*
 * Section header entry with optional text; its view type 1 makes it span a full grid row.
 */
package com.fenlavo.instagrabber.view.adapter.base

internal class TitleCell(val text: String? = null) : Cell {

    override fun getViewType(): Int {
        return 1
    }

}
