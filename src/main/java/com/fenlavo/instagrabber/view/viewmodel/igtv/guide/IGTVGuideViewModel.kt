/*
 * Keeps one optional view and delivers each guide load to it; attachView and detachView mark when
 * delivery can happen.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.guide

import com.fenlavo.instagrabber.network.repository.IGTVRepository
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

/**
 * Loads the IGTV guide for the attached view; an error is reported. The DI sets the repository
 * (IGTVGuideViewModelMembersInjector).
 */
class IGTVGuideViewModel : ViewModel() {

    lateinit var repository: IGTVRepository

    private var view: IGTVGuideView? = null

    fun attachView(view: IGTVGuideView) {
        this.view = view
    }

    /**
     * Drops the view and the load under way, so no result reaches a view that is gone.
     */
    fun detachView() {
        view = null
        compositeDisposable.clear()
    }

    /**
     * The view is read when the result arrives, so a guide loaded with no view attached is
     * dropped. Errors are reported whether or not a view is attached.
     */
    fun loadIgtvGuide() {
        compositeDisposable.add(RxUtils.applySchedulers(repository.guide())
                .subscribe({ view?.showIgtvGuide(it) }, ErrorReporter::report))
    }
}
