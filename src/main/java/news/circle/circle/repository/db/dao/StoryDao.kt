/*
 * Room access to stories and everything attached to them: contents, media, options, tags, genres,
 * magazines and the link tables that join them. Each entity has an insert that ignores conflicts,
 * paired with an upsert that acts when that insert returns -1. For most entities the upsert falls
 * back to an update; for stories it deletes and re-inserts the row. Link rows are written with
 * REPLACE, or with plain INSERT statements in the sync helpers. Every method issues blocking
 * queries, which Room rejects on the main thread unless that is explicitly allowed.
 */
package news.circle.circle.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import news.circle.circle.repository.db.entities.Content
import news.circle.circle.repository.db.entities.Genre
import news.circle.circle.repository.db.entities.Magazine
import news.circle.circle.repository.db.entities.Media
import news.circle.circle.repository.db.entities.Option
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.db.entities.Tag
import news.circle.circle.repository.db.entities.relations.ContentMedia
import news.circle.circle.repository.db.entities.relations.ContentOption
import news.circle.circle.repository.db.entities.relations.StoryContent
import news.circle.circle.repository.db.entities.relations.StoryGenre
import news.circle.circle.repository.db.entities.relations.StoryMagazine
import news.circle.circle.repository.db.entities.relations.StoryTag

@Dao
abstract class StoryDao {

