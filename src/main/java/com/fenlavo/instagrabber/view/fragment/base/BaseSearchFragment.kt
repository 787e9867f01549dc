/*
 * Inflates a recycler layout, binds the model from getListViewModel and ties it to the view's
 * lifecycle. Because onCreate asks for an options menu, setupSearch receives the menu's search
 * view every time the menu is built, so a subclass may see several search views over time.
 * showDialog builds an AlertDialog whose button taps come back through onDialogAction, which does
 * nothing unless overridden.
 */
package com.fenlavo.instagrabber.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

/**
 * A list of its view model with a search view in the toolbar's menu.
 */
abstract class BaseSearchFragment : BaseFragment() {

    private lateinit var binding: FragmentRecyclerViewBinding

    abstract fun getListViewModel(): ViewModel

    abstract fun setupSearch(searchView: SearchView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getListViewModel()
        binding.viewModel = viewModel
        binding.recyclerView.setEmptyView(binding.emptyView)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        // The cast expects the action_search item of menu_search to carry a SearchView as its
        // action view; it throws otherwise.
        setupSearch(menu.findItem(R.id.action_search).actionView as SearchView)
    }

    fun resString(@StringRes id: Int): String = getString(id)

    /**
     * Shows a dialog; a button whose text is empty is left out. The positive and neutral buttons
     * call onDialogAction with their action and the tag; the negative one only closes it.
     */
    fun showDialog(title: String, message: String, neutral: String, positive: String, negative: String,
                   positiveAction: String, neutralAction: String, tag: Any, cancelable: Boolean) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        val builder = AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
        // The lambdas capture tag and the action strings; for example, positive "Delete" with
        // positiveAction "delete" calls onDialogAction("delete", tag).
        if (positive.isNotEmpty()) builder.setPositiveButton(positive) { _, _ -> onDialogAction(positiveAction, tag) }
        if (neutral.isNotEmpty()) builder.setNeutralButton(neutral) { _, _ -> onDialogAction(neutralAction, tag) }
        if (negative.isNotEmpty()) builder.setNegativeButton(negative, null)
        builder.show()
    }

    open fun onDialogAction(action: String, tag: Any) {
    }
}
