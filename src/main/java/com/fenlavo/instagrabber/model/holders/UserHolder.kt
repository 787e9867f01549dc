/*
 * Open wrapper around one read-only DBUser that subclasses can extend.
 */
package com.fenlavo.instagrabber.model.holders

import com.fenlavo.instagrabber.model.database.DBUser

open class UserHolder(val user: DBUser)
