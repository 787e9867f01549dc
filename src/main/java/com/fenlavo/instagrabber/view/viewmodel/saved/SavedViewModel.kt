/*
 * Swaps StoriesViewModel's media source for the rows that MediaDao holds for the user, and adds a
 * delete action to the adapter beside the inherited save action. A delete goes through repository
 * and shows nothing itself; the observed rows bring the shorter list.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved

import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesViewModel
import com.fenlavo.instagrabber.view.widget.DownloadingView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A user's saved media, shown like a story but from the saved files: the arguments' item
 * (Item.KEY) names the user. A saved one's button deletes its files and its row, and the list
 * follows the rows.
 */
abstract class SavedViewModel : StoriesViewModel() {

    /**
     * With no user this yields one empty list; otherwise every change to the user's rows emits
     * again.
     */
    override fun medias(): Flowable<List<Media>> =
            user?.let { mediaDao.observeByUserPk(it.pk).map<List<Media>> { it } } ?: Flowable.just(emptyList())

    override fun setup(recyclerView: RecyclerView) {
        super.setup(recyclerView)
        // super.setup runs first, so the adapter keeps the save action it set and gains the delete
        // action.
        adapter.deleteAction = ::delete
    }

    private fun delete(media: Media, button: DownloadingView) {
        // Items come from observeByUserPk, so each one is a DBMedia, which this cast needs.
        compositeDisposable.add(repository.delete(media as DBMedia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, ErrorReporter::report))
    }
}
