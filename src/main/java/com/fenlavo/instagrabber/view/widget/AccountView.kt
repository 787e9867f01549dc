/*
 * Custom frame layout that inflates the account layout into itself and gives that layout's binding
 * this view's own observable user field, so setting a value on fieldUser updates the bound views.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import androidx.databinding.ObservableField
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fenlavo.instagrabber.databinding.ViewAccountBinding
import com.fenlavo.instagrabber.model.User

class AccountView : FrameLayout {

    val fieldUser = ObservableField<User>()

    val binding: ViewAccountBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val inflater = LayoutInflater.from(context)
        binding = ViewAccountBinding.inflate(inflater, this, true)
        // The binding holds this same ObservableField instance, so callers change the shown user
        // through fieldUser.
        binding.fieldUser = fieldUser
    }

}
