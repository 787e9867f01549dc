/*
 * Holds one stored account, keyed by pk: profile fields, a session cookie string and device
 * identifier strings. encryptFields and decryptFields rewrite every string field in place through
 * DataUtil's cipher and leave pk untouched, so whichever ran last decides whether the object holds
 * plain or transformed values. getCookieMap decodes cookie into a map once and keeps it, and
 * encodeCookie turns that map back into a string. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.fenlavo.instagrabber.model.database

import android.os.Parcel
import android.os.Parcelable
import com.ndk.NDK
import com.fenlavo.base.util.DataUtil
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.util.time.CookieUtils

data class DBAccount(
    override var pk: Long,
    override var fullName: String? = null,
    override var userName: String? = null,
    override var profilePicture: String? = null,
    var profilePictureUrl: String? = null,
    var cookie: String? = null,
    var uuid: String? = null,
    var phoneId: String? = null,
    var adid: String? = null,
    var deviceId: String? = null
) : Parcelable, User {

    override fun getFollowerCount() = 2

    /**
     * Each call runs the cipher over the current values, so a second call transforms already
     * transformed text again. The key is fetched once and shared by all nine fields.
     */
    fun encryptFields() {
        val key = NDK.getInstance().b()
        fullName = DataUtil.getInstance().cipher().encrypt(key, fullName)
        userName = DataUtil.getInstance().cipher().encrypt(key, userName)
        profilePicture = DataUtil.getInstance().cipher().encrypt(key, profilePicture)
        profilePictureUrl = DataUtil.getInstance().cipher().encrypt(key, profilePictureUrl)
        cookie = DataUtil.getInstance().cipher().encrypt(key, cookie)
        uuid = DataUtil.getInstance().cipher().encrypt(key, uuid)
        phoneId = DataUtil.getInstance().cipher().encrypt(key, phoneId)
        adid = DataUtil.getInstance().cipher().encrypt(key, adid)
        deviceId = DataUtil.getInstance().cipher().encrypt(key, deviceId)
    }

    /**
     * Mirrors encryptFields field for field, calling decrypt with a key taken from the same
     * source.
     */
    fun decryptFields() {
        val key = NDK.getInstance().b()
        fullName = DataUtil.getInstance().cipher().decrypt(key, fullName)
        userName = DataUtil.getInstance().cipher().decrypt(key, userName)
        profilePicture = DataUtil.getInstance().cipher().decrypt(key, profilePicture)
        profilePictureUrl = DataUtil.getInstance().cipher().decrypt(key, profilePictureUrl)
        cookie = DataUtil.getInstance().cipher().decrypt(key, cookie)
        uuid = DataUtil.getInstance().cipher().decrypt(key, uuid)
        phoneId = DataUtil.getInstance().cipher().decrypt(key, phoneId)
        adid = DataUtil.getInstance().cipher().decrypt(key, adid)
        deviceId = DataUtil.getInstance().cipher().decrypt(key, deviceId)
    }

    // Decoded once from the cookie string and cached afterwards
    private var cookieMap: HashMap<String, String>? = null

    /**
     * Synchronized on the instance, so two threads cannot decode at the same time. The cache is
     * filled from cookie on the first call and never cleared, so later changes to cookie,
     * including those made by encryptFields or decryptFields, do not reach the map. cookieMap is
     * not a constructor property, so copy(), equals and the parcel leave it out.
     */
    @Synchronized
    fun getCookieMap(): HashMap<String, String> {
        if (cookieMap == null) {
            cookieMap = CookieUtils.CookieCodec.decode(cookie)
        }
        // The !! relies on decode returning a non-null map; a null from decode would throw here.
        return cookieMap!!
    }

    /**
     * Encodes the cached map, not the cookie field, so the result reflects the map's current
     * entries.
     */
    fun encodeCookie(): String? {
        return CookieUtils.CookieCodec.encode(getCookieMap())
    }

    /**
     * Reads in exactly the order writeToParcel writes: pk, then nine strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pk)
        parcel.writeString(fullName)
        parcel.writeString(userName)
        parcel.writeString(profilePicture)
        parcel.writeString(profilePictureUrl)
        parcel.writeString(cookie)
        parcel.writeString(uuid)
        parcel.writeString(phoneId)
        parcel.writeString(adid)
        parcel.writeString(deviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Hashes the ten constructor properties, with nulls as 0, so the cached cookie map never
     * affects the result.
     */
    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (profilePictureUrl?.hashCode() ?: 0)
        result = 31 * result + (cookie?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (phoneId?.hashCode() ?: 0)
        result = 31 * result + (adid?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<DBAccount> {
        override fun createFromParcel(parcel: Parcel): DBAccount {
            return DBAccount(parcel)
        }

        override fun newArray(size: Int): Array<DBAccount?> {
            return arrayOfNulls(size)
        }
    }
}
