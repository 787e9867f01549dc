/*
 * Loads the current account's user info into userInfoLiveData. For each DBAccount from
 * accountRefreshable, load passes the pk as a string to userInfoRefreshable.getFlowable, then
 * hands each response's user to userInfoLiveData.b; errors go to ErrorHandler. onStart triggers
 * load.
 */
package com.fenlavo.instagrabber.view.viewmodel.more

import androidx.lifecycle.q
import c.b.d.e_2
import c.b.f_2
import com.fenlavo.instagrabber.data.refreshable.AccountRefreshable
import com.fenlavo.instagrabber.data.refreshable.UserInfoRefreshable
import com.fenlavo.instagrabber.helpers.rx.applySchedulers
import com.fenlavo.instagrabber.model.database.DBAccount
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.response.ApiResponse
import com.fenlavo.instagrabber.view.ErrorHandler
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

class MoreViewModel : ViewModel() {

    lateinit var userInfoRefreshable: UserInfoRefreshable
    lateinit var accountRefreshable: AccountRefreshable

    val userInfoLiveData: q<InstaUser> = q()

    override fun onStart() {
        load()
    }

    override fun onDestroyView() {
        clearCompositeDisposable()
    }

    override fun load() {
        compositeDisposable().a(
                accountRefreshable
                        .getFlowable(Unit)
                        .b(c.b.d.f_2<DBAccount, f_2<ApiResponse>> {
                            // The numeric pk becomes the string key; for example, pk 12345 is
                            // passed as "12345".
                            userInfoRefreshable.getFlowable(it.pk.toString())
                        })
                        .applySchedulers()
                        .a(e_2<ApiResponse> { userInfoLiveData.b(it.user) }, PostErrorFunction(ErrorHandler))
        )
    }

    override fun reload() {
        // Calls refresh on userInfoRefreshable first, then builds a new chain with load. Earlier
        // subscriptions stay in the composite until onDestroyView clears it.
        userInfoRefreshable.refresh()
        load()
    }

    private class PostErrorFunction(val errorHandler: ErrorHandler) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            errorHandler.postError(it)
        }
    }
}
