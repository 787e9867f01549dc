/*
 * Injects itself, reads the Broadcast from the intent, shows its owner and status, and plays its
 * DASH manifest with an ExoPlayer bound to the player view. The save button, shown only for
 * post-live broadcasts, hands the broadcast and the button to the view model. The player lives as
 * long as the activity and is released in onDestroy.
 */
package com.fenlavo.instagrabber.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.view.viewmodel.LiveBroadCastViewModel
import com.fenlavo.instagrabber.view.viewmodel.ViewModelFactory
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/**
 * Plays a broadcast (the Broadcast extra, see start) from its DASH playback manifest; a post-live
 * one can be saved. The DI sets both fields (LiveBroadCastActivityMembersInjector).
 */
class LiveBroadCastActivity : InjectingActivity() {

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var downloadRefreshable: DownloadRefreshable

    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before the ViewModelProvider call, which needs viewModelFactory.
        component().inject(this)
        setContentView(R.layout.activity_live_broadcast)
        // Without a broadcast the screen closes at once. finish returns Unit, so return finish()
        // just ends onCreate.
        val broadcast = Broadcast.getBroadcast(intent) ?: return finish()
        // The provider keeps the view model across configuration changes. The player below is not
        // kept and is rebuilt on each creation.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(LiveBroadCastViewModel::class.java)
        title = broadcast.broadcastOwner?.username
        findViewById<TextView>(R.id.status).text = broadcast.getStatusText()
        val saveButton = findViewById<DownloadingView>(R.id.save_button)
        LayoutUtils.setVisible(saveButton, broadcast.isPostLive())
        saveButton.setOnClickListener { viewModel.save(broadcast, saveButton) }
        // With no manifest URL no player is made, and the screen shows only the title, the status
        // and the button.
        broadcast.dashPlaybackUrl?.let { url ->
            player = SimpleExoPlayer.Builder(this).build().apply {
                findViewById<PlayerView>(R.id.player_view).player = this
                // The data source factory gets the activity as its context and "Exo" as its user
                // agent.
                setMediaSource(DashMediaSource.Factory(DefaultDataSourceFactory(this@LiveBroadCastActivity, "Exo"))
                        .createMediaSource(MediaItem.fromUri(url)))
                prepare()
                // Playback starts as soon as the prepared player is ready.
                playWhenReady = true
            }
        }
    }

    override fun onDestroy() {
        // Releasing frees the player's decoders, and clearing the field keeps a released player
        // from being used again.
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {

        fun start(context: Context, broadcast: Broadcast) {
            val intent = Intent(context, LiveBroadCastActivity::class.java).putExtra(Broadcast.TAG, broadcast)
            // A start from a context that is not an activity needs a new task, or the platform
            // rejects it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
