/*
 * Opens a live broadcast's screen and saves a finished broadcast through DownloadRefreshable. save
 * wraps the broadcast in BroadcastMedia, which works out the video URL from the DASH manifest only
 * when asked for it. The download is tracked in the shared compositeDisposable, so onCleared ends
 * it. Both lateinit fields must be set before either method runs.
 */
package com.fenlavo.instagrabber.view.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.utils.common.applySchedulers
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivity
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/**
 * Opens a broadcast on its screen and saves a post-live one (its video and cover, with the owner).
 * The DI sets both fields (LiveBroadCastViewModelMembersInjector).
 */
class LiveBroadCastViewModel : ViewModel() {

    lateinit var context: Context

    lateinit var repository: DownloadRefreshable

    /**
     * Starts the screen with the model's context, so context must be set first.
     */
    fun open(broadcast: Broadcast) = LiveBroadCastActivity.start(context, broadcast)

    /**
     * The button animates while saving, then shows the broadcast as saved; an error is reported.
     */
    fun save(broadcast: Broadcast, button: DownloadingView) {
        // A broadcast without an owner is skipped before the button animates, so nothing shows at
        // all.
        val owner = broadcast.broadcastOwner ?: return
        button.playBeginAnimation()
        compositeDisposable.add(repository.download(BroadcastMedia(broadcast), owner).applySchedulers()
                .subscribe({
                    button.setImageResource(R.drawable.ic_saved)
                    // Disabling the button stops this view from saving the same broadcast a second
                    // time.
                    button.isEnabled = false
                }, {
                    button.playFinishAnimation()
                    ErrorReporter.report(it)
                }))
    }

    /**
     * The URL of the video in a DASH manifest: its first video representation's BaseURL.
     */
    private fun videoUrl(manifestUrl: String): String = DashUtil.loadManifest(
            DefaultDataSourceFactory(context, "Exo").createDataSource(), Uri.parse(manifestUrl))
            .getPeriod(0).adaptationSets.first { it.type == C.TRACK_TYPE_VIDEO }.representations[0].baseUrl

    /**
     * A broadcast as the video media DownloadRefreshable saves: the cover is its image, the video
     * its playback manifest names.
     */
    private inner class BroadcastMedia(private val broadcast: Broadcast) : Media, Parcelable by broadcast {
        override fun isVideo() = true
        override fun getTimestamp() = broadcast.takenAt
        override fun getSize() = broadcast.id
        override fun getCaption(): String? = null
        override fun getUrl() = broadcast.coverFrameUrl
        override fun getLocalPath() = broadcast.coverFrameUrl
        /**
         * Working out the URL loads the manifest over the network on the calling thread. It throws
         * NoSuchElementException when there is no video adaptation set and an index error when
         * that set has no representation. The result is null when there is no playback URL.
         */
        override fun getThumbnailPath() = broadcast.dashPlaybackUrl?.let { videoUrl(it) }
        override fun getMediaType() = 1
    }
}
