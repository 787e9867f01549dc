package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import c.b.b.b_2
import c.b.s
import c.b.t
import com.google.android.exoplayer2.ae
import com.google.android.exoplayer2.af
import com.google.android.exoplayer2.e.r
import com.google.android.exoplayer2.h.l
import com.google.android.exoplayer2.h.p
import com.google.android.exoplayer2.h.q
import com.google.android.exoplayer2.h_2
import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.v
import com.google.android.exoplayer2.x
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.common.bus.RxBus
import com.fenlavo.instagrabber.common.utils.LayoutUtils
import com.fenlavo.instagrabber.common.utils.RxUtils
import com.fenlavo.instagrabber.domain.refresh.DownloadRefreshable
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.holders.IndexHolder
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.activity.InjectingActivity

/**
 * Plays one Media item in a PlayerView and shows imageCard instead on player error. Playback
 * follows the index posted on RxBus.
 */
class VideoViewCard @JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaBindable {
    companion object {
        /**
         * Shared by every card, so a sound toggle on one card carries over to cards prepared
         * later.
         */
        var soundOn = false

        /**
         * Written only in setupSoundButton when sound starts off. A later tap on the sound button
         * passes it back to the player.
         */
        var volume = 0F
            private set
    }

    lateinit var refreshable: DownloadRefreshable

    private val bandwidthMeter = l()
    private val soundDrawableOn by lazy { android.support.v4.a.a_2.a(this@VideoViewCard.context, R.drawable.ic_volume_on) }
    private val soundDrawableOff by lazy { android.support.v4.a.a_2.a(this@VideoViewCard.context, R.drawable.ic_volume_off) }
    var autoPlay = true

    private lateinit var playerView: PlayerView
    private lateinit var imageCard: ImageViewCard
    private var handler: Handler? = null
    private var player: ae? = null
    private var disposable: b_2? = null
    private var mediaIndex: Int? = null
    private var currentMedia: Media? = null

    init {
        // Edit-mode previews have no InjectingActivity, so the cast would fail there. Injection
        // has to happen before createSource reads refreshable.
        if (!isInEditMode) {
            (context as InjectingActivity).injector().inject(this)
        }
        val view = View.inflate(context, R.layout.video_card_view, this)
        playerView = view.findViewById(R.id.exo_player)
        imageCard = view.findViewById(R.id.image_view_card)
        handler = Handler()
        playerView.setControllerShowTimeoutMs(2000)
    }

    fun withAutoPlay(autoPlay: Boolean): VideoViewCard = apply { this.autoPlay = autoPlay }

    override fun clearMedia() {
        imageCard.clearMedia()
    }

    private fun preparePlayer(media: Media) {
        // At most one player per attachment. release() nulls it so the next attach builds a fresh
        // one.
        if (player == null) {
            // To load using Exo
            val trackSelectionFactory = com.google.android.exoplayer2.g.c_2(
                    com.google.android.exoplayer2.g.a_2.a_3(l()))
            player = j.a(context, trackSelectionFactory)
            playerView.setPlayer(player)
            // Must follow player creation because setupSoundButton reads from and writes to
            // player.
            setupSoundButton()

            player?.a(object : x.b_2 {
                override fun b(isLoading: Boolean) {}

                override fun a() {}

                override fun a(playWhenReady: Boolean) {}

                override fun a(playbackState: Int) {}

                override fun a(playWhenReady: Boolean, playbackState: Int) {}

                // On a playback error the same media is handed to the image card as a fallback.
                override fun a(error: h_2?) {
                    error?.printStackTrace()
                    LayoutUtils.hide(imageCard)
                    imageCard.setMedia(media)
                }

                override fun a(timeline: af?, manifest: Any?, reason: Int) {}

                override fun b(position: Int) {}

                override fun a(trackGroups: r?, trackSelections: com.google.android.exoplayer2.g.g_2?) {}

                override fun a(playbackParams: v?) {}
            })

            // handler is assigned in init, so it is non-null here.
            RxUtils.applySchedulers(createSource(context, handler!!, media))
                    .a({
                        player?.a(it)
                    }, ErrorReporter.instance::postError)
        }
    }

