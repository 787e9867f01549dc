/*
 * Shows the load state at the end of a paged list with a progress bar, a retry button and an error
 * message. State arrives through bind(NetworkState?), not the Cell bind, and every call recomputes
 * all three visibilities. create inflates the layout and passes on the retry callback.
 */
package com.fenlavo.instagrabber.view.adapter.holder

import android.view.View
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.network.ApiException
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.sdk.util.StringUtils

class NetworkStateViewHolder(view: View, private val retryCallback: (() -> Unit)?) : CellViewHolder<Cell>(view) {

    companion object {
        /**
         * GONE rather than INVISIBLE, so hidden views take no layout space.
         */
        fun visibility(visible: Boolean): Int {
            return if (visible) VISIBLE else GONE
        }

        fun create(parent: ViewGroup, retryCallback: (() -> Unit)?) =
                NetworkStateViewHolder(LayoutUtils.inflate(parent, R.layout.view_holder_item_network_state), retryCallback)
    }

    private val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
    private val retry = view.findViewById<Button>(R.id.retry_button)
    private val errorMsg = view.findViewById<TextView>(R.id.error_msg)

    init {
        // With a null callback, tapping retry does nothing.
        retry.setOnClickListener { retryCallback?.invoke() }
    }

    override fun bind(cell: Cell) {
    }

    override fun recycle() {

    }

    fun bind(state: NetworkState?) {
        // A null state hides all three views; status 1 shows only the progress bar, status 3 shows
        // retry, and the message appears whenever a throwable is present.
        progressBar.visibility = visibility(state?.status == 1)
        retry.visibility = visibility(state?.status == 3)
        errorMsg.visibility = visibility(state?.throwable != null)
        errorMsg.text = state?.throwable?.message

        // A network-kind ApiException shows the localized no-connection text; any other error
        // keeps its raw message.
        state?.throwable?.let {
            errorMsg.text =
                    when {
                        it is ApiException && it.kind == ApiException.ErrorKind.NETWORK -> StringUtils.getString(R.string.no_connection)
                        else -> it.message
                    }
        }
    }
}
