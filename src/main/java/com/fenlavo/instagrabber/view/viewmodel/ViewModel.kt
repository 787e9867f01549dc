/*
 * Gives every app view model a hook for each lifecycle event, all empty by default. It adds setup,
 * onLoad and onRefresh hooks, plus one CompositeDisposable for the model's subscriptions.
 */
package com.fenlavo.instagrabber.view.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's view models. Added as an observer of a fragment's view lifecycle, it gets the
 * callbacks below (ViewModel_LifecycleAdapter maps the events); the view's creation loads it.
 */
abstract class ViewModel : androidx.lifecycle.ViewModel(), LifecycleObserver {

    /**
     * Subscriptions that live as long as the model; cleared in onCleared.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * ON_CREATE of the observed lifecycle runs onLoad, so a subclass loads by overriding onLoad.
     * An override of onCreateView that does not call super skips the load.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreateView() = onLoad()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroyView() {
    }

    /**
     * Gives the list its layout manager and adapter.
     */
    open fun setup(recyclerView: RecyclerView) {
    }

    open fun onLoad() {
    }

    /**
     * Loads again past any cache; pull-to-refresh calls it.
     */
    open fun onRefresh() {
    }

    /**
     * clear disposes every subscription but keeps the container usable, so a subscription added
     * later still runs.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
