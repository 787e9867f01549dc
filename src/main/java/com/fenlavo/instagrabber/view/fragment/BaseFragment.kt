/*
 * Injection runs in onAttach, before onCreate, so subclasses can use injected fields from onCreate
 * on. When the view is torn down, clearAdapter runs before the parent's onDestroyView. The
 * remaining helpers forward to ErrorReporter or to the host activity, and while detached the host
 * helpers do nothing.
 */
package com.fenlavo.instagrabber.view.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.di.module.ViewModelFragmentModule
import com.fenlavo.instagrabber.model.MediaCard
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.activity.InjectingActivity

/**
 * Base of the app's fragments. The host must be an InjectingActivity: each fragment is injected
 * from a FragmentComponent of the host's ActivityComponent when it attaches.
 */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new fragment component is built on every attach; with any other host, the cast throws
        // ClassCastException.
        inject((context as InjectingActivity).component().createViewModelFragmentComponent(ViewModelFragmentModule()))
    }

    /**
     * Fragments with injected fields call fragmentComponent.inject(this).
     */
    open fun inject(fragmentComponent: FragmentComponent) {
    }

    override fun onDestroyView() {
        clearAdapter()
        super.onDestroyView()
    }

    /**
     * Takes the adapter off the list, so an adapter that outlives the view does not keep it.
     */
    open fun clearAdapter() {
    }

    fun showError(throwable: Throwable) = ErrorReporter.postError(throwable)

    /**
     * Names the user the screen shows in the host's title.
     */
    fun show(user: MediaCard?) {
        // A null user or a null username leaves the title unchanged.
        user?.username?.let { activity?.title = it }
    }

    /**
     * Rebuilds the host toolbar's menu for the fragment in front.
     */
    fun updateToolbar() {
        activity?.invalidateOptionsMenu()
    }
}
