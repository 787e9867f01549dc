/*
 * Loads a highlight's media for the story screens. show reads the highlight id from the arguments,
 * and medias asks the highlight repository for that id.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight

import android.os.Bundle
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightTray
import com.fenlavo.instagrabber.network.repository.HighlightRepository
import com.fenlavo.instagrabber.utils.bundle.BundleUtils
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesViewModel
import io.reactivex.Flowable

/**
 * A highlight's media, shown and saved like a story: the arguments' item (Item.KEY) is the
 * HighlightTray. The DI sets the highlight repository (HighlightViewModelMembersInjector).
 */
abstract class HighlightViewModel : StoriesViewModel() {

    lateinit var highlightRepository: HighlightRepository

    private var highlightId: String? = null

    override fun show(arguments: Bundle) {
        super.show(arguments)
        // Arguments whose item is missing or is not a HighlightTray leave the id null.
        highlightId = (BundleUtils.get(arguments, Item.KEY) as? HighlightTray)?.highlightId
    }

    /**
     * With no id, one empty list is emitted and no request is made.
     */
    override fun medias(): Flowable<List<Media>> = highlightId?.let { highlightRepository.media(it) } ?: Flowable.just(emptyList())
}
