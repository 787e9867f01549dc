/*
 * Delivers each posted object to the subscribers of a matching class, moving delivery onto the
 * Android main thread.
 */
package com.fenlavo.instagrabber.common.bus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject

/**
 * An app-wide event bus: a subscriber gets the events of its class posted after it subscribed, on
 * the main thread.
 */
class RxBus private constructor() {

    /**
     * Serialized so post may be called from several threads at once without overlapping onNext
     * calls.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    /**
     * ofType matches subclasses too; the returned Disposable is the given observer, and disposing
     * it stops delivery.
     */
    fun <T> subscribe(eventClass: Class<T>, observer: DisposableObserver<T>): Disposable =
            subject.ofType(eventClass).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer)

    companion object {
        @JvmStatic
        val instance = RxBus()
    }
}
