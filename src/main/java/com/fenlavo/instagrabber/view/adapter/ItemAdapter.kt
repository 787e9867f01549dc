/*
 * Binds each element of items to an ItemBinding row through data binding. An Item is mapped to its
 * user and any other element is cast to MediaCard, so T must be one of the two or the cast throws
 * ClassCastException. Assigning items redraws the whole list.
 */
package com.fenlavo.instagrabber.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.instagrabber.databinding.ItemBinding
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.MediaCard
import com.fenlavo.instagrabber.view.activity.InjectingActivity

/**
 * Rows of users (layout item): an Item shows its user, a user itself. A tap opens the screen
 * that screen makes for the row's element, through the host (InjectingActivity.show).
 */
class ItemAdapter<T : Any>(private val screen: (T) -> Fragment) : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val element = items[position]
        holder.binding.user = if (element is Item) element.getUser() else element as MediaCard
        // Applies the binding right away, so a recycled row does not show the previous user for a
        // frame.
        holder.binding.executePendingBindings()
        // The row's context must be an InjectingActivity; with any other host the cast throws.
        holder.itemView.setOnClickListener { (it.context as InjectingActivity).show(screen(element)) }
    }

    class ItemHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
}
