// Stand-in for the maker's com.fenlavo.view.util.AnimationListenerAdapter, which cannot be had
// here: an Animator listener whose methods do nothing until overridden.
package com.fenlavo.view.util

import android.animation.Animator

abstract class AnimationListenerAdapter : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
