/*
 * Models the status fields shared by JSON API replies, which Gson fills through the serialized
 * names. From the raw message it derives a text to show and flags for the challenge and checkpoint
 * states. Subclasses such as the login reply inherit all of these fields.
 */
package com.fenlavo.instagrabber.model.network

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.feedtimeline.MediaUrl
import java.io.Serializable

open class ApiResponse : Serializable {

    @SerializedName("message")
    open var message: String? = null

    @SerializedName("checkpoint_url")
    open var checkpointUrl: String? = null

    @SerializedName("challenge")
    open var challenge: MediaUrl? = null

    @SerializedName("feedback_message")
    open var feedbackMessage: String? = null

    /**
     * Maps the status code in message to text for the user. For example, "feedback_required"
     * returns feedbackMessage, which may itself be null, and an unlisted code such as "fail" comes
     * back unchanged.
     */
    val displayMessage: String?
        get() = when (message) {
            STATUS_LOGIN_REQUIRED -> "Please login again"
            STATUS_FEEDBACK_REQUIRED -> feedbackMessage
            else -> message
        }

    /**
     * The constant is on the left, so a null message yields false.
     */
    val isChallengeRequired: Boolean
        get() = STATUS_CHALLENGE_REQUIRED == message

    val isCheckpointRequired: Boolean
        get() = STATUS_CHECKPOINT_REQUIRED == message

    companion object ApiResponseCompanion {

        private const val STATUS_OK = "ok"
        private const val STATUS_FAIL = "fail"
        private const val STATUS_LOGIN_REQUIRED = "login_required"
        private const val STATUS_FEEDBACK_REQUIRED = "feedback_required"
        private const val STATUS_CHALLENGE_REQUIRED = "challenge_required"
        private const val STATUS_CHECKPOINT_REQUIRED = "checkpoint_required"
        private const val STATUS_CHECKPOINT_LOGGED_OUT = "checkpoint_logged_out"
        private const val STATUS_SENTRY_BLOCK = "sentry_block"

    }

}
