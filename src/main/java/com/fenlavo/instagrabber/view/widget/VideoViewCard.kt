/*
 * Plays a Media item's video in an ExoPlayer view inside a card, and switches to an image card of
 * the same media when playback fails. bindMedia records the list index and sizes the player, but
 * the player itself is built only in onAttachedToWindow and is released on detach, so media must
 * be set before attachment. While the card is attached, each IndexHolder from RxBus plays it when
 * the index matches and autoplay is on, and pauses it otherwise. The source prefers a downloaded
 * local file over the thumbnail path, and the sound choice lives in the companion, shared by every
 * card.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.common.bus.RxBus
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.holders.IndexHolder
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.activity.InjectingActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

class VideoViewCard @JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaBindable {
    companion object {
        /**
         * Shared by all cards, so a card set up after another card was unmuted starts with sound
         * on.
         */
        var soundOn = false

        /**
         * Holds the player volume saved before muting in setupSoundButton, and restores it when
         * sound is switched on; only this class writes it.
         */
        var volume = 0F
            private set
    }

    // Filled by the activity component in init; injection is skipped in edit mode.
    lateinit var refreshable: DownloadRefreshable

    private val soundDrawableOn by lazy { ContextCompat.getDrawable(this@VideoViewCard.context, R.drawable.ic_volume_on) }
    private val soundDrawableOff by lazy { ContextCompat.getDrawable(this@VideoViewCard.context, R.drawable.ic_volume_off) }
    var autoPlay = true

    private lateinit var playerView: PlayerView
    private lateinit var imageCard: ImageViewCard
    private var player: SimpleExoPlayer? = null
    private var disposable: Disposable? = null
    private var sourceDisposable: Disposable? = null
    // Stays null until bindMedia runs, and a null index makes every bus event pause this card.
    private var mediaIndex: Int? = null
    private var currentMedia: Media? = null

    init {
        if (!isInEditMode) {
            (context as InjectingActivity).component().inject(this)
        }
        val view = View.inflate(context, R.layout.video_card_view, this)
        playerView = view.findViewById(R.id.exo_player)
        imageCard = view.findViewById(R.id.image_view_card)
        // Playback controls hide after 2000 ms without interaction.
        playerView.setControllerShowTimeoutMs(2000)
    }

    // Returns this card so the call can be chained.
    fun allowAutoplay(autoPlay: Boolean): VideoViewCard = apply { this.autoPlay = autoPlay }

    override fun clearMedia() {
        imageCard.clearMedia()
        // A recycled card shows the player again, not the fallback of an earlier error.
        LayoutUtils.hide(imageCard)
        LayoutUtils.setVisible(playerView, true)
    }

    // Does nothing while a player exists, so binding new media to an attached card changes only
    // the layout until the card is detached and attached again. The error listener keeps the media
    // passed here, so the fallback shows the media the player was created for.
    private fun preparePlayer(media: Media) {
        if (player == null) {
            // To load using Exo
            player = SimpleExoPlayer.Builder(context).build()
            playerView.setPlayer(player)
            setupSoundButton()

            player?.addListener(object : Player.EventListener {
                // On a playback error the image card shows the same media instead.
                override fun onPlayerError(error: ExoPlaybackException) {
                    error.printStackTrace()
                    LayoutUtils.hide(playerView)
                    LayoutUtils.setVisible(imageCard, true)
                    imageCard.setMedia(media)
                }
            })

            // createSource reads the database, and the player is prepared only once the source
            // arrives. A failed source goes to ErrorReporter and leaves the player unprepared.
            sourceDisposable = RxUtils.applySchedulers(createSource(context, media))
                    .subscribe({
                        player?.prepare(it)
                    }, ErrorReporter.instance::postError)
        }
    }

    // Must run after player is set, because the muted branch reads the player's volume with a
    // non-null assertion.
    private fun setupSoundButton() {
        val soundButton = findViewById<ImageButton>(R.id.exo_sound)
        // A click toggles the shared flag but applies it only to this card's player; other cards
        // pick it up when their player is next set up.
        soundButton.setOnClickListener {
            if (soundOn) {
                soundButton.setImageDrawable(soundDrawableOff)
                player?.volume = 0F
            } else {
                soundButton.setImageDrawable(soundDrawableOn)
                player?.volume = volume
            }
            soundOn = soundOn.not() // switch
        }

        if (soundOn) {
            player?.volume = volume
            soundButton.setImageDrawable(soundDrawableOn)
        } else {
            // The default volume is saved before muting so that a later unmute can restore it.
            volume = player?.volume!!
            player?.volume = 0F
            soundButton.setImageDrawable(soundDrawableOff)
        }
    }

    private fun release() {
        // Disposing both subscriptions keeps bus events and a pending source away from a released
        // player. Clearing player lets the next attach build a new one.
        disposable?.dispose()
        sourceDisposable?.dispose()
        player?.release()
        player = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposable = RxBus.instance.subscribe(IndexHolder::class.java, object : DisposableObserver<IndexHolder>() {
            override fun onNext(event: IndexHolder) {
                val index = event.index
                // For a card bound at index 3, an event of 3 plays it if autoPlay is set, and an
                // event of 4 pauses it. LinearScrollListener posts -1 when no item is fully
                // visible, which pauses every card.
                if (mediaIndex == null || index != mediaIndex) {
                    pause()
                } else if (autoPlay) {
                    play()
                }
            }

            override fun onError(error: Throwable) {
                ErrorReporter.instance.postError(error)
            }

            override fun onComplete() {}
        })
        // The player is prepared here rather than in setMedia, so a card first bound while
        // detached gets its player on attach.
        currentMedia?.let {
            preparePlayer(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun bindMedia(media: Media, index: Int) {
        this.mediaIndex = index
        setMedia(media)
    }

    fun setMedia(media: Media) {
        this.currentMedia = media

        val candidate = media.getCandidate()
        var layoutParams = playerView.layoutParams
        if (candidate == null) {
            // Without a candidate, the player fills the width, wraps its height and is centred.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        } else {
            val width = MediaBindable.Screen.width()
            // Keeps the candidate aspect ratio at screen width. For example 640x800 on a 1080
            // screen gives 800*1080/640 = 1350. Multiplying first keeps integer precision. A
            // candidate without a width gives a square.
            val height = if (candidate.width == 0) width else candidate.height * width / candidate.width
            // An existing params object is reused, so its other fields keep their values.
            layoutParams = layoutParams?.apply {
                this.width = width
                this.height = height
            } ?: FrameLayout.LayoutParams(width, height)
        }

        playerView.layoutParams = layoutParams
    }

    // Before attach and after detach there is no player, so play and pause do nothing.
    fun play() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    // The work runs only on subscription and is skipped if the subscriber is already gone.
    private fun createSource(context: Context, media: Media): Single<MediaSource> =
            Single.create { emitter ->
                try {
                    if (!emitter.isDisposed) {
                        var uri: Uri? = null
                        // The record is keyed by getSize(). A record whose file is missing is
                        // deleted, and an error while reading the file or deleting the record is
                        // reported while the thumbnail fallback still runs.
                        val dbMedia = refreshable.dao().getByPk(media.getSize())
                        if (dbMedia != null) {
                            try {
                                val file = dbMedia.getDownloadFile()
                                if (file != null && file.exists()) {
                                    uri = Uri.fromFile(file)
                                } else {
                                    refreshable.dao().delete(dbMedia)
                                }
                            } catch (throwable: Throwable) {
                                ErrorReporter.instance.postError(throwable)
                            }
                        }

                        // The thumbnail path is used only when no local file was found.
                        val path = media.getThumbnailPath()
                        if (uri == null && path.isNullOrEmpty().not()) {
                            uri = Uri.parse(path)
                        }
                        // With neither a local file nor a path, uri is null and this throws.
                        // The catch below passes that to emitter.onError(e).
                        emitter.onSuccess(ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context, "Exo"))
                                .createMediaSource(MediaItem.fromUri(uri!!)))
                    }
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }
}
