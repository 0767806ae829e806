/*
 * Room database at schema version 1 with StudyRecord as its only entity; recordDao() is how
 * callers reach it.
 */
package com.dradatec.hanbook.study.api

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dradatec.hanbook.study.ui.model.StudyRecord

@Database(entities = [StudyRecord::class], version = 1)
abstract class SpeakDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
}
