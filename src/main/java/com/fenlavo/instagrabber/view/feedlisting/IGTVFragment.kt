/*
 * Shows an IGTV channel guide as a scrollable tab strip over a view pager. Once the view exists,
 * the fragment attaches itself to the injected view model and asks it to load the guide. The guide
 * comes back through showIgtvGuide, which builds a pager adapter over the channels and a fresh
 * TabLayout tied to the pager. That TabLayout is kept in a field so resume can show it again and
 * pause can hide it. The view model is detached when the view is destroyed.
 */
package com.fenlavo.instagrabber.view.feedlisting

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentViewPagerBinding
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.network.igtv.IgtvChannelList
import com.fenlavo.instagrabber.view.adapter.feed2.ChannelPagerAdapter
import com.fenlavo.instagrabber.view.fragment.base.BaseViewPagerFragment
import com.fenlavo.instagrabber.view.viewmodel.igtv.guide.IGTVGuideView
import com.fenlavo.instagrabber.view.viewmodel.igtv.guide.IGTVGuideViewModel
import javax.inject.Inject

class IGTVFragment : BaseViewPagerFragment(), IGTVGuideView {

    companion object {
        private const val TAG = "IGTVFragment"
    }

    @Inject
    lateinit var igtvViewModel: IGTVGuideViewModel

    /**
     * Null until the first guide is shown. onResume skips re-showing tabs while it is null, but
     * onPause still passes it to hide, null included.
     */
    private var tabLayout: TabLayout? = null
    private lateinit var binding: FragmentViewPagerBinding

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // binding is lateinit and showIgtvGuide reads binding.viewpager, so the guide has to
        // arrive after this runs. Attaching only in onViewCreated keeps that order.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_pager, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching before loading gives the view model a view to hand the guide to.
        igtvViewModel.attachView(this)
        igtvViewModel.loadIgtvGuide()
    }

    override fun onResume() {
        super.onResume()

        // Tabs are re-shown only when a guide has already been built. updateToolbar runs either
        // way.
        tabLayout?.let {
            show(it)
            onTabsAttached()
        }
        updateToolbar()
    }

    override fun onPause() {
        super.onPause()

        hide(tabLayout)
    }

    override fun showIgtvGuide(igtvGuide: IgtvChannelList) {
        // Remove the old tabs first.
        hide(tabLayout)

        // Each guide replaces the pager's adapter, so the pages always reflect the latest channel
        // list.
        val viewPager = binding.viewpager
        // childFragmentManager is used because the channel pages are nested inside this fragment.
        viewPager.adapter = ChannelPagerAdapter(igtvGuide.channels, childFragmentManager)

        // A new TabLayout is made for every guide, and the previous one was hidden above.
        // setupWithViewPager builds its tabs from the adapter set just before, so the adapter must
        // be assigned first.
        val tabs = TabLayout(requireContext()).apply {
            tabMode = TabLayout.MODE_SCROLLABLE
            setupWithViewPager(binding.viewpager)
        }

        tabLayout = tabs
        show(tabs)
        onTabsAttached()
    }

    override fun onDestroyView() {
        // This pairs with attachView in onViewCreated, so the view model is tied to this fragment
        // only while its view exists.
        igtvViewModel.detachView()
        super.onDestroyView()
    }
}
