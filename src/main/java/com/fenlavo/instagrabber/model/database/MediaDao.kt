/*
 * Declares media storage keyed by the owning user: a Flowable stream, a plain list and a count,
 * plus single-row lookup, insert and delete.
 */
package com.fenlavo.instagrabber.model.database

import io.reactivex.Flowable

interface MediaDao {
    fun observeByUserPk(pk: Long): Flowable<List<DBMedia>>

    fun getByUserPk(pk: Long): List<DBMedia>

    fun getByPk(pk: Long): DBMedia?

    fun countByUserPk(pk: Long): Int

    fun insert(media: DBMedia)

    fun delete(media: DBMedia)
}
