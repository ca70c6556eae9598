/*
 * Builds the app's Room database, hands out its four DAOs, and holds the schema upgrade steps that
 * carry an existing on-device database from version 1 to 61. provideCircleDatabase opens the file
 * named circle_database and registers every step in ALL_MIGRATIONS. The DAO providers take that
 * database and return its accessors, so the database has to be built before any DAO is requested.
 * When an older file is opened, Room runs the registered steps one after another, each issuing raw
 * SQL through SupportSQLiteDatabase, and then checks the resulting schema against the entity
 * definitions. The steps add columns and create tables and indexes; the first step also drops and
 * recreates its link tables.
 */
package news.circle.circle.di.module;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.db.dao.EngagementDao;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.dao.StoryDao;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * cannot be created directly.
 */
public abstract class RoomModule {

    /* ------------------------ Room Dao Methods ---------------------- */
    public static StoryDao provideStoryDao(CircleDatabase circleDatabase) {
        // Each provider only forwards to the accessor on the database it is given, so every DAO
        // works on that one database's connection. Pass the instance returned by
        // provideCircleDatabase here rather than building a second database for a DAO.
        return circleDatabase.storyDao();
    }

    public static LocaleDao provideLocaleDao(CircleDatabase circleDatabase) {
        return circleDatabase.localeDao();
    }

    public static DraftDao provideDraftDao(CircleDatabase circleDatabase) {
        return circleDatabase.draftDao();
    }

    public static EngagementDao provideEngagementDao(CircleDatabase circleDatabase) {
        return circleDatabase.engagementDao();
    }

    /* ---------------------- Room Database --------------------- */

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Version 1 to 2 rebuilds five many-to-many link tables. Each one pairs two TEXT ids under
        // a composite primary key, so a given pair can be stored only once, and inserting an
        // existing pair a second time breaks the key. Statements run in the order written. An
        // exception thrown by execSQL leaves migrate and stops the upgrade.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The drops come first because CREATE TABLE without IF NOT EXISTS fails when the table
            // is already present, and IF EXISTS keeps a drop from failing when the table is
            // absent. Any rows these link tables held at version 1 are discarded, so links between
            // stories and their magazines, contents, genres and tags start empty after this step.
            database.execSQL("DROP TABLE IF EXISTS story_magazine_table");
            database.execSQL("DROP TABLE IF EXISTS story_content_table");
            database.execSQL("DROP TABLE IF EXISTS story_genre_table");
            database.execSQL("DROP TABLE IF EXISTS story_tag_table");
            database.execSQL("DROP TABLE IF EXISTS content_media_table");

            //region story_magazine_table
            String sql = "CREATE TABLE `story_magazine_table` "
                    + " (`storyId` TEXT NOT NULL, "
                    + "                 `magazineId` TEXT NOT NULL, "
                    + "                                   PRIMARY KEY(`storyId`, `magazineId`),  "
                    + " FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`magazineId`) REFERENCES `magazine_table`(`magazine_id`) ON UPDATE CASCADE ON DELETE NO ACTION)";
            // Deleting or re-keying a story removes or updates its link rows through CASCADE. The
            // magazine side uses NO ACTION on delete, so where foreign key enforcement is on,
            // deleting a magazine that still has links fails instead of silently dropping them.
            // SQLite does not check that the referenced tables and columns exist at CREATE time;
            // it checks them only when rows are written with enforcement on.
            database.execSQL(sql);
            //endregion

            //region story_content_table
            sql = "CREATE TABLE `story_content_table` "
                    + " (`storyId` TEXT NOT NULL, "
                    + "                 `contentId` TEXT NOT NULL, "
                    + "                                  PRIMARY KEY(`storyId`, `contentId`),  "
                    + " FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`contentId`) REFERENCES `content_table`(`content_id`) ON UPDATE CASCADE ON DELETE NO ACTION)";
            // Same shape as the magazine link table with contentId in place of magazineId. A
            // story's rows follow it on delete, and a content row that is still linked is held
            // back by NO ACTION.
            database.execSQL(sql);
            //endregion

            //region story_genre_table
            sql = "CREATE TABLE `story_genre_table` "
                    + " (`storyId` TEXT NOT NULL, "
                    + "                 `genreId` TEXT NOT NULL, "
                    + "                                PRIMARY KEY(`storyId`, `genreId`),  "
                    + " FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`genreId`) REFERENCES `genre_table`(`genre_id`) ON UPDATE CASCADE ON DELETE NO ACTION)";
            // With PRIMARY KEY(storyId, genreId), SQLite can already find rows by storyId through
            // the key's leading column. Lookups by genreId alone need the separate index created
            // further down.
            database.execSQL(sql);
            //endregion

            //region story_tag_table
            sql = "CREATE TABLE `story_tag_table` "
                    + " (`storyId` TEXT NOT NULL, "
                    + "                 `tagId` TEXT NOT NULL, "
                    + "                              PRIMARY KEY(`storyId`, `tagId`),  "
                    + " FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`tagId`) REFERENCES `tag_table`(`tag_id`) ON UPDATE CASCADE ON DELETE NO ACTION)";
            // Tag links follow the same rules. For example, a story s1 linked to tags t1 and t2
            // occupies two rows, (s1, t1) and (s1, t2), and deleting story s1 removes both through
            // CASCADE.
            database.execSQL(sql);
            //endregion

