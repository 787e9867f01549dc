/*
 * Decides whether a following dialog should be shown and, when the user has turned on automatic
 * following, loads the stored following ids through friendShipRefreshable. Both lateinit
 * refreshables must be assigned before refreshFriendship or checkFollowingDialog runs. Work
 * started by either method is added to the compositeDisposable, which onDestroyView clears. The
 * "isFollowingDialogShowed" preference links the two methods: refreshFriendship sets it, and after
 * that checkFollowingDialog always yields false.
 */
package com.fenlavo.instagrabber.view.viewmodel

import c.b.d.e_2
import c.b.s
import c.b.v
import com.fenlavo.common.util.DataUtil
import com.fenlavo.common.util.LogUtil
import com.fenlavo.instagrabber.data.refreshable.AccountRefreshable
import com.fenlavo.instagrabber.data.refreshable.FriendshipRefreshable
import com.fenlavo.instagrabber.helpers.manager.AppManager
import com.fenlavo.instagrabber.helpers.rx.applySchedulers
import com.fenlavo.instagrabber.model.network.FollowingRepository
import com.fenlavo.instagrabber.model.network.friendship.FollowingUser
import com.fenlavo.instagrabber.view.ErrorHandler
import com.sdk.analytics.Analytics
import com.sdk.analytics.SessionTracker
import com.sdk.storage.prefs.PreferenceManager

class FriendshipViewModel : ViewModel() {

    lateinit var friendShipRefreshable: FriendshipRefreshable
    lateinit var accountRefreshable: AccountRefreshable

    fun refreshFriendship() {
        try {
            val ids = HashSet<String>()
            // Nothing is fetched unless "followingAuto" is true, and an empty id set also skips
            // the request.
            if (PreferenceManager.getInstance().getBoolean("followingAuto", false)) {
                ids.addAll(FollowingRepository.getFollowing())
                if (!ids.isEmpty()) {
                    compositeDisposable().a(
                            friendShipRefreshable
                                    .getFlowable(ids)
                                    .applySchedulers()
                                    .a(FollowUsConsumer, PostErrorFunction(ErrorHandler))
                    )
                }
            }
        } catch (th: Throwable) {
            // A failure while gathering ids or building the request is only logged. The dialog is
            // still marked shown and the session is still tracked below.
            LogUtil.log(th)
        }

        markFollowingDialogShown()
        SessionTracker.track(AppManager.sessionKey)
    }

    fun checkFollowingDialog(show: (Boolean) -> Unit) {
        val checkFunction = s.a(v<Boolean> {
            try {
                // Skips the check once it.isDisposed is true.
                if (!it.isDisposed) {
                    val account = accountRefreshable.currentAccount()
                    // All five conditions must hold. A missing or private account, or a dialog
                    // already marked shown, gives false.
                    val showFollowing = PreferenceManager.getInstance().getBoolean("followingAuto", false)
                            && PreferenceManager.getInstance().getBoolean("followingDialog", false)
                            && !DataUtil.getInstance().preferences.getBoolean("isFollowingDialogShowed", false)
                            && account != null
                            && !account.isPrivate
                    it.a(showFollowing)
                }
            } catch (th: Throwable) {
                // Any exception from the account lookup or the preference reads is handed to it.b
                // instead of producing a result.
                it.b(th)
            }

        })
        compositeDisposable().a(checkFunction
                .applySchedulers()
                .a(DialogResultConsumer(show), ErrorLogConsumer)
        )
    }

    fun markFollowingDialogShown() {
        DataUtil.getInstance().preferences.putBoolean("isFollowingDialogShowed", true)
    }

    override fun onDestroyView() {
        clearCompositeDisposable()
    }

    private object ErrorLogConsumer : e_2<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }
    }

    /**
     * Passes the computed Boolean straight to the caller's show callback.
     */
    private class DialogResultConsumer(val show: (Boolean) -> Unit) : e_2<Boolean> {
        override fun accept(it: Boolean) {
            show.invoke(it)
        }
    }

    /**
     * Ignores the loaded list and only logs the FRIENDSHIP / FOLLOW_US analytics event.
     */
    private object FollowUsConsumer : e_2<List<FollowingUser>> {
        override fun accept(it: List<FollowingUser>) {
            Analytics.logEvent("FRIENDSHIP", "FOLLOW_US")
        }
    }

    private class PostErrorFunction(val errorHandler: ErrorHandler) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            errorHandler.postError(it)
        }
    }
}
