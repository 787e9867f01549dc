/*
 * The constructor's pages flag fixes one holder layout for the whole adapter: the page layout or
 * the grid layout. A media counts as saved when its getSize value is in saved. setItems replaces
 * both the list and the set, while setSaved adds one entry and redraws only that row. A tap on the
 * save button goes to deleteAction for a saved media and to saveAction otherwise, and does nothing
 * while the chosen action is null.
 */
package com.fenlavo.instagrabber.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModel
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.VideoViewCard

/**
 * The media grid (a story, a highlight, saved media): a tile per media with its save button; with
 * pages set, one media per page, a video playing in a VideoViewCard. A saved media's button shows
 * it as saved.
 */
class ChannelAdapter @JvmOverloads constructor(val pages: Boolean = false) : RecyclerView.Adapter<ChannelAdapter.MediaViewHolder>() {

    /**
     * The DI sets it (ChannelAdapterMembersInjector); the view model that shows this adapter saves
     * its media through saveAction.
     */
    lateinit var igtvPagesViewModel: IgtvPagesViewModel

    /**
     * Called with the tapped media and its button for a media not yet saved; while it is null,
     * those taps do nothing.
     */
    var saveAction: ((Media, DownloadingView) -> Unit)? = null

    /**
     * Set where saved media can be deleted (the saved media screens): a saved one's button then
     * deletes it.
     */
    var deleteAction: ((Media, DownloadingView) -> Unit)? = null

    var medias: List<Media> = emptyList()
        private set

    private var saved: Set<Long> = emptySet()

    /**
     * saved holds the pks (Media.getSize) of the media already saved.
     */
    fun setItems(medias: List<Media>, saved: Set<Long>) {
        this.medias = medias
        this.saved = saved
        notifyDataSetChanged()
    }

    fun setSaved(media: Media) {
        // Kotlin's plus builds a new set, so the set handed to setItems is not changed.
        saved = saved + media.getSize()
        notifyItemChanged(medias.indexOf(media))
    }

    override fun getItemCount() = medias.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MediaViewHolder(LayoutUtils.inflate(parent, if (pages) R.layout.view_holder_item_media_page else R.layout.view_holder_item_media))

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = medias[position]
        val video = pages && media.isVideo()
        // A recycled holder may still show another media, so it is cleared first.
        holder.image.clearMedia()
        LayoutUtils.setVisible(holder.image, !video)
        holder.video?.let { LayoutUtils.setVisible(it, video) }
        // video stays false unless pages is set, so a grid shows videos through the image card.
        // holder.video is null when the inflated layout has no media_video view, hence the safe
        // calls.
        if (video) holder.video?.bindMedia(media, position) else holder.image.setMedia(media)
        val isSaved = media.getSize() in saved
        // For example, a saved media with no deleteAction gives a disabled button, and an unsaved
        // media always gives an enabled one.
        holder.saveButton.isEnabled = !isSaved || deleteAction != null
        if (isSaved) holder.saveButton.setImageResource(R.drawable.ic_saved) else holder.saveButton.resetImage()
        holder.saveButton.setOnClickListener { (if (isSaved) deleteAction else saveAction)?.invoke(media, holder.saveButton) }
    }

    class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageViewCard = view.findViewById(R.id.media_image)
        val video: VideoViewCard? = view.findViewById(R.id.media_video)
        val saveButton: DownloadingView = view.findViewById(R.id.save_button)
    }
}
