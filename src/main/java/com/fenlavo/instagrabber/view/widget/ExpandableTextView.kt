/*
 * Switches maxLines between three and no limit, with an ellipsis at the end when the text is cut.
 * The expanded flag lives in a SparseBooleanArray keyed by position, so a recycled view that
 * setText binds to a new position shows that position's own state.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseBooleanArray
import androidx.appcompat.widget.AppCompatTextView
import com.fenlavo.instagrabber.network.repository.RemoteRepository

/**
 * A caption that shows its first lines until tapped; a tap shows all of it and another folds it
 * again. A list keeps each position's state in the array it passes to setText.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Set by the activity's graph (ActivityComponent.inject).
     */
    lateinit var remoteRepository: RemoteRepository

    /**
     * The view's own array until the first setText, so a tap before then still toggles.
     */
    private var states = SparseBooleanArray()
    private var position = 0

    init {
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            // A missing key reads as false, so every position starts collapsed; each tap flips the
            // flag and applies it.
            states.put(position, !states.get(position))
            expand(states.get(position))
        }
    }

    fun setText(text: CharSequence?, states: SparseBooleanArray, position: Int) {
        this.states = states
        this.position = position
        setText(text)
        expand(states.get(position))
    }

    private fun expand(expanded: Boolean) {
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    companion object {
        private const val COLLAPSED_LINES = 3
    }
}
