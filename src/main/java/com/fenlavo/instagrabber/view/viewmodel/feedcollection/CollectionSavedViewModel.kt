/*
 * Loads the saved feed from refreshable and hands each result to feedLiveData.b, sending failures
 * to ErrorHandler. refreshable must be assigned before onCreateView triggers the first reload.
 */
package com.fenlavo.instagrabber.view.viewmodel.feedcollection

import androidx.lifecycle.q
import c.b.b.b_2
import c.b.d.e_2
import com.fenlavo.instagrabber.data.refreshable.SavedFeedRefreshable
import com.fenlavo.instagrabber.helpers.rx.applySchedulers
import com.fenlavo.instagrabber.helpers.rx.withProgress
import com.fenlavo.instagrabber.model.network.feed.saved.SavedFeed
import com.fenlavo.instagrabber.view.ErrorHandler
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

class CollectionSavedViewModel : ViewModel() {

    lateinit var refreshable: SavedFeedRefreshable

    val feedLiveData: q<SavedFeed> = q()

    /**
     * Kept apart from the compositeDisposable so that reload can replace just this one load.
     */
    private var subscription: b_2? = null

    override fun onCreateView() {
        reload()
    }

    override fun reload() {
        // The previous subscription is disposed first, so a reload does not leave an earlier load
        // running alongside the new one.
        subscription?.dispose()
        subscription = refreshable
                .getFlowable(Unit)
                .applySchedulers()
                .withProgress(this)
                .a(e_2<SavedFeed> { feedLiveData.b(it) }, PostErrorFunction(ErrorHandler))
    }

    override fun onDestroyView() {
        subscription?.dispose()
    }


    private class PostErrorFunction(val errorHandler: ErrorHandler) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            errorHandler.postError(it)
        }
    }
}
