/*
 * Shows a user's stories through an injected UserStoryViewModel bound to the shared recycler-view
 * layout. On each view creation it first detaches any adapter. Only when the arguments hold an
 * Item does it pass that item's user to the view model, bind the view model to the layout, set the
 * empty view and start the fetch.
 */
package com.fenlavo.instagrabber.view.user.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.utils.bundle.BundleUtils
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.UserStoryViewModel

import javax.inject.Inject

class UserStoryFragment : BaseFragment() {

    companion object {
        private const val TAG = "UserStory"
        fun newInstance(arguments: Bundle?): UserStoryFragment = UserStoryFragment().also {
            it.arguments = arguments
        }
    }

    /**
     * Read once from the arguments on first access; null when the bundle or the key is missing.
     */
    val item: Item? by lazy {
        BundleUtils.get(arguments, Item.KEY) as Item?
    }

    lateinit var binding: FragmentRecyclerViewBinding
    /**
     * Injected rather than obtained from ViewModelProvider, so it lives only as long as this
     * fragment instance.
     */
    @Inject
    lateinit var viewModel: UserStoryViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clearAdapter()
        // With no item, the layout gets no view model and nothing is fetched; if getUser() returns
        // null, the !! throws here.
        item?.let { item ->
            viewModel.show(item.getUser()!!)
            binding.viewModel = viewModel
            binding.recyclerView.setEmptyView(binding.emptyView)
            viewModel.fetch()
        }
    }

    /**
     * Detaches the recycler view's adapter; onViewCreated calls it before anything else.
     */
    override fun clearAdapter() {
        binding?.recyclerView?.adapter = null
    }
}
