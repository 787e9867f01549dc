/*
 * Puts a stream's subscription on the io scheduler and its results on the main thread, for Single,
 * Observable and Flowable alike. A Flowable extension does the same for Kotlin callers.
 */
package com.fenlavo.instagrabber.utils.common

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work runs on the io scheduler and results arrive on the main thread.
 */
object RxUtils {

    /**
     * observeOn the main thread lets subscribers touch views, while subscribeOn io keeps the
     * subscription work off the main thread.
     */
    @JvmStatic
    fun <T> applySchedulers(single: Single<T>): Single<T> = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.applySchedulers(): Flowable<T> = RxUtils.applySchedulers(this)
