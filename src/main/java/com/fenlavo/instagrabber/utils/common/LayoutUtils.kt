/*
 * View helpers, callable from Java as statics, for inflating a layout and switching a view's
 * visibility.
 */
package com.fenlavo.instagrabber.utils.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object LayoutUtils {

    /**
     * Inflates the layout with the parent's layout params, not attached to it.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout, unlike INVISIBLE.
     */
    @JvmStatic
    fun hide(view: View) = setVisible(view, false)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
