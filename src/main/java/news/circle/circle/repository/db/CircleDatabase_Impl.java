/*
 * Implements the Room database behind the app's four DAOs: it describes the schema to Room,
 * creates, drops and checks its tables, and empties them on request. createOpenHelper wraps an
 * anonymous RoomOpenHelper.Delegate in a RoomOpenHelper, and SQLite then drives that delegate:
 * createAllTables and onCreate on a new file, dropAllTables on a destructive rebuild,
 * onValidateSchema to compare the expected tables with those on disk, and onOpen on every open.
 * onOpen stores the connection in mDatabase, switches on foreign keys and prepares the
 * invalidation tracker, so the state shared with the rest of Room is set up there. The DAO getters
 * create each DAO once and pass it this database object, so all four share its connection and
 * tracker. clearAllTables deletes every row in one transaction and then compacts the file.
 */
package news.circle.circle.repository.db;

import android.os.Build;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.db.dao.DraftDao_Impl;
import news.circle.circle.repository.db.dao.EngagementDao;
import news.circle.circle.repository.db.dao.EngagementDao_Impl;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.dao.LocaleDao_Impl;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.db.dao.StoryDao_Impl;

import androidx.room.util.TableInfo;

/**
 * Owns the SQLite schema for stories, content, media, drafts, translations and engagement, and
 * hands out the four DAO objects. The same 30 table names appear in five places: the CREATE list
 * in createAllTables(...), the DROP list in dropAllTables(...), the checks in onValidateSchema(...), the name list in createInvalidationTracker() and the DELETE
 * list in f(). A table added to or removed from one list needs the same change in the other four.
 */
public final class CircleDatabase_Impl extends CircleDatabase {
    /**
     * Holds one lazily built DAO, as do the three fields below. Each stays null until its getter
     * first runs and is then reused for the life of this database object. Because the field is
     * volatile, a getter can read it without holding the lock and still see a fully constructed
     * DAO that another thread wrote under the lock.
     */
    public volatile StoryDao _storyDao;
    public volatile LocaleDao _localeDao;
    public volatile DraftDao _draftDao;
    public volatile EngagementDao _engagementDao;

