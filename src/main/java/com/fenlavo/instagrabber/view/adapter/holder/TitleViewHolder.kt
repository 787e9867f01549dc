/*
 * Shows a TitleCell by handing it to the generated data binding for the header layout; recycle
 * does nothing.
 */
package com.fenlavo.instagrabber.view.adapter.holder

import androidx.databinding.DataBindingUtil
import android.view.View
import com.fenlavo.instagrabber.databinding.TitleBinding
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.adapter.base.TitleCell

internal class TitleViewHolder(view: View) : CellViewHolder<Cell>(view) {

    /**
     * DataBindingUtil.bind returns null for a view not inflated from a data-binding layout, so !!
     * throws at construction.
     */
    private val binding = DataBindingUtil.bind<TitleBinding>(view)!!

    override fun bind(cell: Cell) {
        // Any cell other than TitleCell throws ClassCastException.
        binding.titleCell = cell as TitleCell
    }

    override fun recycle() {
    }
}
