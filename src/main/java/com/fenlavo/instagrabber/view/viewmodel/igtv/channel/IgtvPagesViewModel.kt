/*
 * Saves media through DownloadRefreshable and drives a DownloadingView's animation. attach routes
 * a pager's download button into download. Each save is tracked in the shared compositeDisposable,
 * so onCleared ends it.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.channel

import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.utils.common.BannerAdsHelper
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import com.fenlavo.instagrabber.view.viewmodel.base.PagedView
import com.fenlavo.instagrabber.view.widget.DownloadingView

/**
 * Saves media: the one in view of a PagedView when its download button is tapped, or one a list
 * hands over. The DI sets the repository (IgtvPagesViewModelMembersInjector).
 */
class IgtvPagesViewModel : ViewModel() {

    lateinit var repository: DownloadRefreshable

    fun attach(view: PagedView) {
        view.downloadButton.setOnClickListener {
            // Media and owner are read at tap time, so the tap saves what is then in view. If
            // either is null, the tap does nothing.
            val media = view.currentMedia
            val owner = view.currentMediaOwner
            if (media != null && owner != null) download(view.downloadButton, media, owner)
        }
    }

    /**
     * The button animates while the media of owner is saved; the done toast follows, and an error
     * is reported.
     */
    fun download(button: DownloadingView, media: Media, owner: User) {
        button.playBeginAnimation()
        compositeDisposable.add(RxUtils.applySchedulers(repository.download(media, owner))
                .subscribe({
                    button.playFinishAnimation()
                    // The toast uses App.instance, not the button's context.
                    BannerAdsHelper.showToast(App.instance, R.string.label_done)
                }, {
                    // The error is reported before the animation ends; both paths end the
                    // animation.
                    ErrorReporter.report(it)
                    button.playFinishAnimation()
                }))
    }
}
