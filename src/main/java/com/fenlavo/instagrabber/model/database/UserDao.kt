package com.fenlavo.instagrabber.model.database

import c.b.s

/**
 * getByPk may return null, so callers must handle a missing user.
 */
interface UserDao {
    fun getAll(): s<List<DBUser>>

    fun insert(user: DBUser)

    fun searchByName(name: String): s<List<DBUser>>

    fun getByPk(pk: Long): DBUser?

    fun update(user: DBUser)

    fun delete(user: DBUser)
}
