/*
 * Shows a broadcast cell by handing the cast cell to the generated data binding; recycle does
 * nothing.
 */
package com.fenlavo.instagrabber.view.adapter.holder

import androidx.databinding.DataBindingUtil
import android.view.View
import com.fenlavo.instagrabber.databinding.BroadcastBinding
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder

class BroadcastViewHolder(private val view: View) : CellViewHolder<Cell>(view) {

    private val binding = DataBindingUtil.bind<BroadcastBinding>(view)!!

    override fun bind(cell: Cell) {
        // A cell that is not a Broadcast throws ClassCastException, so only Broadcast cells may be
        // routed to this holder.
        binding.broadcast = cell as Broadcast
    }

    override fun recycle() {
    }
}
