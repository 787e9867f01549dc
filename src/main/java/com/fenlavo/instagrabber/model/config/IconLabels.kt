/*
 * Holds fifteen text labels, one per icon name, read from JSON that readJson gets by decrypting
 * StringPayloads.getFirstPayload() with the key from NDK. parse reads each label directly with
 * JSONObject.getString rather than the base class helper, so a missing key raises JSONException
 * there. The properties are public lateinit vars with public setters, so other code can also
 * overwrite a label after parse.
 */
package com.fenlavo.instagrabber.model.config

import com.ndk.NDK
import com.fenlavo.base.config.EncryptedConfig
import com.fenlavo.base.util.DataUtil
import com.fenlavo.instagrabber.model.StringPayloads
import org.json.JSONObject

object IconLabels: EncryptedConfig() {

    private const val LOADING_KEY  = "LOADING"
    private const val CAMERA_KEY   = "CAMERA"
    private const val VIDEO_KEY    = "VIDEO"
    private const val REFRESH_KEY  = "REFRESH"
    private const val REPEAT_KEY   = "REPEAT"
    private const val INSTAGRAM_KEY = "INSTAGRAM"
    private const val SHARE_KEY    = "SHARE"
    private const val REPOST_KEY   = "REPOST"
    private const val PAUSE_KEY    = "PAUSE"
    private const val PLAY_KEY     = "PLAY"
    private const val HASHTAG_KEY  = "HASHTAG"
    private const val PRESENT_KEY  = "PRESENT"
    private const val HELP_KEY     = "HELP"
    private const val DOTS_KEY     = "DOTS"
    private const val TRASH_KEY    = "TRASH"

    lateinit var instagramLabel: String
    lateinit var shareLabel: String
    lateinit var repostLabel: String
    lateinit var pauseLabel: String
    lateinit var playLabel: String
    lateinit var hashtagLabel: String
    lateinit var presentLabel: String
    lateinit var helpLabel: String
    lateinit var dotsLabel: String
    lateinit var trashLabel: String
    lateinit var loadingLabel: String
    lateinit var cameraLabel: String
    lateinit var videoLabel: String
    lateinit var refreshLabel: String
    lateinit var repeatLabel: String

    override fun getSource(): String {
        return ""
    }

    /**
     * The !! throws NullPointerException for a null argument before any label is set, and the
     * smart cast then lets the later lines use jsonObject directly. Labels are set in order, so a
     * missing key leaves every label after it uninitialized.
     */
    override fun parse(jsonObject: JSONObject?) {
        instagramLabel = jsonObject!!.getString(INSTAGRAM_KEY)
        shareLabel = jsonObject.getString(SHARE_KEY)
        repostLabel = jsonObject.getString(REPOST_KEY)
        pauseLabel = jsonObject.getString(PAUSE_KEY)
        playLabel = jsonObject.getString(PLAY_KEY)
        hashtagLabel = jsonObject.getString(HASHTAG_KEY)
        presentLabel = jsonObject.getString(PRESENT_KEY)
        helpLabel = jsonObject.getString(HELP_KEY)
        dotsLabel = jsonObject.getString(DOTS_KEY)
        trashLabel = jsonObject.getString(TRASH_KEY)
        loadingLabel = jsonObject.getString(LOADING_KEY)
        cameraLabel = jsonObject.getString(CAMERA_KEY)
        videoLabel = jsonObject.getString(VIDEO_KEY)
        refreshLabel = jsonObject.getString(REFRESH_KEY)
        repeatLabel = jsonObject.getString(REPEAT_KEY)
    }

    /**
     * Ignores the payload argument and always decrypts the first payload from StringPayloads with
     * NDK's key.
     */
    override fun readJson(payload: String): String {
        val encryptedJson = StringPayloads.getFirstPayload()
        return DataUtil.getInstance()
                .cryptoUtil
                .decrypt(NDK.getInstance().key, encryptedJson)
    }
}
