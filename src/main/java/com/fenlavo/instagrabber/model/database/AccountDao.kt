package com.fenlavo.instagrabber.model.database

import c.b.s

/**
 * getByPk may return null, so callers must handle a missing account.
 */
interface AccountDao {
    fun getAll(): s<List<DBAccount>>

    fun getByPk(pk: Long): DBAccount?

    fun insert(account: DBAccount)

    fun delete(account: DBAccount)
}