            //region content_media_table
            sql = "CREATE TABLE `content_media_table` "
                    + " (`contentId` TEXT NOT NULL, "
                    + "                   `mediaId` TEXT NOT NULL, "
                    + "                                  PRIMARY KEY(`contentId`, `mediaId`),  "
                    + " FOREIGN KEY(`contentId`) REFERENCES `content_table`(`content_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`mediaId`) REFERENCES `media_table`(`media_id`) ON UPDATE CASCADE ON DELETE CASCADE)";
            // Unlike the story link tables, both sides here cascade on delete, so removing either
            // a content row or a media row drops every link row that names it.
            database.execSQL(sql);
            //endregion

            database.execSQL("CREATE INDEX `index_content_media_table_contentId` ON `content_media_table` (`contentId`)");
            // Every link column gets its own index named index_<table>_<column>. Room compares the
            // migrated schema with the one its entities describe, so these names and columns have
            // to stay in step with the indexes declared on the entity classes. A mismatch makes
            // Room throw after migrate returns.
            database.execSQL("CREATE INDEX `index_content_media_table_mediaId` ON `content_media_table` (`mediaId`)");
            database.execSQL("CREATE INDEX `index_story_content_table_contentId` ON `story_content_table` (`contentId`)");
            database.execSQL("CREATE INDEX `index_story_content_table_storyId` ON `story_content_table` (`storyId`)");

            // The genreId index serves lookups from a genre to its stories. The composite key
            // cannot serve these, because genreId is its second column.
            database.execSQL("CREATE INDEX `index_story_genre_table_genreId` ON `story_genre_table` (`genreId`)");
            database.execSQL("CREATE INDEX `index_story_genre_table_storyId` ON `story_genre_table` (`storyId`)");

            database.execSQL("CREATE INDEX `index_story_magazine_table_magazineId` ON `story_magazine_table` (`magazineId`)");
            database.execSQL("CREATE INDEX `index_story_magazine_table_storyId` ON `story_magazine_table` (`storyId`)");

