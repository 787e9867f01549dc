package com.fenlavo.instagrabber.component

import com.fenlavo.instagrabber.di.module.ViewModelFragmentModule
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.VideoViewCard

/**
 * The graph of one activity: it injects the activity's views and makes its fragments' components.
 */
interface ActivityComponent {

    fun inject(instance: VideoViewCard)

    fun injectImageViewCard(instance: ImageViewCard)

    fun createViewModelFragmentComponent(viewModelFragmentModule: ViewModelFragmentModule): FragmentComponent
}
