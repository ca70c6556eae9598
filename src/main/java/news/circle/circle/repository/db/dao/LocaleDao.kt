/*
 * Room access to translation records, offering a live query by model id and an insert-or-update
 * helper.
 */
package news.circle.circle.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable

import news.circle.circle.repository.db.entities.TranslationWrapper

@Dao
abstract class LocaleDao {

    /**
     * Room re-runs this query and emits a new list whenever the Translation table is written, so
     * subscribers see later upserts.
     */
    @Query("SELECT * FROM Translation WHERE modelId = :id")
    abstract fun observeTranslations(id: String) : Flowable<List<TranslationWrapper?>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTranslation(models: TranslationWrapper?) : Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateTranslation(models: TranslationWrapper?) : Int

    /**
     * With REPLACE, a duplicate key deletes the stored row and inserts this one. The insert then
     * returns the new row id rather than -1, so the update runs only when the insert reports -1.
     */
    fun upsertTranslation(translation: TranslationWrapper) {
        val id = insertTranslation(translation)
        if(id.toInt() == -1){
            updateTranslation(translation)
        }
    }
}