            // CREATE INDEX without IF NOT EXISTS fails if an index of the same name is present.
            // The tables were just created empty, so on this path no such index exists yet.
            database.execSQL("CREATE INDEX `index_story_tag_table_storyId` ON `story_tag_table` (`storyId`)");
            database.execSQL("CREATE INDEX `index_story_tag_table_tagId` ON `story_tag_table` (`tagId`)");

        }
    };

    /**
     * Version 2 to 3 adds insertedOn to story_table. Because of DEFAULT 0, every story already
     * stored reads 0 there after the upgrade. Later inserts get the value they supply, or 0 when
     * they leave the column out.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql = "ALTER TABLE story_table ADD COLUMN insertedOn INTEGER DEFAULT 0";
            database.execSQL(sql);
        }
    };

    /**
     * Version 3 to 4 creates fbShare_table and repeats its three column names in activity_table
     * and story_table. ALTER TABLE ADD COLUMN appends a single column per statement, which is why
     * each column needs a separate call. Running this step again on an already migrated file fails
     * with a duplicate column error, so each step must run exactly once for its version pair.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            // Existing stories read 'link' in story_shareType after the upgrade. New rows fall
            // back to it only when the insert leaves the column out.
            sql = "ALTER TABLE story_table ADD COLUMN story_shareType TEXT DEFAULT 'link'";
            database.execSQL(sql);

            // INTEGER PRIMARY KEY makes fbShare_id an alias of the rowid. AUTOINCREMENT keeps
            // SQLite from reusing the ids of deleted rows and records the highest id in
            // sqlite_sequence. Flag and total are NOT NULL with no default, so every insert has to
            // supply both.
            sql = "CREATE TABLE `fbShare_table` (`fbShare_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fbShare_flag` INTEGER NOT NULL, `fbShare_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            // The columns added to activity_table and story_table carry neither NOT NULL nor a
            // default, so every existing row holds NULL in all three, and readers see NULL for
            // rows stored before version 4.
            sql = "ALTER TABLE activity_table ADD COLUMN fbShare_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE activity_table ADD COLUMN fbShare_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE activity_table ADD COLUMN fbShare_total INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN fbShare_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN fbShare_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN fbShare_total INTEGER";
            database.execSQL(sql);
        }
    };

    /**
     * Version 4 to 5 adds five nullable TEXT columns to media_table and story_filter to
     * story_table. Media rows and stories stored earlier read NULL in each.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE media_table ADD COLUMN imgUrl TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN videoUrl TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN blurImgUrl TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN shareImgUrl TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN watermarkVideoUrl TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_filter TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 5 to 6 adds long_text to content_table and profile fields to story_table, then
     * creates profile_activity_table. Unlike fbShare_table, its followers columns are nullable, so
     * a row can exist without them. The profile_activity and followers columns added to
     * story_table are nullable as well.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE content_table ADD COLUMN long_text TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_status TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN profile_about TEXT";
            database.execSQL(sql);

            sql = "CREATE TABLE `profile_activity_table` "
                    + "(`profile_activity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`followers_id` INTEGER, "
                    + "`followers_flag` INTEGER, "
                    + "`followers_total` INTEGER)";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN profile_activity_id INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN followers_id INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN followers_flag INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN followers_total INTEGER";
            database.execSQL(sql);
        }
    };

    /**
     * Version 6 to 7 adds base64Image to media_table. The column is TEXT with no default, so
     * existing media rows hold NULL.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE media_table ADD COLUMN base64Image TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 7 to 8 creates profile_content_table with both counters NOT NULL, then adds
     * profile_share_card and three matching profile_content columns to story_table. The
     * story_table copies are nullable, so they may hold NULL where a row of the new table could
     * not.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "CREATE TABLE `profile_content_table` "
                    + "(`profile_content_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`profile_content_total` INTEGER NOT NULL, "
                    + "`profile_content_views` INTEGER NOT NULL)";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_share_card TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_content_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_content_total INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_content_views INTEGER";
            database.execSQL(sql);
        }
    };

    /**
     * Version 8 to 9 adds one nullable TEXT column, phone_enabled, to story_table.
     */
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN phone_enabled TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 9 to 10 gives old stories their values through the defaults, while deep_link starts
     * as NULL. For example, a story stored at version 9 reads span_size = 12, view_type = 0 and
     * deep_link = NULL right after the upgrade.
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN span_size INTEGER DEFAULT 12";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN view_type INTEGER DEFAULT 0";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN deep_link TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 10 to 11 adds seven media dimension columns. video_duration is declared DOUBLE,
     * which SQLite maps to REAL affinity because the type name contains DOUB; the other six have
     * INTEGER affinity. All seven start as NULL on existing media rows.
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE media_table ADD COLUMN video_width INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN video_height INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN video_duration DOUBLE";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN video_size INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE media_table ADD COLUMN image_width INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN image_height INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE media_table ADD COLUMN image_size INTEGER";
            database.execSQL(sql);
        }
    };

    /**
     * Version 11 to 12 creates translation_table, keyed by the pair of stringKey and languageCode,
     * so one key holds at most one translation per language code. The translation value itself may
     * be NULL. This step passes its SQL straight to execSQL without the local variable.
     */
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `translation_table` ("
                    + "`stringKey` TEXT NOT NULL, "
                    + "`languageCode` TEXT NOT NULL, "
                    + "`translation` TEXT,"
                    + "PRIMARY KEY (`stringKey`,`languageCode`))");
        }
    };

    /**
     * Version 12 to 13 adds four nullable share_ columns to story_table, and existing stories read
     * NULL in each.
     */
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN share_link TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN share_title TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN share_subTitle TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN share_appShareLink TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 13 to 14 creates option_table and its link table to content_table, indexes both link
     * columns, then adds time columns and header and footer groups to story_table. SQLite does not
     * need option_table to exist before content_option_table, because it resolves REFERENCES only
     * when rows are written. The link table does need to exist before its two indexes are created.
     */
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "CREATE TABLE `option_table` "
                    + "(`option_id` TEXT NOT NULL PRIMARY KEY, "
                    + "`option_type` TEXT, "
                    + "`option_value` TEXT, "
                    + "`option_action_type` TEXT, "
                    + "`option_action_protocol` TEXT, "
                    + "`option_action_rest_base` TEXT, "
                    + "`option_action_rest_route` TEXT, "
                    + "`option_action_rest_method` TEXT, "
                    + "`option_action_rest_params` TEXT, "
                    + "`option_vote_flag` INTEGER, "
                    + "`option_vote_total` INTEGER "
                    + ")";
            // option_id is a TEXT primary key with NOT NULL written out, because SQLite lets a
            // non-INTEGER primary key hold NULL unless the column says otherwise. The two vote
            // columns are nullable INTEGER.
            database.execSQL(sql);

            //region content_option_table
            sql = "CREATE TABLE `content_option_table` "
                    + " (`contentId` TEXT NOT NULL, "
                    + "                   `optionId` TEXT NOT NULL, "
                    + "                                  PRIMARY KEY(`contentId`, `optionId`),  "
                    + " FOREIGN KEY(`contentId`) REFERENCES `content_table`(`content_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`optionId`) REFERENCES `option_table`(`option_id`) ON UPDATE CASCADE ON DELETE CASCADE)";
            // Both sides cascade on delete and on update, so deleting a content row or an option
            // row removes the links that name it, and changing either id rewrites those links.
            database.execSQL(sql);
            //endregion

            database.execSQL("CREATE INDEX `index_content_option_table_contentId` ON `content_option_table` (`contentId`)");
            // These index names follow the same index_<table>_<column> pattern as the first step,
            // and they have to keep matching the entity's declared indexes for Room's schema check
            // to pass.
            database.execSQL("CREATE INDEX `index_content_option_table_optionId` ON `content_option_table` (`optionId`)");

            // The two time columns are nullable INTEGER, so stories stored before version 14 read
            // NULL in both.
            sql = "ALTER TABLE story_table ADD COLUMN story_expiryMs INTEGER";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_scheduledMs INTEGER";
            database.execSQL(sql);

            // The header and footer groups each add eight nullable TEXT columns, one per statement
            // because ADD COLUMN takes a single column. Together with the two time columns, this
            // step adds 2 + 8 + 8 = 18 columns to story_table.
            sql = "ALTER TABLE story_table ADD COLUMN story_header_title TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_subtitle TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_type TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_protocol TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_rest_base TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_rest_route TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_rest_method TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_rest_params TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_footer_title TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_subtitle TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_type TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_protocol TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_rest_base TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_rest_route TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_rest_method TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_rest_params TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 14 to 15 adds story_label_text and two story_label_style columns to story_table, all
     * nullable TEXT.
     */
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN story_label_text TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_label_style_bgColor TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_label_style_textColor TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 15 to 16 adds a deeplink column to option_table and to the header and footer groups
     * of story_table. This extends the action groups created in the 13 to 14 step.
     */
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE option_table ADD COLUMN option_action_deeplink TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_deeplink TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_deeplink TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 16 to 17 adds nine nullable TEXT columns to story_table: data, highlight and
     * navigation for each of next, current and prev, giving 3 × 3 = 9 statements.
     */
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN story_next_data TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_next_highlight TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_next_navigation TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_current_data TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_current_highlight TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_current_navigation TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_prev_data TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_prev_highlight TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_prev_navigation TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 17 to 18 changes three tables in turn: content_table gets ten columns, story_table
     * four and option_table two, 16 in all. Every added column is nullable, so no existing row
     * needs a value.
     */
    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ----------- CONTENT_TABLE --------------- */

            sql = "ALTER TABLE content_table ADD COLUMN view_type INTEGER";
            // This view_type on content_table has no default. story_table's view_type, by
            // contrast, was added with DEFAULT 0 in the 9 to 10 step. Content rows stored before
            // version 18 read NULL here.
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_type TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_deeplink TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_protocol TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_rest_base TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_rest_route TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_rest_method TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_rest_params TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_deeplink_label TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_action_deeplink_route TEXT";
            database.execSQL(sql);

            /* ----------- story_table --------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_deeplink_label TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_header_action_deeplink_route TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_deeplink_label TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_footer_action_deeplink_route TEXT";
            database.execSQL(sql);

            /* ----------- OPTION_TABLE --------------- */

            sql = "ALTER TABLE option_table ADD COLUMN option_action_deeplink_label TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE option_table ADD COLUMN option_action_deeplink_route TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 18 to 19 adds story_meta_title and story_meta_description, both nullable TEXT.
     */
    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN story_meta_title TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_meta_description TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 19 to 20 is the largest story_table change. It adds nine story_ columns, then a link
     * table between stories, then 17 more columns, most of them prefixed with profile. Every
     * column added here is nullable.
     */
    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            // story_comment_total is declared TEXT, so it has TEXT affinity, and SQLite stores a
            // numeric value written into it as text.
            sql = "ALTER TABLE story_table ADD COLUMN story_comment_total TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_comment_fId TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_tab_string TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_action_string TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_created_on TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_actor_type TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_actor_value TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_object_type TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_object_value TEXT";
            database.execSQL(sql);

            // region story_story_table

            sql = "CREATE TABLE `story_story_table` "
                    + " (`storyId` TEXT NOT NULL, "
                    + "                 `storyIdIn` TEXT NOT NULL, "
                    + "                                   PRIMARY KEY(`storyId`, `storyIdIn`),  "
                    + " FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE,  "
                    + " FOREIGN KEY(`storyIdIn`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE NO ACTION)";
            // Both foreign keys point at story_table itself. Deleting the story named in storyId
            // removes its rows through CASCADE, while deleting a story referenced only through
            // storyIdIn is blocked by NO ACTION where enforcement is on. For example, with rows
            // (a, b) and (a, c), deleting a removes both, but deleting b alone fails while (a, b)
            // remains.
            database.execSQL(sql);
            // endregion

            database.execSQL("CREATE INDEX `index_story_story_table_storyId` ON `story_story_table` (`storyId`)");
            // The storyIdIn index serves lookups by that column, which the composite key, led by
            // storyId, cannot serve.
            database.execSQL("CREATE INDEX `index_story_story_table_storyIdIn` ON `story_story_table` (`storyIdIn`)");


            sql = "ALTER TABLE story_table ADD COLUMN profile_age TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_gender TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_tabs TEXT";
            database.execSQL(sql);

            // Names with doubled or tripled underscores, such as profile__locality_id and
            // profile___id, are distinct from single-underscore names. The statements must spell
            // them exactly as the entity's column names do.
            sql = "ALTER TABLE story_table ADD COLUMN profile__locality_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__content_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__type TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile___id TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__state TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__city TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__thana TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__language TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__city_id TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile__state_id TEXT";
            database.execSQL(sql);

            // state, type, city_id and state_id are added without a prefix. They are distinct from
            // the profile__ columns above, and each must differ from every existing story_table
            // column, or ADD COLUMN fails with a duplicate column error.
            sql = "ALTER TABLE story_table ADD COLUMN state TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN type TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN city_id TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN state_id TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 20 to 21 adds story_flag and content_flag as NOT NULL. SQLite accepts a NOT NULL
     * column in ADD COLUMN only when it has a non-null default, which is why DEFAULT 0 is present,
     * and every existing story and content row reads 0. The number column has no default and
     * starts as NULL.
     */
    public static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN story_flag INTEGER NOT NULL DEFAULT 0";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_flag INTEGER NOT NULL DEFAULT 0";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN number INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 21 to 22 adds story_comment_like and story_comment_reply as nullable TEXT.
     */
    public static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN story_comment_like TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_comment_reply TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 22 to 23 adds hlsPlaylistUrl to media_table, and existing media rows read NULL.
     */
    public static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE media_table ADD COLUMN hlsPlaylistUrl TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 23 to 24 adds three content_table columns: time_display_epoch and item_count are
     * INTEGER, time_display_display is TEXT, and all three are nullable.
     */
    public static final Migration MIGRATION_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE content_table ADD COLUMN time_display_epoch INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN time_display_display TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN item_count INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 24 to 25 creates three counter tables of identical shape for clap, smile and angry,
     * each with story_table copies of its three columns. It then creates reaction_table, holding
     * all nine reaction columns in one row, and adds story_reaction_id to story_table. The counter
     * tables require flag and total on insert, while the copies in story_table and reaction_table
     * are nullable.
     */
    public static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ----------- Story Table --------------- */


            // Clap

            sql = "CREATE TABLE `clap_table` "
                    + "(`clap_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`clap_flag` INTEGER NOT NULL, "
                    + "`clap_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_clap_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_clap_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_clap_total INTEGER";
            database.execSQL(sql);

            // Smile

            sql = "CREATE TABLE `smile_table` "
                    + "(`smile_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`smile_flag` INTEGER NOT NULL, "
                    + "`smile_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_smile_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_smile_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_smile_total INTEGER";
            database.execSQL(sql);

            // Angry

            sql = "CREATE TABLE `angry_table` "
                    + "(`angry_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`angry_flag` INTEGER NOT NULL, "
                    + "`angry_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_angry_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_angry_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_angry_total INTEGER";
            database.execSQL(sql);

            // story_reaction_id

            sql = "CREATE TABLE `reaction_table` "
                    + "(`reaction_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`reaction_clap_id` INTEGER , "
                    + "`reaction_clap_flag` INTEGER , "
                    + "`reaction_clap_total` INTEGER ,"
                    + "`reaction_smile_id` INTEGER , "
                    + "`reaction_smile_flag` INTEGER , "
                    + "`reaction_smile_total` INTEGER ,"
                    + "`reaction_angry_id` INTEGER , "
                    + "`reaction_angry_flag` INTEGER , "
                    + "`reaction_angry_total` INTEGER )";
            // reaction_table has no NOT NULL on its nine reaction columns, so a row may carry any
            // subset of them. Later steps extend it with love (38 to 39) and sad (48 to 49)
            // columns in the same three-column pattern.
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_id INTEGER";
            database.execSQL(sql);

        }
    };



    /**
     * Version 25 to 26 creates seen_table and repeats its three columns in both activity_table and
     * story_table, as the fbShare step did. It also adds four more story_table columns, all
     * nullable.
     */
    public static final Migration MIGRATION_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ----------- Story Table --------------- */


            // Seen

            sql = "CREATE TABLE `seen_table` "
                    + "(`seen_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`seen_flag` INTEGER NOT NULL, "
                    + "`seen_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            sql = "ALTER TABLE activity_table ADD COLUMN seen_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE activity_table ADD COLUMN seen_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE activity_table ADD COLUMN seen_total INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN seen_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN seen_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN seen_total INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_roles TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN preview_url TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN share_img_url TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN watermark_video_url TEXT";
            database.execSQL(sql);



            }
    };


    /**
     * Version 26 to 27 creates draft_table, keyed by a TEXT draft_id with NOT NULL written out,
     * and every other column is nullable TEXT. The table is extended later in the 33 to 34, 46 to
     * 47, 53 to 54 and 58 to 59 steps.
     */
    public static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Draft Table --------------------- */

            sql = "CREATE TABLE `draft_table` "
                    + "(`draft_id` TEXT PRIMARY KEY NOT NULL, "
                    + "`type` TEXT, "
                    + "`title` TEXT, "
                    + "`timeS` TEXT, "
                    + "`template` TEXT, "
                    + "`text` TEXT, "
                    + "`media` TEXT)";
            database.execSQL(sql);




        }
    };

    /**
     * Version 27 to 28 adds one nullable TEXT column to each of content_table, option_table and
     * story_table. The three statements do not depend on each other.
     */
    public static final Migration MIGRATION_27_28 = new Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Content Table --------------------- */

            sql = "ALTER TABLE content_table ADD COLUMN content_image TEXT";
            database.execSQL(sql);

            /* ---------------Option Table --------------------- */

            sql = "ALTER TABLE option_table ADD COLUMN option_url TEXT";
            database.execSQL(sql);

            /* ---------------StoryTable --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN share_shareText TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 28 to 29 adds mediaType to media_table as nullable TEXT.
     */
    public static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------media Table --------------------- */

            sql = "ALTER TABLE media_table ADD COLUMN mediaType TEXT";
            database.execSQL(sql);



        }
    };

    /**
     * Version 29 to 30 adds mediaUrl to media_table and option_is_answer to option_table.
     * option_is_answer is INTEGER with no default, so existing options read NULL rather than 0.
     */
    public static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------media Table --------------------- */

            sql = "ALTER TABLE media_table ADD COLUMN mediaUrl TEXT";
            database.execSQL(sql);


            /* ---------------option Table --------------------- */

            sql = "ALTER TABLE option_table ADD COLUMN option_is_answer INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 30 to 31 adds badge and verification columns, two of them with defaults. A story
     * stored at version 30 reads 0 in story_show_verified and -1 in story_numSelections, while
     * profile_is_verified, which has no default, reads NULL.
     */
    public static final Migration MIGRATION_30_31 = new Migration(30, 31) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN profile_badge_text TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_badge_bgColor TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_show_verified INTEGER DEFAULT 0";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_is_verified INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_badge_textColor TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_numSelections INTEGER DEFAULT -1";
            database.execSQL(sql);

        }
    };
    /**
     * Version 31 to 32 adds info_attributes and report_options to story_table, and
     * content_info_attributes and content_tab_string to content_table, all nullable TEXT.
     */
    public static final Migration MIGRATION_31_32 = new Migration(31, 32) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN info_attributes TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN report_options TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_info_attributes TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE content_table ADD COLUMN content_tab_string TEXT";
            database.execSQL(sql);

        }
    };
    /**
     * Version 32 to 33 adds three nullable TEXT profile columns to story_table.
     */
    public static final Migration MIGRATION_32_33 = new Migration(32, 33) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            sql = "ALTER TABLE story_table ADD COLUMN profile_stats TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_location TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_occupation TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 33 to 34 adds three draft_table columns, then six story_table columns.
     * upload_progress has DEFAULT 0, so existing stories read 0 there. isSelected,
     * is_sharing_enabled and the TEXT columns start as NULL.
     */
    public static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Draft Table --------------------- */

            sql = "ALTER TABLE draft_table ADD COLUMN thumbnail_component TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE draft_table ADD COLUMN selected_tag TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE draft_table ADD COLUMN isSelected INTEGER";
            database.execSQL(sql);

            /* ------------- Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN upload_progress INTEGER DEFAULT 0";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN actual_story_id TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_version TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_verification_status TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN is_sharing_enabled INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN deleted_count TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 34 to 35 adds one nullable INTEGER column, is_show_original_thumbnail, to
     * story_table.
     */
    public static final Migration MIGRATION_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------STORY Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN is_show_original_thumbnail INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 35 to 36 adds hide_time as nullable INTEGER, so stories stored earlier read NULL.
     */
    public static final Migration MIGRATION_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------STORY Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN hide_time INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 36 to 37 adds story_footer_type next to the footer group created in the 13 to 14
     * step, plus profile_birthday, both nullable TEXT.
     */
    public static final Migration MIGRATION_36_37 = new Migration(36, 37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------STORY Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_footer_type TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_birthday TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 37 to 38 adds four nullable TEXT columns to story_table. banner_nudge and
     * profile_banner_nudge are two separate columns.
     */
    public static final Migration MIGRATION_37_38 = new Migration(37, 38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------STORY Table --------------------- */
            sql = "ALTER TABLE story_table ADD COLUMN banner_nudge TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_feed_name TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_banner_nudge TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN original_img TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 38 to 39 adds two guideline columns, then a love counter shaped like the three from
     * the 24 to 25 step. It creates love_table, gives reaction_table three reaction_love columns
     * and gives story_table three story_reaction_love columns.
     */
    public static final Migration MIGRATION_38_39 = new Migration(38, 39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_creation_guideline TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_creation_guideline TEXT";
            database.execSQL(sql);

            // region local_reaction_table

            sql = "CREATE TABLE `love_table` "
                    + "(`love_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`love_flag` INTEGER NOT NULL, "
                    + "`love_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            // These statements alter reaction_table, which the 24 to 25 step creates. If that
            // table were absent, execSQL would throw and stop the upgrade.
            sql = "ALTER TABLE reaction_table ADD COLUMN reaction_love_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE reaction_table ADD COLUMN reaction_love_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE reaction_table ADD COLUMN reaction_love_total INTEGER";
            database.execSQL(sql);
            // endregion

            // region story_reaction

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_love_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_love_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_love_total INTEGER";
            database.execSQL(sql);
            // endregion

        }
    };


    /**
     * Version 39 to 40 adds channel_role to story_table as nullable TEXT.
     */
    public static final Migration MIGRATION_39_40 = new Migration(39, 40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN channel_role TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 40 to 41 adds profile_is_creation_disabled as INTEGER with no default, so old
     * stories read NULL.
     */
    public static final Migration MIGRATION_40_41 = new Migration(40, 41) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_is_creation_disabled INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 41 to 42 adds profile_prime_badge as nullable TEXT.
     */
    public static final Migration MIGRATION_41_42 = new Migration(41, 42) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_prime_badge TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 42 to 43 adds eight nullable columns to story_table: show_views is INTEGER, and the
     * other seven are TEXT.
     */
    public static final Migration MIGRATION_42_43 = new Migration(42, 43) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN show_views INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_locality TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN channel_info TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_saved_cards TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_touch_points TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_trial_info TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_posting_channels TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_subscribe_tooltip TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 43 to 44 adds four columns. user_session carries DEFAULT 1, so every story stored
     * before version 44 reads 1 there, while the three TEXT columns start as NULL.
     */
    public static final Migration MIGRATION_43_44 = new Migration(43, 44) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN source_info TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN circle_education TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN user_session INTEGER DEFAULT 1";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_child_stories TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 44 to 45 adds story_creator_rewards and profile_ads as nullable TEXT.
     */
    public static final Migration MIGRATION_44_45 = new Migration(44, 45) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_creator_rewards TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_ads TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 45 to 46 adds click_action to media_table and four columns to story_table. The two
     * is_ columns are INTEGER without a default, so old stories read NULL, not 0.
     */
    public static final Migration MIGRATION_45_46 = new Migration(45, 46) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Media Table --------------------- */
            sql = "ALTER TABLE media_table ADD COLUMN click_action TEXT";
            database.execSQL(sql);

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_deletion_reason TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN is_read_more_visible INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN is_story_editable INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN profile_share_message TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 46 to 47 adds story_table and draft_table columns in three groups. draft_table's
     * is_news_template is declared TEXT, so it has TEXT affinity, unlike the INTEGER is_ columns
     * added to story_table.
     */
    public static final Migration MIGRATION_46_47 = new Migration(46, 47) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_show_wallet INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN creation_flow TEXT";
            database.execSQL(sql);

            /* ---------------Draft Table --------------------- */

            sql = "ALTER TABLE draft_table ADD COLUMN channel_id TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE draft_table ADD COLUMN channel_name TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE draft_table ADD COLUMN news_title TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE draft_table ADD COLUMN is_news_template TEXT";
            database.execSQL(sql);

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN available_circle_deeplink TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 47 to 48 adds circle_creation_education, passing the SQL straight to execSQL.
     */
    public static final Migration MIGRATION_47_48 = new Migration(47, 48) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE story_table ADD COLUMN circle_creation_education TEXT");

        }
    };

    /**
     * Version 48 to 49 adds a sad counter in the same three-part pattern as love in the 38 to 39
     * step: sad_table, three reaction_table columns and three story_table columns.
     */
    public static final Migration MIGRATION_48_49 = new Migration(48, 49) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            // region local_reaction_table

            sql = "CREATE TABLE `sad_table` "
                    + "(`sad_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`sad_flag` INTEGER NOT NULL, "
                    + "`sad_total` INTEGER NOT NULL)";
            database.execSQL(sql);

            sql = "ALTER TABLE reaction_table ADD COLUMN reaction_sad_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE reaction_table ADD COLUMN reaction_sad_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE reaction_table ADD COLUMN reaction_sad_total INTEGER";
            database.execSQL(sql);
            // endregion

            // region story_reaction

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_sad_id INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_sad_flag INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reaction_sad_total INTEGER";
            database.execSQL(sql);
            // endregion

        }
    };

    /**
     * Version 49 to 50 adds media_imgUrls to media_table between story_table changes.
     * is_auto_playing and current_autoPlay_Index are INTEGER with no default, so old stories read
     * NULL.
     */
    public static final Migration MIGRATION_49_50 = new Migration(49, 50) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_auto_play TEXT";
            database.execSQL(sql);

            /* ---------------Media Table --------------------- */

            sql = "ALTER TABLE media_table ADD COLUMN media_imgUrls TEXT";
            database.execSQL(sql);

            /* ---------------Story table--------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN is_auto_playing INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN current_autoPlay_Index INTEGER";
            database.execSQL(sql);

        }
    };

    /**
     * Version 50 to 51 adds profile_tooltips as nullable TEXT.
     */
    public static final Migration MIGRATION_50_51 = new Migration(50, 51) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_tooltips TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 51 to 52 adds image_dimensions as nullable TEXT.
     */
    public static final Migration MIGRATION_51_52 = new Migration(51, 52) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN image_dimensions TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 52 to 53 creates engagement_table, keyed by channel_id. All five of its columns are
     * NOT NULL without defaults, so every insert must supply each one. The step then adds six
     * nullable columns to story_table.
     */
    public static final Migration MIGRATION_52_53 = new Migration(52, 53) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Engagements Table --------------------- */
            sql = "CREATE TABLE `engagement_table` "
                    + "(`channel_id` TEXT PRIMARY KEY NOT NULL, "
                    + "`channel_name` TEXT NOT NULL, "
                    + "`channel_image` TEXT NOT NULL, "
                    + "`active` INTEGER NOT NULL, "
                    + "`engagement` INTEGER NOT NULL)";
            database.execSQL(sql);

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN community_feedback_popup TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN entered_comment TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN show_action_text INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN is_text_heavy INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_tab_name TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN frontend_cache TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 53 to 54 adds three columns to draft_table and four to story_table. Both tables get
     * a question_text column; they live in separate tables, so the shared name does not collide.
     */
    public static final Migration MIGRATION_53_54 = new Migration(53, 54) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            /* ---------------Draft Table --------------------- */

            database.execSQL("ALTER TABLE draft_table ADD COLUMN question_text TEXT");
            database.execSQL("ALTER TABLE draft_table ADD COLUMN text_size TEXT");
            database.execSQL("ALTER TABLE draft_table ADD COLUMN background_index TEXT");

            /* ---------------Story Table --------------------- */

            database.execSQL("ALTER TABLE story_table ADD COLUMN question_text TEXT");
            database.execSQL("ALTER TABLE story_table ADD COLUMN question_text_size TEXT");
            database.execSQL("ALTER TABLE story_table ADD COLUMN question_background_index TEXT");
            database.execSQL("ALTER TABLE story_table ADD COLUMN screen_density TEXT");

        }
    };

    /**
     * Version 54 to 55 adds share_final_share_type, joining the share_ columns added in the 12 to
     * 13 step.
     */
    public static final Migration MIGRATION_54_55 = new Migration(54, 55) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN share_final_share_type TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 55 to 56 adds tehsil_mandatory_for_creation as INTEGER and story_tag_info as TEXT,
     * and both start as NULL.
     */
    public static final Migration MIGRATION_55_56 = new Migration(55, 56) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN tehsil_mandatory_for_creation INTEGER";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_tag_info TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 56 to 57 adds dashPlaylistUrl beside the hlsPlaylistUrl from the 22 to 23 step, and
     * adds story_report_options, a column distinct from the report_options added in the 31 to 32
     * step. It then creates translation_wrapper_table, keyed by lang_code with one nullable
     * translation_map column, so there is one row per language code.
     */
    public static final Migration MIGRATION_56_57 = new Migration(56, 57) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            /* ---------------Media Table --------------------- */

            sql = "ALTER TABLE media_table ADD COLUMN dashPlaylistUrl TEXT";
            database.execSQL(sql);

            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_report_options TEXT";
            database.execSQL(sql);

            /* ---------------translation_wrapper_table --------------------- */

            sql = "CREATE TABLE `translation_wrapper_table` "
                    + "(`lang_code` TEXT PRIMARY KEY NOT NULL, "
                    + "`translation_map` TEXT)";
            database.execSQL(sql);

        }
    };

    /**
     * Version 57 to 58 adds story_uuid and a three-column reactions label group, shaped like the
     * story_label group from the 14 to 15 step.
     */
    public static final Migration MIGRATION_57_58 = new Migration(57, 58) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;
            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN story_uuid TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE story_table ADD COLUMN story_reactions_label_text TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_reactions_label_style_bgColor TEXT";
            database.execSQL(sql);
            sql = "ALTER TABLE story_table ADD COLUMN story_reactions_label_style_textColor TEXT";
            database.execSQL(sql);
        }
    };

    /**
     * Version 58 to 59 adds voice_over_component and template_id to draft_table as nullable TEXT.
     */
    public static final Migration MIGRATION_58_59 = new Migration(58, 59) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;
            /* ---------------Draft Table --------------------- */

            sql = "ALTER TABLE draft_table ADD COLUMN voice_over_component TEXT";
            database.execSQL(sql);

            sql = "ALTER TABLE draft_table ADD COLUMN template_id TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * Version 59 to 60 adds profile_verification_image_url as nullable TEXT.
     */
    public static final Migration MIGRATION_59_60 = new Migration(59, 60) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;
            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_verification_image_url TEXT";
            database.execSQL(sql);

        }
    };

    /**
     * The chain ends with this step, so these migrations carry a file to version 61 at most. A
     * higher target version needs a further step added to ALL_MIGRATIONS.
     */
    public static final Migration MIGRATION_60_61 = new Migration(60, 61) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;
            /* ---------------Story Table --------------------- */

            sql = "ALTER TABLE story_table ADD COLUMN profile_reward_badge TEXT";
            database.execSQL(sql);

        }
    };


    /**
     * provideCircleDatabase registers the whole array in one call. Room indexes each step by its
     * start and end versions and follows the chain from the file's version to the target, so the
     * array's order does not decide the path. For example, a file at version 5 runs MIGRATION_5_6
     * through MIGRATION_60_61, which is 56 steps in order. The field is not final, so the array is
     * read as it stands when the database is built.
     */
    public static Migration[] ALL_MIGRATIONS = {
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17,
            MIGRATION_17_18,
            MIGRATION_18_19,
            MIGRATION_19_20,
            MIGRATION_20_21,
            MIGRATION_21_22,
            MIGRATION_22_23,
            MIGRATION_23_24,
            MIGRATION_24_25,
            MIGRATION_25_26,
            MIGRATION_26_27,
            MIGRATION_27_28,
            MIGRATION_28_29,
            MIGRATION_29_30,
            MIGRATION_30_31,
            MIGRATION_31_32,
            MIGRATION_32_33,
            MIGRATION_33_34,
            MIGRATION_34_35,
            MIGRATION_35_36,
            MIGRATION_36_37,
            MIGRATION_37_38,
            MIGRATION_38_39,
            MIGRATION_39_40,
            MIGRATION_40_41,
            MIGRATION_41_42,
            MIGRATION_42_43,
            MIGRATION_43_44,
            MIGRATION_44_45,
            MIGRATION_45_46,
            MIGRATION_46_47,
            MIGRATION_47_48,
            MIGRATION_48_49,
            MIGRATION_49_50,
            MIGRATION_50_51,
            MIGRATION_51_52,
            MIGRATION_52_53,
            MIGRATION_53_54,
            MIGRATION_54_55,
            MIGRATION_55_56,
            MIGRATION_56_57,
            MIGRATION_57_58,
            MIGRATION_58_59,
            MIGRATION_59_60,
            MIGRATION_60_61
    };

    /**
     * Builds the database file named circle_database in the app's database directory, with every
     * migration attached. Each call returns a new instance, and Room opens the file lazily, so
     * migrations run on the first database access rather than here. Callers should keep one
     * instance so that every DAO uses the same connection.
     */
    public static CircleDatabase provideCircleDatabase(Context context) {
        // No destructive fallback is configured, so an upgrade with no registered path, or a
        // migrated schema that does not match the entities, throws instead of wiping the stored
        // data.
        return Room.databaseBuilder(context, CircleDatabase.class, "circle_database")
                .addMigrations(ALL_MIGRATIONS)
                .build();
    }
}