    /**
     * Returns the new row id, or -1 when a row with the same primary key already exists and the
     * insert is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertStory(models: Story?) : Long

    /**
     * On conflict, this story's StoryContent links are cleared and the stored row is replaced.
     */
    fun upsertStory(models: Story) {
        val id = insertStory(models)
        if(id.toInt() == -1){
            // Only the StoryContent links are removed. The Content rows they pointed at stay
            // stored but unlinked until new links are inserted. For example, saving story s1 a
            // second time gets -1 here, drops s1's links and row, then stores the new s1.
            deleteStoryContents(models.id)
            deleteStory(models.id)
            // The old row with this id is gone, so this insert no longer conflicts on the primary
            // key.
            insertStory(models)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertContent(models: Content?) : Long
    /**
     * Matches by primary key and returns the number of rows changed, which is 0 when no row has
     * this key.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateContent(models: Content?) : Int

     /**
      * Unlike upsertStory, this overwrites the existing row in place and leaves every link to it
      * untouched. The media, option, tag, genre and magazine upserts below follow the same
      * pattern.
      */
     fun upsertContent(models: Content) {
        val id = insertContent(models)
        if(id.toInt() == -1){
            updateContent(models)
        }
    }
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMedia(models: Media?) : Long
    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateMedia(models: Media?) : Int

    fun upsertMedia(models: Media) {
        val id = insertMedia(models)
        if(id.toInt() == -1){
            updateMedia(models)
        }
    }
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOption(option: Option?) : Long
    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract fun updateOption(options: Option?) : Int

    fun upsertOption(option: Option) {
        val id = insertOption(option)
        if(id.toInt() == -1){
            updateOption(option)
        }
    }
     @Insert(onConflict = OnConflictStrategy.IGNORE)
     abstract fun insertTag(options: Tag?) : Long
     @Update(onConflict = OnConflictStrategy.IGNORE)
     abstract fun updateTag(options: Tag?) : Int

     fun upsertTag(models: Tag) {
         val id = insertTag(models)
         if(id.toInt() == -1){
             updateTag(models)
         }
     }
     @Insert(onConflict = OnConflictStrategy.IGNORE)
     abstract fun insertGenre(options: Genre?) : Long
     @Update(onConflict = OnConflictStrategy.IGNORE)
     abstract fun updateGenre(options: Genre?) : Int

     fun upsertGenre(models: Genre) {
         val id = insertGenre(models)
         if(id.toInt() == -1){
             updateGenre(models)
         }
     }
     @Insert(onConflict = OnConflictStrategy.IGNORE)
     abstract fun insertMagazine(options: Magazine?) : Long
     @Update(onConflict = OnConflictStrategy.IGNORE)
     abstract fun updateMagazine(options: Magazine?) : Int

     fun upsertMagazine(models: Magazine) {
         val id = insertMagazine(models)
         if(id.toInt() == -1){
             updateMagazine(models)
         }
     }
     /**
      * REPLACE makes re-inserting a link whose key already exists overwrite the stored row instead
      * of failing; the same holds for the link inserts below.
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     abstract fun insertContentMedia(models: ContentMedia?)

     @Insert(onConflict = OnConflictStrategy.REPLACE)
     abstract fun insertContentOption(models: ContentOption?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertStoryTag(models: StoryTag?)

     @Insert(onConflict = OnConflictStrategy.REPLACE)
     abstract fun insertStoryMagazine(models: StoryMagazine?)

     @Insert(onConflict = OnConflictStrategy.REPLACE)
     abstract fun insertStoryContent(storyContent: StoryContent?)

     @Insert(onConflict = OnConflictStrategy.REPLACE)
     abstract fun insertStoryGenre(storyGenre: StoryGenre?)

     @Transaction
     @Query("SELECT * FROM Story WHERE id in (:arrayList)" +
             " ORDER BY date DESC" +
             " LIMIT :size" +
             " OFFSET :index")
     /**
      * size is the page length and index the number of rows skipped. For example, size 20 and
      * index 40 return the third page of 20 matching stories, newest date first. Ids missing from
      * the table are simply absent.
      */
     abstract fun getStories(arrayList : List<String>, size : Long, index : Long, index2 : Long) : List<Story?>

     @Transaction
     @Query("SELECT * FROM Content WHERE id in (SELECT child FROM StoryContent where story = :storyId)" +
             " ORDER BY date DESC")
     /**
      * The subquery collects content ids linked to this story through StoryContent, so unlinked
      * content is never returned.
      */
     abstract fun getContents(storyId : String) : List<Content?>

     @Transaction
     @Query("SELECT * FROM StoryMagazine WHERE story = :storyId and magazine = :magazineId" +
             " ORDER BY date DESC")
     /**
      * Returns null when the pair is not linked. If several rows match, the single result is the
      * first row, which the DESC order makes the one with the newest date.
      */
     abstract fun getStoryMagazine(storyId : String, magazineId: String) : StoryMagazine?

     @Transaction
     @Query("SELECT * FROM ContentOption WHERE content = :contentId and `option` = :optionId")
     abstract fun getContentOption(contentId : String, optionId: String) : ContentOption?
     
     @Transaction
     @Query("SELECT * FROM StoryContent WHERE story = :storyId and child = :contentId" +
             " ORDER BY date DESC")
     /**
      * Used as an existence check for one story-content link; it returns null when the pair is not
      * linked.
      */
     abstract fun getStoryContent(storyId : String, contentId: String) : StoryContent?

     @Transaction
     @Query("SELECT * FROM Magazine WHERE parent = :storyId")
     abstract fun getMagazines(storyId : String) : List<Magazine>

     @Transaction
     @Query("SELECT * FROM StoryGenre WHERE story = :storyId and genre = :genreId" +
             " ORDER BY date DESC")
     /**
      * Same lookup shape as getStoryMagazine, for the story-genre link table.
      */
     abstract fun getStoryGenre(storyId : String, genreId: String) : StoryGenre?
     
     @Transaction
     @Query("SELECT * FROM StoryTag WHERE story = :storyId and tag = :tagId")
     abstract fun getStoryTag(storyId : String, tagId : String) : StoryTag?

     @Transaction
     @Query("SELECT * FROM Tag WHERE parent = :storyId")
     abstract fun getTags(storyId : String) : List<Tag>

     /**
      * Genres, like tags and magazines, are read through their own parent column, not through the
      * StoryGenre link table.
      */
     @Transaction
     @Query("SELECT * FROM Genre WHERE parent = :storyId")
     abstract fun getGenres(storyId : String) : List<Genre>
     
     /**
      * Options belong to a content through their parent column.
      */
     @Transaction
     @Query("SELECT * FROM Option WHERE parent = :contentId")
     abstract fun getOptions(contentId : String) : List<Option?>

     /**
      * Lists the media ids linked to a content; syncContentMedia walks this list.
      */
     @Transaction
     @Query("SELECT child FROM ContentMedia WHERE parent = :contentId")
     abstract fun getMediaIds(contentId : String) : List<String>

    /**
     * Returns null when this content and media are not linked.
     */
    @Query("SELECT * FROM ContentMedia WHERE parent = :contentId and child = :mediaId")
     abstract fun getContentMedia(contentId : String, mediaId : String) : ContentMedia?


    @Transaction
    @Query("SELECT Media.src FROM ContentMedia RIGHT JOIN Media ON Media.id=ContentMedia.child WHERE ContentMedia.parent = :contentId")
     abstract fun getMedia(contentId : String) : List<Media?>

    /**
     * Returns 0 when no row links the pair; syncContentOptions acts only on that case.
     */
    @Transaction
    @Query("SELECT count(*) FROM StoryGenre WHERE story = :storyId and genre = :genreId")
     abstract fun countStoryGenreLink(storyId: String, genreId : String) : Int

    /**
     * Counts ContentMedia rows joining exactly this content and media.
     */
    @Transaction
    @Query("SELECT count(*) FROM ContentMedia WHERE parent = :contentId and child = :other")
     abstract fun countContentLink(contentId: String, other: String) : Int

    /**
     * Removes the media's links to every content, not just to one parent.
     */
    @Transaction
    @Query("DELETE FROM ContentMedia WHERE child = :mediaId")
     abstract fun deleteContentMedia(mediaId : String)
    

    /**
     * A plain INSERT with SQLite's default conflict handling, unlike the REPLACE link inserts
     * above.
     */
    @Transaction
    @Query("INSERT INTO ContentMedia (parent, child) VALUES (:contentId, :mediaId)")
     abstract fun linkContentMedia(contentId: String?, mediaId : String)
     
     /**
      * Returns the parent column of every StoryGenre row whose story matches.
      */
     @Transaction
     @Query("SELECT parent FROM StoryGenre WHERE story = :storyId")
      abstract fun getGenreIds(storyId : String) : List<String>

     
     /**
      * Deletes every StoryGenre row whose story column equals the argument.
      */
     @Transaction
     @Query("DELETE FROM StoryGenre WHERE story = :storyId")
      abstract fun deleteStoryGenres(storyId : String)

     /**
      * A plain INSERT, so its conflict behaviour follows SQLite's default rather than REPLACE.
      */
     @Transaction
     @Query("INSERT INTO StoryGenre(story, genre) VALUES (:storyId, :genreId)")
      abstract fun linkStoryGenre(storyId: String, genreId : String)

    /**
     * A single statement that removes every Story row.
     */
    @Transaction
    @Query("DELETE FROM Story")
    public abstract fun clearAll()

    @Query("DELETE FROM Story where id = :id")
    public abstract fun deleteStoryById(id: Long)

    @Query("DELETE FROM Story where id = :id")
    public abstract fun deleteStory(id: String)

    @Transaction
    @Query("DELETE FROM Content where id = :contentId")
    public abstract fun deleteContent(contentId: String)

    /**
     * Removes every StoryContent row whose story equals the argument; upsertStory calls it with
     * the story id.
     */
    @Transaction
    @Query("DELETE FROM StoryContent where story = :contentId")
    public abstract fun deleteStoryContents(contentId: String)

    /**
     * Counts one more share of the stored story (its activity's share total); no row changes if it is not stored.
     */
    @Query("UPDATE Story SET share_total = IFNULL(share_total, 0) + 1 WHERE id = :id")
    public abstract fun incrementShareCount(id: String)

    // Re-creates the link for every id that is not yet linked to contentId
    fun syncContentOptions(contentId: String){
        // Any exception is printed and swallowed. Later ids in the loop are then skipped, earlier
        // changes stay, and the caller gets no signal.
        try {
            // ids are the parent values of StoryGenre rows whose story is contentId.
            val ids = getGenreIds(contentId)
            for (id in ids) {
                // For example, with a row (story s1, parent g1, genre g2), ids is [g1]. No row has
                // story s1 and genre g1, so the rows whose story is g1 are deleted and (s1, g1) is
                // inserted.
                if (countStoryGenreLink(contentId, id) == 0) {
                    deleteStoryGenres(id)
                    linkStoryGenre(contentId, id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Re-creates the link for every media id that is not yet linked to contentId
    fun syncContentMedia(contentId: String){
        // As above, a failing query stops the loop, and the exception is printed rather than
        // rethrown.
        try {
            val ids = getMediaIds(contentId)
            for (id in ids) {
                if (countContentLink(contentId, id) == 0) {
                    // Deleting every link of this media first means that, after the insert, the
                    // media is linked only to contentId.
                    deleteContentMedia(id)
                    linkContentMedia(contentId, id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
