/*
 * Room DAO for StudyRecord rows: it looks one up by the bid and uid pair, inserts or replaces it,
 * and deletes it either by entity or by id.
 */
package com.dradatec.hanbook.study.api

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradatec.hanbook.study.ui.model.StudyRecord

@Dao
interface RecordDao {
    /**
     * Returns null when no row matches; if several rows match, Room returns the first one.
     */
    @Query("Select * from StudyRecord where bid = :bid and uid = :uid")
    suspend fun getRecord(bid: String, uid: String): StudyRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(studyRecord: StudyRecord): Long

    @Delete
    suspend fun delete(studyRecord: StudyRecord)

    /**
     * Deletes by id without loading the entity first; an id that is not present deletes nothing.
     */
    @Query("Delete from StudyRecord where id = :id")
    suspend fun deleteByID(id: Long)
}
