/*
 * Inflates a recycler layout and, once the view exists, binds the model to it and ties the model
 * to the view's lifecycle.
 */
package com.fenlavo.instagrabber.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModel

/**
 * A grid of the media its view model shows; the model gets this fragment's arguments.
 */
abstract class BaseHighlightGridFragment : BaseFragment() {

    private lateinit var binding: FragmentRecyclerViewBinding

    abstract fun getMediaViewModel(): MediaViewModel?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null model leaves the list unbound, with no empty view set and nothing observing the
        // lifecycle.
        val viewModel = getMediaViewModel() ?: return
        // show runs before binding, so the model already has its arguments when the binding first
        // reads it; missing arguments become an empty Bundle.
        viewModel.show(arguments ?: Bundle())
        binding.viewModel = viewModel
        binding.recyclerView.setEmptyView(binding.emptyView)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }
}
