/*
 * Holds an HTTP cookie's fields in a mutable, parcelable form and converts it to and from OkHttp's
 * Cookie. convertFromCookie copies every attribute in, and convertToCookie rebuilds a Cookie. The
 * CREATOR and writeToParcel pair move the same nine fields through a Parcel in one fixed order.
 */
package com.dradatec.hanbook.core.lib.network

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okhttp3.Cookie

/**
 * The defaults let the no-argument form start with no name, value or domain, a path of "/" and all
 * flags false; convertToCookie returns null until name, value and domain are set.
 */
data class HanCookie(
    var name: String? = null,
    var value: String? = null,
    var expiresAt: Long = 0,
    var domain: String? = null,
    var path: String = "/",
    var secure: Boolean = false,
    var httpOnly: Boolean = false,
    var persistent: Boolean = false,
    var hostOnly: Boolean = false
) : Parcelable {

    companion object {
        /**
         * Converts an OkHttp [Cookie] into a parcelable [HanCookie].
         *
         * @param cookie {@link Cookie}
         * @return {@link HanCookie}
         */
        @JvmStatic
        fun convertFromCookie(cookie: Cookie): HanCookie {
            // Copies all nine attributes one to one. OkHttp's name, value and domain are non-null,
            // so the result always passes the null checks in convertToCookie.
            return HanCookie(
                cookie.name,
                cookie.value,
                cookie.expiresAt,
                cookie.domain,
                cookie.path,
                cookie.secure,
                cookie.httpOnly,
                cookie.persistent,
                cookie.hostOnly
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HanCookie> =
            object : Parcelable.Creator<HanCookie> {
                override fun createFromParcel(`in`: Parcel): HanCookie {
                    // Reads the fields in exactly the order writeToParcel writes them: name,
                    // value, expiresAt, domain, path, then secure, httpOnly, persistent and
                    // hostOnly as ints, where any nonzero value means true. Changing one side
                    // without the other shifts every later field.
                    val cookie =
                        HanCookie(
                            `in`.readString(),
                            `in`.readString(),
                            `in`.readLong(),
                            `in`.readString(),
                            `in`.readString(),
                            `in`.readInt() != 0 ,
                                `in`.readInt() != 0 ,
                                    `in`.readInt() != 0 ,
                                        `in`.readInt() != 0
                                        )
                                        return cookie
                                    }

                                    override fun newArray(size: Int): Array<HanCookie?> {
                                        return arrayOfNulls(size)
                                    }
                                }
                            }

                            /**
                             * Name, value and domain are each checked before use, so a missing one
                             * yields null rather than reaching build().
                             */
                            fun convertToCookie(): Cookie? {
                                val builder = Cookie.Builder()
                                name ?: return null
                                builder.name(name!!)
                                value ?: return null
                                builder.value(value!!)
                                        .expiresAt(expiresAt)
                                domain ?: return null
                                builder.domain(domain!!)
                                        .path(path)
                                if (secure) builder.secure()
                                if (httpOnly) builder.httpOnly()
                                // Calling hostOnlyDomain after domain switches the builder to
                                // host-only matching for the same domain, so the cookie is sent
                                // back only to that exact host.
                                if (hostOnly) {
                                    domain ?: return null
                                    builder.hostOnlyDomain(domain!!)
                                }
                                return builder.build()
                            }

                            override fun describeContents(): Int {
                                return 0
                            }

                            /**
                             * Booleans are written as 1 or 0 ints; a null name, value or domain is
                             * written as a null string and is read back as null.
                             */
                            override fun writeToParcel(out: Parcel, flags: Int) {
                                out.writeString(name)
                                out.writeString(value)
                                out.writeLong(expiresAt)
                                out.writeString(domain)
                                out.writeString(path)
                                out.writeInt(if (secure) 1 else 0)
                                out.writeInt(if (httpOnly) 1 else 0)
                                out.writeInt(if (persistent) 1 else 0)
                                out.writeInt(if (hostOnly) 1 else 0)
                            }
                        }
