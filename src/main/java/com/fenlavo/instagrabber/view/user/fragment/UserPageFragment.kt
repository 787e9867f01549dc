/*
 * Hosts a user's pages in a ViewPager with tabs and refreshes the toolbar. onViewCreated gives the
 * pager a UserPagerAdapter built from this fragment's arguments, then creates a TabLayout in code
 * and links it to the pager. The tabs are shown on resume and hidden on pause, so they appear only
 * while this fragment is resumed.
 */
package com.fenlavo.instagrabber.view.user.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentUserPageBinding
import com.fenlavo.instagrabber.view.adapter.UserPagerAdapter
import com.fenlavo.instagrabber.view.fragment.base.BaseToolbarFragment

/**
 * User Page Fragment
 */
class UserPageFragment : BaseToolbarFragment() {

    companion object {
        private val TAG = "UserPage"
        fun getTag(): String = UserPageFragment.TAG

        /**
         * Unlike the feed and story fragments, this one requires a non-null bundle.
         */
        fun newInstance(bundle: Bundle): UserPageFragment = UserPageFragment()
                .also { it.arguments = bundle }
    }

    lateinit var binding: FragmentUserPageBinding
    /**
     * Null until onViewCreated first runs; a new TabLayout replaces it each time the view is
     * rebuilt.
     */
    private var tabLayout: TabLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_page, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding view pager.
        binding.userViewpager.apply {
            // The child fragment manager keeps the page fragments nested under this fragment.
            adapter = UserPagerAdapter(arguments, childFragmentManager)
        }
        // Binding tab layout to the view pager.
        tabLayout = TabLayout(requireContext())
                .also { it.setupWithViewPager(binding.userViewpager) }
    }

    override fun onResume() {
        super.onResume()
        show(tabLayout)
        updateToolbar()
    }

    override fun onPause() {
        super.onPause()
        hide(tabLayout)
    }

}
