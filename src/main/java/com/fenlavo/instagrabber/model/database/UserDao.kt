/*
 * Declares user storage: all users or a name search as Single results, plus lookup, insert, update
 * and delete.
 */
package com.fenlavo.instagrabber.model.database

import io.reactivex.Single

interface UserDao {
    fun getAll(): Single<List<DBUser>>

    fun insert(user: DBUser)

    fun searchByName(name: String): Single<List<DBUser>>

    fun getByPk(pk: Long): DBUser?

    fun update(user: DBUser)

    fun delete(user: DBUser)
}
