/*
 * Takes the Media that start put in the intent and fills the screen with a card chosen by
 * media.isVideo.
 */
package com.fenlavo.instagrabber.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.VideoViewCard

/**
 * One media over the whole screen: a video in a VideoViewCard (with its controls), else an image in
 * an ImageViewCard.
 */
class FullScreenActivity : InjectingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required; start always puts it.
        val media = intent.getParcelableExtra<Media>(MEDIA)!!
        // Both card types are built in code and become the whole content view, so no layout file
        // is used. Black shows wherever the media does not cover the card.
        val card = if (media.isVideo()) VideoViewCard(this).apply { setMedia(media) } else ImageViewCard(this).apply { setMedia(media) }
        card.setBackgroundColor(Color.BLACK)
        setContentView(card)
    }

    companion object {
        private const val MEDIA = "media"

        fun start(context: Context, media: Media) =
                context.startActivity(Intent(context, FullScreenActivity::class.java).putExtra(MEDIA, media))
    }
}
