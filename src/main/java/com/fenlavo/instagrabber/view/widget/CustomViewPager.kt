package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The app's base pager.
 */
open class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
