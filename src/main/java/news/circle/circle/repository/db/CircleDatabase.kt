/*
 * Declares the Room database that holds stories, contents, media, options, tags, genres,
 * magazines, drafts, engagements and translations, plus the link tables that join stories and
 * contents to their children. Room generates the concrete class and the DAO implementations behind
 * the abstract accessors, and all four DAOs share this one database. The schema is at version 1.
 * Changing any listed entity's columns on an installed database requires raising the version and
 * supplying a migration.
 */
package news.circle.circle.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase

import news.circle.circle.repository.db.dao.DraftDao
import news.circle.circle.repository.db.dao.EngagementDao
import news.circle.circle.repository.db.dao.LocaleDao
import news.circle.circle.repository.db.dao.StoryDao
import news.circle.circle.repository.db.entities.*
import news.circle.circle.repository.db.entities.relations.*

@Database(
    entities = [ TranslationWrapper::class,
                 Content::class,
                 Draft::class,
                 EngagementEntity::class,
                 Genre::class,
                 Magazine::class,
                 Media::class,
                 Option::class,
                 Story::class,
                 Tag::class,
                 ContentMedia::class,
                 ContentOption::class,
                 StoryContent::class,
                 StoryGenre::class,
                 StoryMagazine::class,
                 StoryTag::class
               ],
    version = 1
                    )
abstract class CircleDatabase : RoomDatabase() {

    // This one DAO covers stories and every table linked to them, including the link tables.
    abstract fun storyDao(): StoryDao

    abstract fun localeDao(): LocaleDao

    abstract fun draftDao(): DraftDao

    abstract fun engagementDao(): EngagementDao

}
