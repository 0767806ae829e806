package com.dradatec.hanbook.core

import android.content.Context
import java.io.File

/*
 * Function forms of Int.dp and Int.sp, as called: getDp(2), 2.getDp(), getSp(12), 12.getSp().
 */

@JvmName("dpOf")
fun getDp(value: Int): Float = value.dp

@JvmName("dpOfReceiver")
fun Int.getDp(): Float = dp

@JvmName("spOf")
fun getSp(value: Int): Float = value.sp

@JvmName("spOfReceiver")
fun Int.getSp(): Float = sp

/*
 * Extension functions in the form some callers use, the receiver passed first.
 */

@JvmName("isCNCharacterOf")
fun isCNCharacter(c: Char): Boolean = c.isCNCharacter()

@JvmName("isCNPunctuationSymbolOf")
fun isCNPunctuationSymbol(c: Char): Boolean = c.isCNPunctuationSymbol()

@JvmName("albumStorageDirOf")
fun getAppSpecificAlbumStorageDir(context: Context, albumName: String = "gallery"): File? =
    context.getAppSpecificAlbumStorageDir(albumName)

@JvmName("audioStorageDirOf")
fun getAppSpecificAudioStorageDir(context: Context, dirName: String = "misc"): File? =
    context.getAppSpecificAudioStorageDir(dirName)

@JvmName("mediaDurationOf")
fun getMediaDuration(file: File, context: Context): Int = file.getMediaDuration(context)
