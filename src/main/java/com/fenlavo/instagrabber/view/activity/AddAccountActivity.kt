/*
 * Runs the sign-in flow from one button. login checks the fields and starts a request, send stores
 * a signed-in account before the reply goes on, and handle routes the reply to the main screen, a
 * code dialog or a checkpoint page. Every request goes through send, so the two-factor retry is
 * handled the same way as the first attempt.
 */
package com.fenlavo.instagrabber.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.network.login.LoginResponse
import com.fenlavo.instagrabber.model.network.login.TwoFactorInfo
import com.fenlavo.instagrabber.network.repository.LocalRepository
import com.fenlavo.instagrabber.network.repository.Repository
import com.fenlavo.instagrabber.util.time.NetworkHolder
import com.fenlavo.instagrabber.utils.common.RxUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Signs an account in: user name and password, then the two-factor code, a challenge or a
 * checkpoint page when the reply asks for one. A signed-in account is stored and made the current
 * one, and the main screen opens.
 */
class AddAccountActivity : InjectingActivity() {

    /**
     * These three are set by AddAccountActivityMembersInjector; reading one before it is set
     * throws, as for any lateinit.
     */
    lateinit var localRepository: LocalRepository

    lateinit var repository: Repository

    lateinit var requestHelper: NetworkHolder

    /**
     * Holds every login request so onDestroy can cancel any that is still running.
     */
    private val disposables = CompositeDisposable()

    private lateinit var username: EditText
    private lateinit var password: EditText
    private lateinit var signIn: Button
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the click listener is attached, so login never meets an unset
        // repository.
        component().inject(this)
        setContentView(R.layout.activity_add_account)
        username = findViewById(R.id.username)
        password = findViewById(R.id.password)
        signIn = findViewById(R.id.sign_in)
        message = findViewById(R.id.login_message)
        signIn.setOnClickListener { login() }
    }

    private fun login() {
        val name = username.text.toString().trim()
        val pass = password.text.toString()
        // Both fields are checked before anything is sent, so the user sees every empty field at
        // once. The name is trimmed, but the password is taken as typed.
        if (name.isEmpty()) username.error = getString(R.string.login_field_empty)
        if (pass.isEmpty()) password.error = getString(R.string.login_field_empty)
        if (name.isNotEmpty() && pass.isNotEmpty()) send(localRepository.login(name, pass))
    }

    /**
     * A signed-in reply's account is stored before the reply reaches handle.
     */
    private fun send(call: Single<LoginResponse>) {
        // The button stays off until doFinally runs, so a second tap cannot start a parallel
        // request; the old message is cleared.
        signIn.isEnabled = false
        message.text = null
        // repository.signIn completes before toSingleDefault emits the reply, so the account is
        // current before handle opens the main screen. A failure in either call shows its message
        // instead.
        disposables.add(RxUtils.applySchedulers(call.flatMap { reply ->
            if (reply.loggedInUser == null) Single.just(reply)
            else repository.signIn(localRepository.account(reply)).toSingleDefault(reply)
        }).doFinally { signIn.isEnabled = true }.subscribe(::handle) { message.text = it.message ?: it.toString() })
    }

    /**
     * The checks run in order, so a signed-in reply wins over any flag it also carries. Two-factor
     * also needs its info, and a null displayMessage leaves the message empty.
     */
    private fun handle(reply: LoginResponse) {
        when {
            reply.loggedInUser != null -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            reply.isTwoFactorRequired && reply.twoFactorInfo != null -> askCode(reply.twoFactorInfo!!, reply.displayMessage)
            reply.isChallengeRequired -> startActivity(CheckpointActivity.intent(this, ChallengeActivity::class.java, reply.challenge?.url))
            reply.isCheckpointRequired -> startActivity(CheckpointActivity.intent(this, CheckpointActivity::class.java, reply.checkpointUrl))
            else -> message.text = reply.displayMessage
        }
    }

    private fun askCode(info: TwoFactorInfo, prompt: String?) {
        // The id lets the platform save and restore the typed code with the view state.
        val code = EditText(this).apply { id = R.id.two_factor_code }
        AlertDialog.Builder(this).setTitle(R.string.two_factor_title).setMessage(prompt).setView(code)
                .setPositiveButton(R.string.two_factor_confirm) { _, _ -> send(localRepository.twoFactorLogin(info, code.text.toString().trim())) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    override fun onDestroy() {
        // Disposing first keeps a late reply from touching the views of a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }
}
