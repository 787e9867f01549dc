/*
 * Inflates a recycler layout. In onViewCreated the media model is set up first; then the pages
 * model is bound and observes the view's lifecycle, so the list and its empty view follow that
 * model alone.
 */
package com.fenlavo.instagrabber.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModel

/**
 * The media one per page: the pages model drives the list, the media model gets this fragment's
 * arguments and the owner getMediaSource names.
 */
abstract class BaseHighlightPagesFragment : BaseFragment() {

    private lateinit var binding: FragmentRecyclerViewBinding

    abstract fun getPagesViewModel(): ViewModel

    abstract fun getPagesMediaViewModel(): MediaViewModel

    abstract fun getMediaSource(): User?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaViewModel = getPagesMediaViewModel()
        // The owner is set before show, so show runs with it in place; a null getMediaSource
        // leaves user null.
        mediaViewModel.user = getMediaSource()
        mediaViewModel.show(arguments ?: Bundle())
        val viewModel = getPagesViewModel()
        binding.viewModel = viewModel
        binding.recyclerView.setEmptyView(binding.emptyView)
        // Only the pages model observes the lifecycle; this fragment gives the media model no
        // lifecycle callbacks.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }
}
