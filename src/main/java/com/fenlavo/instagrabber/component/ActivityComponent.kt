/*
 * Declares what one activity's dependency graph must offer: inject methods that fill the fields of
 * the app's activities and of three custom widgets, and a factory for the graph each fragment
 * injects itself through.
 */
package com.fenlavo.instagrabber.component

import com.fenlavo.instagrabber.di.module.ViewModelFragmentModule
import com.fenlavo.instagrabber.view.activity.AddAccountActivity
import com.fenlavo.instagrabber.view.activity.ChallengeActivity
import com.fenlavo.instagrabber.view.activity.CheckpointActivity
import com.fenlavo.instagrabber.view.activity.FullScreenActivity
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivity
import com.fenlavo.instagrabber.view.activity.MainActivity
import com.fenlavo.instagrabber.view.widget.ExpandableTextView
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.VideoViewCard

/**
 * The graph of one activity: it injects the activity's views and makes its fragments' components.
 */
interface ActivityComponent {

    fun inject(activity: AddAccountActivity)

    fun inject(activity: MainActivity)

    /**
     * Named apart from the inject overloads, so callers must use this exact name for a
     * CheckpointActivity.
     */
    fun injectCheckpointActivity(activity: CheckpointActivity)

    fun inject(activity: ChallengeActivity)

    fun injectFullScreenActivity(activity: FullScreenActivity)

    fun inject(activity: LiveBroadCastActivity)

    /**
     * Overloads resolve by the argument's compile-time type, so each widget must be passed as its
     * own class.
     */
    fun inject(instance: VideoViewCard)

    fun injectImageViewCard(instance: ImageViewCard)

    fun inject(instance: ExpandableTextView)

    /**
     * Each call returns a FragmentComponent configured by the given module.
     */
    fun createViewModelFragmentComponent(viewModelFragmentModule: ViewModelFragmentModule): FragmentComponent
}
