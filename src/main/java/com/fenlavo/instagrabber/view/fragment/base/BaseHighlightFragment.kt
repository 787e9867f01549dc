/*
 * The fragment is only a FrameLayout container, and showPages picks which child the child fragment
 * manager puts in it. The flag survives recreation through the saved state. A child is added only
 * on a fresh start, because the child fragment manager restores the old one itself. Each switch
 * flips the flag, replaces the child and rebuilds the menu, so the item's title always names the
 * other mode.
 */
package com.fenlavo.instagrabber.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.view.fragment.BaseFragment

/**
 * Shows media as a grid or as pages; the options menu switches between the two children, which
 * get this fragment's arguments.
 */
abstract class BaseHighlightFragment : BaseFragment() {

    private var showPages = false

    abstract fun createGridFragment(arguments: Bundle): BaseFragment

    abstract fun createPagesFragment(arguments: Bundle): BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        showPages = savedInstanceState?.getBoolean(KEY_PAGES) ?: false
    }

    /**
     * The fixed id is the target of the child transactions and lets restored children find their
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FrameLayout(inflater.context).apply { id = R.id.highlight_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replacing here after a restore would swap the restored child for a new one and lose its
        // state.
        if (savedInstanceState == null) showChild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PAGES, showPages)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_highlight, menu)
        // The item names the mode it switches to: the grid title while pages show, the pages title
        // otherwise.
        menu.findItem(R.id.action_switch).setTitle(if (showPages) R.string.action_grid else R.string.action_pages)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_switch) return super.onOptionsItemSelected(item)
        showPages = !showPages
        showChild()
        updateToolbar()
        return true
    }

    private fun showChild() {
        val arguments = arguments ?: Bundle()
        childFragmentManager.beginTransaction()
                .replace(R.id.highlight_container, if (showPages) createPagesFragment(arguments) else createGridFragment(arguments))
                .commit()
    }

    companion object {
        private const val KEY_PAGES = "pages"
    }
}
