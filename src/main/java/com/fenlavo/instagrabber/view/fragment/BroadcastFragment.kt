/*
 * Injects its BroadcastViewModel, inflates a recycler layout and hands the model to the binding,
 * which wires up the list. The model observes the view's lifecycle, not the fragment's, so it
 * follows each view's creation and teardown. When the view is destroyed, the adapter is taken off
 * the list.
 */
package com.fenlavo.instagrabber.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.view.viewmodel.BroadcastViewModel
import javax.inject.Inject

/**
 * The live and post-live broadcasts of the followed accounts, in titled sections.
 */
class BroadcastFragment : BaseFragment() {

    @Inject
    lateinit var viewModel: BroadcastViewModel

    private lateinit var binding: FragmentRecyclerViewBinding

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.recyclerView.setEmptyView(binding.emptyView)
        // The observer is tied to viewLifecycleOwner, so it is dropped with each view and added
        // again when the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun clearAdapter() {
        binding.recyclerView.adapter = null
    }
}
