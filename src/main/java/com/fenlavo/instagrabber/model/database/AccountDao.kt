/*
 * Declares account storage: every account as one Single, plus lookup by pk, insert and delete.
 */
package com.fenlavo.instagrabber.model.database

import io.reactivex.Single

interface AccountDao {
    fun getAll(): Single<List<DBAccount>>

    fun getByPk(pk: Long): DBAccount?

    fun insert(account: DBAccount)

    fun delete(account: DBAccount)
}
