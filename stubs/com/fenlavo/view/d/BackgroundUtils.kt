// Stand-in for the maker's com.fenlavo.view.d.BackgroundUtils, which cannot be had here: a plain
// rounded background in one colour, lighter while pressed.
package com.fenlavo.view.d

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

object BackgroundUtils {

    @JvmStatic
    fun createBackground(color: Int, rounded: Boolean): Drawable {
        fun shape(c: Int) = GradientDrawable().apply {
            setColor(c)
            if (rounded) cornerRadius = 8f
        }
        val pressed = Color.argb(Color.alpha(color), (Color.red(color) + 255) / 2,
                (Color.green(color) + 255) / 2, (Color.blue(color) + 255) / 2)
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), shape(pressed))
            addState(intArrayOf(), shape(color))
        }
    }

    @JvmStatic
    fun setBackground(view: View, background: Drawable) {
        view.background = background
    }
}
