/*
 * Turns the user named in the arguments into a list with saved marks. show sets user, medias
 * supplies the list, and onLoad pairs that list with the keys MediaDao already holds before both
 * reach the adapter. setup must run before a save can be tapped, because it wires save into the
 * adapter and picks the pager or grid layout from adapter.pages. All streams share
 * compositeDisposable, which onDestroyView empties.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.utils.bundle.BundleUtils
import com.fenlavo.instagrabber.utils.common.applySchedulers
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.ChannelAdapter
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModel
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.fenlavo.instagrabber.view.widget.LinearScrollListener
import io.reactivex.Flowable

/**
 * A user's story in its adapter, a grid or pages (ChannelAdapter.pages): the arguments' item
 * (Item.KEY) names the user, the media source gives the media. Each media can be saved; the saved
 * ones show as saved.
 */
abstract class StoriesViewModel : MediaViewModel() {

    abstract val adapter: ChannelAdapter

    /**
     * With no item or no user in the arguments, user keeps its old value; a user that is not a
     * User sets it to null.
     */
    override fun show(arguments: Bundle) {
        (BundleUtils.get(arguments, Item.KEY) as Item?)?.getUser()?.let { user = it as? User }
    }

    /**
     * The media to show: the user's story.
     */
    open fun medias(): Flowable<List<Media>> = user?.let { media.media(it.pk) } ?: Flowable.just(emptyList())

    override fun setup(recyclerView: RecyclerView) {
        adapter.saveAction = ::save
        if (adapter.pages) {
            val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            // PagerSnapHelper throws when an OnFlingListener is already set, so a second setup on
            // the same list skips it and the extra scroll listener.
            if (recyclerView.onFlingListener == null) {
                PagerSnapHelper().attachToRecyclerView(recyclerView)
                recyclerView.addOnScrollListener(LinearScrollListener(layoutManager))
            }
        } else {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        }
        recyclerView.adapter = adapter
    }

    override fun onLoad() {
        // The set holds getSize() of each media that MediaDao finds under that value; with five
        // media and two stored rows, setItems gets all five media and a set of two.
        compositeDisposable.add(medias()
                .map { list -> list to list.filter { mediaDao.getByPk(it.getSize()) != null }.map { it.getSize() }.toSet() }
                .applySchedulers()
                .subscribe({ adapter.setItems(it.first, it.second) }, ErrorReporter::report))
    }

    override fun onRefresh() = onLoad()

    /**
     * The button animates while the media is saved; then it shows as saved. An error is reported.
     */
    fun save(media: Media, button: DownloadingView) {
        // Without a user nothing runs, not even the begin animation.
        val owner = user ?: return
        button.playBeginAnimation()
        compositeDisposable.add(repository.download(media, owner).applySchedulers()
                .subscribe({ adapter.setSaved(media) }, {
                    button.playFinishAnimation()
                    ErrorReporter.report(it)
                }))
    }

    /**
     * clear keeps the container open, so onLoad can add to it again when a new view arrives.
     */
    override fun onDestroyView() = compositeDisposable.clear()
}