    /**
     * Builds the helper that Room opens the database through. The anonymous delegate supplies
     * every schema step. RoomOpenHelper wraps it together with two hash strings, which it compares
     * with the identity stored in room_master_table. The configured factory then turns that into
     * the SupportSQLiteOpenHelper returned here. Tables are created, migrated or checked by the
     * delegate's callbacks, which run when the returned helper opens the database.
     */
    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // 61 is the schema version handed to the delegate. In Room's flow, a file with a lower
        // stored version is upgraded through the migrations in the configuration. Where
        // destructive fallback is allowed, it is instead rebuilt with dropAllTables and then
        // createAllTables, and onValidateSchema checks the result. Raising this number with
        // neither a matching migration nor a fallback makes opening an older file fail.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(61) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // AUTOINCREMENT on an INTEGER PRIMARY KEY means SQLite never hands out a rowid
                // that was used before, even after those rows are deleted. The counters live in
                // sqlite_sequence, so the DELETE FROM statements in clearAllTables() do not reset them. For
                // example, if the highest activity_id was 57 before a clear, the next insert gets
                // 58, not 1. The same holds for every other table declared with AUTOINCREMENT
                // below.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_table` (`activity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `share_id` INTEGER, `share_flag` INTEGER, `share_total` INTEGER, `fbShare_id` INTEGER, `fbShare_flag` INTEGER, `fbShare_total` INTEGER, `download_id` INTEGER, `download_flag` INTEGER, `download_total` INTEGER, `seen_id` INTEGER, `seen_flag` INTEGER, `seen_total` INTEGER)");
                // Unlike the single-reaction tables below, every reaction column here is nullable.
                // A row can hold counts for some reactions and NULL for the rest, and
                // onValidateSchema(...) expects all fifteen non-key columns as not required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reaction_table` (`reaction_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reaction_clap_id` INTEGER, `reaction_clap_flag` INTEGER, `reaction_clap_total` INTEGER, `reaction_smile_id` INTEGER, `reaction_smile_flag` INTEGER, `reaction_smile_total` INTEGER, `reaction_angry_id` INTEGER, `reaction_angry_flag` INTEGER, `reaction_angry_total` INTEGER, `reaction_love_id` INTEGER, `reaction_love_flag` INTEGER, `reaction_love_total` INTEGER, `reaction_sad_id` INTEGER, `reaction_sad_flag` INTEGER, `reaction_sad_total` INTEGER)");
                // Here flag and total are NOT NULL, so an insert without them fails with a
                // constraint error. onValidateSchema(...) expects true for both columns, which lines up with
                // this.
                db.execSQL("CREATE TABLE IF NOT EXISTS `share_table` (`share_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `share_flag` INTEGER NOT NULL, `share_total` INTEGER NOT NULL)");
                // Same three-column shape as share_table: a key that is never reused, plus a
                // required flag and total. No DEFAULT is declared, so a NOT NULL column has no
                // fallback value when an insert leaves it out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fbShare_table` (`fbShare_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fbShare_flag` INTEGER NOT NULL, `fbShare_total` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`download_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download_flag` INTEGER NOT NULL, `download_total` INTEGER NOT NULL)");
                // The clap, smile, angry and love tables repeat the share_table shape.
                // reaction_table and story_table also carry sad columns, but there is no single
                // table for them in this list.
                db.execSQL("CREATE TABLE IF NOT EXISTS `clap_table` (`clap_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clap_flag` INTEGER NOT NULL, `clap_total` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `smile_table` (`smile_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `smile_flag` INTEGER NOT NULL, `smile_total` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `angry_table` (`angry_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `angry_flag` INTEGER NOT NULL, `angry_total` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `love_table` (`love_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `love_flag` INTEGER NOT NULL, `love_total` INTEGER NOT NULL)");
                // The followers_* columns are nullable here. profile_content_table further down
                // requires its counts, so the two profile tables differ in what an insert must
                // supply.
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile_activity_table` (`profile_activity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `followers_id` INTEGER, `followers_flag` INTEGER, `followers_total` INTEGER)");
                // For a key that is not INTEGER, SQLite does not alias the rowid and would accept
                // NULL in a PRIMARY KEY column without NOT NULL. The explicit NOT NULL is
                // therefore what keeps magazine_id from being NULL. The same holds for every TEXT
                // key in this schema, including the two-column keys of the link tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `magazine_table` (`magazine_id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, PRIMARY KEY(`magazine_id`))");
                // content_flag is the one non-key column that must be given. Everything else may
                // be NULL, including the flattened action fields and the time_display pair.
                // content_id is TEXT, so the link tables refer to it with TEXT columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content_table` (`content_id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `long_text` TEXT, `content_image` TEXT, `view_type` INTEGER, `number` INTEGER, `content_flag` INTEGER NOT NULL, `item_count` INTEGER, `content_info_attributes` TEXT, `content_tab_string` TEXT, `content_action_protocol` TEXT, `content_action_type` TEXT, `content_action_deeplink` TEXT, `content_action_rest_method` TEXT, `content_action_rest_base` TEXT, `content_action_rest_route` TEXT, `content_action_rest_params` TEXT, `content_action_deeplink_label` TEXT, `content_action_deeplink_route` TEXT, `time_display_epoch` INTEGER, `time_display_display` TEXT, PRIMARY KEY(`content_id`))");
                // Option rows stand alone and are tied to content only through
                // content_option_table. Deleting an option, with foreign keys on, cascades away
                // its links there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `option_table` (`option_id` TEXT NOT NULL, `option_type` TEXT, `option_value` TEXT, `option_url` TEXT, `option_is_answer` INTEGER, `option_vote_total` INTEGER, `option_vote_flag` INTEGER, `option_action_protocol` TEXT, `option_action_type` TEXT, `option_action_deeplink` TEXT, `option_action_rest_method` TEXT, `option_action_rest_base` TEXT, `option_action_rest_route` TEXT, `option_action_rest_params` TEXT, `option_action_deeplink_label` TEXT, `option_action_deeplink_route` TEXT, PRIMARY KEY(`option_id`))");
                // The key is the pair (stringKey, languageCode). The same stringKey can appear
                // once per language, and a second insert of an existing pair conflicts. In onValidateSchema(...),
                // stringKey has key position 1 and languageCode has key position 2, matching the
                // order inside PRIMARY KEY(...).
                db.execSQL("CREATE TABLE IF NOT EXISTS `translation_table` (`stringKey` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `translation` TEXT, PRIMARY KEY(`stringKey`, `languageCode`))");
                // Links content to options, many to many, and the two-column key stops the same
                // pair from being stored twice. Both foreign keys cascade. With foreign keys on,
                // deleting content row C removes every (C, option) link, and changing C's
                // content_id to D rewrites those links to D. The option rows themselves stay when
                // C is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content_option_table` (`contentId` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`contentId`, `optionId`), FOREIGN KEY(`contentId`) REFERENCES `content_table`(`content_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`optionId`) REFERENCES `option_table`(`option_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Non-unique index on a child column. When a content row is deleted or rekeyed,
                // SQLite can find the link rows to cascade without scanning the whole table.
                // onValidateSchema(...) expects both indices by their exact names.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_option_table_contentId` ON `content_option_table` (`contentId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_option_table_optionId` ON `content_option_table` (`optionId`)");
                // story_table is declared further down. SQLite allows this because it looks up a
                // foreign key's parent only when rows change, not at CREATE time, so the order of
                // these CREATE statements does not matter. Deleting a story cascades to its links.
                // contentId uses ON DELETE NO ACTION, so with foreign keys on, deleting a content
                // row that a story still links to fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_content_table` (`storyId` TEXT NOT NULL, `contentId` TEXT NOT NULL, PRIMARY KEY(`storyId`, `contentId`), FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`contentId`) REFERENCES `content_table`(`content_id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_content_table_storyId` ON `story_content_table` (`storyId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_content_table_contentId` ON `story_content_table` (`contentId`)");
                // Follows the same rule as story_content_table. Removing a story drops its
                // magazine links, while removing a magazine that a story still links to is refused
                // with foreign keys on. A change to magazine_id cascades into magazineId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_magazine_table` (`storyId` TEXT NOT NULL, `magazineId` TEXT NOT NULL, PRIMARY KEY(`storyId`, `magazineId`), FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`magazineId`) REFERENCES `magazine_table`(`magazine_id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_magazine_table_storyId` ON `story_magazine_table` (`storyId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_magazine_table_magazineId` ON `story_magazine_table` (`magazineId`)");
                // Tags and genres hold only an id and display fields. Stories reach them through
                // story_tag_table and story_genre_table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tag_table` (`tag_id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`tag_id`))");
                // Holds one wide row per story, keyed by story_id, with nested objects flattened
                // into prefixed columns. It declares no foreign keys, so columns such as share_id,
                // seen_id or activity_id are plain values that no constraint ties to the tables
                // with the same names. Only story_id and story_flag are NOT NULL, so an insert
                // must supply both. A column added here also needs a matching put in the story map
                // in onValidateSchema(...), or validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_table` (`story_id` TEXT NOT NULL, `actual_story_id` TEXT, `title` TEXT, `description` TEXT, `permalink` TEXT, `num` INTEGER, `layout` TEXT, `modified_on` TEXT, `story_status` TEXT, `story_shareType` TEXT, `insertedOn` INTEGER, `story_filter` TEXT, `deep_link` TEXT, `story_show_verified` INTEGER, `span_size` INTEGER, `view_type` INTEGER, `story_flag` INTEGER NOT NULL, `story_numSelections` INTEGER, `story_tab_string` TEXT, `story_action_string` TEXT, `story_created_on` TEXT, `info_attributes` TEXT, `banner_nudge` TEXT, `story_creation_guideline` TEXT, `report_options` TEXT, `upload_progress` INTEGER, `story_version` TEXT, `story_verification_status` TEXT, `is_sharing_enabled` INTEGER, `deleted_count` TEXT, `is_show_original_thumbnail` INTEGER, `hide_time` INTEGER, `story_feed_name` TEXT, `show_views` INTEGER, `story_locality` TEXT, `channel_info` TEXT, `image_dimensions` TEXT, `source_info` TEXT, `user_session` INTEGER, `story_child_stories` TEXT, `story_creator_rewards` TEXT, `story_deletion_reason` TEXT, `is_read_more_visible` INTEGER, `is_story_editable` INTEGER, `is_auto_playing` INTEGER, `current_autoPlay_Index` INTEGER, `entered_comment` TEXT, `show_action_text` INTEGER, `is_text_heavy` INTEGER, `story_tab_name` TEXT, `frontend_cache` TEXT, `question_text` TEXT, `question_text_size` TEXT, `question_background_index` TEXT, `screen_density` TEXT, `story_tag_info` TEXT, `story_report_options` TEXT, `story_uuid` TEXT, `story_meta_title` TEXT, `story_meta_description` TEXT, `story_header_title` TEXT, `story_header_subtitle` TEXT, `story_header_action_protocol` TEXT, `story_header_action_type` TEXT, `story_header_action_deeplink` TEXT, `story_header_action_rest_method` TEXT, `story_header_action_rest_base` TEXT, `story_header_action_rest_route` TEXT, `story_header_action_rest_params` TEXT, `story_header_action_deeplink_label` TEXT, `story_header_action_deeplink_route` TEXT, `story_footer_title` TEXT, `story_footer_subtitle` TEXT, `story_footer_type` TEXT, `story_footer_action_protocol` TEXT, `story_footer_action_type` TEXT, `story_footer_action_deeplink` TEXT, `story_footer_action_rest_method` TEXT, `story_footer_action_rest_base` TEXT, `story_footer_action_rest_route` TEXT, `story_footer_action_rest_params` TEXT, `story_footer_action_deeplink_label` TEXT, `story_footer_action_deeplink_route` TEXT, `story_label_text` TEXT, `story_label_style_bgColor` TEXT, `story_label_style_textColor` TEXT, `story_reactions_label_text` TEXT, `story_reactions_label_style_bgColor` TEXT, `story_reactions_label_style_textColor` TEXT, `date` TEXT, `time` TEXT, `timestamp` TEXT, `epoch` INTEGER, `sort_date` INTEGER, `profile_id` TEXT, `email` TEXT, `profile_status` TEXT, `profile_about` TEXT, `username` TEXT, `image` TEXT, `profile_age` TEXT, `profile_occupation` TEXT, `profile_location` TEXT, `profile_gender` TEXT, `profile_num` INTEGER, `profile_share_card` TEXT, `profile_is_verified` INTEGER, `profile_verification_image_url` TEXT, `profile_tabs` TEXT, `profile_roles` TEXT, `profile_stats` TEXT, `profile_birthday` TEXT, `profile_banner_nudge` TEXT, `original_img` TEXT, `profile_creation_guideline` TEXT, `profile_is_creation_disabled` INTEGER, `channel_role` TEXT, `profile_prime_badge` TEXT, `profile_saved_cards` TEXT, `profile_touch_points` TEXT, `profile_trial_info` TEXT, `profile_posting_channels` TEXT, `profile_subscribe_tooltip` TEXT, `circle_education` TEXT, `profile_ads` TEXT, `profile_share_message` TEXT, `profile_show_wallet` INTEGER, `creation_flow` TEXT, `available_circle_deeplink` TEXT, `circle_creation_education` TEXT, `profile_auto_play` TEXT, `profile_tooltips` TEXT, `community_feedback_popup` TEXT, `tehsil_mandatory_for_creation` INTEGER, `profile_reward_badge` TEXT, `phone_id` INTEGER, `phone_number` TEXT, `is_verified` INTEGER, `phone_enabled` TEXT, `name_id` INTEGER, `first` TEXT, `last` TEXT, `profile_badge_text` TEXT, `profile_badge_bgColor` TEXT, `profile_badge_textColor` TEXT, `profile_activity_id` INTEGER, `followers_id` INTEGER, `followers_flag` INTEGER, `followers_total` INTEGER, `profile_content_id` INTEGER, `profile_content_total` INTEGER, `profile_content_views` INTEGER, `profile__locality_id` INTEGER, `profile__content_id` INTEGER, `profile__type` TEXT, `profile___id` TEXT, `profile__state` TEXT, `profile__city` TEXT, `profile__thana` TEXT, `profile__language` TEXT, `profile__city_id` TEXT, `profile__state_id` TEXT, `story_expiryMs` INTEGER, `story_scheduledMs` INTEGER, `locality_id` INTEGER, `content_id` INTEGER, `type` TEXT, `_id` TEXT, `state` TEXT, `city` TEXT, `thana` TEXT, `language` TEXT, `city_id` TEXT, `state_id` TEXT, `activity_id` INTEGER, `share_id` INTEGER, `share_flag` INTEGER, `share_total` INTEGER, `fbShare_id` INTEGER, `fbShare_flag` INTEGER, `fbShare_total` INTEGER, `download_id` INTEGER, `download_flag` INTEGER, `download_total` INTEGER, `seen_id` INTEGER, `seen_flag` INTEGER, `seen_total` INTEGER, `story_reaction_id` INTEGER, `story_reaction_clap_id` INTEGER, `story_reaction_clap_flag` INTEGER, `story_reaction_clap_total` INTEGER, `story_reaction_smile_id` INTEGER, `story_reaction_smile_flag` INTEGER, `story_reaction_smile_total` INTEGER, `story_reaction_angry_id` INTEGER, `story_reaction_angry_flag` INTEGER, `story_reaction_angry_total` INTEGER, `story_reaction_love_id` INTEGER, `story_reaction_love_flag` INTEGER, `story_reaction_love_total` INTEGER, `story_reaction_sad_id` INTEGER, `story_reaction_sad_flag` INTEGER, `story_reaction_sad_total` INTEGER, `share_title` TEXT, `share_subTitle` TEXT, `share_link` TEXT, `share_appShareLink` TEXT, `share_shareText` TEXT, `share_final_share_type` TEXT, `story_object_type` TEXT, `story_object_value` TEXT, `story_actor_type` TEXT, `story_actor_value` TEXT, `story_comment_total` TEXT, `story_comment_fId` TEXT, `story_comment_like` TEXT, `story_comment_reply` TEXT, `story_next_navigation` TEXT, `story_next_data` TEXT, `story_next_highlight` TEXT, `story_current_navigation` TEXT, `story_current_data` TEXT, `story_current_highlight` TEXT, `story_prev_navigation` TEXT, `story_prev_data` TEXT, `story_prev_highlight` TEXT, `preview_url` TEXT, `share_img_url` TEXT, `watermark_video_url` TEXT, PRIMARY KEY(`story_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `genre_table` (`genre_id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, PRIMARY KEY(`genre_id`))");
                // media_table has the only REAL column in the schema, video_duration. The other
                // sizes and dimensions are INTEGER, and every column except media_id may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `media_table` (`media_id` TEXT NOT NULL, `url` TEXT, `mediaUrl` TEXT, `type` TEXT, `mediaType` TEXT, `caption` TEXT, `download` TEXT, `preview` TEXT, `imgUrl` TEXT, `videoUrl` TEXT, `base64Image` TEXT, `blurImgUrl` TEXT, `shareImgUrl` TEXT, `watermarkVideoUrl` TEXT, `hlsPlaylistUrl` TEXT, `click_action` TEXT, `media_imgUrls` TEXT, `dashPlaylistUrl` TEXT, `video_width` INTEGER, `video_height` INTEGER, `video_duration` REAL, `video_size` INTEGER, `image_width` INTEGER, `image_height` INTEGER, `image_size` INTEGER, PRIMARY KEY(`media_id`))");
                // Unlike profile_activity_table, both counts here are required, so every row must
                // carry a total and a views value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile_content_table` (`profile_content_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profile_content_total` INTEGER NOT NULL, `profile_content_views` INTEGER NOT NULL)");
                // Both sides cascade on delete, as in content_option_table. Deleting either a
                // content row or a media row removes the links that name it and leaves the rows on
                // the other side in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content_media_table` (`contentId` TEXT NOT NULL, `mediaId` TEXT NOT NULL, PRIMARY KEY(`contentId`, `mediaId`), FOREIGN KEY(`contentId`) REFERENCES `content_table`(`content_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `media_table`(`media_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_media_table_contentId` ON `content_media_table` (`contentId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_media_table_mediaId` ON `content_media_table` (`mediaId`)");
                // The delete rule is one-sided. Deleting a story takes its tag links with it, but
                // a tag still linked to any story cannot be deleted while foreign keys are
                // enforced. To remove such a tag, delete its story_tag_table rows first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_tag_table` (`storyId` TEXT NOT NULL, `tagId` TEXT NOT NULL, PRIMARY KEY(`storyId`, `tagId`), FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tag_table`(`tag_id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_tag_table_storyId` ON `story_tag_table` (`storyId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_tag_table_tagId` ON `story_tag_table` (`tagId`)");
                // Genre links follow the tag pattern exactly, and onValidateSchema(...) checks
                // them with the same NO ACTION and CASCADE pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_genre_table` (`storyId` TEXT NOT NULL, `genreId` TEXT NOT NULL, PRIMARY KEY(`storyId`, `genreId`), FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`genreId`) REFERENCES `genre_table`(`genre_id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_genre_table_storyId` ON `story_genre_table` (`storyId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_genre_table_genreId` ON `story_genre_table` (`genreId`)");
                // Both columns point at story_table and link one story to another. With foreign
                // keys on, deleting story A removes the rows where A is storyId, but any row with
                // A as storyIdIn blocks the delete. For example, with a row (B, A), deleting A
                // fails until that row or B is removed first, while deleting B succeeds and
                // removes (B, A).
                db.execSQL("CREATE TABLE IF NOT EXISTS `story_story_table` (`storyId` TEXT NOT NULL, `storyIdIn` TEXT NOT NULL, PRIMARY KEY(`storyId`, `storyIdIn`), FOREIGN KEY(`storyId`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`storyIdIn`) REFERENCES `story_table`(`story_id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_story_table_storyId` ON `story_story_table` (`storyId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_story_story_table_storyIdIn` ON `story_story_table` (`storyIdIn`)");
                // Last of the tables with required counts. seen_* columns also appear, nullable,
                // in activity_table and story_table, but no constraint links them to this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `seen_table` (`seen_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seen_flag` INTEGER NOT NULL, `seen_total` INTEGER NOT NULL)");
                // Only draft_id is required. Fields such as is_news_template, text_size and
                // background_index are stored as TEXT, not INTEGER, and onValidateSchema(...) expects TEXT for
                // them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `draft_table` (`draft_id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `timeS` TEXT, `template` TEXT, `text` TEXT, `media` TEXT, `thumbnail_component` TEXT, `selected_tag` TEXT, `isSelected` INTEGER, `channel_id` TEXT, `channel_name` TEXT, `news_title` TEXT, `is_news_template` TEXT, `question_text` TEXT, `text_size` TEXT, `background_index` TEXT, `voice_over_component` TEXT, `template_id` TEXT, PRIMARY KEY(`draft_id`))");
                // Every column is NOT NULL, so an engagement row must carry a name, an image and
                // both integer values along with its channel_id. With channel_id as the key there
                // is one row per channel, and a plain insert for an existing channel conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `engagement_table` (`channel_id` TEXT NOT NULL, `channel_name` TEXT NOT NULL, `channel_image` TEXT NOT NULL, `engagement` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))");
                // Holds one row per lang_code, and translation_map may be NULL. translation_table
                // keeps separate rows per (stringKey, languageCode) pair, and no constraint
                // connects the two tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `translation_wrapper_table` (`lang_code` TEXT NOT NULL, `translation_map` TEXT, PRIMARY KEY(`lang_code`))");
                // room_master_table is not in the DROP list in dropAllTables(...) or the DELETE list in clearAllTables(),
                // so clearing or dropping the app tables leaves it in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The id is the primary key and the statement is INSERT OR REPLACE, so repeated
                // runs overwrite one row instead of adding more. The same hash literal is also the
                // first string passed to the RoomOpenHelper constructor at the end of this method. A schema
                // edit that changes one of the two without the other leaves them out of step.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd5ec5cca96bf132091f550f24665c25c')");
            }

            // Drops the 30 app tables for a destructive rebuild and then notifies each registered
            // callback through onDestructiveMigration. IF EXISTS skips any table that is already
            // absent. The tables come back only when createAllTables runs again; this method does
            // not call it.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `activity_table`");
                db.execSQL("DROP TABLE IF EXISTS `reaction_table`");
                db.execSQL("DROP TABLE IF EXISTS `share_table`");
                db.execSQL("DROP TABLE IF EXISTS `fbShare_table`");
                db.execSQL("DROP TABLE IF EXISTS `download_table`");
                db.execSQL("DROP TABLE IF EXISTS `clap_table`");
                db.execSQL("DROP TABLE IF EXISTS `smile_table`");
                db.execSQL("DROP TABLE IF EXISTS `angry_table`");
                db.execSQL("DROP TABLE IF EXISTS `love_table`");
                db.execSQL("DROP TABLE IF EXISTS `profile_activity_table`");
                db.execSQL("DROP TABLE IF EXISTS `magazine_table`");
                db.execSQL("DROP TABLE IF EXISTS `content_table`");
                db.execSQL("DROP TABLE IF EXISTS `option_table`");
                db.execSQL("DROP TABLE IF EXISTS `translation_table`");
                db.execSQL("DROP TABLE IF EXISTS `content_option_table`");
                db.execSQL("DROP TABLE IF EXISTS `story_content_table`");
                db.execSQL("DROP TABLE IF EXISTS `story_magazine_table`");
                db.execSQL("DROP TABLE IF EXISTS `tag_table`");
                db.execSQL("DROP TABLE IF EXISTS `story_table`");
                db.execSQL("DROP TABLE IF EXISTS `genre_table`");
                db.execSQL("DROP TABLE IF EXISTS `media_table`");
                db.execSQL("DROP TABLE IF EXISTS `profile_content_table`");
                db.execSQL("DROP TABLE IF EXISTS `content_media_table`");
                db.execSQL("DROP TABLE IF EXISTS `story_tag_table`");
                db.execSQL("DROP TABLE IF EXISTS `story_genre_table`");
                db.execSQL("DROP TABLE IF EXISTS `story_story_table`");
                db.execSQL("DROP TABLE IF EXISTS `seen_table`");
                db.execSQL("DROP TABLE IF EXISTS `draft_table`");
                db.execSQL("DROP TABLE IF EXISTS `engagement_table`");
                db.execSQL("DROP TABLE IF EXISTS `translation_wrapper_table`");
                // h may be null, in which case no listener is called. The size is read once before
                // the loop, and each element is cast to RoomDatabase.Callback.
                if (CircleDatabase_Impl.this.mCallbacks != null) {
                    int size = CircleDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CircleDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after the tables of a new file have been created and passes the event to each
            // registered callback in list order. It does no schema work of its own.
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (CircleDatabase_Impl.this.mCallbacks != null) {
                    int size = CircleDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CircleDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            // Runs on every open of the database, after any creation or migration. The steps have
            // a fixed order: store the connection, switch on foreign keys, prepare the
            // invalidation tracker, and only then call user callbacks. A callback that writes rows
            // therefore already gets foreign-key checks and change tracking.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Stores the open connection on the database object before anything else uses it.
                CircleDatabase_Impl.this.mDatabase = db;
                // SQLite leaves foreign-key enforcement off on each new connection, so it is
                // switched on here on every open. Without it, none of the CASCADE or NO ACTION
                // clauses in the link tables would act; deleting a story, for example, would leave
                // its story_content_table rows behind.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection for the tables named in
                // createInvalidationTracker(). It needs an open database, which is why it runs
                // here and not when the object is built.
                CircleDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (CircleDatabase_Impl.this.mCallbacks != null) {
                    int size = CircleDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CircleDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            // Does no work after a migration. RoomOpenHelper checks the migrated schema through
            // onValidateSchema(...).
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Removes the synchronisation triggers that Room keeps for FTS tables before any
                // migration runs, so migrations start without triggers tied to the old schema.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table's expected schema with the one found on disk.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected columns for activity_table. Each TableInfo.Column gives the name, the
                // SQL type, the NOT NULL flag and the primary-key position (0 means not in the
                // key), followed by a default value that is null in every column here. The
                // capacity 13 equals the number of columns put below. It only sizes the map, so a
                // wrong count costs a rehash, not correctness.
                HashMap map = new HashMap(13);
                map.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 1, null, 1));
                map.put("share_id", new TableInfo.Column("share_id", "INTEGER", false, 0, null, 1));
                map.put("share_flag", new TableInfo.Column("share_flag", "INTEGER", false, 0, null, 1));
                map.put("share_total", new TableInfo.Column("share_total", "INTEGER", false, 0, null, 1));
                map.put("fbShare_id", new TableInfo.Column("fbShare_id", "INTEGER", false, 0, null, 1));
                map.put("fbShare_flag", new TableInfo.Column("fbShare_flag", "INTEGER", false, 0, null, 1));
                map.put("fbShare_total", new TableInfo.Column("fbShare_total", "INTEGER", false, 0, null, 1));
                map.put("download_id", new TableInfo.Column("download_id", "INTEGER", false, 0, null, 1));
                map.put("download_flag", new TableInfo.Column("download_flag", "INTEGER", false, 0, null, 1));
                map.put("download_total", new TableInfo.Column("download_total", "INTEGER", false, 0, null, 1));
                map.put("seen_id", new TableInfo.Column("seen_id", "INTEGER", false, 0, null, 1));
                map.put("seen_flag", new TableInfo.Column("seen_flag", "INTEGER", false, 0, null, 1));
                map.put("seen_total", new TableInfo.Column("seen_total", "INTEGER", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected. A table
                // found on disk with any foreign key would not match.
                TableInfo activityInfo = new TableInfo("activity_table", map, new HashSet(0), new HashSet(0));
                TableInfo activityExisting = TableInfo.read(db, "activity_table");
                // Validation stops at the first table that differs, so only one mismatch is
                // reported even if several tables have drifted. The checks run in the same table
                // order as createAllTables(...).
                if (!activityInfo.equals(activityExisting)) {
                    // The message names the table and its entity class, then gives the expected
                    // and found descriptions. RoomOpenHelper turns a false result into an error
                    // while opening, and this text is what a maintainer sees.
                    return new RoomOpenHelper.ValidationResult(false, "activity_table(news.circle.circle.repository.db.entities.Activity).\n Expected:\n" + activityInfo + "\n Found:\n" + activityExisting);
                }
                // All reaction columns are expected nullable, with the key at position 1. The
                // capacity of 16 matches the sixteen columns.
                HashMap map2 = new HashMap(16);
                map2.put("reaction_id", new TableInfo.Column("reaction_id", "INTEGER", true, 1, null, 1));
                map2.put("reaction_clap_id", new TableInfo.Column("reaction_clap_id", "INTEGER", false, 0, null, 1));
                map2.put("reaction_clap_flag", new TableInfo.Column("reaction_clap_flag", "INTEGER", false, 0, null, 1));
                map2.put("reaction_clap_total", new TableInfo.Column("reaction_clap_total", "INTEGER", false, 0, null, 1));
                map2.put("reaction_smile_id", new TableInfo.Column("reaction_smile_id", "INTEGER", false, 0, null, 1));
                map2.put("reaction_smile_flag", new TableInfo.Column("reaction_smile_flag", "INTEGER", false, 0, null, 1));
                map2.put("reaction_smile_total", new TableInfo.Column("reaction_smile_total", "INTEGER", false, 0, null, 1));
                map2.put("reaction_angry_id", new TableInfo.Column("reaction_angry_id", "INTEGER", false, 0, null, 1));
                map2.put("reaction_angry_flag", new TableInfo.Column("reaction_angry_flag", "INTEGER", false, 0, null, 1));
                map2.put("reaction_angry_total", new TableInfo.Column("reaction_angry_total", "INTEGER", false, 0, null, 1));
                map2.put("reaction_love_id", new TableInfo.Column("reaction_love_id", "INTEGER", false, 0, null, 1));
                map2.put("reaction_love_flag", new TableInfo.Column("reaction_love_flag", "INTEGER", false, 0, null, 1));
                map2.put("reaction_love_total", new TableInfo.Column("reaction_love_total", "INTEGER", false, 0, null, 1));
                map2.put("reaction_sad_id", new TableInfo.Column("reaction_sad_id", "INTEGER", false, 0, null, 1));
                map2.put("reaction_sad_flag", new TableInfo.Column("reaction_sad_flag", "INTEGER", false, 0, null, 1));
                map2.put("reaction_sad_total", new TableInfo.Column("reaction_sad_total", "INTEGER", false, 0, null, 1));
                TableInfo reactionInfo = new TableInfo("reaction_table", map2, new HashSet(0), new HashSet(0));
                TableInfo reactionExisting = TableInfo.read(db, "reaction_table");
                if (!reactionInfo.equals(reactionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "reaction_table(news.circle.circle.repository.db.entities.Reaction).\n Expected:\n" + reactionInfo + "\n Found:\n" + reactionExisting);
                }
                // From here through love_table the shape is the same: the key at position 1, and
                // flag and total with NOT NULL true at position 0. Flipping one of these flags
                // without changing the CREATE statement, or changing the statement without the
                // flag, makes an existing file fail validation.
                HashMap map3 = new HashMap(3);
                map3.put("share_id", new TableInfo.Column("share_id", "INTEGER", true, 1, null, 1));
                map3.put("share_flag", new TableInfo.Column("share_flag", "INTEGER", true, 0, null, 1));
                map3.put("share_total", new TableInfo.Column("share_total", "INTEGER", true, 0, null, 1));
                TableInfo shareInfo = new TableInfo("share_table", map3, new HashSet(0), new HashSet(0));
                TableInfo shareExisting = TableInfo.read(db, "share_table");
                if (!shareInfo.equals(shareExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "share_table(news.circle.circle.repository.db.entities.Share).\n Expected:\n" + shareInfo + "\n Found:\n" + shareExisting);
                }
                HashMap map4 = new HashMap(3);
                map4.put("fbShare_id", new TableInfo.Column("fbShare_id", "INTEGER", true, 1, null, 1));
                map4.put("fbShare_flag", new TableInfo.Column("fbShare_flag", "INTEGER", true, 0, null, 1));
                map4.put("fbShare_total", new TableInfo.Column("fbShare_total", "INTEGER", true, 0, null, 1));
                TableInfo fbShareInfo = new TableInfo("fbShare_table", map4, new HashSet(0), new HashSet(0));
                TableInfo fbShareExisting = TableInfo.read(db, "fbShare_table");
                if (!fbShareInfo.equals(fbShareExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "fbShare_table(news.circle.circle.repository.db.entities.FbShare).\n Expected:\n" + fbShareInfo + "\n Found:\n" + fbShareExisting);
                }
                HashMap map5 = new HashMap(3);
                map5.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 1, null, 1));
                map5.put("download_flag", new TableInfo.Column("download_flag", "INTEGER", true, 0, null, 1));
                map5.put("download_total", new TableInfo.Column("download_total", "INTEGER", true, 0, null, 1));
                TableInfo downloadInfo = new TableInfo("download_table", map5, new HashSet(0), new HashSet(0));
                TableInfo downloadExisting = TableInfo.read(db, "download_table");
                if (!downloadInfo.equals(downloadExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_table(news.circle.circle.repository.db.entities.Download).\n Expected:\n" + downloadInfo + "\n Found:\n" + downloadExisting);
                }
                HashMap map6 = new HashMap(3);
                map6.put("clap_id", new TableInfo.Column("clap_id", "INTEGER", true, 1, null, 1));
                map6.put("clap_flag", new TableInfo.Column("clap_flag", "INTEGER", true, 0, null, 1));
                map6.put("clap_total", new TableInfo.Column("clap_total", "INTEGER", true, 0, null, 1));
                TableInfo clapInfo = new TableInfo("clap_table", map6, new HashSet(0), new HashSet(0));
                TableInfo clapExisting = TableInfo.read(db, "clap_table");
                if (!clapInfo.equals(clapExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "clap_table(news.circle.circle.repository.db.entities.ClapShare).\n Expected:\n" + clapInfo + "\n Found:\n" + clapExisting);
                }
                HashMap map7 = new HashMap(3);
                map7.put("smile_id", new TableInfo.Column("smile_id", "INTEGER", true, 1, null, 1));
                map7.put("smile_flag", new TableInfo.Column("smile_flag", "INTEGER", true, 0, null, 1));
                map7.put("smile_total", new TableInfo.Column("smile_total", "INTEGER", true, 0, null, 1));
                TableInfo smileInfo = new TableInfo("smile_table", map7, new HashSet(0), new HashSet(0));
                TableInfo smileExisting = TableInfo.read(db, "smile_table");
                if (!smileInfo.equals(smileExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "smile_table(news.circle.circle.repository.db.entities.SmileShare).\n Expected:\n" + smileInfo + "\n Found:\n" + smileExisting);
                }
                HashMap map8 = new HashMap(3);
                map8.put("angry_id", new TableInfo.Column("angry_id", "INTEGER", true, 1, null, 1));
                map8.put("angry_flag", new TableInfo.Column("angry_flag", "INTEGER", true, 0, null, 1));
                map8.put("angry_total", new TableInfo.Column("angry_total", "INTEGER", true, 0, null, 1));
                TableInfo angryInfo = new TableInfo("angry_table", map8, new HashSet(0), new HashSet(0));
                TableInfo angryExisting = TableInfo.read(db, "angry_table");
                if (!angryInfo.equals(angryExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "angry_table(news.circle.circle.repository.db.entities.AngryShare).\n Expected:\n" + angryInfo + "\n Found:\n" + angryExisting);
                }
                HashMap map9 = new HashMap(3);
                map9.put("love_id", new TableInfo.Column("love_id", "INTEGER", true, 1, null, 1));
                map9.put("love_flag", new TableInfo.Column("love_flag", "INTEGER", true, 0, null, 1));
                map9.put("love_total", new TableInfo.Column("love_total", "INTEGER", true, 0, null, 1));
                TableInfo loveInfo = new TableInfo("love_table", map9, new HashSet(0), new HashSet(0));
                TableInfo loveExisting = TableInfo.read(db, "love_table");
                if (!loveInfo.equals(loveExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "love_table(news.circle.circle.repository.db.entities.LoveShare).\n Expected:\n" + loveInfo + "\n Found:\n" + loveExisting);
                }
                // The followers columns are expected nullable, matching the CREATE statement. A
                // flag of true here would reject every file built by createAllTables(...).
                HashMap map10 = new HashMap(4);
                map10.put("profile_activity_id", new TableInfo.Column("profile_activity_id", "INTEGER", true, 1, null, 1));
                map10.put("followers_id", new TableInfo.Column("followers_id", "INTEGER", false, 0, null, 1));
                map10.put("followers_flag", new TableInfo.Column("followers_flag", "INTEGER", false, 0, null, 1));
                map10.put("followers_total", new TableInfo.Column("followers_total", "INTEGER", false, 0, null, 1));
                TableInfo profileActivityInfo = new TableInfo("profile_activity_table", map10, new HashSet(0), new HashSet(0));
                TableInfo profileActivityExisting = TableInfo.read(db, "profile_activity_table");
                if (!profileActivityInfo.equals(profileActivityExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile_activity_table(news.circle.circle.repository.db.entities.ProfileActivity).\n Expected:\n" + profileActivityInfo + "\n Found:\n" + profileActivityExisting);
                }
                // The TEXT key is expected with NOT NULL true. title and image reuse column names
                // from other tables, and that is fine because TableInfo compares columns within
                // one table only.
                HashMap map11 = new HashMap(4);
                map11.put("magazine_id", new TableInfo.Column("magazine_id", "TEXT", true, 1, null, 1));
                map11.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map11.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map11.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                TableInfo magazineInfo = new TableInfo("magazine_table", map11, new HashSet(0), new HashSet(0));
                TableInfo magazineExisting = TableInfo.read(db, "magazine_table");
                if (!magazineInfo.equals(magazineExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "magazine_table(news.circle.circle.repository.db.entities.Magazine).\n Expected:\n" + magazineInfo + "\n Found:\n" + magazineExisting);
                }
                // Expects 22 columns, and the capacity matches that count. content_flag is the
                // only non-key column expected with NOT NULL true, as in the CREATE statement.
                HashMap map12 = new HashMap(22);
                map12.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, 1));
                map12.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map12.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map12.put("long_text", new TableInfo.Column("long_text", "TEXT", false, 0, null, 1));
                map12.put("content_image", new TableInfo.Column("content_image", "TEXT", false, 0, null, 1));
                map12.put("view_type", new TableInfo.Column("view_type", "INTEGER", false, 0, null, 1));
                map12.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, 1));
                map12.put("content_flag", new TableInfo.Column("content_flag", "INTEGER", true, 0, null, 1));
                map12.put("item_count", new TableInfo.Column("item_count", "INTEGER", false, 0, null, 1));
                map12.put("content_info_attributes", new TableInfo.Column("content_info_attributes", "TEXT", false, 0, null, 1));
                map12.put("content_tab_string", new TableInfo.Column("content_tab_string", "TEXT", false, 0, null, 1));
                map12.put("content_action_protocol", new TableInfo.Column("content_action_protocol", "TEXT", false, 0, null, 1));
                map12.put("content_action_type", new TableInfo.Column("content_action_type", "TEXT", false, 0, null, 1));
                map12.put("content_action_deeplink", new TableInfo.Column("content_action_deeplink", "TEXT", false, 0, null, 1));
                map12.put("content_action_rest_method", new TableInfo.Column("content_action_rest_method", "TEXT", false, 0, null, 1));
                map12.put("content_action_rest_base", new TableInfo.Column("content_action_rest_base", "TEXT", false, 0, null, 1));
                map12.put("content_action_rest_route", new TableInfo.Column("content_action_rest_route", "TEXT", false, 0, null, 1));
                map12.put("content_action_rest_params", new TableInfo.Column("content_action_rest_params", "TEXT", false, 0, null, 1));
                map12.put("content_action_deeplink_label", new TableInfo.Column("content_action_deeplink_label", "TEXT", false, 0, null, 1));
                map12.put("content_action_deeplink_route", new TableInfo.Column("content_action_deeplink_route", "TEXT", false, 0, null, 1));
                map12.put("time_display_epoch", new TableInfo.Column("time_display_epoch", "INTEGER", false, 0, null, 1));
                map12.put("time_display_display", new TableInfo.Column("time_display_display", "TEXT", false, 0, null, 1));
                TableInfo contentInfo = new TableInfo("content_table", map12, new HashSet(0), new HashSet(0));
                TableInfo contentExisting = TableInfo.read(db, "content_table");
                if (!contentInfo.equals(contentExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_table(news.circle.circle.repository.db.entities.Content).\n Expected:\n" + contentInfo + "\n Found:\n" + contentExisting);
                }
                // Every option column except option_id is expected nullable, including the
                // boolean-like and vote columns stored as INTEGER.
                HashMap map13 = new HashMap(16);
                map13.put("option_id", new TableInfo.Column("option_id", "TEXT", true, 1, null, 1));
                map13.put("option_type", new TableInfo.Column("option_type", "TEXT", false, 0, null, 1));
                map13.put("option_value", new TableInfo.Column("option_value", "TEXT", false, 0, null, 1));
                map13.put("option_url", new TableInfo.Column("option_url", "TEXT", false, 0, null, 1));
                map13.put("option_is_answer", new TableInfo.Column("option_is_answer", "INTEGER", false, 0, null, 1));
                map13.put("option_vote_total", new TableInfo.Column("option_vote_total", "INTEGER", false, 0, null, 1));
                map13.put("option_vote_flag", new TableInfo.Column("option_vote_flag", "INTEGER", false, 0, null, 1));
                map13.put("option_action_protocol", new TableInfo.Column("option_action_protocol", "TEXT", false, 0, null, 1));
                map13.put("option_action_type", new TableInfo.Column("option_action_type", "TEXT", false, 0, null, 1));
                map13.put("option_action_deeplink", new TableInfo.Column("option_action_deeplink", "TEXT", false, 0, null, 1));
                map13.put("option_action_rest_method", new TableInfo.Column("option_action_rest_method", "TEXT", false, 0, null, 1));
                map13.put("option_action_rest_base", new TableInfo.Column("option_action_rest_base", "TEXT", false, 0, null, 1));
                map13.put("option_action_rest_route", new TableInfo.Column("option_action_rest_route", "TEXT", false, 0, null, 1));
                map13.put("option_action_rest_params", new TableInfo.Column("option_action_rest_params", "TEXT", false, 0, null, 1));
                map13.put("option_action_deeplink_label", new TableInfo.Column("option_action_deeplink_label", "TEXT", false, 0, null, 1));
                map13.put("option_action_deeplink_route", new TableInfo.Column("option_action_deeplink_route", "TEXT", false, 0, null, 1));
                TableInfo optionInfo = new TableInfo("option_table", map13, new HashSet(0), new HashSet(0));
                TableInfo optionExisting = TableInfo.read(db, "option_table");
                if (!optionInfo.equals(optionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "option_table(news.circle.circle.repository.db.entities.Option).\n Expected:\n" + optionInfo + "\n Found:\n" + optionExisting);
                }
                HashMap map14 = new HashMap(3);
                map14.put("stringKey", new TableInfo.Column("stringKey", "TEXT", true, 1, null, 1));
                map14.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 2, null, 1));
                map14.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, 1));
                TableInfo translationInfo = new TableInfo("translation_table", map14, new HashSet(0), new HashSet(0));
                TableInfo translationExisting = TableInfo.read(db, "translation_table");
                if (!translationInfo.equals(translationExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "translation_table(news.circle.circle.repository.db.entities.Translation).\n Expected:\n" + translationInfo + "\n Found:\n" + translationExisting);
                }
                // The link tables are the first to expect foreign keys and indices. Each set holds
                // two entries, and because they are HashSets, the order of the add calls does not
                // affect the comparison.
                HashMap map15 = new HashMap(2);
                map15.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1, null, 1));
                map15.put("optionId", new TableInfo.Column("optionId", "TEXT", true, 2, null, 1));
                HashSet hashSet = new HashSet(2);
                // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action,
                // and then the child and parent column lists. Both actions are CASCADE here, as in
                // the CREATE statement.
                hashSet.add(new TableInfo.ForeignKey("content_table", "CASCADE", "CASCADE", Arrays.asList("contentId"), Arrays.asList("content_id")));
                hashSet.add(new TableInfo.ForeignKey("option_table", "CASCADE", "CASCADE", Arrays.asList("optionId"), Arrays.asList("option_id")));
                HashSet hashSet2 = new HashSet(2);
                // Index takes the name, a unique flag and the column list. The flag is false here
                // because one content id appears in many links. The name must match the CREATE
                // INDEX name exactly.
                hashSet2.add(new TableInfo.Index("index_content_option_table_contentId", false, Arrays.asList("contentId")));
                hashSet2.add(new TableInfo.Index("index_content_option_table_optionId", false, Arrays.asList("optionId")));
                TableInfo contentOptionInfo = new TableInfo("content_option_table", map15, hashSet, hashSet2);
                TableInfo contentOptionExisting = TableInfo.read(db, "content_option_table");
                if (!contentOptionInfo.equals(contentOptionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_option_table(news.circle.circle.repository.db.entities.relations.ContentOption).\n Expected:\n" + contentOptionInfo + "\n Found:\n" + contentOptionExisting);
                }
                // Expects the story_content_table layout: two TEXT key columns at positions 1 and
                // 2, two foreign keys and two indices.
                HashMap map16 = new HashMap(2);
                map16.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 1, null, 1));
                map16.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 2, null, 1));
                HashSet hashSet3 = new HashSet(2);
                hashSet3.add(new TableInfo.ForeignKey("story_table", "CASCADE", "CASCADE", Arrays.asList("storyId"), Arrays.asList("story_id")));
                // The arguments go ON DELETE first, then ON UPDATE. So "NO ACTION", "CASCADE"
                // mirrors ON UPDATE CASCADE ON DELETE NO ACTION from the CREATE statement, even
                // though the SQL writes the two clauses in the other order.
                hashSet3.add(new TableInfo.ForeignKey("content_table", "NO ACTION", "CASCADE", Arrays.asList("contentId"), Arrays.asList("content_id")));
                HashSet hashSet4 = new HashSet(2);
                hashSet4.add(new TableInfo.Index("index_story_content_table_storyId", false, Arrays.asList("storyId")));
                hashSet4.add(new TableInfo.Index("index_story_content_table_contentId", false, Arrays.asList("contentId")));
                TableInfo storyContentInfo = new TableInfo("story_content_table", map16, hashSet3, hashSet4);
                TableInfo storyContentExisting = TableInfo.read(db, "story_content_table");
                if (!storyContentInfo.equals(storyContentExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "story_content_table(news.circle.circle.repository.db.entities.relations.StoryContent).\n Expected:\n" + storyContentInfo + "\n Found:\n" + storyContentExisting);
                }
                HashMap map17 = new HashMap(2);
                map17.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 1, null, 1));
                map17.put("magazineId", new TableInfo.Column("magazineId", "TEXT", true, 2, null, 1));
                HashSet hashSet5 = new HashSet(2);
                hashSet5.add(new TableInfo.ForeignKey("story_table", "CASCADE", "CASCADE", Arrays.asList("storyId"), Arrays.asList("story_id")));
                hashSet5.add(new TableInfo.ForeignKey("magazine_table", "NO ACTION", "CASCADE", Arrays.asList("magazineId"), Arrays.asList("magazine_id")));
                HashSet hashSet6 = new HashSet(2);
                hashSet6.add(new TableInfo.Index("index_story_magazine_table_storyId", false, Arrays.asList("storyId")));
                hashSet6.add(new TableInfo.Index("index_story_magazine_table_magazineId", false, Arrays.asList("magazineId")));
                TableInfo storyMagazineInfo = new TableInfo("story_magazine_table", map17, hashSet5, hashSet6);
                TableInfo storyMagazineExisting = TableInfo.read(db, "story_magazine_table");
                if (!storyMagazineInfo.equals(storyMagazineExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "story_magazine_table(news.circle.circle.repository.db.entities.relations.StoryMagazine).\n Expected:\n" + storyMagazineInfo + "\n Found:\n" + storyMagazineExisting);
                }
                // Only tag_id is expected NOT NULL. The capacity of 2 equals the two columns.
                HashMap map18 = new HashMap(2);
                map18.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 1, null, 1));
                map18.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                TableInfo tagInfo = new TableInfo("tag_table", map18, new HashSet(0), new HashSet(0));
                TableInfo tagExisting = TableInfo.read(db, "tag_table");
                if (!tagInfo.equals(tagExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag_table(news.circle.circle.repository.db.entities.Tag).\n Expected:\n" + tagInfo + "\n Found:\n" + tagExisting);
                }
                // Expected layout of the wide story table, where every column except story_id (key
                // position 1) and story_flag is nullable. A column added to the CREATE statement
                // also needs a put here, because a column present on disk but absent from this map
                // fails the comparison.
                HashMap map19 = new HashMap(229);
                map19.put("story_id", new TableInfo.Column("story_id", "TEXT", true, 1, null, 1));
                map19.put("actual_story_id", new TableInfo.Column("actual_story_id", "TEXT", false, 0, null, 1));
                map19.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map19.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map19.put("permalink", new TableInfo.Column("permalink", "TEXT", false, 0, null, 1));
                map19.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, 1));
                map19.put("layout", new TableInfo.Column("layout", "TEXT", false, 0, null, 1));
                map19.put("modified_on", new TableInfo.Column("modified_on", "TEXT", false, 0, null, 1));
                map19.put("story_status", new TableInfo.Column("story_status", "TEXT", false, 0, null, 1));
                map19.put("story_shareType", new TableInfo.Column("story_shareType", "TEXT", false, 0, null, 1));
                map19.put("insertedOn", new TableInfo.Column("insertedOn", "INTEGER", false, 0, null, 1));
                map19.put("story_filter", new TableInfo.Column("story_filter", "TEXT", false, 0, null, 1));
                map19.put("deep_link", new TableInfo.Column("deep_link", "TEXT", false, 0, null, 1));
                map19.put("story_show_verified", new TableInfo.Column("story_show_verified", "INTEGER", false, 0, null, 1));
                map19.put("span_size", new TableInfo.Column("span_size", "INTEGER", false, 0, null, 1));
                map19.put("view_type", new TableInfo.Column("view_type", "INTEGER", false, 0, null, 1));
                // story_flag is the one NOT NULL column besides the key, as in the CREATE
                // statement.
                map19.put("story_flag", new TableInfo.Column("story_flag", "INTEGER", true, 0, null, 1));
                map19.put("story_numSelections", new TableInfo.Column("story_numSelections", "INTEGER", false, 0, null, 1));
                map19.put("story_tab_string", new TableInfo.Column("story_tab_string", "TEXT", false, 0, null, 1));
                map19.put("story_action_string", new TableInfo.Column("story_action_string", "TEXT", false, 0, null, 1));
                map19.put("story_created_on", new TableInfo.Column("story_created_on", "TEXT", false, 0, null, 1));
                map19.put("info_attributes", new TableInfo.Column("info_attributes", "TEXT", false, 0, null, 1));
                map19.put("banner_nudge", new TableInfo.Column("banner_nudge", "TEXT", false, 0, null, 1));
                map19.put("story_creation_guideline", new TableInfo.Column("story_creation_guideline", "TEXT", false, 0, null, 1));
                map19.put("report_options", new TableInfo.Column("report_options", "TEXT", false, 0, null, 1));
                map19.put("upload_progress", new TableInfo.Column("upload_progress", "INTEGER", false, 0, null, 1));
                map19.put("story_version", new TableInfo.Column("story_version", "TEXT", false, 0, null, 1));
                map19.put("story_verification_status", new TableInfo.Column("story_verification_status", "TEXT", false, 0, null, 1));
                map19.put("is_sharing_enabled", new TableInfo.Column("is_sharing_enabled", "INTEGER", false, 0, null, 1));
                map19.put("deleted_count", new TableInfo.Column("deleted_count", "TEXT", false, 0, null, 1));
                map19.put("is_show_original_thumbnail", new TableInfo.Column("is_show_original_thumbnail", "INTEGER", false, 0, null, 1));
                map19.put("hide_time", new TableInfo.Column("hide_time", "INTEGER", false, 0, null, 1));
                map19.put("story_feed_name", new TableInfo.Column("story_feed_name", "TEXT", false, 0, null, 1));
                map19.put("show_views", new TableInfo.Column("show_views", "INTEGER", false, 0, null, 1));
                map19.put("story_locality", new TableInfo.Column("story_locality", "TEXT", false, 0, null, 1));
                map19.put("channel_info", new TableInfo.Column("channel_info", "TEXT", false, 0, null, 1));
                map19.put("image_dimensions", new TableInfo.Column("image_dimensions", "TEXT", false, 0, null, 1));
                map19.put("source_info", new TableInfo.Column("source_info", "TEXT", false, 0, null, 1));
                map19.put("user_session", new TableInfo.Column("user_session", "INTEGER", false, 0, null, 1));
                map19.put("story_child_stories", new TableInfo.Column("story_child_stories", "TEXT", false, 0, null, 1));
                map19.put("story_creator_rewards", new TableInfo.Column("story_creator_rewards", "TEXT", false, 0, null, 1));
                map19.put("story_deletion_reason", new TableInfo.Column("story_deletion_reason", "TEXT", false, 0, null, 1));
                map19.put("is_read_more_visible", new TableInfo.Column("is_read_more_visible", "INTEGER", false, 0, null, 1));
                map19.put("is_story_editable", new TableInfo.Column("is_story_editable", "INTEGER", false, 0, null, 1));
                map19.put("is_auto_playing", new TableInfo.Column("is_auto_playing", "INTEGER", false, 0, null, 1));
                map19.put("current_autoPlay_Index", new TableInfo.Column("current_autoPlay_Index", "INTEGER", false, 0, null, 1));
                map19.put("entered_comment", new TableInfo.Column("entered_comment", "TEXT", false, 0, null, 1));
                map19.put("show_action_text", new TableInfo.Column("show_action_text", "INTEGER", false, 0, null, 1));
                map19.put("is_text_heavy", new TableInfo.Column("is_text_heavy", "INTEGER", false, 0, null, 1));
                map19.put("story_tab_name", new TableInfo.Column("story_tab_name", "TEXT", false, 0, null, 1));
                map19.put("frontend_cache", new TableInfo.Column("frontend_cache", "TEXT", false, 0, null, 1));
                map19.put("question_text", new TableInfo.Column("question_text", "TEXT", false, 0, null, 1));
                map19.put("question_text_size", new TableInfo.Column("question_text_size", "TEXT", false, 0, null, 1));
                map19.put("question_background_index", new TableInfo.Column("question_background_index", "TEXT", false, 0, null, 1));
                map19.put("screen_density", new TableInfo.Column("screen_density", "TEXT", false, 0, null, 1));
                map19.put("story_tag_info", new TableInfo.Column("story_tag_info", "TEXT", false, 0, null, 1));
                map19.put("story_report_options", new TableInfo.Column("story_report_options", "TEXT", false, 0, null, 1));
                map19.put("story_uuid", new TableInfo.Column("story_uuid", "TEXT", false, 0, null, 1));
                map19.put("story_meta_title", new TableInfo.Column("story_meta_title", "TEXT", false, 0, null, 1));
                map19.put("story_meta_description", new TableInfo.Column("story_meta_description", "TEXT", false, 0, null, 1));
                map19.put("story_header_title", new TableInfo.Column("story_header_title", "TEXT", false, 0, null, 1));
                map19.put("story_header_subtitle", new TableInfo.Column("story_header_subtitle", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_protocol", new TableInfo.Column("story_header_action_protocol", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_type", new TableInfo.Column("story_header_action_type", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_deeplink", new TableInfo.Column("story_header_action_deeplink", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_rest_method", new TableInfo.Column("story_header_action_rest_method", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_rest_base", new TableInfo.Column("story_header_action_rest_base", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_rest_route", new TableInfo.Column("story_header_action_rest_route", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_rest_params", new TableInfo.Column("story_header_action_rest_params", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_deeplink_label", new TableInfo.Column("story_header_action_deeplink_label", "TEXT", false, 0, null, 1));
                map19.put("story_header_action_deeplink_route", new TableInfo.Column("story_header_action_deeplink_route", "TEXT", false, 0, null, 1));
                map19.put("story_footer_title", new TableInfo.Column("story_footer_title", "TEXT", false, 0, null, 1));
                map19.put("story_footer_subtitle", new TableInfo.Column("story_footer_subtitle", "TEXT", false, 0, null, 1));
                map19.put("story_footer_type", new TableInfo.Column("story_footer_type", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_protocol", new TableInfo.Column("story_footer_action_protocol", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_type", new TableInfo.Column("story_footer_action_type", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_deeplink", new TableInfo.Column("story_footer_action_deeplink", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_rest_method", new TableInfo.Column("story_footer_action_rest_method", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_rest_base", new TableInfo.Column("story_footer_action_rest_base", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_rest_route", new TableInfo.Column("story_footer_action_rest_route", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_rest_params", new TableInfo.Column("story_footer_action_rest_params", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_deeplink_label", new TableInfo.Column("story_footer_action_deeplink_label", "TEXT", false, 0, null, 1));
                map19.put("story_footer_action_deeplink_route", new TableInfo.Column("story_footer_action_deeplink_route", "TEXT", false, 0, null, 1));
                map19.put("story_label_text", new TableInfo.Column("story_label_text", "TEXT", false, 0, null, 1));
                map19.put("story_label_style_bgColor", new TableInfo.Column("story_label_style_bgColor", "TEXT", false, 0, null, 1));
                map19.put("story_label_style_textColor", new TableInfo.Column("story_label_style_textColor", "TEXT", false, 0, null, 1));
                map19.put("story_reactions_label_text", new TableInfo.Column("story_reactions_label_text", "TEXT", false, 0, null, 1));
                map19.put("story_reactions_label_style_bgColor", new TableInfo.Column("story_reactions_label_style_bgColor", "TEXT", false, 0, null, 1));
                map19.put("story_reactions_label_style_textColor", new TableInfo.Column("story_reactions_label_style_textColor", "TEXT", false, 0, null, 1));
                map19.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                map19.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                map19.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
                map19.put("epoch", new TableInfo.Column("epoch", "INTEGER", false, 0, null, 1));
                map19.put("sort_date", new TableInfo.Column("sort_date", "INTEGER", false, 0, null, 1));
                map19.put("profile_id", new TableInfo.Column("profile_id", "TEXT", false, 0, null, 1));
                map19.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                map19.put("profile_status", new TableInfo.Column("profile_status", "TEXT", false, 0, null, 1));
                map19.put("profile_about", new TableInfo.Column("profile_about", "TEXT", false, 0, null, 1));
                map19.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                map19.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                map19.put("profile_age", new TableInfo.Column("profile_age", "TEXT", false, 0, null, 1));
                map19.put("profile_occupation", new TableInfo.Column("profile_occupation", "TEXT", false, 0, null, 1));
                map19.put("profile_location", new TableInfo.Column("profile_location", "TEXT", false, 0, null, 1));
                map19.put("profile_gender", new TableInfo.Column("profile_gender", "TEXT", false, 0, null, 1));
                map19.put("profile_num", new TableInfo.Column("profile_num", "INTEGER", false, 0, null, 1));
                map19.put("profile_share_card", new TableInfo.Column("profile_share_card", "TEXT", false, 0, null, 1));
                map19.put("profile_is_verified", new TableInfo.Column("profile_is_verified", "INTEGER", false, 0, null, 1));
                map19.put("profile_verification_image_url", new TableInfo.Column("profile_verification_image_url", "TEXT", false, 0, null, 1));
                map19.put("profile_tabs", new TableInfo.Column("profile_tabs", "TEXT", false, 0, null, 1));
                map19.put("profile_roles", new TableInfo.Column("profile_roles", "TEXT", false, 0, null, 1));
                map19.put("profile_stats", new TableInfo.Column("profile_stats", "TEXT", false, 0, null, 1));
                map19.put("profile_birthday", new TableInfo.Column("profile_birthday", "TEXT", false, 0, null, 1));
                map19.put("profile_banner_nudge", new TableInfo.Column("profile_banner_nudge", "TEXT", false, 0, null, 1));
                map19.put("original_img", new TableInfo.Column("original_img", "TEXT", false, 0, null, 1));
                map19.put("profile_creation_guideline", new TableInfo.Column("profile_creation_guideline", "TEXT", false, 0, null, 1));
                map19.put("profile_is_creation_disabled", new TableInfo.Column("profile_is_creation_disabled", "INTEGER", false, 0, null, 1));
                map19.put("channel_role", new TableInfo.Column("channel_role", "TEXT", false, 0, null, 1));
                map19.put("profile_prime_badge", new TableInfo.Column("profile_prime_badge", "TEXT", false, 0, null, 1));
                map19.put("profile_saved_cards", new TableInfo.Column("profile_saved_cards", "TEXT", false, 0, null, 1));
                map19.put("profile_touch_points", new TableInfo.Column("profile_touch_points", "TEXT", false, 0, null, 1));
                map19.put("profile_trial_info", new TableInfo.Column("profile_trial_info", "TEXT", false, 0, null, 1));
                map19.put("profile_posting_channels", new TableInfo.Column("profile_posting_channels", "TEXT", false, 0, null, 1));
                map19.put("profile_subscribe_tooltip", new TableInfo.Column("profile_subscribe_tooltip", "TEXT", false, 0, null, 1));
                map19.put("circle_education", new TableInfo.Column("circle_education", "TEXT", false, 0, null, 1));
                map19.put("profile_ads", new TableInfo.Column("profile_ads", "TEXT", false, 0, null, 1));
                map19.put("profile_share_message", new TableInfo.Column("profile_share_message", "TEXT", false, 0, null, 1));
                map19.put("profile_show_wallet", new TableInfo.Column("profile_show_wallet", "INTEGER", false, 0, null, 1));
                map19.put("creation_flow", new TableInfo.Column("creation_flow", "TEXT", false, 0, null, 1));
                map19.put("available_circle_deeplink", new TableInfo.Column("available_circle_deeplink", "TEXT", false, 0, null, 1));
                map19.put("circle_creation_education", new TableInfo.Column("circle_creation_education", "TEXT", false, 0, null, 1));
                map19.put("profile_auto_play", new TableInfo.Column("profile_auto_play", "TEXT", false, 0, null, 1));
                map19.put("profile_tooltips", new TableInfo.Column("profile_tooltips", "TEXT", false, 0, null, 1));
                map19.put("community_feedback_popup", new TableInfo.Column("community_feedback_popup", "TEXT", false, 0, null, 1));
                map19.put("tehsil_mandatory_for_creation", new TableInfo.Column("tehsil_mandatory_for_creation", "INTEGER", false, 0, null, 1));
                map19.put("profile_reward_badge", new TableInfo.Column("profile_reward_badge", "TEXT", false, 0, null, 1));
                map19.put("phone_id", new TableInfo.Column("phone_id", "INTEGER", false, 0, null, 1));
                map19.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
                map19.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", false, 0, null, 1));
                map19.put("phone_enabled", new TableInfo.Column("phone_enabled", "TEXT", false, 0, null, 1));
                map19.put("name_id", new TableInfo.Column("name_id", "INTEGER", false, 0, null, 1));
                map19.put("first", new TableInfo.Column("first", "TEXT", false, 0, null, 1));
                map19.put("last", new TableInfo.Column("last", "TEXT", false, 0, null, 1));
                map19.put("profile_badge_text", new TableInfo.Column("profile_badge_text", "TEXT", false, 0, null, 1));
                map19.put("profile_badge_bgColor", new TableInfo.Column("profile_badge_bgColor", "TEXT", false, 0, null, 1));
                map19.put("profile_badge_textColor", new TableInfo.Column("profile_badge_textColor", "TEXT", false, 0, null, 1));
                map19.put("profile_activity_id", new TableInfo.Column("profile_activity_id", "INTEGER", false, 0, null, 1));
                map19.put("followers_id", new TableInfo.Column("followers_id", "INTEGER", false, 0, null, 1));
                map19.put("followers_flag", new TableInfo.Column("followers_flag", "INTEGER", false, 0, null, 1));
                map19.put("followers_total", new TableInfo.Column("followers_total", "INTEGER", false, 0, null, 1));
                map19.put("profile_content_id", new TableInfo.Column("profile_content_id", "INTEGER", false, 0, null, 1));
                map19.put("profile_content_total", new TableInfo.Column("profile_content_total", "INTEGER", false, 0, null, 1));
                map19.put("profile_content_views", new TableInfo.Column("profile_content_views", "INTEGER", false, 0, null, 1));
                map19.put("profile__locality_id", new TableInfo.Column("profile__locality_id", "INTEGER", false, 0, null, 1));
                map19.put("profile__content_id", new TableInfo.Column("profile__content_id", "INTEGER", false, 0, null, 1));
                map19.put("profile__type", new TableInfo.Column("profile__type", "TEXT", false, 0, null, 1));
                map19.put("profile___id", new TableInfo.Column("profile___id", "TEXT", false, 0, null, 1));
                map19.put("profile__state", new TableInfo.Column("profile__state", "TEXT", false, 0, null, 1));
                map19.put("profile__city", new TableInfo.Column("profile__city", "TEXT", false, 0, null, 1));
                map19.put("profile__thana", new TableInfo.Column("profile__thana", "TEXT", false, 0, null, 1));
                map19.put("profile__language", new TableInfo.Column("profile__language", "TEXT", false, 0, null, 1));
                map19.put("profile__city_id", new TableInfo.Column("profile__city_id", "TEXT", false, 0, null, 1));
                map19.put("profile__state_id", new TableInfo.Column("profile__state_id", "TEXT", false, 0, null, 1));
                map19.put("story_expiryMs", new TableInfo.Column("story_expiryMs", "INTEGER", false, 0, null, 1));
                map19.put("story_scheduledMs", new TableInfo.Column("story_scheduledMs", "INTEGER", false, 0, null, 1));
                map19.put("locality_id", new TableInfo.Column("locality_id", "INTEGER", false, 0, null, 1));
                // content_id here is INTEGER, while content_table uses a TEXT content_id. They are
                // separate columns with no constraint between them.
                map19.put("content_id", new TableInfo.Column("content_id", "INTEGER", false, 0, null, 1));
                map19.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                map19.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, 1));
                map19.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
                map19.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                map19.put("thana", new TableInfo.Column("thana", "TEXT", false, 0, null, 1));
                map19.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                map19.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0, null, 1));
                map19.put("state_id", new TableInfo.Column("state_id", "TEXT", false, 0, null, 1));
                map19.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", false, 0, null, 1));
                map19.put("share_id", new TableInfo.Column("share_id", "INTEGER", false, 0, null, 1));
                map19.put("share_flag", new TableInfo.Column("share_flag", "INTEGER", false, 0, null, 1));
                map19.put("share_total", new TableInfo.Column("share_total", "INTEGER", false, 0, null, 1));
                map19.put("fbShare_id", new TableInfo.Column("fbShare_id", "INTEGER", false, 0, null, 1));
                map19.put("fbShare_flag", new TableInfo.Column("fbShare_flag", "INTEGER", false, 0, null, 1));
                map19.put("fbShare_total", new TableInfo.Column("fbShare_total", "INTEGER", false, 0, null, 1));
                map19.put("download_id", new TableInfo.Column("download_id", "INTEGER", false, 0, null, 1));
                map19.put("download_flag", new TableInfo.Column("download_flag", "INTEGER", false, 0, null, 1));
                map19.put("download_total", new TableInfo.Column("download_total", "INTEGER", false, 0, null, 1));
                map19.put("seen_id", new TableInfo.Column("seen_id", "INTEGER", false, 0, null, 1));
                map19.put("seen_flag", new TableInfo.Column("seen_flag", "INTEGER", false, 0, null, 1));
                map19.put("seen_total", new TableInfo.Column("seen_total", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_id", new TableInfo.Column("story_reaction_id", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_clap_id", new TableInfo.Column("story_reaction_clap_id", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_clap_flag", new TableInfo.Column("story_reaction_clap_flag", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_clap_total", new TableInfo.Column("story_reaction_clap_total", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_smile_id", new TableInfo.Column("story_reaction_smile_id", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_smile_flag", new TableInfo.Column("story_reaction_smile_flag", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_smile_total", new TableInfo.Column("story_reaction_smile_total", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_angry_id", new TableInfo.Column("story_reaction_angry_id", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_angry_flag", new TableInfo.Column("story_reaction_angry_flag", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_angry_total", new TableInfo.Column("story_reaction_angry_total", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_love_id", new TableInfo.Column("story_reaction_love_id", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_love_flag", new TableInfo.Column("story_reaction_love_flag", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_love_total", new TableInfo.Column("story_reaction_love_total", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_sad_id", new TableInfo.Column("story_reaction_sad_id", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_sad_flag", new TableInfo.Column("story_reaction_sad_flag", "INTEGER", false, 0, null, 1));
                map19.put("story_reaction_sad_total", new TableInfo.Column("story_reaction_sad_total", "INTEGER", false, 0, null, 1));
                map19.put("share_title", new TableInfo.Column("share_title", "TEXT", false, 0, null, 1));
                map19.put("share_subTitle", new TableInfo.Column("share_subTitle", "TEXT", false, 0, null, 1));
                map19.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0, null, 1));
                map19.put("share_appShareLink", new TableInfo.Column("share_appShareLink", "TEXT", false, 0, null, 1));
                map19.put("share_shareText", new TableInfo.Column("share_shareText", "TEXT", false, 0, null, 1));
                map19.put("share_final_share_type", new TableInfo.Column("share_final_share_type", "TEXT", false, 0, null, 1));
                map19.put("story_object_type", new TableInfo.Column("story_object_type", "TEXT", false, 0, null, 1));
                map19.put("story_object_value", new TableInfo.Column("story_object_value", "TEXT", false, 0, null, 1));
                map19.put("story_actor_type", new TableInfo.Column("story_actor_type", "TEXT", false, 0, null, 1));
                map19.put("story_actor_value", new TableInfo.Column("story_actor_value", "TEXT", false, 0, null, 1));
                map19.put("story_comment_total", new TableInfo.Column("story_comment_total", "TEXT", false, 0, null, 1));
                map19.put("story_comment_fId", new TableInfo.Column("story_comment_fId", "TEXT", false, 0, null, 1));
                map19.put("story_comment_like", new TableInfo.Column("story_comment_like", "TEXT", false, 0, null, 1));
                map19.put("story_comment_reply", new TableInfo.Column("story_comment_reply", "TEXT", false, 0, null, 1));
                map19.put("story_next_navigation", new TableInfo.Column("story_next_navigation", "TEXT", false, 0, null, 1));
                map19.put("story_next_data", new TableInfo.Column("story_next_data", "TEXT", false, 0, null, 1));
                map19.put("story_next_highlight", new TableInfo.Column("story_next_highlight", "TEXT", false, 0, null, 1));
                map19.put("story_current_navigation", new TableInfo.Column("story_current_navigation", "TEXT", false, 0, null, 1));
                map19.put("story_current_data", new TableInfo.Column("story_current_data", "TEXT", false, 0, null, 1));
                map19.put("story_current_highlight", new TableInfo.Column("story_current_highlight", "TEXT", false, 0, null, 1));
                map19.put("story_prev_navigation", new TableInfo.Column("story_prev_navigation", "TEXT", false, 0, null, 1));
                map19.put("story_prev_data", new TableInfo.Column("story_prev_data", "TEXT", false, 0, null, 1));
                map19.put("story_prev_highlight", new TableInfo.Column("story_prev_highlight", "TEXT", false, 0, null, 1));
                map19.put("preview_url", new TableInfo.Column("preview_url", "TEXT", false, 0, null, 1));
                map19.put("share_img_url", new TableInfo.Column("share_img_url", "TEXT", false, 0, null, 1));
                map19.put("watermark_video_url", new TableInfo.Column("watermark_video_url", "TEXT", false, 0, null, 1));
                // The empty sets follow from story_table being only a parent in the link tables,
                // never a child, so it has no foreign keys or indices of its own.
                TableInfo storyInfo = new TableInfo("story_table", map19, new HashSet(0), new HashSet(0));
                TableInfo storyExisting = TableInfo.read(db, "story_table");
                if (!storyInfo.equals(storyExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "story_table(news.circle.circle.repository.db.entities.Story).\n Expected:\n" + storyInfo + "\n Found:\n" + storyExisting);
                }
                // genre_table has the same four-column shape as magazine_table, checked separately
                // under its own name.
                HashMap map20 = new HashMap(4);
                map20.put("genre_id", new TableInfo.Column("genre_id", "TEXT", true, 1, null, 1));
                map20.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map20.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                map20.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                TableInfo genreInfo = new TableInfo("genre_table", map20, new HashSet(0), new HashSet(0));
                TableInfo genreExisting = TableInfo.read(db, "genre_table");
                if (!genreInfo.equals(genreExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "genre_table(news.circle.circle.repository.db.entities.Genre).\n Expected:\n" + genreInfo + "\n Found:\n" + genreExisting);
                }
                // The capacity of 25 matches the media columns listed below. Only media_id is
                // expected NOT NULL.
                HashMap map21 = new HashMap(25);
                map21.put("media_id", new TableInfo.Column("media_id", "TEXT", true, 1, null, 1));
                map21.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                map21.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", false, 0, null, 1));
                map21.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                map21.put("mediaType", new TableInfo.Column("mediaType", "TEXT", false, 0, null, 1));
                map21.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
                map21.put("download", new TableInfo.Column("download", "TEXT", false, 0, null, 1));
                map21.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, 1));
                map21.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
                map21.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
                map21.put("base64Image", new TableInfo.Column("base64Image", "TEXT", false, 0, null, 1));
                map21.put("blurImgUrl", new TableInfo.Column("blurImgUrl", "TEXT", false, 0, null, 1));
                map21.put("shareImgUrl", new TableInfo.Column("shareImgUrl", "TEXT", false, 0, null, 1));
                map21.put("watermarkVideoUrl", new TableInfo.Column("watermarkVideoUrl", "TEXT", false, 0, null, 1));
                map21.put("hlsPlaylistUrl", new TableInfo.Column("hlsPlaylistUrl", "TEXT", false, 0, null, 1));
                map21.put("click_action", new TableInfo.Column("click_action", "TEXT", false, 0, null, 1));
                map21.put("media_imgUrls", new TableInfo.Column("media_imgUrls", "TEXT", false, 0, null, 1));
                map21.put("dashPlaylistUrl", new TableInfo.Column("dashPlaylistUrl", "TEXT", false, 0, null, 1));
                map21.put("video_width", new TableInfo.Column("video_width", "INTEGER", false, 0, null, 1));
                map21.put("video_height", new TableInfo.Column("video_height", "INTEGER", false, 0, null, 1));
                // REAL must match exactly. A file that stored video_duration as INTEGER would fail
                // validation for this table.
                map21.put("video_duration", new TableInfo.Column("video_duration", "REAL", false, 0, null, 1));
                map21.put("video_size", new TableInfo.Column("video_size", "INTEGER", false, 0, null, 1));
                map21.put("image_width", new TableInfo.Column("image_width", "INTEGER", false, 0, null, 1));
                map21.put("image_height", new TableInfo.Column("image_height", "INTEGER", false, 0, null, 1));
                map21.put("image_size", new TableInfo.Column("image_size", "INTEGER", false, 0, null, 1));
                TableInfo mediaInfo = new TableInfo("media_table", map21, new HashSet(0), new HashSet(0));
                TableInfo mediaExisting = TableInfo.read(db, "media_table");
                if (!mediaInfo.equals(mediaExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "media_table(news.circle.circle.repository.db.entities.Media).\n Expected:\n" + mediaInfo + "\n Found:\n" + mediaExisting);
                }
                // Both counts are expected NOT NULL, unlike the followers columns of
                // profile_activity_table.
                HashMap map22 = new HashMap(3);
                map22.put("profile_content_id", new TableInfo.Column("profile_content_id", "INTEGER", true, 1, null, 1));
                map22.put("profile_content_total", new TableInfo.Column("profile_content_total", "INTEGER", true, 0, null, 1));
                map22.put("profile_content_views", new TableInfo.Column("profile_content_views", "INTEGER", true, 0, null, 1));
                TableInfo profileContentInfo = new TableInfo("profile_content_table", map22, new HashSet(0), new HashSet(0));
                TableInfo profileContentExisting = TableInfo.read(db, "profile_content_table");
                if (!profileContentInfo.equals(profileContentExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile_content_table(news.circle.circle.repository.db.entities.ProfileContents).\n Expected:\n" + profileContentInfo + "\n Found:\n" + profileContentExisting);
                }
                // Both foreign keys are CASCADE on delete and on update, matching
                // content_media_table's CREATE statement.
                HashMap map23 = new HashMap(2);
                map23.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1, null, 1));
                map23.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 2, null, 1));
                HashSet hashSet7 = new HashSet(2);
                hashSet7.add(new TableInfo.ForeignKey("content_table", "CASCADE", "CASCADE", Arrays.asList("contentId"), Arrays.asList("content_id")));
                hashSet7.add(new TableInfo.ForeignKey("media_table", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("media_id")));
                HashSet hashSet8 = new HashSet(2);
                hashSet8.add(new TableInfo.Index("index_content_media_table_contentId", false, Arrays.asList("contentId")));
                hashSet8.add(new TableInfo.Index("index_content_media_table_mediaId", false, Arrays.asList("mediaId")));
                TableInfo contentMediaInfo = new TableInfo("content_media_table", map23, hashSet7, hashSet8);
                TableInfo contentMediaExisting = TableInfo.read(db, "content_media_table");
                if (!contentMediaInfo.equals(contentMediaExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_media_table(news.circle.circle.repository.db.entities.relations.ContentMedia).\n Expected:\n" + contentMediaInfo + "\n Found:\n" + contentMediaExisting);
                }
                // The tag side is NO ACTION on delete and CASCADE on update, the same pair as in
                // story_content_table.
                HashMap map24 = new HashMap(2);
                map24.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 1, null, 1));
                map24.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 2, null, 1));
                HashSet hashSet9 = new HashSet(2);
                hashSet9.add(new TableInfo.ForeignKey("story_table", "CASCADE", "CASCADE", Arrays.asList("storyId"), Arrays.asList("story_id")));
                hashSet9.add(new TableInfo.ForeignKey("tag_table", "NO ACTION", "CASCADE", Arrays.asList("tagId"), Arrays.asList("tag_id")));
                HashSet hashSet10 = new HashSet(2);
                hashSet10.add(new TableInfo.Index("index_story_tag_table_storyId", false, Arrays.asList("storyId")));
                hashSet10.add(new TableInfo.Index("index_story_tag_table_tagId", false, Arrays.asList("tagId")));
                TableInfo storyTagInfo = new TableInfo("story_tag_table", map24, hashSet9, hashSet10);
                TableInfo storyTagExisting = TableInfo.read(db, "story_tag_table");
                if (!storyTagInfo.equals(storyTagExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "story_tag_table(news.circle.circle.repository.db.entities.relations.StoryTag).\n Expected:\n" + storyTagInfo + "\n Found:\n" + storyTagExisting);
                }
                // Expected layout of story_genre_table: the story side cascades fully, and the
                // genre side refuses deletes that would orphan a link.
                HashMap map25 = new HashMap(2);
                map25.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 1, null, 1));
                map25.put("genreId", new TableInfo.Column("genreId", "TEXT", true, 2, null, 1));
                HashSet hashSet11 = new HashSet(2);
                hashSet11.add(new TableInfo.ForeignKey("story_table", "CASCADE", "CASCADE", Arrays.asList("storyId"), Arrays.asList("story_id")));
                hashSet11.add(new TableInfo.ForeignKey("genre_table", "NO ACTION", "CASCADE", Arrays.asList("genreId"), Arrays.asList("genre_id")));
                HashSet hashSet12 = new HashSet(2);
                hashSet12.add(new TableInfo.Index("index_story_genre_table_storyId", false, Arrays.asList("storyId")));
                hashSet12.add(new TableInfo.Index("index_story_genre_table_genreId", false, Arrays.asList("genreId")));
                TableInfo storyGenreInfo = new TableInfo("story_genre_table", map25, hashSet11, hashSet12);
                TableInfo storyGenreExisting = TableInfo.read(db, "story_genre_table");
                if (!storyGenreInfo.equals(storyGenreExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "story_genre_table(news.circle.circle.repository.db.entities.relations.StoryGenre).\n Expected:\n" + storyGenreInfo + "\n Found:\n" + storyGenreExisting);
                }
                // Both key columns are TEXT and NOT NULL, at positions 1 and 2, and both refer to
                // story_table.
                HashMap map26 = new HashMap(2);
                map26.put("storyId", new TableInfo.Column("storyId", "TEXT", true, 1, null, 1));
                map26.put("storyIdIn", new TableInfo.Column("storyIdIn", "TEXT", true, 2, null, 1));
                HashSet hashSet13 = new HashSet(2);
                hashSet13.add(new TableInfo.ForeignKey("story_table", "CASCADE", "CASCADE", Arrays.asList("storyId"), Arrays.asList("story_id")));
                // A second foreign key to the same parent table, told apart by its column list and
                // its delete action. Both entries are needed, and the set keeps them as two
                // because they differ.
                hashSet13.add(new TableInfo.ForeignKey("story_table", "NO ACTION", "CASCADE", Arrays.asList("storyIdIn"), Arrays.asList("story_id")));
                HashSet hashSet14 = new HashSet(2);
                hashSet14.add(new TableInfo.Index("index_story_story_table_storyId", false, Arrays.asList("storyId")));
                hashSet14.add(new TableInfo.Index("index_story_story_table_storyIdIn", false, Arrays.asList("storyIdIn")));
                TableInfo storyStoryInfo = new TableInfo("story_story_table", map26, hashSet13, hashSet14);
                TableInfo storyStoryExisting = TableInfo.read(db, "story_story_table");
                if (!storyStoryInfo.equals(storyStoryExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "story_story_table(news.circle.circle.repository.db.entities.relations.StoryStory).\n Expected:\n" + storyStoryInfo + "\n Found:\n" + storyStoryExisting);
                }
                // The last of the flag-and-total tables, with the same NOT NULL pattern as
                // share_table.
                HashMap map27 = new HashMap(3);
                map27.put("seen_id", new TableInfo.Column("seen_id", "INTEGER", true, 1, null, 1));
                map27.put("seen_flag", new TableInfo.Column("seen_flag", "INTEGER", true, 0, null, 1));
                map27.put("seen_total", new TableInfo.Column("seen_total", "INTEGER", true, 0, null, 1));
                TableInfo seenInfo = new TableInfo("seen_table", map27, new HashSet(0), new HashSet(0));
                TableInfo seenExisting = TableInfo.read(db, "seen_table");
                if (!seenInfo.equals(seenExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "seen_table(news.circle.circle.repository.db.entities.Seen).\n Expected:\n" + seenInfo + "\n Found:\n" + seenExisting);
                }
                // The capacity of 19 matches the draft columns. isSelected is the only INTEGER
                // column, and only draft_id is expected NOT NULL.
                HashMap map28 = new HashMap(19);
                map28.put("draft_id", new TableInfo.Column("draft_id", "TEXT", true, 1, null, 1));
                map28.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                map28.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                map28.put("timeS", new TableInfo.Column("timeS", "TEXT", false, 0, null, 1));
                map28.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, 1));
                map28.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                map28.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
                map28.put("thumbnail_component", new TableInfo.Column("thumbnail_component", "TEXT", false, 0, null, 1));
                map28.put("selected_tag", new TableInfo.Column("selected_tag", "TEXT", false, 0, null, 1));
                map28.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, 1));
                map28.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
                map28.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
                map28.put("news_title", new TableInfo.Column("news_title", "TEXT", false, 0, null, 1));
                map28.put("is_news_template", new TableInfo.Column("is_news_template", "TEXT", false, 0, null, 1));
                map28.put("question_text", new TableInfo.Column("question_text", "TEXT", false, 0, null, 1));
                map28.put("text_size", new TableInfo.Column("text_size", "TEXT", false, 0, null, 1));
                map28.put("background_index", new TableInfo.Column("background_index", "TEXT", false, 0, null, 1));
                map28.put("voice_over_component", new TableInfo.Column("voice_over_component", "TEXT", false, 0, null, 1));
                map28.put("template_id", new TableInfo.Column("template_id", "TEXT", false, 0, null, 1));
                TableInfo draftInfo = new TableInfo("draft_table", map28, new HashSet(0), new HashSet(0));
                TableInfo draftExisting = TableInfo.read(db, "draft_table");
                if (!draftInfo.equals(draftExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "draft_table(news.circle.circle.repository.db.entities.Draft).\n Expected:\n" + draftInfo + "\n Found:\n" + draftExisting);
                }
                // All five columns are expected NOT NULL, matching the CREATE statement for
                // engagement_table.
                HashMap map29 = new HashMap(5);
                map29.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 1, null, 1));
                map29.put("channel_name", new TableInfo.Column("channel_name", "TEXT", true, 0, null, 1));
                map29.put("channel_image", new TableInfo.Column("channel_image", "TEXT", true, 0, null, 1));
                map29.put("engagement", new TableInfo.Column("engagement", "INTEGER", true, 0, null, 1));
                map29.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                TableInfo engagementInfo = new TableInfo("engagement_table", map29, new HashSet(0), new HashSet(0));
                TableInfo engagementExisting = TableInfo.read(db, "engagement_table");
                if (!engagementInfo.equals(engagementExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "engagement_table(news.circle.circle.repository.db.entities.EngagementEntity).\n Expected:\n" + engagementInfo + "\n Found:\n" + engagementExisting);
                }
                // The last check: lang_code is the key at position 1, and translation_map is
                // nullable.
                HashMap map30 = new HashMap(2);
                map30.put("lang_code", new TableInfo.Column("lang_code", "TEXT", true, 1, null, 1));
                map30.put("translation_map", new TableInfo.Column("translation_map", "TEXT", false, 0, null, 1));
                TableInfo translationWrapperInfo = new TableInfo("translation_wrapper_table", map30, new HashSet(0), new HashSet(0));
                TableInfo translationWrapperExisting = TableInfo.read(db, "translation_wrapper_table");
                if (!translationWrapperInfo.equals(translationWrapperExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "translation_wrapper_table(news.circle.circle.repository.db.entities.TranslationWrapper).\n Expected:\n" + translationWrapperInfo + "\n Found:\n" + translationWrapperExisting);
                }
                // Reached only when all 30 tables have matched; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d5ec5cca96bf132091f550f24665c25c", "1b5b7ee47d0754c86ab2705b86ad5498");
        // RoomOpenHelper is registered as the SQLite callback, so create, upgrade and open events
        // from the platform reach the delegate above through it. The file name comes straight from
        // the Room configuration.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration helperConfiguration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The factory in the configuration decides which SQLite helper is used; this method only
        // supplies its configuration.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Lists the tables whose writes the tracker watches, so Room can notify observers of a table
     * after it changes. The two empty maps register no shadow tables and no views.
     */
    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // The table names appear in the same order as the CREATE list in createAllTables(...). A table created
        // there but left out of this list would be the only table missing from this list.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "activity_table", "reaction_table", "share_table", "fbShare_table", "download_table", "clap_table", "smile_table", "angry_table", "love_table", "profile_activity_table", "magazine_table", "content_table", "option_table", "translation_table", "content_option_table", "story_content_table", "story_magazine_table", "tag_table", "story_table", "genre_table", "media_table", "profile_content_table", "content_media_table", "story_tag_table", "story_genre_table", "story_story_table", "seen_table", "draft_table", "engagement_table", "translation_wrapper_table");
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports. Room uses this
     * map to check that every required converter was supplied when the database was built. A new
     * DAO needs its own entry here.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(StoryDao.class, StoryDao_Impl.getRequiredConverters());
        map.put(LocaleDao.class, LocaleDao_Impl.getRequiredConverters());
        map.put(DraftDao.class, DraftDao_Impl.getRequiredConverters());
        map.put(EngagementDao.class, EngagementDao_Impl.getRequiredConverters());
        return map;
    }

    /**
     * Uses double-checked lazy creation. Once the DAO exists, the first unlocked read returns it
     * at once. If two threads arrive while it is still null, one enters the lock and creates the
     * DraftDao_Impl; the other then finds the field set and takes the same instance, so callers
     * never receive two DAOs.
     */
    @Override
    public DraftDao draftDao() {
        DraftDao draftDao;
        if (this._draftDao != null) {
            return this._draftDao;
        }
        // The lock is the database object itself, shared by all four getters, so creating one DAO
        // briefly holds up the first creation of the others.
        synchronized (this) {
            if (this._draftDao == null) {
                this._draftDao = new DraftDao_Impl(this);
            }
            draftDao = this._draftDao;
        }
        return draftDao;
    }

    /**
     * Same lazy pattern as draftDao(), storing its result in _engagementDao.
     */
    @Override
    public EngagementDao engagementDao() {
        EngagementDao engagementDao;
        if (this._engagementDao != null) {
            return this._engagementDao;
        }
        synchronized (this) {
            if (this._engagementDao == null) {
                this._engagementDao = new EngagementDao_Impl(this);
            }
            engagementDao = this._engagementDao;
        }
        return engagementDao;
    }

    /**
     * Same lazy pattern, storing a single LocaleDao_Impl built with this database.
     */
    @Override
    public LocaleDao localeDao() {
        LocaleDao localeDao;
        if (this._localeDao != null) {
            return this._localeDao;
        }
        synchronized (this) {
            if (this._localeDao == null) {
                this._localeDao = new LocaleDao_Impl(this);
            }
            localeDao = this._localeDao;
        }
        return localeDao;
    }

    /**
     * Same lazy pattern, storing a single StoryDao_Impl built with this database.
     */
    @Override
    public StoryDao storyDao() {
        StoryDao storyDao;
        if (this._storyDao != null) {
            return this._storyDao;
        }
        synchronized (this) {
            if (this._storyDao == null) {
                this._storyDao = new StoryDao_Impl(this);
            }
            storyDao = this._storyDao;
        }
        return storyDao;
    }

    // Deletes every row of every table, then checkpoints and, outside a transaction, vacuums.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the Room configuration allows main-thread
        // queries. Deleting every row and vacuuming can take a long time.
        super.assertNotMainThread();
        // Opens or reuses the writable connection. If the file has not been opened yet, this first
        // runs the delegate's create or migrate steps and onOpen.
        androidx.sqlite.db.SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        // API 21 is the cut-off between the two strategies: from 21 on, foreign keys stay on and
        // their checks are deferred; below 21, foreign keys are switched off for the whole clear.
        // On API 20, for example, the first branch runs and no foreign-key check or cascade
        // happens while the rows are deleted.
        boolean supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
        try {
            if (!supportsDeferForeignKeys) {
                database.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // All 30 deletes run in one transaction, so a failure part-way rolls back every delete
            // and no table is left half cleared.
            super.beginTransaction();
            // defer_foreign_keys moves every foreign key check to commit time. SQLite resets it
            // when each transaction ends, so it must be set again on every call and after
            // super.beginTransaction().
            if (supportsDeferForeignKeys) {
                database.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // The deletes need not follow parent and child order. With checks deferred, deleting
            // content_table while story_content_table still names those rows leaves open
            // violations only until story_content_table is emptied a few statements later, so the
            // count is zero at commit. CASCADE actions still fire at once, so the
            // content_option_table and content_media_table rows tied to that content are already
            // gone when their own DELETE runs.
            database.execSQL("DELETE FROM `activity_table`");
            database.execSQL("DELETE FROM `reaction_table`");
            database.execSQL("DELETE FROM `share_table`");
            database.execSQL("DELETE FROM `fbShare_table`");
            database.execSQL("DELETE FROM `download_table`");
            database.execSQL("DELETE FROM `clap_table`");
            database.execSQL("DELETE FROM `smile_table`");
            database.execSQL("DELETE FROM `angry_table`");
            database.execSQL("DELETE FROM `love_table`");
            database.execSQL("DELETE FROM `profile_activity_table`");
            database.execSQL("DELETE FROM `magazine_table`");
            database.execSQL("DELETE FROM `content_table`");
            database.execSQL("DELETE FROM `option_table`");
            database.execSQL("DELETE FROM `translation_table`");
            database.execSQL("DELETE FROM `content_option_table`");
            database.execSQL("DELETE FROM `story_content_table`");
            database.execSQL("DELETE FROM `story_magazine_table`");
            database.execSQL("DELETE FROM `tag_table`");
            // Deleting stories cascades to the story side of all four story link tables.
            // story_story_table rows that name a story in storyIdIn are NO ACTION, so they count
            // as deferred violations until that table is emptied below.
            database.execSQL("DELETE FROM `story_table`");
            database.execSQL("DELETE FROM `genre_table`");
            database.execSQL("DELETE FROM `media_table`");
            database.execSQL("DELETE FROM `profile_content_table`");
            database.execSQL("DELETE FROM `content_media_table`");
            database.execSQL("DELETE FROM `story_tag_table`");
            database.execSQL("DELETE FROM `story_genre_table`");
            database.execSQL("DELETE FROM `story_story_table`");
            database.execSQL("DELETE FROM `seen_table`");
            database.execSQL("DELETE FROM `draft_table`");
            database.execSQL("DELETE FROM `engagement_table`");
            database.execSQL("DELETE FROM `translation_wrapper_table`");
            // Marks the transaction for commit. If any DELETE threw, this line is skipped and
            // endTransaction() rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back. With deferred checks, a violation still open at this point
            // would make the commit fail.
            super.endTransaction();
            if (!supportsDeferForeignKeys) {
                // Restores enforcement on the pre-21 path once the transaction is closed, so later
                // queries on this connection check foreign keys again.
                database.execSQL("PRAGMA foreign_keys = TRUE");
            }
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // Still true when clearAllTables() was called inside an outer transaction, because
            // endTransaction() then closes only the nested level. In that case VACUUM is skipped
            // and the file keeps its freed pages.
            if (!database.inTransaction()) {
                // VACUUM rebuilds the file and returns the pages freed by the deletes. SQLite
                // refuses to run VACUUM while a transaction is open, hence the inTransaction() check.
                database.execSQL("VACUUM");
            }
        }
    }
}
