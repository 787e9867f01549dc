/*
 * Binds an Item, and the user to show beside it, into a data-bound layout. For highlight trays a
 * new user is built from the tray itself, so the tray's title and cover appear instead of the
 * owner's own fields.
 */
package com.fenlavo.instagrabber.view.adapter.holder

import androidx.databinding.DataBindingUtil
import android.view.View
import com.fenlavo.instagrabber.databinding.ItemBinding
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightTray
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder

internal class ItemViewHolder(view: View) : CellViewHolder<Cell>(view) {

    private val binding = DataBindingUtil.bind<ItemBinding>(view)!!

    override fun bind(cell: Cell) {
        bind(cell as Item)
    }

    fun bind(item: Item) {
        binding.item = item
        // Every item must carry a user; a null user throws here.
        val itemUser = item.getUser()!!
        // A highlight tray keeps the owner's id and username but passes its title and cropped
        // cover URL as the remaining fields; a tray without cover or cropped version throws.
        val user = if (item is HighlightTray) {

            InstaUser(itemUser.userId,
                    itemUser.username,
                    item.title,
                    item.coverMedia!!.croppedImageVersion!!.url)
        } else itemUser

        binding.user = user
    }

    override fun recycle() {
    }
}
