/*
 * The user to delete is passed as the stored DBUser record.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved

import com.fenlavo.instagrabber.model.database.DBUser

/**
 * The saved users screen: it asks before a user is deleted.
 */
interface SavedUsersView {

    fun showDeleteDialog(user: DBUser)
}