    private fun setupSoundButton() {
        val soundButton = findViewById<ImageButton>(R.id.exo_sound)
        soundButton.setOnClickListener {
            if (soundOn) {
                soundButton.setImageDrawable(soundDrawableOff)
                player?.a(0F)
            } else {
                soundButton.setImageDrawable(soundDrawableOn)
                player?.a(volume)
            }
            // Flipped last, so the branches above still see the old state.
            soundOn = soundOn.not() // switch
        }

        if (soundOn) {
            player?.a(volume)
            soundButton.setImageDrawable(soundDrawableOn)
        } else {
            // Captured before the mute call below, so turning sound on later can restore it.
            volume = player?.i()!!
            player?.a(0F)
            soundButton.setImageDrawable(soundDrawableOff)
        }
    }

    private fun release() {
        // player is nulled afterwards, so play() and pause() do nothing until the next attach
        // prepares a new one.
        disposable?.dispose()
        player?.h()
        player = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribed on each attach and disposed in release(), so a reattached card holds one
        // subscription.
        disposable = RxBus.instance.subscribe(IndexHolder::class.java, object : c.b.f.a_2<IndexHolder>() {
            override fun a(event: IndexHolder) {
                val index = event.index
                // A card with no index yet (setMedia without bindMedia) pauses on every event.
                if (mediaIndex == null || index != mediaIndex) {
                    pause()
                } else if (autoPlay) {
                    play()
                }
            }

            override fun a(error: Throwable) {
                ErrorReporter.instance.postError(error)
            }

            override fun a() {}
        })
        // The player is built only while attached and only if media was set earlier. setMedia
        // alone never prepares it.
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

        val candidate = media.candidate
        var layoutParams = this.layoutParams
        // With no candidate the size is unknown: full width, content height, centred.
        if (candidate == null) {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        } else {
            val width = MediaBindable.Screen.width()
            // Keeps the candidate aspect ratio at screen width. For example 640x800 on a 1080
            // screen gives 800*1080/640 = 1350. Multiplying first keeps integer precision.
            val height = candidate.height * width / candidate.width
            // Existing params are reused so their other fields are kept.
            layoutParams = layoutParams?.apply {
                this.width = width
                this.height = height
            } ?: FrameLayout.LayoutParams(width, height)
        }

        playerView.layoutParams = layoutParams
    }

    fun play() {
        player?.a(true)
    }

    fun pause() {
        player?.a(false)
    }

    private fun createSource(context: Context, handler: Handler, media: Media): s<com.google.android.exoplayer2.e.j> =
            s.a { emitter: t<com.google.android.exoplayer2.e.j> ->
                try {
                    // Does no work if the subscriber has already gone.
                    if (!emitter.isDisposed) {
                        var source: com.google.android.exoplayer2.e.j? = null
                        // A downloaded copy is looked up with media.size as the key.
                        val dbMedia = refreshable.dao().findByPk(media.size)
                        if (dbMedia != null) {
                            try {
                                val file = dbMedia.downloadFile
                                if (file.exists()) {
                                    val uri = Uri.fromFile(file)
                                    val dataSpec = com.google.android.exoplayer2.h.j(uri)
                                    val dataSource = q(bandwidthMeter).apply { a(dataSpec) }
                                    source = com.google.android.exoplayer2.e.h.c_2({ dataSource })
                                            .a(dataSource.a(), handler, null)
                                } else {
                                    // A row whose file is gone is removed, so later lookups skip
                                    // straight to the network path.
                                    refreshable.dao().delete(dbMedia)
                                }
                            } catch (throwable: Throwable) {
                                // A local read failure is reported but is not fatal. The network
                                // path below still runs.
                                ErrorReporter.instance.postError(throwable)
                            }
                        }

                        // Streams from thumbnailPath when no local file gave a source.
                        if (source == null) {
                            val dataSource = p("Exo", bandwidthMeter)
                            val dataSourceFactory = com.google.android.exoplayer2.h.n(context, bandwidthMeter, dataSource)

                            val path = media.thumbnailPath
                            if (path.isNullOrEmpty().not()) {
                                source = com.google.android.exoplayer2.e.h(
                                        Uri.parse(path),
                                        dataSourceFactory,
                                        com.google.android.exoplayer2.c.c_2(),
                                        handler,
                                        null
                                )
                            }
                        }
                        // With neither a local file nor a path, source is null and this throws.
                        // The catch below passes that to emitter.a(e).
                        emitter.a(source!!)
                    }
                } catch (e: Throwable) {
                    emitter.a(e)
                }
            }
}
