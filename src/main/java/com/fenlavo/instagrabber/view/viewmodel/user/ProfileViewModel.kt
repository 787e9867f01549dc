/*
 * Loads a user's profile as a FeedItem for data binding, and handles taps on links in the profile
 * text. loadUser fetches the user's info by primary key and puts the mapped FeedItem into
 * feedItem. It runs on onCreateView and refresh, and its subscription is disposed on
 * onDestroyView. Tapping a mention looks that user up by name and posts the user or the error
 * through ErrorHandler; a URL is opened. downloadMedia shows a DownloadingView while a feed item
 * downloads and passes the Media and its owner to the caller.
 */
package com.fenlavo.instagrabber.view.viewmodel.user

import androidx.databinding.ObservableField
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import com.fenlavo.instagrabber.data.refreshable.DownloadDataRefreshable
import com.fenlavo.instagrabber.data.refreshable.Refreshable
import com.fenlavo.instagrabber.data.refreshable.UserInfoRefreshable
import com.fenlavo.instagrabber.helpers.rx.handleErrors
import com.fenlavo.instagrabber.helpers.rx.ioMain
import com.fenlavo.instagrabber.helpers.rx.ioMainLogged
import com.fenlavo.instagrabber.model.DownloadResult
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.feed.timeline.FeedItem
import com.fenlavo.instagrabber.model.network.response.ApiResponse
import com.fenlavo.instagrabber.view.ErrorHandler
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.sdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ProfileViewModel : ViewModel() {

    /**
     * Must be set before loadUser runs, because its pk is the key for the info request.
     */
    lateinit var user: User

    lateinit var userInfoRefreshable: UserInfoRefreshable
    lateinit var refreshable: Refreshable
    lateinit var downloadDataRefreshable: DownloadDataRefreshable

    val feedItem: ObservableField<FeedItem> = ObservableField()

    private var disposable: Disposable? = null

    override fun loadUser() {
        // Disposing the earlier request first means only the latest load can write feedItem.
        disposable?.dispose()
        disposable = userInfoRefreshable.getUserInfo(user.pk.toString())
                .map(UserToFeedItemMapper)
                .ioMain()
                .handleErrors(this)
                .subscribe(Consumer {
                    feedItem.set(it)
                }, Consumer {
                    ErrorHandler.postError(it)
                })
    }

    override fun refresh() {
        // Called before loadUser, so the reload reads from the refreshed source.
        userInfoRefreshable.refresh()
        loadUser()
    }

    override fun onCreateView() {
        loadUser()
    }

    override fun onDestroyView() {
        disposable?.dispose()
    }

    fun createLinkListener() = AutoLinkOnClickListener { mode, matchedText ->
        when (mode) {
            AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM -> {
                // Every "@" is removed and then the text is trimmed, so "@jane " becomes "jane".
                val name = matchedText.replace("@", "").trim()
                refreshable
                        .getUserByName(name)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(UserLoadedConsumer, UserLoadErrorConsumer)
            }

            AutoLinkMode.MODE_URL -> {
                // An empty match opens nothing.
                if (!matchedText.isNullOrEmpty()) {
                    UrlUtils.openUrl(matchedText.trim())
                }
            }

            else -> {
            }
        }
    }

    fun downloadMedia(view: DownloadingView, item: FeedItem, success: (downloadResult: DownloadResult) -> Unit) {
        // The view is hidden again in both the success and the error handler, so it does not stay
        // visible after a failure.
        view.show()
        downloadDataRefreshable.download(item)
                .map(MediaCaster)
                .ioMainLogged()
                .subscribe(Consumer {
                    view.hide()
                    // item.user is cast to User; a different type throws inside the success
                    // handler.
                    success(DownloadResult(it, item.user as User))
                }, Consumer {
                    ErrorHandler.postError(it)
                    view.hide()
                })
    }

    private object MediaCaster : Function<Any, Media> {
        override fun apply(it: Any): Media {
            return it as Media
        }
    }

    private object UserLoadedConsumer : Consumer<ApiResponse> {
        override fun accept(it: ApiResponse) {
            val user = it.instaUser
            try {
                // When instaUser is null, the !! throws, and the catch posts that error instead of
                // a user.
                ErrorHandler.postUser(user!!)
            } catch (e: Throwable) {
                ErrorHandler.postError(e)
            }
        }
    }

    private object UserLoadErrorConsumer : Consumer<Throwable> {
        override fun accept(err: Throwable) {
            ErrorHandler.postError(err)
        }
    }

    private object UserToFeedItemMapper : Function<ApiResponse, FeedItem?> {
        override fun apply(it: ApiResponse): FeedItem? {
            // A response without a user maps to null.
            return it.user?.toFeedItem()
        }
    }

}
