/*
 * Base for repositories whose fetch result is kept in memory per key until the next refresh.
 */
package com.fenlavo.instagrabber.network.repository

import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the last answer per key: load gives it again without a request, refresh always asks anew.
 */
abstract class CachedRepository<K : Any, V : Any> : NetworkRepository() {

    private val cache = ConcurrentHashMap<K, V>()

    protected abstract fun fetch(key: K): Flowable<V>

    fun load(key: K): Flowable<V> = cache[key]?.let { Flowable.just(it) } ?: refresh(key)

    /**
     * The value is stored only as fetch emits it, so a failed request keeps the old value; two
     * loads made before the first answer both fetch.
     */
    fun refresh(key: K): Flowable<V> = fetch(key).doOnNext { cache[key] = it }
}
