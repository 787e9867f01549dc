/*
 * Base holder that binds one Cell subtype to its view; subclasses implement bind and recycle.
 */
package com.fenlavo.instagrabber.view.adapter.base

import androidx.recyclerview.widget.RecyclerView
import android.view.View

abstract class CellViewHolder<in CELL : Cell>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(cell: CELL)

    abstract fun recycle()

}
