package news.circle.circle.repository.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import news.circle.circle.repository.converters.DateConverter;
import news.circle.circle.repository.converters.StringConverter;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Actor;
import news.circle.circle.repository.db.entities.AngryShare;
import news.circle.circle.repository.db.entities.ClapShare;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ContentTime;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Download;
import news.circle.circle.repository.db.entities.FbShare;
import news.circle.circle.repository.db.entities.Followers;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Genre;
import news.circle.circle.repository.db.entities.Header;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.repository.db.entities.LinkState;
import news.circle.circle.repository.db.entities.Links;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.LoveShare;
import news.circle.circle.repository.db.entities.Magazine;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Meta;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Phone;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.ProfileActivity;
import news.circle.circle.repository.db.entities.ProfileContents;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.SadShare;
import news.circle.circle.repository.db.entities.Seen;
import news.circle.circle.repository.db.entities.Share;
import news.circle.circle.repository.db.entities.ShareStory;
import news.circle.circle.repository.db.entities.SmileShare;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Style;
import news.circle.circle.repository.db.entities.Tag;
import news.circle.circle.repository.db.entities.Time;
import news.circle.circle.repository.db.entities.Urls;
import news.circle.circle.repository.db.entities.VideoInfo;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.db.entities.relations.ContentMedia;
import news.circle.circle.repository.db.entities.relations.ContentOption;
import news.circle.circle.repository.db.entities.relations.StoryContent;
import news.circle.circle.repository.db.entities.relations.StoryGenre;
import news.circle.circle.repository.db.entities.relations.StoryMagazine;
import news.circle.circle.repository.db.entities.relations.StoryTag;
import news.circle.circle.repository.networking.model.channels.ChannelTooltip;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.pagination.Badge;
import news.circle.circle.repository.networking.model.pagination.ChannelPosting;
import news.circle.circle.repository.networking.model.pagination.CircleEducation;
import news.circle.circle.repository.networking.model.pagination.CommunityFeedbackPopup;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileAutoPlay;
import news.circle.circle.repository.networking.model.pagination.ProfileBadge;
import news.circle.circle.repository.networking.model.pagination.SavedCardInfo;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.pagination.Tooltips;
import news.circle.circle.repository.networking.model.pagination.TouchPoints;
import news.circle.circle.repository.networking.model.pagination.TrialInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ActionComment;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.BannerNudge;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.DeletionReason;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FrontendCache;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ImageDimensions;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.InfoAttributes;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.LikeComment;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ProfileAd;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.RepliesComment;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.SourceInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryLocality;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.TagInfo;
import news.circle.circle.repository.networking.model.tabs.Tab;

/**
 * Room-style implementation of StoryDao over the tables that CircleDatabase_Impl creates. Each query
 * is the one StoryDao declares, written against that schema: Story is story_table keyed by
 * story_id, the link entities are the *_table link tables, and the parent/child names of a link
 * become its two id columns. Embedded objects are stored flattened under their column prefixes and
 * read back as null when every one of their columns is NULL; object fields go through
 * StringConverter as JSON text.
 */
public final class StoryDao_Impl extends StoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Story> __insertionAdapterOfStory;

  public final EntityInsertionAdapter<Content> __insertionAdapterOfContent;

  public final EntityInsertionAdapter<Media> __insertionAdapterOfMedia;

  public final EntityInsertionAdapter<Option> __insertionAdapterOfOption;

  public final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  public final EntityInsertionAdapter<Genre> __insertionAdapterOfGenre;

  public final EntityInsertionAdapter<Magazine> __insertionAdapterOfMagazine;

  public final EntityDeletionOrUpdateAdapter<Content> __updateAdapterOfContent;

  public final EntityDeletionOrUpdateAdapter<Media> __updateAdapterOfMedia;

  public final EntityDeletionOrUpdateAdapter<Option> __updateAdapterOfOption;

  public final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  public final EntityDeletionOrUpdateAdapter<Genre> __updateAdapterOfGenre;

  public final EntityDeletionOrUpdateAdapter<Magazine> __updateAdapterOfMagazine;

  public final EntityInsertionAdapter<ContentMedia> __insertionAdapterOfContentMedia;

  public final EntityInsertionAdapter<ContentOption> __insertionAdapterOfContentOption;

  public final EntityInsertionAdapter<StoryTag> __insertionAdapterOfStoryTag;

  public final EntityInsertionAdapter<StoryMagazine> __insertionAdapterOfStoryMagazine;

  public final EntityInsertionAdapter<StoryContent> __insertionAdapterOfStoryContent;

  public final EntityInsertionAdapter<StoryGenre> __insertionAdapterOfStoryGenre;

  public final SharedSQLiteStatement __preparedStmtOfDeleteContentMedia;

  public final SharedSQLiteStatement __preparedStmtOfLinkContentMedia;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStoryGenres;

  public final SharedSQLiteStatement __preparedStmtOfLinkStoryGenre;

  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStoryById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteContent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStoryContents;

  public final SharedSQLiteStatement __preparedStmtOfIncrementShareCount;

  public StoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStory = new EntityInsertionAdapter<Story>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `story_table` (`story_id`,`actual_story_id`,`title`,`description`,`permalink`,`num`,`layout`,`modified_on`,`story_status`,`story_shareType`,`insertedOn`,`story_filter`,`deep_link`,`story_show_verified`,`span_size`,`view_type`,`story_flag`,`story_numSelections`,`story_tab_string`,`story_action_string`,`story_created_on`,`info_attributes`,`banner_nudge`,`story_creation_guideline`,`report_options`,`upload_progress`,`story_version`,`story_verification_status`,`is_sharing_enabled`,`deleted_count`,`is_show_original_thumbnail`,`hide_time`,`story_feed_name`,`show_views`,`story_locality`,`channel_info`,`image_dimensions`,`source_info`,`user_session`,`story_child_stories`,`story_creator_rewards`,`story_deletion_reason`,`is_read_more_visible`,`is_story_editable`,`is_auto_playing`,`current_autoPlay_Index`,`entered_comment`,`show_action_text`,`is_text_heavy`,`story_tab_name`,`frontend_cache`,`question_text`,`question_text_size`,`question_background_index`,`screen_density`,`story_tag_info`,`story_report_options`,`story_uuid`,`story_meta_title`,`story_meta_description`,`story_header_title`,`story_header_subtitle`,`story_header_action_protocol`,`story_header_action_type`,`story_header_action_deeplink`,`story_header_action_rest_method`,`story_header_action_rest_base`,`story_header_action_rest_route`,`story_header_action_rest_params`,`story_header_action_deeplink_label`,`story_header_action_deeplink_route`,`story_footer_title`,`story_footer_subtitle`,`story_footer_type`,`story_footer_action_protocol`,`story_footer_action_type`,`story_footer_action_deeplink`,`story_footer_action_rest_method`,`story_footer_action_rest_base`,`story_footer_action_rest_route`,`story_footer_action_rest_params`,`story_footer_action_deeplink_label`,`story_footer_action_deeplink_route`,`story_label_text`,`story_label_style_bgColor`,`story_label_style_textColor`,`story_reactions_label_text`,`story_reactions_label_style_bgColor`,`story_reactions_label_style_textColor`,`date`,`time`,`timestamp`,`epoch`,`sort_date`,`profile_id`,`email`,`profile_status`,`profile_about`,`username`,`image`,`profile_age`,`profile_occupation`,`profile_location`,`profile_gender`,`profile_num`,`profile_share_card`,`profile_is_verified`,`profile_verification_image_url`,`profile_tabs`,`profile_roles`,`profile_stats`,`profile_birthday`,`profile_banner_nudge`,`original_img`,`profile_creation_guideline`,`profile_is_creation_disabled`,`channel_role`,`profile_prime_badge`,`profile_saved_cards`,`profile_touch_points`,`profile_trial_info`,`profile_posting_channels`,`profile_subscribe_tooltip`,`circle_education`,`profile_ads`,`profile_share_message`,`profile_show_wallet`,`creation_flow`,`available_circle_deeplink`,`circle_creation_education`,`profile_auto_play`,`profile_tooltips`,`community_feedback_popup`,`tehsil_mandatory_for_creation`,`profile_reward_badge`,`phone_id`,`phone_number`,`is_verified`,`phone_enabled`,`name_id`,`first`,`last`,`profile_badge_text`,`profile_badge_bgColor`,`profile_badge_textColor`,`profile_activity_id`,`followers_id`,`followers_flag`,`followers_total`,`profile_content_id`,`profile_content_total`,`profile_content_views`,`profile__locality_id`,`profile__content_id`,`profile__type`,`profile___id`,`profile__state`,`profile__city`,`profile__thana`,`profile__language`,`profile__city_id`,`profile__state_id`,`story_expiryMs`,`story_scheduledMs`,`locality_id`,`content_id`,`type`,`_id`,`state`,`city`,`thana`,`language`,`city_id`,`state_id`,`activity_id`,`share_id`,`share_flag`,`share_total`,`fbShare_id`,`fbShare_flag`,`fbShare_total`,`download_id`,`download_flag`,`download_total`,`seen_id`,`seen_flag`,`seen_total`,`story_reaction_id`,`story_reaction_clap_id`,`story_reaction_clap_flag`,`story_reaction_clap_total`,`story_reaction_smile_id`,`story_reaction_smile_flag`,`story_reaction_smile_total`,`story_reaction_angry_id`,`story_reaction_angry_flag`,`story_reaction_angry_total`,`story_reaction_love_id`,`story_reaction_love_flag`,`story_reaction_love_total`,`story_reaction_sad_id`,`story_reaction_sad_flag`,`story_reaction_sad_total`,`share_title`,`share_subTitle`,`share_link`,`share_appShareLink`,`share_shareText`,`share_final_share_type`,`story_object_type`,`story_object_value`,`story_actor_type`,`story_actor_value`,`story_comment_total`,`story_comment_fId`,`story_comment_like`,`story_comment_reply`,`story_next_navigation`,`story_next_data`,`story_next_highlight`,`story_current_navigation`,`story_current_data`,`story_current_highlight`,`story_prev_navigation`,`story_prev_data`,`story_prev_highlight`,`preview_url`,`share_img_url`,`watermark_video_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Story value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStoryID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoryID());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPermalink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPermalink());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getNumber());
        }
        if (value.getLayout() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLayout());
        }
        if (value.getModifiedOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModifiedOn());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getShareType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareType());
        }
        if (value.getInsertedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getInsertedOn());
        }
        if (value.getFilter() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFilter());
        }
        if (value.getDeepLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeepLink());
        }
        final Integer _tmp_14 = value.isShowVerified() == null ? null : (value.isShowVerified() ? 1 : 0);
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_14);
        }
        if (value.getSpanSize() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSpanSize());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getViewType());
        }
        stmt.bindLong(17, value.isStoryFlag() ? 1 : 0);
        if (value.getNumSelections() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNumSelections());
        }
        final String _tmp_19 = StringConverter.tabListToJson(value.getTabs());
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = StringConverter.actionCommentListToJson(value.getAction());
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreatedOn());
        }
        final String _tmp_22 = StringConverter.infoAttributesToJson(value.getPolishedInfoAttributes());
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        final String _tmp_23 = StringConverter.bannerNudgeToJson(value.getBannerNudge());
        if (_tmp_23 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_23);
        }
        final String _tmp_24 = StringConverter.creationGuidelineToJson(value.getCreationGuideline());
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        final String _tmp_25 = StringConverter.stringListToJson(value.getVerificationOptions());
        if (_tmp_25 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_25);
        }
        if (value.getProgress() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getProgress());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getVersion());
        }
        if (value.getStoryVerificationStatus() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStoryVerificationStatus());
        }
        final Integer _tmp_29 = value.getSharingEnabled() == null ? null : (value.getSharingEnabled() ? 1 : 0);
        if (_tmp_29 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_29);
        }
        if (value.getDeletedCount() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDeletedCount());
        }
        final Integer _tmp_31 = value.getShowOriginalThumbnail() == null ? null : (value.getShowOriginalThumbnail() ? 1 : 0);
        if (_tmp_31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_31);
        }
        final Integer _tmp_32 = value.getHideTime() == null ? null : (value.getHideTime() ? 1 : 0);
        if (_tmp_32 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_32);
        }
        if (value.getFeedName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getFeedName());
        }
        final Integer _tmp_34 = value.getShowViews() == null ? null : (value.getShowViews() ? 1 : 0);
        if (_tmp_34 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_34);
        }
        final String _tmp_35 = StringConverter.storyLocalityToJson(value.getStoryLocality());
        if (_tmp_35 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_35);
        }
        final String _tmp_36 = StringConverter.channelInfoToJson(value.getChannelInfo());
        if (_tmp_36 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_36);
        }
        final String _tmp_37 = StringConverter.imageDimensionsToJson(value.getImageDimensions());
        if (_tmp_37 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_37);
        }
        final String _tmp_38 = StringConverter.sourceInfoToJson(value.getSource_info());
        if (_tmp_38 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_38);
        }
        if (value.getUserSession() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getUserSession());
        }
        final String _tmp_40 = StringConverter.storyListToJson(value.getStories());
        if (_tmp_40 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_40);
        }
        final String _tmp_41 = StringConverter.creatorRewardListToJson(value.getCreatorRewards());
        if (_tmp_41 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_41);
        }
        final String _tmp_42 = StringConverter.deletionReasonToJson(value.getDeletionReason());
        if (_tmp_42 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_42);
        }
        final Integer _tmp_43 = value.getReadMoreVisible() == null ? null : (value.getReadMoreVisible() ? 1 : 0);
        if (_tmp_43 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmp_43);
        }
        final Integer _tmp_44 = value.getStoryEditable() == null ? null : (value.getStoryEditable() ? 1 : 0);
        if (_tmp_44 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, _tmp_44);
        }
        final Integer _tmp_45 = value.getAutoPlaying() == null ? null : (value.getAutoPlaying() ? 1 : 0);
        if (_tmp_45 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_45);
        }
        if (value.getCurrentAutoPlayIndex() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getCurrentAutoPlayIndex());
        }
        if (value.getEnteredComment() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getEnteredComment());
        }
        final Integer _tmp_48 = value.getShowActionText() == null ? null : (value.getShowActionText() ? 1 : 0);
        if (_tmp_48 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_48);
        }
        final Integer _tmp_49 = value.getTextHeavy() == null ? null : (value.getTextHeavy() ? 1 : 0);
        if (_tmp_49 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _tmp_49);
        }
        if (value.getTabName() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getTabName());
        }
        final String _tmp_51 = StringConverter.frontendCacheToJson(value.getFrontendCache());
        if (_tmp_51 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, _tmp_51);
        }
        if (value.getQuestionText() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getQuestionText());
        }
        if (value.getQuestionTextSize() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getQuestionTextSize());
        }
        if (value.getQuestionBackgroundIndex() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getQuestionBackgroundIndex());
        }
        if (value.getScreenDensity() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getScreenDensity());
        }
        final String _tmp_56 = StringConverter.tagInfoToJson(value.getTagInfo());
        if (_tmp_56 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_56);
        }
        final String _tmp_57 = StringConverter.reportOptionsListToJson(value.getReportOptions());
        if (_tmp_57 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_57);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUuid());
        }
        final Meta _tmpMeta0 = value.getMeta();
        if (_tmpMeta0 != null) {
          if (_tmpMeta0.getTitle() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmpMeta0.getTitle());
          }
          if (_tmpMeta0.getDescription() == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmpMeta0.getDescription());
          }
        } else {
          stmt.bindNull(59);
          stmt.bindNull(60);
        }
        final Header _tmpHeader1 = value.getHeader();
        if (_tmpHeader1 != null) {
          if (_tmpHeader1.getTitle() == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmpHeader1.getTitle());
          }
          if (_tmpHeader1.getSubTitle() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _tmpHeader1.getSubTitle());
          }
          final Action _tmpAction2 = _tmpHeader1.getAction();
          if (_tmpAction2 != null) {
            if (_tmpAction2.getProtocol() == null) {
              stmt.bindNull(63);
            } else {
              stmt.bindString(63, _tmpAction2.getProtocol());
            }
            if (_tmpAction2.getType() == null) {
              stmt.bindNull(64);
            } else {
              stmt.bindString(64, _tmpAction2.getType());
            }
            if (_tmpAction2.getDeeplinkOld() == null) {
              stmt.bindNull(65);
            } else {
              stmt.bindString(65, _tmpAction2.getDeeplinkOld());
            }
            final Rest _tmpRest3 = _tmpAction2.getRest();
            if (_tmpRest3 != null) {
              if (_tmpRest3.getMethod() == null) {
                stmt.bindNull(66);
              } else {
                stmt.bindString(66, _tmpRest3.getMethod());
              }
              if (_tmpRest3.getBase() == null) {
                stmt.bindNull(67);
              } else {
                stmt.bindString(67, _tmpRest3.getBase());
              }
              if (_tmpRest3.getRoute() == null) {
                stmt.bindNull(68);
              } else {
                stmt.bindString(68, _tmpRest3.getRoute());
              }
              if (_tmpRest3.getParams() == null) {
                stmt.bindNull(69);
              } else {
                stmt.bindString(69, _tmpRest3.getParams());
              }
            } else {
              stmt.bindNull(66);
              stmt.bindNull(67);
              stmt.bindNull(68);
              stmt.bindNull(69);
            }
            final Deeplink _tmpDeeplink4 = _tmpAction2.getDeeplink();
            if (_tmpDeeplink4 != null) {
              if (_tmpDeeplink4.getLabel() == null) {
                stmt.bindNull(70);
              } else {
                stmt.bindString(70, _tmpDeeplink4.getLabel());
              }
              if (_tmpDeeplink4.getRoute() == null) {
                stmt.bindNull(71);
              } else {
                stmt.bindString(71, _tmpDeeplink4.getRoute());
              }
            } else {
              stmt.bindNull(70);
              stmt.bindNull(71);
            }
          } else {
            stmt.bindNull(63);
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
            stmt.bindNull(70);
            stmt.bindNull(71);
          }
        } else {
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
        }
        final Footer _tmpFooter5 = value.getFooter();
        if (_tmpFooter5 != null) {
          if (_tmpFooter5.getTitle() == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindString(72, _tmpFooter5.getTitle());
          }
          if (_tmpFooter5.getSubTitle() == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _tmpFooter5.getSubTitle());
          }
          if (_tmpFooter5.getType() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpFooter5.getType());
          }
          final Action _tmpAction6 = _tmpFooter5.getAction();
          if (_tmpAction6 != null) {
            if (_tmpAction6.getProtocol() == null) {
              stmt.bindNull(75);
            } else {
              stmt.bindString(75, _tmpAction6.getProtocol());
            }
            if (_tmpAction6.getType() == null) {
              stmt.bindNull(76);
            } else {
              stmt.bindString(76, _tmpAction6.getType());
            }
            if (_tmpAction6.getDeeplinkOld() == null) {
              stmt.bindNull(77);
            } else {
              stmt.bindString(77, _tmpAction6.getDeeplinkOld());
            }
            final Rest _tmpRest7 = _tmpAction6.getRest();
            if (_tmpRest7 != null) {
              if (_tmpRest7.getMethod() == null) {
                stmt.bindNull(78);
              } else {
                stmt.bindString(78, _tmpRest7.getMethod());
              }
              if (_tmpRest7.getBase() == null) {
                stmt.bindNull(79);
              } else {
                stmt.bindString(79, _tmpRest7.getBase());
              }
              if (_tmpRest7.getRoute() == null) {
                stmt.bindNull(80);
              } else {
                stmt.bindString(80, _tmpRest7.getRoute());
              }
              if (_tmpRest7.getParams() == null) {
                stmt.bindNull(81);
              } else {
                stmt.bindString(81, _tmpRest7.getParams());
              }
            } else {
              stmt.bindNull(78);
              stmt.bindNull(79);
              stmt.bindNull(80);
              stmt.bindNull(81);
            }
            final Deeplink _tmpDeeplink8 = _tmpAction6.getDeeplink();
            if (_tmpDeeplink8 != null) {
              if (_tmpDeeplink8.getLabel() == null) {
                stmt.bindNull(82);
              } else {
                stmt.bindString(82, _tmpDeeplink8.getLabel());
              }
              if (_tmpDeeplink8.getRoute() == null) {
                stmt.bindNull(83);
              } else {
                stmt.bindString(83, _tmpDeeplink8.getRoute());
              }
            } else {
              stmt.bindNull(82);
              stmt.bindNull(83);
            }
          } else {
            stmt.bindNull(75);
            stmt.bindNull(76);
            stmt.bindNull(77);
            stmt.bindNull(78);
            stmt.bindNull(79);
            stmt.bindNull(80);
            stmt.bindNull(81);
            stmt.bindNull(82);
            stmt.bindNull(83);
          }
        } else {
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
        }
        final Label _tmpLabel9 = value.getLabel();
        if (_tmpLabel9 != null) {
          if (_tmpLabel9.getText() == null) {
            stmt.bindNull(84);
          } else {
            stmt.bindString(84, _tmpLabel9.getText());
          }
          final Style _tmpStyle10 = _tmpLabel9.getStyle();
          if (_tmpStyle10 != null) {
            if (_tmpStyle10.getBgColor() == null) {
              stmt.bindNull(85);
            } else {
              stmt.bindString(85, _tmpStyle10.getBgColor());
            }
            if (_tmpStyle10.getTextColor() == null) {
              stmt.bindNull(86);
            } else {
              stmt.bindString(86, _tmpStyle10.getTextColor());
            }
          } else {
            stmt.bindNull(85);
            stmt.bindNull(86);
          }
        } else {
          stmt.bindNull(84);
          stmt.bindNull(85);
          stmt.bindNull(86);
        }
        final Label _tmpLabel11 = value.getReactionsLabel();
        if (_tmpLabel11 != null) {
          if (_tmpLabel11.getText() == null) {
            stmt.bindNull(87);
          } else {
            stmt.bindString(87, _tmpLabel11.getText());
          }
          final Style _tmpStyle12 = _tmpLabel11.getStyle();
          if (_tmpStyle12 != null) {
            if (_tmpStyle12.getBgColor() == null) {
              stmt.bindNull(88);
            } else {
              stmt.bindString(88, _tmpStyle12.getBgColor());
            }
            if (_tmpStyle12.getTextColor() == null) {
              stmt.bindNull(89);
            } else {
              stmt.bindString(89, _tmpStyle12.getTextColor());
            }
          } else {
            stmt.bindNull(88);
            stmt.bindNull(89);
          }
        } else {
          stmt.bindNull(87);
          stmt.bindNull(88);
          stmt.bindNull(89);
        }
        final Time _tmpTime13 = value.getTime();
        if (_tmpTime13 != null) {
          if (_tmpTime13.getDate() == null) {
            stmt.bindNull(90);
          } else {
            stmt.bindString(90, _tmpTime13.getDate());
          }
          if (_tmpTime13.getTime() == null) {
            stmt.bindNull(91);
          } else {
            stmt.bindString(91, _tmpTime13.getTime());
          }
          if (_tmpTime13.getTimestamp() == null) {
            stmt.bindNull(92);
          } else {
            stmt.bindString(92, _tmpTime13.getTimestamp());
          }
          stmt.bindLong(93, _tmpTime13.getEpoch());
          final Long _tmp_94 = DateConverter.toTimestamp(_tmpTime13.getSortDate());
          if (_tmp_94 == null) {
            stmt.bindNull(94);
          } else {
            stmt.bindLong(94, _tmp_94);
          }
        } else {
          stmt.bindNull(90);
          stmt.bindNull(91);
          stmt.bindNull(92);
          stmt.bindNull(93);
          stmt.bindNull(94);
        }
        final Profile _tmpProfile14 = value.getProfile();
        if (_tmpProfile14 != null) {
          if (_tmpProfile14.getId() == null) {
            stmt.bindNull(95);
          } else {
            stmt.bindString(95, _tmpProfile14.getId());
          }
          if (_tmpProfile14.getEmail() == null) {
            stmt.bindNull(96);
          } else {
            stmt.bindString(96, _tmpProfile14.getEmail());
          }
          if (_tmpProfile14.getStatus() == null) {
            stmt.bindNull(97);
          } else {
            stmt.bindString(97, _tmpProfile14.getStatus());
          }
          if (_tmpProfile14.getAbout() == null) {
            stmt.bindNull(98);
          } else {
            stmt.bindString(98, _tmpProfile14.getAbout());
          }
          if (_tmpProfile14.getUsername() == null) {
            stmt.bindNull(99);
          } else {
            stmt.bindString(99, _tmpProfile14.getUsername());
          }
          if (_tmpProfile14.getImage() == null) {
            stmt.bindNull(100);
          } else {
            stmt.bindString(100, _tmpProfile14.getImage());
          }
          if (_tmpProfile14.getAge() == null) {
            stmt.bindNull(101);
          } else {
            stmt.bindString(101, _tmpProfile14.getAge());
          }
          if (_tmpProfile14.getOccupation() == null) {
            stmt.bindNull(102);
          } else {
            stmt.bindString(102, _tmpProfile14.getOccupation());
          }
          final String _tmp_103 = StringConverter.locationToJson(_tmpProfile14.getLocation());
          if (_tmp_103 == null) {
            stmt.bindNull(103);
          } else {
            stmt.bindString(103, _tmp_103);
          }
          if (_tmpProfile14.getGender() == null) {
            stmt.bindNull(104);
          } else {
            stmt.bindString(104, _tmpProfile14.getGender());
          }
          if (_tmpProfile14.getNumber() == null) {
            stmt.bindNull(105);
          } else {
            stmt.bindLong(105, _tmpProfile14.getNumber());
          }
          if (_tmpProfile14.getShareCard() == null) {
            stmt.bindNull(106);
          } else {
            stmt.bindString(106, _tmpProfile14.getShareCard());
          }
          stmt.bindLong(107, _tmpProfile14.isVerified() ? 1 : 0);
          if (_tmpProfile14.getVerificationImageUrl() == null) {
            stmt.bindNull(108);
          } else {
            stmt.bindString(108, _tmpProfile14.getVerificationImageUrl());
          }
          final String _tmp_109 = StringConverter.tabListToJson(_tmpProfile14.getTabList());
          if (_tmp_109 == null) {
            stmt.bindNull(109);
          } else {
            stmt.bindString(109, _tmp_109);
          }
          final String _tmp_110 = StringConverter.stringListToJson(_tmpProfile14.getRoles());
          if (_tmp_110 == null) {
            stmt.bindNull(110);
          } else {
            stmt.bindString(110, _tmp_110);
          }
          final String _tmp_111 = StringConverter.statListToJson(_tmpProfile14.getStats());
          if (_tmp_111 == null) {
            stmt.bindNull(111);
          } else {
            stmt.bindString(111, _tmp_111);
          }
          if (_tmpProfile14.getBirthday() == null) {
            stmt.bindNull(112);
          } else {
            stmt.bindString(112, _tmpProfile14.getBirthday());
          }
          final String _tmp_113 = StringConverter.bannerNudgeToJson(_tmpProfile14.getBannerNudge());
          if (_tmp_113 == null) {
            stmt.bindNull(113);
          } else {
            stmt.bindString(113, _tmp_113);
          }
          if (_tmpProfile14.getOriginalImg() == null) {
            stmt.bindNull(114);
          } else {
            stmt.bindString(114, _tmpProfile14.getOriginalImg());
          }
          final String _tmp_115 = StringConverter.creationGuidelineToJson(_tmpProfile14.getCreationGuideline());
          if (_tmp_115 == null) {
            stmt.bindNull(115);
          } else {
            stmt.bindString(115, _tmp_115);
          }
          final Integer _tmp_116 = _tmpProfile14.getCreationDisabled() == null ? null : (_tmpProfile14.getCreationDisabled() ? 1 : 0);
          if (_tmp_116 == null) {
            stmt.bindNull(116);
          } else {
            stmt.bindLong(116, _tmp_116);
          }
          if (_tmpProfile14.getChannelRole() == null) {
            stmt.bindNull(117);
          } else {
            stmt.bindString(117, _tmpProfile14.getChannelRole());
          }
          final String _tmp_118 = StringConverter.profileBadgeToJson(_tmpProfile14.getPrimeBadge());
          if (_tmp_118 == null) {
            stmt.bindNull(118);
          } else {
            stmt.bindString(118, _tmp_118);
          }
          final String _tmp_119 = StringConverter.savedCardInfoListToJson(_tmpProfile14.getSavedCards());
          if (_tmp_119 == null) {
            stmt.bindNull(119);
          } else {
            stmt.bindString(119, _tmp_119);
          }
          final String _tmp_120 = StringConverter.touchPointsToJson(_tmpProfile14.getTouchPoints());
          if (_tmp_120 == null) {
            stmt.bindNull(120);
          } else {
            stmt.bindString(120, _tmp_120);
          }
          final String _tmp_121 = StringConverter.trialInfoToJson(_tmpProfile14.getTrialInfo());
          if (_tmp_121 == null) {
            stmt.bindNull(121);
          } else {
            stmt.bindString(121, _tmp_121);
          }
          final String _tmp_122 = StringConverter.channelPostingListToJson(_tmpProfile14.getPostingChannels());
          if (_tmp_122 == null) {
            stmt.bindNull(122);
          } else {
            stmt.bindString(122, _tmp_122);
          }
          final String _tmp_123 = StringConverter.channelTooltipToJson(_tmpProfile14.getSubscribeTooltip());
          if (_tmp_123 == null) {
            stmt.bindNull(123);
          } else {
            stmt.bindString(123, _tmp_123);
          }
          final String _tmp_124 = StringConverter.circleEducationToJson(_tmpProfile14.getCircleEducation());
          if (_tmp_124 == null) {
            stmt.bindNull(124);
          } else {
            stmt.bindString(124, _tmp_124);
          }
          final String _tmp_125 = StringConverter.profileAdListToJson(_tmpProfile14.getAds());
          if (_tmp_125 == null) {
            stmt.bindNull(125);
          } else {
            stmt.bindString(125, _tmp_125);
          }
          if (_tmpProfile14.getShareMessage() == null) {
            stmt.bindNull(126);
          } else {
            stmt.bindString(126, _tmpProfile14.getShareMessage());
          }
          final Integer _tmp_127 = _tmpProfile14.getShowWallet() == null ? null : (_tmpProfile14.getShowWallet() ? 1 : 0);
          if (_tmp_127 == null) {
            stmt.bindNull(127);
          } else {
            stmt.bindLong(127, _tmp_127);
          }
          if (_tmpProfile14.getCreationFlow() == null) {
            stmt.bindNull(128);
          } else {
            stmt.bindString(128, _tmpProfile14.getCreationFlow());
          }
          if (_tmpProfile14.getAvailableCircleDeeplink() == null) {
            stmt.bindNull(129);
          } else {
            stmt.bindString(129, _tmpProfile14.getAvailableCircleDeeplink());
          }
          final String _tmp_130 = StringConverter.circleEducationToJson(_tmpProfile14.getCircleCreationEducation());
          if (_tmp_130 == null) {
            stmt.bindNull(130);
          } else {
            stmt.bindString(130, _tmp_130);
          }
          final String _tmp_131 = StringConverter.profileAutoPlayToJson(_tmpProfile14.getProfileAutoPlay());
          if (_tmp_131 == null) {
            stmt.bindNull(131);
          } else {
            stmt.bindString(131, _tmp_131);
          }
          final String _tmp_132 = StringConverter.tooltipsToJson(_tmpProfile14.getTooltips());
          if (_tmp_132 == null) {
            stmt.bindNull(132);
          } else {
            stmt.bindString(132, _tmp_132);
          }
          final String _tmp_133 = StringConverter.communityFeedbackPopupToJson(_tmpProfile14.getCommunityFeedbackPopup());
          if (_tmp_133 == null) {
            stmt.bindNull(133);
          } else {
            stmt.bindString(133, _tmp_133);
          }
          final Integer _tmp_134 = _tmpProfile14.getTehsilMandatoryForCreation() == null ? null : (_tmpProfile14.getTehsilMandatoryForCreation() ? 1 : 0);
          if (_tmp_134 == null) {
            stmt.bindNull(134);
          } else {
            stmt.bindLong(134, _tmp_134);
          }
          final String _tmp_135 = StringConverter.creatorRewardToJson(_tmpProfile14.getRewardBadge());
          if (_tmp_135 == null) {
            stmt.bindNull(135);
          } else {
            stmt.bindString(135, _tmp_135);
          }
          final Phone _tmpPhone15 = _tmpProfile14.getPhone();
          if (_tmpPhone15 != null) {
            stmt.bindLong(136, _tmpPhone15.getId());
            if (_tmpPhone15.getNumber() == null) {
              stmt.bindNull(137);
            } else {
              stmt.bindString(137, _tmpPhone15.getNumber());
            }
            final Integer _tmp_138 = _tmpPhone15.getIsVerified() == null ? null : (_tmpPhone15.getIsVerified() ? 1 : 0);
            if (_tmp_138 == null) {
              stmt.bindNull(138);
            } else {
              stmt.bindLong(138, _tmp_138);
            }
            if (_tmpPhone15.getWhatsApp() == null) {
              stmt.bindNull(139);
            } else {
              stmt.bindString(139, _tmpPhone15.getWhatsApp());
            }
          } else {
            stmt.bindNull(136);
            stmt.bindNull(137);
            stmt.bindNull(138);
            stmt.bindNull(139);
          }
          final Name _tmpName16 = _tmpProfile14.getName();
          if (_tmpName16 != null) {
            stmt.bindLong(140, _tmpName16.getId());
            if (_tmpName16.getFirst() == null) {
              stmt.bindNull(141);
            } else {
              stmt.bindString(141, _tmpName16.getFirst());
            }
            if (_tmpName16.getLast() == null) {
              stmt.bindNull(142);
            } else {
              stmt.bindString(142, _tmpName16.getLast());
            }
          } else {
            stmt.bindNull(140);
            stmt.bindNull(141);
            stmt.bindNull(142);
          }
          final Badge _tmpBadge17 = _tmpProfile14.getBadge();
          if (_tmpBadge17 != null) {
            if (_tmpBadge17.getText() == null) {
              stmt.bindNull(143);
            } else {
              stmt.bindString(143, _tmpBadge17.getText());
            }
            if (_tmpBadge17.getBgColor() == null) {
              stmt.bindNull(144);
            } else {
              stmt.bindString(144, _tmpBadge17.getBgColor());
            }
            if (_tmpBadge17.getTextColor() == null) {
              stmt.bindNull(145);
            } else {
              stmt.bindString(145, _tmpBadge17.getTextColor());
            }
          } else {
            stmt.bindNull(143);
            stmt.bindNull(144);
            stmt.bindNull(145);
          }
          final ProfileActivity _tmpProfileActivity18 = _tmpProfile14.getProfileActivity();
          if (_tmpProfileActivity18 != null) {
            stmt.bindLong(146, _tmpProfileActivity18.getId());
            final Followers _tmpFollowers19 = _tmpProfileActivity18.getFollowers();
            if (_tmpFollowers19 != null) {
              stmt.bindLong(147, _tmpFollowers19.getId());
              stmt.bindLong(148, _tmpFollowers19.isFlag() ? 1 : 0);
              stmt.bindLong(149, _tmpFollowers19.getTotal());
            } else {
              stmt.bindNull(147);
              stmt.bindNull(148);
              stmt.bindNull(149);
            }
          } else {
            stmt.bindNull(146);
            stmt.bindNull(147);
            stmt.bindNull(148);
            stmt.bindNull(149);
          }
          final ProfileContents _tmpProfileContents20 = _tmpProfile14.getContents();
          if (_tmpProfileContents20 != null) {
            stmt.bindLong(150, _tmpProfileContents20.getId());
            stmt.bindLong(151, _tmpProfileContents20.getTotal());
            stmt.bindLong(152, _tmpProfileContents20.getViews());
          } else {
            stmt.bindNull(150);
            stmt.bindNull(151);
            stmt.bindNull(152);
          }
          final Locality _tmpLocality21 = _tmpProfile14.getLocality();
          if (_tmpLocality21 != null) {
            stmt.bindLong(153, _tmpLocality21.getId());
            stmt.bindLong(154, _tmpLocality21.getContentId());
            if (_tmpLocality21.getType() == null) {
              stmt.bindNull(155);
            } else {
              stmt.bindString(155, _tmpLocality21.getType());
            }
            if (_tmpLocality21.get_id() == null) {
              stmt.bindNull(156);
            } else {
              stmt.bindString(156, _tmpLocality21.get_id());
            }
            if (_tmpLocality21.getState() == null) {
              stmt.bindNull(157);
            } else {
              stmt.bindString(157, _tmpLocality21.getState());
            }
            if (_tmpLocality21.getCity() == null) {
              stmt.bindNull(158);
            } else {
              stmt.bindString(158, _tmpLocality21.getCity());
            }
            if (_tmpLocality21.getThana() == null) {
              stmt.bindNull(159);
            } else {
              stmt.bindString(159, _tmpLocality21.getThana());
            }
            if (_tmpLocality21.getLanguage() == null) {
              stmt.bindNull(160);
            } else {
              stmt.bindString(160, _tmpLocality21.getLanguage());
            }
            if (_tmpLocality21.getCity_id() == null) {
              stmt.bindNull(161);
            } else {
              stmt.bindString(161, _tmpLocality21.getCity_id());
            }
            if (_tmpLocality21.getState_id() == null) {
              stmt.bindNull(162);
            } else {
              stmt.bindString(162, _tmpLocality21.getState_id());
            }
          } else {
            stmt.bindNull(153);
            stmt.bindNull(154);
            stmt.bindNull(155);
            stmt.bindNull(156);
            stmt.bindNull(157);
            stmt.bindNull(158);
            stmt.bindNull(159);
            stmt.bindNull(160);
            stmt.bindNull(161);
            stmt.bindNull(162);
          }
        } else {
          stmt.bindNull(95);
          stmt.bindNull(96);
          stmt.bindNull(97);
          stmt.bindNull(98);
          stmt.bindNull(99);
          stmt.bindNull(100);
          stmt.bindNull(101);
          stmt.bindNull(102);
          stmt.bindNull(103);
          stmt.bindNull(104);
          stmt.bindNull(105);
          stmt.bindNull(106);
          stmt.bindNull(107);
          stmt.bindNull(108);
          stmt.bindNull(109);
          stmt.bindNull(110);
          stmt.bindNull(111);
          stmt.bindNull(112);
          stmt.bindNull(113);
          stmt.bindNull(114);
          stmt.bindNull(115);
          stmt.bindNull(116);
          stmt.bindNull(117);
          stmt.bindNull(118);
          stmt.bindNull(119);
          stmt.bindNull(120);
          stmt.bindNull(121);
          stmt.bindNull(122);
          stmt.bindNull(123);
          stmt.bindNull(124);
          stmt.bindNull(125);
          stmt.bindNull(126);
          stmt.bindNull(127);
          stmt.bindNull(128);
          stmt.bindNull(129);
          stmt.bindNull(130);
          stmt.bindNull(131);
          stmt.bindNull(132);
          stmt.bindNull(133);
          stmt.bindNull(134);
          stmt.bindNull(135);
          stmt.bindNull(136);
          stmt.bindNull(137);
          stmt.bindNull(138);
          stmt.bindNull(139);
          stmt.bindNull(140);
          stmt.bindNull(141);
          stmt.bindNull(142);
          stmt.bindNull(143);
          stmt.bindNull(144);
          stmt.bindNull(145);
          stmt.bindNull(146);
          stmt.bindNull(147);
          stmt.bindNull(148);
          stmt.bindNull(149);
          stmt.bindNull(150);
          stmt.bindNull(151);
          stmt.bindNull(152);
          stmt.bindNull(153);
          stmt.bindNull(154);
          stmt.bindNull(155);
          stmt.bindNull(156);
          stmt.bindNull(157);
          stmt.bindNull(158);
          stmt.bindNull(159);
          stmt.bindNull(160);
          stmt.bindNull(161);
          stmt.bindNull(162);
        }
        final Policies _tmpPolicies22 = value.getPolicies();
        if (_tmpPolicies22 != null) {
          stmt.bindLong(163, _tmpPolicies22.getExpiryMs());
          stmt.bindLong(164, _tmpPolicies22.getScheduledMs());
        } else {
          stmt.bindNull(163);
          stmt.bindNull(164);
        }
        final Locality _tmpLocality23 = value.getLocality();
        if (_tmpLocality23 != null) {
          stmt.bindLong(165, _tmpLocality23.getId());
          stmt.bindLong(166, _tmpLocality23.getContentId());
          if (_tmpLocality23.getType() == null) {
            stmt.bindNull(167);
          } else {
            stmt.bindString(167, _tmpLocality23.getType());
          }
          if (_tmpLocality23.get_id() == null) {
            stmt.bindNull(168);
          } else {
            stmt.bindString(168, _tmpLocality23.get_id());
          }
          if (_tmpLocality23.getState() == null) {
            stmt.bindNull(169);
          } else {
            stmt.bindString(169, _tmpLocality23.getState());
          }
          if (_tmpLocality23.getCity() == null) {
            stmt.bindNull(170);
          } else {
            stmt.bindString(170, _tmpLocality23.getCity());
          }
          if (_tmpLocality23.getThana() == null) {
            stmt.bindNull(171);
          } else {
            stmt.bindString(171, _tmpLocality23.getThana());
          }
          if (_tmpLocality23.getLanguage() == null) {
            stmt.bindNull(172);
          } else {
            stmt.bindString(172, _tmpLocality23.getLanguage());
          }
          if (_tmpLocality23.getCity_id() == null) {
            stmt.bindNull(173);
          } else {
            stmt.bindString(173, _tmpLocality23.getCity_id());
          }
          if (_tmpLocality23.getState_id() == null) {
            stmt.bindNull(174);
          } else {
            stmt.bindString(174, _tmpLocality23.getState_id());
          }
        } else {
          stmt.bindNull(165);
          stmt.bindNull(166);
          stmt.bindNull(167);
          stmt.bindNull(168);
          stmt.bindNull(169);
          stmt.bindNull(170);
          stmt.bindNull(171);
          stmt.bindNull(172);
          stmt.bindNull(173);
          stmt.bindNull(174);
        }
        final Activity _tmpActivity24 = value.getActivity();
        if (_tmpActivity24 != null) {
          stmt.bindLong(175, _tmpActivity24.getId());
          final Share _tmpShare25 = _tmpActivity24.getShare();
          if (_tmpShare25 != null) {
            stmt.bindLong(176, _tmpShare25.getId());
            stmt.bindLong(177, _tmpShare25.isFlag() ? 1 : 0);
            stmt.bindLong(178, _tmpShare25.getTotal());
          } else {
            stmt.bindNull(176);
            stmt.bindNull(177);
            stmt.bindNull(178);
          }
          final FbShare _tmpFbShare26 = _tmpActivity24.getFbShare();
          if (_tmpFbShare26 != null) {
            stmt.bindLong(179, _tmpFbShare26.getId());
            stmt.bindLong(180, _tmpFbShare26.isFlag() ? 1 : 0);
            stmt.bindLong(181, _tmpFbShare26.getTotal());
          } else {
            stmt.bindNull(179);
            stmt.bindNull(180);
            stmt.bindNull(181);
          }
          final Download _tmpDownload27 = _tmpActivity24.getDownload();
          if (_tmpDownload27 != null) {
            stmt.bindLong(182, _tmpDownload27.getId());
            stmt.bindLong(183, _tmpDownload27.isFlag() ? 1 : 0);
            stmt.bindLong(184, _tmpDownload27.getTotal());
          } else {
            stmt.bindNull(182);
            stmt.bindNull(183);
            stmt.bindNull(184);
          }
          final Seen _tmpSeen28 = _tmpActivity24.getSeen();
          if (_tmpSeen28 != null) {
            stmt.bindLong(185, _tmpSeen28.getId());
            stmt.bindLong(186, _tmpSeen28.isFlag() ? 1 : 0);
            stmt.bindLong(187, _tmpSeen28.getTotal());
          } else {
            stmt.bindNull(185);
            stmt.bindNull(186);
            stmt.bindNull(187);
          }
        } else {
          stmt.bindNull(175);
          stmt.bindNull(176);
          stmt.bindNull(177);
          stmt.bindNull(178);
          stmt.bindNull(179);
          stmt.bindNull(180);
          stmt.bindNull(181);
          stmt.bindNull(182);
          stmt.bindNull(183);
          stmt.bindNull(184);
          stmt.bindNull(185);
          stmt.bindNull(186);
          stmt.bindNull(187);
        }
        final Reaction _tmpReaction29 = value.getReaction();
        if (_tmpReaction29 != null) {
          stmt.bindLong(188, _tmpReaction29.getId());
          final ClapShare _tmpClapShare30 = _tmpReaction29.getClapShare();
          if (_tmpClapShare30 != null) {
            stmt.bindLong(189, _tmpClapShare30.getId());
            stmt.bindLong(190, _tmpClapShare30.isFlag() ? 1 : 0);
            stmt.bindLong(191, _tmpClapShare30.getTotal());
          } else {
            stmt.bindNull(189);
            stmt.bindNull(190);
            stmt.bindNull(191);
          }
          final SmileShare _tmpSmileShare31 = _tmpReaction29.getSmileShare();
          if (_tmpSmileShare31 != null) {
            stmt.bindLong(192, _tmpSmileShare31.getId());
            stmt.bindLong(193, _tmpSmileShare31.isFlag() ? 1 : 0);
            stmt.bindLong(194, _tmpSmileShare31.getTotal());
          } else {
            stmt.bindNull(192);
            stmt.bindNull(193);
            stmt.bindNull(194);
          }
          final AngryShare _tmpAngryShare32 = _tmpReaction29.getAngryShare();
          if (_tmpAngryShare32 != null) {
            stmt.bindLong(195, _tmpAngryShare32.getId());
            stmt.bindLong(196, _tmpAngryShare32.isFlag() ? 1 : 0);
            stmt.bindLong(197, _tmpAngryShare32.getTotal());
          } else {
            stmt.bindNull(195);
            stmt.bindNull(196);
            stmt.bindNull(197);
          }
          final LoveShare _tmpLoveShare33 = _tmpReaction29.getLoveShare();
          if (_tmpLoveShare33 != null) {
            stmt.bindLong(198, _tmpLoveShare33.getId());
            stmt.bindLong(199, _tmpLoveShare33.isFlag() ? 1 : 0);
            stmt.bindLong(200, _tmpLoveShare33.getTotal());
          } else {
            stmt.bindNull(198);
            stmt.bindNull(199);
            stmt.bindNull(200);
          }
          final SadShare _tmpSadShare34 = _tmpReaction29.getSadShare();
          if (_tmpSadShare34 != null) {
            stmt.bindLong(201, _tmpSadShare34.getId());
            stmt.bindLong(202, _tmpSadShare34.isFlag() ? 1 : 0);
            stmt.bindLong(203, _tmpSadShare34.getTotal());
          } else {
            stmt.bindNull(201);
            stmt.bindNull(202);
            stmt.bindNull(203);
          }
        } else {
          stmt.bindNull(188);
          stmt.bindNull(189);
          stmt.bindNull(190);
          stmt.bindNull(191);
          stmt.bindNull(192);
          stmt.bindNull(193);
          stmt.bindNull(194);
          stmt.bindNull(195);
          stmt.bindNull(196);
          stmt.bindNull(197);
          stmt.bindNull(198);
          stmt.bindNull(199);
          stmt.bindNull(200);
          stmt.bindNull(201);
          stmt.bindNull(202);
          stmt.bindNull(203);
        }
        final ShareStory _tmpShareStory35 = value.getShareStory();
        if (_tmpShareStory35 != null) {
          if (_tmpShareStory35.getTitle() == null) {
            stmt.bindNull(204);
          } else {
            stmt.bindString(204, _tmpShareStory35.getTitle());
          }
          if (_tmpShareStory35.getSubTitle() == null) {
            stmt.bindNull(205);
          } else {
            stmt.bindString(205, _tmpShareStory35.getSubTitle());
          }
          if (_tmpShareStory35.getLink() == null) {
            stmt.bindNull(206);
          } else {
            stmt.bindString(206, _tmpShareStory35.getLink());
          }
          if (_tmpShareStory35.getAppShareLink() == null) {
            stmt.bindNull(207);
          } else {
            stmt.bindString(207, _tmpShareStory35.getAppShareLink());
          }
          if (_tmpShareStory35.getShareText() == null) {
            stmt.bindNull(208);
          } else {
            stmt.bindString(208, _tmpShareStory35.getShareText());
          }
          if (_tmpShareStory35.getFinalShareType() == null) {
            stmt.bindNull(209);
          } else {
            stmt.bindString(209, _tmpShareStory35.getFinalShareType());
          }
        } else {
          stmt.bindNull(204);
          stmt.bindNull(205);
          stmt.bindNull(206);
          stmt.bindNull(207);
          stmt.bindNull(208);
          stmt.bindNull(209);
        }
        final Actor _tmpActor36 = value.getObject();
        if (_tmpActor36 != null) {
          if (_tmpActor36.getType() == null) {
            stmt.bindNull(210);
          } else {
            stmt.bindString(210, _tmpActor36.getType());
          }
          if (_tmpActor36.getValue() == null) {
            stmt.bindNull(211);
          } else {
            stmt.bindString(211, _tmpActor36.getValue());
          }
        } else {
          stmt.bindNull(210);
          stmt.bindNull(211);
        }
        final Actor _tmpActor37 = value.getActor();
        if (_tmpActor37 != null) {
          if (_tmpActor37.getType() == null) {
            stmt.bindNull(212);
          } else {
            stmt.bindString(212, _tmpActor37.getType());
          }
          if (_tmpActor37.getValue() == null) {
            stmt.bindNull(213);
          } else {
            stmt.bindString(213, _tmpActor37.getValue());
          }
        } else {
          stmt.bindNull(212);
          stmt.bindNull(213);
        }
        final Comments _tmpComments38 = value.getComments();
        if (_tmpComments38 != null) {
          if (_tmpComments38.getTotal() == null) {
            stmt.bindNull(214);
          } else {
            stmt.bindString(214, _tmpComments38.getTotal());
          }
          if (_tmpComments38.getFId() == null) {
            stmt.bindNull(215);
          } else {
            stmt.bindString(215, _tmpComments38.getFId());
          }
          final String _tmp_216 = StringConverter.likeCommentToJson(_tmpComments38.getLikeComment());
          if (_tmp_216 == null) {
            stmt.bindNull(216);
          } else {
            stmt.bindString(216, _tmp_216);
          }
          final String _tmp_217 = StringConverter.repliesCommentToJson(_tmpComments38.getReplyComment());
          if (_tmp_217 == null) {
            stmt.bindNull(217);
          } else {
            stmt.bindString(217, _tmp_217);
          }
        } else {
          stmt.bindNull(214);
          stmt.bindNull(215);
          stmt.bindNull(216);
          stmt.bindNull(217);
        }
        final Links _tmpLinks39 = value.getLinks();
        if (_tmpLinks39 != null) {
          final LinkState _tmpLinkState40 = _tmpLinks39.getNext();
          if (_tmpLinkState40 != null) {
            if (_tmpLinkState40.getNavigation() == null) {
              stmt.bindNull(218);
            } else {
              stmt.bindString(218, _tmpLinkState40.getNavigation());
            }
            if (_tmpLinkState40.getData() == null) {
              stmt.bindNull(219);
            } else {
              stmt.bindString(219, _tmpLinkState40.getData());
            }
            if (_tmpLinkState40.getHighlight() == null) {
              stmt.bindNull(220);
            } else {
              stmt.bindString(220, _tmpLinkState40.getHighlight());
            }
          } else {
            stmt.bindNull(218);
            stmt.bindNull(219);
            stmt.bindNull(220);
          }
          final LinkState _tmpLinkState41 = _tmpLinks39.getCurrent();
          if (_tmpLinkState41 != null) {
            if (_tmpLinkState41.getNavigation() == null) {
              stmt.bindNull(221);
            } else {
              stmt.bindString(221, _tmpLinkState41.getNavigation());
            }
            if (_tmpLinkState41.getData() == null) {
              stmt.bindNull(222);
            } else {
              stmt.bindString(222, _tmpLinkState41.getData());
            }
            if (_tmpLinkState41.getHighlight() == null) {
              stmt.bindNull(223);
            } else {
              stmt.bindString(223, _tmpLinkState41.getHighlight());
            }
          } else {
            stmt.bindNull(221);
            stmt.bindNull(222);
            stmt.bindNull(223);
          }
          final LinkState _tmpLinkState42 = _tmpLinks39.getPrev();
          if (_tmpLinkState42 != null) {
            if (_tmpLinkState42.getNavigation() == null) {
              stmt.bindNull(224);
            } else {
              stmt.bindString(224, _tmpLinkState42.getNavigation());
            }
            if (_tmpLinkState42.getData() == null) {
              stmt.bindNull(225);
            } else {
              stmt.bindString(225, _tmpLinkState42.getData());
            }
            if (_tmpLinkState42.getHighlight() == null) {
              stmt.bindNull(226);
            } else {
              stmt.bindString(226, _tmpLinkState42.getHighlight());
            }
          } else {
            stmt.bindNull(224);
            stmt.bindNull(225);
            stmt.bindNull(226);
          }
        } else {
          stmt.bindNull(218);
          stmt.bindNull(219);
          stmt.bindNull(220);
          stmt.bindNull(221);
          stmt.bindNull(222);
          stmt.bindNull(223);
          stmt.bindNull(224);
          stmt.bindNull(225);
          stmt.bindNull(226);
        }
        final Urls _tmpUrls43 = value.getUrls();
        if (_tmpUrls43 != null) {
          if (_tmpUrls43.getPreviewUrl() == null) {
            stmt.bindNull(227);
          } else {
            stmt.bindString(227, _tmpUrls43.getPreviewUrl());
          }
          if (_tmpUrls43.getShareImgUrl() == null) {
            stmt.bindNull(228);
          } else {
            stmt.bindString(228, _tmpUrls43.getShareImgUrl());
          }
          if (_tmpUrls43.getWatermarkVideoUrl() == null) {
            stmt.bindNull(229);
          } else {
            stmt.bindString(229, _tmpUrls43.getWatermarkVideoUrl());
          }
        } else {
          stmt.bindNull(227);
          stmt.bindNull(228);
          stmt.bindNull(229);
        }
      }
    };
    this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `content_table` (`content_id`,`title`,`description`,`long_text`,`content_image`,`view_type`,`number`,`content_flag`,`item_count`,`content_info_attributes`,`content_tab_string`,`content_action_protocol`,`content_action_type`,`content_action_deeplink`,`content_action_rest_method`,`content_action_rest_base`,`content_action_rest_route`,`content_action_rest_params`,`content_action_deeplink_label`,`content_action_deeplink_route`,`time_display_epoch`,`time_display_display`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getLongText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLongText());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getViewType());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNumber());
        }
        stmt.bindLong(8, value.isContentFlag() ? 1 : 0);
        if (value.getItemCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getItemCount());
        }
        final String _tmp_10 = StringConverter.infoAttributesToJson(value.getPolishedInfoAttributes());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = StringConverter.tabListToJson(value.getTabs());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final Action _tmpAction0 = value.getAction();
        if (_tmpAction0 != null) {
          if (_tmpAction0.getProtocol() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpAction0.getProtocol());
          }
          if (_tmpAction0.getType() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAction0.getType());
          }
          if (_tmpAction0.getDeeplinkOld() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAction0.getDeeplinkOld());
          }
          final Rest _tmpRest1 = _tmpAction0.getRest();
          if (_tmpRest1 != null) {
            if (_tmpRest1.getMethod() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpRest1.getMethod());
            }
            if (_tmpRest1.getBase() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpRest1.getBase());
            }
            if (_tmpRest1.getRoute() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpRest1.getRoute());
            }
            if (_tmpRest1.getParams() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpRest1.getParams());
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
          }
          final Deeplink _tmpDeeplink2 = _tmpAction0.getDeeplink();
          if (_tmpDeeplink2 != null) {
            if (_tmpDeeplink2.getLabel() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpDeeplink2.getLabel());
            }
            if (_tmpDeeplink2.getRoute() == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmpDeeplink2.getRoute());
            }
          } else {
            stmt.bindNull(19);
            stmt.bindNull(20);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final ContentTime _tmpContentTime3 = value.getTimeDisplay();
        if (_tmpContentTime3 != null) {
          if (_tmpContentTime3.getEpoch() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpContentTime3.getEpoch());
          }
          if (_tmpContentTime3.getDisplay() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpContentTime3.getDisplay());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    this.__updateAdapterOfContent = new EntityDeletionOrUpdateAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `content_table` SET `content_id` = ?,`title` = ?,`description` = ?,`long_text` = ?,`content_image` = ?,`view_type` = ?,`number` = ?,`content_flag` = ?,`item_count` = ?,`content_info_attributes` = ?,`content_tab_string` = ?,`content_action_protocol` = ?,`content_action_type` = ?,`content_action_deeplink` = ?,`content_action_rest_method` = ?,`content_action_rest_base` = ?,`content_action_rest_route` = ?,`content_action_rest_params` = ?,`content_action_deeplink_label` = ?,`content_action_deeplink_route` = ?,`time_display_epoch` = ?,`time_display_display` = ? WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getLongText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLongText());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getViewType());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNumber());
        }
        stmt.bindLong(8, value.isContentFlag() ? 1 : 0);
        if (value.getItemCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getItemCount());
        }
        final String _tmp_10 = StringConverter.infoAttributesToJson(value.getPolishedInfoAttributes());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = StringConverter.tabListToJson(value.getTabs());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final Action _tmpAction0 = value.getAction();
        if (_tmpAction0 != null) {
          if (_tmpAction0.getProtocol() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpAction0.getProtocol());
          }
          if (_tmpAction0.getType() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAction0.getType());
          }
          if (_tmpAction0.getDeeplinkOld() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAction0.getDeeplinkOld());
          }
          final Rest _tmpRest1 = _tmpAction0.getRest();
          if (_tmpRest1 != null) {
            if (_tmpRest1.getMethod() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpRest1.getMethod());
            }
            if (_tmpRest1.getBase() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpRest1.getBase());
            }
            if (_tmpRest1.getRoute() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpRest1.getRoute());
            }
            if (_tmpRest1.getParams() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpRest1.getParams());
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
          }
          final Deeplink _tmpDeeplink2 = _tmpAction0.getDeeplink();
          if (_tmpDeeplink2 != null) {
            if (_tmpDeeplink2.getLabel() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpDeeplink2.getLabel());
            }
            if (_tmpDeeplink2.getRoute() == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmpDeeplink2.getRoute());
            }
          } else {
            stmt.bindNull(19);
            stmt.bindNull(20);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final ContentTime _tmpContentTime3 = value.getTimeDisplay();
        if (_tmpContentTime3 != null) {
          if (_tmpContentTime3.getEpoch() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpContentTime3.getEpoch());
          }
          if (_tmpContentTime3.getDisplay() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpContentTime3.getDisplay());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getId());
        }
      }
    };
    this.__insertionAdapterOfMedia = new EntityInsertionAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `media_table` (`media_id`,`url`,`mediaUrl`,`type`,`mediaType`,`caption`,`download`,`preview`,`imgUrl`,`videoUrl`,`base64Image`,`blurImgUrl`,`shareImgUrl`,`watermarkVideoUrl`,`hlsPlaylistUrl`,`click_action`,`media_imgUrls`,`dashPlaylistUrl`,`video_width`,`video_height`,`video_duration`,`video_size`,`image_width`,`image_height`,`image_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaUrl());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemType());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaType());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCaption());
        }
        if (value.getDownload() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDownload());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPreview());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImgUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoUrl());
        }
        if (value.getBase64Image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBase64Image());
        }
        if (value.getBlurImgUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBlurImgUrl());
        }
        if (value.getShareImgUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShareImgUrl());
        }
        if (value.getWatermarkVideoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWatermarkVideoUrl());
        }
        if (value.getHlsPlaylistUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHlsPlaylistUrl());
        }
        if (value.getClickAction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClickAction());
        }
        final String _tmp_17 = StringConverter.stringListToJson(value.getImgUrls());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        if (value.getDashPlaylistUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDashPlaylistUrl());
        }
        final VideoInfo _tmpVideoInfo0 = value.getVideoInfo();
        if (_tmpVideoInfo0 != null) {
          stmt.bindLong(19, _tmpVideoInfo0.getVideoWidth());
          stmt.bindLong(20, _tmpVideoInfo0.getVideoHeight());
          stmt.bindDouble(21, _tmpVideoInfo0.getVideoDuration());
          stmt.bindLong(22, _tmpVideoInfo0.getVideoSize());
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        final ImageInfo _tmpImageInfo1 = value.getImageInfo();
        if (_tmpImageInfo1 != null) {
          stmt.bindLong(23, _tmpImageInfo1.getImageWidth());
          stmt.bindLong(24, _tmpImageInfo1.getImageHeight());
          stmt.bindLong(25, _tmpImageInfo1.getImageSize());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    this.__updateAdapterOfMedia = new EntityDeletionOrUpdateAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `media_table` SET `media_id` = ?,`url` = ?,`mediaUrl` = ?,`type` = ?,`mediaType` = ?,`caption` = ?,`download` = ?,`preview` = ?,`imgUrl` = ?,`videoUrl` = ?,`base64Image` = ?,`blurImgUrl` = ?,`shareImgUrl` = ?,`watermarkVideoUrl` = ?,`hlsPlaylistUrl` = ?,`click_action` = ?,`media_imgUrls` = ?,`dashPlaylistUrl` = ?,`video_width` = ?,`video_height` = ?,`video_duration` = ?,`video_size` = ?,`image_width` = ?,`image_height` = ?,`image_size` = ? WHERE `media_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaUrl());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemType());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaType());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCaption());
        }
        if (value.getDownload() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDownload());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPreview());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImgUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoUrl());
        }
        if (value.getBase64Image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBase64Image());
        }
        if (value.getBlurImgUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBlurImgUrl());
        }
        if (value.getShareImgUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShareImgUrl());
        }
        if (value.getWatermarkVideoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWatermarkVideoUrl());
        }
        if (value.getHlsPlaylistUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHlsPlaylistUrl());
        }
        if (value.getClickAction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClickAction());
        }
        final String _tmp_17 = StringConverter.stringListToJson(value.getImgUrls());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        if (value.getDashPlaylistUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDashPlaylistUrl());
        }
        final VideoInfo _tmpVideoInfo0 = value.getVideoInfo();
        if (_tmpVideoInfo0 != null) {
          stmt.bindLong(19, _tmpVideoInfo0.getVideoWidth());
          stmt.bindLong(20, _tmpVideoInfo0.getVideoHeight());
          stmt.bindDouble(21, _tmpVideoInfo0.getVideoDuration());
          stmt.bindLong(22, _tmpVideoInfo0.getVideoSize());
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        final ImageInfo _tmpImageInfo1 = value.getImageInfo();
        if (_tmpImageInfo1 != null) {
          stmt.bindLong(23, _tmpImageInfo1.getImageWidth());
          stmt.bindLong(24, _tmpImageInfo1.getImageHeight());
          stmt.bindLong(25, _tmpImageInfo1.getImageSize());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        if (value.getId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getId());
        }
      }
    };
    this.__insertionAdapterOfOption = new EntityInsertionAdapter<Option>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `option_table` (`option_id`,`option_type`,`option_value`,`option_url`,`option_is_answer`,`option_vote_total`,`option_vote_flag`,`option_action_protocol`,`option_action_type`,`option_action_deeplink`,`option_action_rest_method`,`option_action_rest_base`,`option_action_rest_route`,`option_action_rest_params`,`option_action_deeplink_label`,`option_action_deeplink_route`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Option value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        final Integer _tmp_5 = value.getAnswer() == null ? null : (value.getAnswer() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_5);
        }
        final VoteActivity _tmpVoteActivity0 = value.getVoteActivity();
        if (_tmpVoteActivity0 != null) {
          stmt.bindLong(6, _tmpVoteActivity0.getTotal());
          stmt.bindLong(7, _tmpVoteActivity0.isFlag() ? 1 : 0);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        final Action _tmpAction1 = value.getAction();
        if (_tmpAction1 != null) {
          if (_tmpAction1.getProtocol() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAction1.getProtocol());
          }
          if (_tmpAction1.getType() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAction1.getType());
          }
          if (_tmpAction1.getDeeplinkOld() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAction1.getDeeplinkOld());
          }
          final Rest _tmpRest2 = _tmpAction1.getRest();
          if (_tmpRest2 != null) {
            if (_tmpRest2.getMethod() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpRest2.getMethod());
            }
            if (_tmpRest2.getBase() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpRest2.getBase());
            }
            if (_tmpRest2.getRoute() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpRest2.getRoute());
            }
            if (_tmpRest2.getParams() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpRest2.getParams());
            }
          } else {
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
          }
          final Deeplink _tmpDeeplink3 = _tmpAction1.getDeeplink();
          if (_tmpDeeplink3 != null) {
            if (_tmpDeeplink3.getLabel() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpDeeplink3.getLabel());
            }
            if (_tmpDeeplink3.getRoute() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpDeeplink3.getRoute());
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    this.__updateAdapterOfOption = new EntityDeletionOrUpdateAdapter<Option>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `option_table` SET `option_id` = ?,`option_type` = ?,`option_value` = ?,`option_url` = ?,`option_is_answer` = ?,`option_vote_total` = ?,`option_vote_flag` = ?,`option_action_protocol` = ?,`option_action_type` = ?,`option_action_deeplink` = ?,`option_action_rest_method` = ?,`option_action_rest_base` = ?,`option_action_rest_route` = ?,`option_action_rest_params` = ?,`option_action_deeplink_label` = ?,`option_action_deeplink_route` = ? WHERE `option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Option value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        final Integer _tmp_5 = value.getAnswer() == null ? null : (value.getAnswer() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_5);
        }
        final VoteActivity _tmpVoteActivity0 = value.getVoteActivity();
        if (_tmpVoteActivity0 != null) {
          stmt.bindLong(6, _tmpVoteActivity0.getTotal());
          stmt.bindLong(7, _tmpVoteActivity0.isFlag() ? 1 : 0);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        final Action _tmpAction1 = value.getAction();
        if (_tmpAction1 != null) {
          if (_tmpAction1.getProtocol() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAction1.getProtocol());
          }
          if (_tmpAction1.getType() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAction1.getType());
          }
          if (_tmpAction1.getDeeplinkOld() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAction1.getDeeplinkOld());
          }
          final Rest _tmpRest2 = _tmpAction1.getRest();
          if (_tmpRest2 != null) {
            if (_tmpRest2.getMethod() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpRest2.getMethod());
            }
            if (_tmpRest2.getBase() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpRest2.getBase());
            }
            if (_tmpRest2.getRoute() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpRest2.getRoute());
            }
            if (_tmpRest2.getParams() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpRest2.getParams());
            }
          } else {
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
          }
          final Deeplink _tmpDeeplink3 = _tmpAction1.getDeeplink();
          if (_tmpDeeplink3 != null) {
            if (_tmpDeeplink3.getLabel() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpDeeplink3.getLabel());
            }
            if (_tmpDeeplink3.getRoute() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpDeeplink3.getRoute());
            }
          } else {
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
      }
    };
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tag_table` (`tag_id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `tag_table` SET `tag_id` = ?,`name` = ? WHERE `tag_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.__insertionAdapterOfGenre = new EntityInsertionAdapter<Genre>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `genre_table` (`genre_id`,`title`,`description`,`image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Genre value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
      }
    };
    this.__updateAdapterOfGenre = new EntityDeletionOrUpdateAdapter<Genre>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `genre_table` SET `genre_id` = ?,`title` = ?,`description` = ?,`image` = ? WHERE `genre_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Genre value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.__insertionAdapterOfMagazine = new EntityInsertionAdapter<Magazine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `magazine_table` (`magazine_id`,`title`,`description`,`image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Magazine value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
      }
    };
    this.__updateAdapterOfMagazine = new EntityDeletionOrUpdateAdapter<Magazine>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `magazine_table` SET `magazine_id` = ?,`title` = ?,`description` = ?,`image` = ? WHERE `magazine_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Magazine value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.__insertionAdapterOfContentMedia = new EntityInsertionAdapter<ContentMedia>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `content_media_table` (`contentId`,`mediaId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentMedia value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        if (value.getMediaId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMediaId());
        }
      }
    };
    this.__insertionAdapterOfContentOption = new EntityInsertionAdapter<ContentOption>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `content_option_table` (`contentId`,`optionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentOption value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.__insertionAdapterOfStoryTag = new EntityInsertionAdapter<StoryTag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `story_tag_table` (`storyId`,`tagId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryTag value) {
        if (value.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoryId());
        }
        if (value.getTagId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagId());
        }
      }
    };
    this.__insertionAdapterOfStoryMagazine = new EntityInsertionAdapter<StoryMagazine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `story_magazine_table` (`storyId`,`magazineId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryMagazine value) {
        if (value.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoryId());
        }
        if (value.getMagazineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMagazineId());
        }
      }
    };
    this.__insertionAdapterOfStoryContent = new EntityInsertionAdapter<StoryContent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `story_content_table` (`storyId`,`contentId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryContent value) {
        if (value.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoryId());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentId());
        }
      }
    };
    this.__insertionAdapterOfStoryGenre = new EntityInsertionAdapter<StoryGenre>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `story_genre_table` (`storyId`,`genreId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryGenre value) {
        if (value.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStoryId());
        }
        if (value.getGenreId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGenreId());
        }
      }
    };
    this.__preparedStmtOfDeleteContentMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_media_table WHERE mediaId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfLinkContentMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT INTO content_media_table (contentId, mediaId) VALUES (?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStoryGenres = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM story_genre_table WHERE storyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfLinkStoryGenre = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT INTO story_genre_table (storyId, genreId) VALUES (?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM story_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStoryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM story_table WHERE story_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_table WHERE content_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStoryContents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM story_content_table WHERE storyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementShareCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE story_table SET share_total = IFNULL(share_total, 0) + 1 WHERE story_id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertStory(final Story models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStory.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertContent(final Content models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContent.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateContent(final Content models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfContent.handle(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertMedia(final Media models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMedia.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMedia(final Media models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMedia.handle(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOption(final Option models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOption.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOption(final Option models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfOption.handle(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTag(final Tag models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTag.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTag(final Tag models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfTag.handle(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertGenre(final Genre models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGenre.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGenre(final Genre models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfGenre.handle(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertMagazine(final Magazine models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMagazine.insertAndReturnId(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMagazine(final Magazine models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMagazine.handle(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContentMedia(final ContentMedia models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentMedia.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContentOption(final ContentOption models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentOption.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStoryTag(final StoryTag models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryTag.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStoryMagazine(final StoryMagazine models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryMagazine.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStoryContent(final StoryContent storyContent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryContent.insert(storyContent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStoryGenre(final StoryGenre storyGenre) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoryGenre.insert(storyGenre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Story> getStories(final List<String> arrayList, final long size, final long index, final long index2) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM story_table WHERE story_id in (");
    final int _inputSize = arrayList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : arrayList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, size);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
        final int _cursorIndexOfActualStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_story_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "permalink");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
        final int _cursorIndexOfLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
        final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_on");
        final int _cursorIndexOfStoryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "story_status");
        final int _cursorIndexOfStoryShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "story_shareType");
        final int _cursorIndexOfInsertedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedOn");
        final int _cursorIndexOfStoryFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "story_filter");
        final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
        final int _cursorIndexOfStoryShowVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "story_show_verified");
        final int _cursorIndexOfSpanSize = CursorUtil.getColumnIndexOrThrow(_cursor, "span_size");
        final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
        final int _cursorIndexOfStoryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "story_flag");
        final int _cursorIndexOfStoryNumSelections = CursorUtil.getColumnIndexOrThrow(_cursor, "story_numSelections");
        final int _cursorIndexOfStoryTabString = CursorUtil.getColumnIndexOrThrow(_cursor, "story_tab_string");
        final int _cursorIndexOfStoryActionString = CursorUtil.getColumnIndexOrThrow(_cursor, "story_action_string");
        final int _cursorIndexOfStoryCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "story_created_on");
        final int _cursorIndexOfInfoAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "info_attributes");
        final int _cursorIndexOfBannerNudge = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_nudge");
        final int _cursorIndexOfStoryCreationGuideline = CursorUtil.getColumnIndexOrThrow(_cursor, "story_creation_guideline");
        final int _cursorIndexOfReportOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "report_options");
        final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
        final int _cursorIndexOfStoryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "story_version");
        final int _cursorIndexOfStoryVerificationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "story_verification_status");
        final int _cursorIndexOfIsSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sharing_enabled");
        final int _cursorIndexOfDeletedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_count");
        final int _cursorIndexOfIsShowOriginalThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show_original_thumbnail");
        final int _cursorIndexOfHideTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_time");
        final int _cursorIndexOfStoryFeedName = CursorUtil.getColumnIndexOrThrow(_cursor, "story_feed_name");
        final int _cursorIndexOfShowViews = CursorUtil.getColumnIndexOrThrow(_cursor, "show_views");
        final int _cursorIndexOfStoryLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "story_locality");
        final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_info");
        final int _cursorIndexOfImageDimensions = CursorUtil.getColumnIndexOrThrow(_cursor, "image_dimensions");
        final int _cursorIndexOfSourceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_info");
        final int _cursorIndexOfUserSession = CursorUtil.getColumnIndexOrThrow(_cursor, "user_session");
        final int _cursorIndexOfStoryChildStories = CursorUtil.getColumnIndexOrThrow(_cursor, "story_child_stories");
        final int _cursorIndexOfStoryCreatorRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "story_creator_rewards");
        final int _cursorIndexOfStoryDeletionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "story_deletion_reason");
        final int _cursorIndexOfIsReadMoreVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_more_visible");
        final int _cursorIndexOfIsStoryEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_story_editable");
        final int _cursorIndexOfIsAutoPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto_playing");
        final int _cursorIndexOfCurrentAutoPlayIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_autoPlay_Index");
        final int _cursorIndexOfEnteredComment = CursorUtil.getColumnIndexOrThrow(_cursor, "entered_comment");
        final int _cursorIndexOfShowActionText = CursorUtil.getColumnIndexOrThrow(_cursor, "show_action_text");
        final int _cursorIndexOfIsTextHeavy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_text_heavy");
        final int _cursorIndexOfStoryTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "story_tab_name");
        final int _cursorIndexOfFrontendCache = CursorUtil.getColumnIndexOrThrow(_cursor, "frontend_cache");
        final int _cursorIndexOfQuestionText = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text");
        final int _cursorIndexOfQuestionTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text_size");
        final int _cursorIndexOfQuestionBackgroundIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "question_background_index");
        final int _cursorIndexOfScreenDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_density");
        final int _cursorIndexOfStoryTagInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "story_tag_info");
        final int _cursorIndexOfStoryReportOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "story_report_options");
        final int _cursorIndexOfStoryUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "story_uuid");
        final int _cursorIndexOfStoryMetaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "story_meta_title");
        final int _cursorIndexOfStoryMetaDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "story_meta_description");
        final int _cursorIndexOfStoryHeaderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_title");
        final int _cursorIndexOfStoryHeaderSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_subtitle");
        final int _cursorIndexOfStoryHeaderActionProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_protocol");
        final int _cursorIndexOfStoryHeaderActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_type");
        final int _cursorIndexOfStoryHeaderActionDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_deeplink");
        final int _cursorIndexOfStoryHeaderActionRestMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_rest_method");
        final int _cursorIndexOfStoryHeaderActionRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_rest_base");
        final int _cursorIndexOfStoryHeaderActionRestRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_rest_route");
        final int _cursorIndexOfStoryHeaderActionRestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_rest_params");
        final int _cursorIndexOfStoryHeaderActionDeeplinkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_deeplink_label");
        final int _cursorIndexOfStoryHeaderActionDeeplinkRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "story_header_action_deeplink_route");
        final int _cursorIndexOfStoryFooterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_title");
        final int _cursorIndexOfStoryFooterSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_subtitle");
        final int _cursorIndexOfStoryFooterType = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_type");
        final int _cursorIndexOfStoryFooterActionProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_protocol");
        final int _cursorIndexOfStoryFooterActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_type");
        final int _cursorIndexOfStoryFooterActionDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_deeplink");
        final int _cursorIndexOfStoryFooterActionRestMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_rest_method");
        final int _cursorIndexOfStoryFooterActionRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_rest_base");
        final int _cursorIndexOfStoryFooterActionRestRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_rest_route");
        final int _cursorIndexOfStoryFooterActionRestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_rest_params");
        final int _cursorIndexOfStoryFooterActionDeeplinkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_deeplink_label");
        final int _cursorIndexOfStoryFooterActionDeeplinkRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "story_footer_action_deeplink_route");
        final int _cursorIndexOfStoryLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "story_label_text");
        final int _cursorIndexOfStoryLabelStyleBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "story_label_style_bgColor");
        final int _cursorIndexOfStoryLabelStyleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "story_label_style_textColor");
        final int _cursorIndexOfStoryReactionsLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reactions_label_text");
        final int _cursorIndexOfStoryReactionsLabelStyleBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reactions_label_style_bgColor");
        final int _cursorIndexOfStoryReactionsLabelStyleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reactions_label_style_textColor");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "epoch");
        final int _cursorIndexOfSortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_date");
        final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfProfileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_status");
        final int _cursorIndexOfProfileAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_about");
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfProfileAge = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_age");
        final int _cursorIndexOfProfileOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_occupation");
        final int _cursorIndexOfProfileLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_location");
        final int _cursorIndexOfProfileGender = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_gender");
        final int _cursorIndexOfProfileNum = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_num");
        final int _cursorIndexOfProfileShareCard = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_share_card");
        final int _cursorIndexOfProfileIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_is_verified");
        final int _cursorIndexOfProfileVerificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_verification_image_url");
        final int _cursorIndexOfProfileTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tabs");
        final int _cursorIndexOfProfileRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_roles");
        final int _cursorIndexOfProfileStats = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_stats");
        final int _cursorIndexOfProfileBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_birthday");
        final int _cursorIndexOfProfileBannerNudge = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_banner_nudge");
        final int _cursorIndexOfOriginalImg = CursorUtil.getColumnIndexOrThrow(_cursor, "original_img");
        final int _cursorIndexOfProfileCreationGuideline = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_creation_guideline");
        final int _cursorIndexOfProfileIsCreationDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_is_creation_disabled");
        final int _cursorIndexOfChannelRole = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_role");
        final int _cursorIndexOfProfilePrimeBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_prime_badge");
        final int _cursorIndexOfProfileSavedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_saved_cards");
        final int _cursorIndexOfProfileTouchPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_touch_points");
        final int _cursorIndexOfProfileTrialInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_trial_info");
        final int _cursorIndexOfProfilePostingChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_posting_channels");
        final int _cursorIndexOfProfileSubscribeTooltip = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_subscribe_tooltip");
        final int _cursorIndexOfCircleEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_education");
        final int _cursorIndexOfProfileAds = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_ads");
        final int _cursorIndexOfProfileShareMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_share_message");
        final int _cursorIndexOfProfileShowWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_show_wallet");
        final int _cursorIndexOfCreationFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_flow");
        final int _cursorIndexOfAvailableCircleDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "available_circle_deeplink");
        final int _cursorIndexOfCircleCreationEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_creation_education");
        final int _cursorIndexOfProfileAutoPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_auto_play");
        final int _cursorIndexOfProfileTooltips = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tooltips");
        final int _cursorIndexOfCommunityFeedbackPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "community_feedback_popup");
        final int _cursorIndexOfTehsilMandatoryForCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "tehsil_mandatory_for_creation");
        final int _cursorIndexOfProfileRewardBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_reward_badge");
        final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_id");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
        final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
        final int _cursorIndexOfPhoneEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_enabled");
        final int _cursorIndexOfNameId = CursorUtil.getColumnIndexOrThrow(_cursor, "name_id");
        final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
        final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
        final int _cursorIndexOfProfileBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_badge_text");
        final int _cursorIndexOfProfileBadgeBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_badge_bgColor");
        final int _cursorIndexOfProfileBadgeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_badge_textColor");
        final int _cursorIndexOfProfileActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_activity_id");
        final int _cursorIndexOfFollowersId = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_id");
        final int _cursorIndexOfFollowersFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_flag");
        final int _cursorIndexOfFollowersTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_total");
        final int _cursorIndexOfProfileContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_content_id");
        final int _cursorIndexOfProfileContentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_content_total");
        final int _cursorIndexOfProfileContentViews = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_content_views");
        final int _cursorIndexOfProfile_LocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__locality_id");
        final int _cursorIndexOfProfile_ContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__content_id");
        final int _cursorIndexOfProfile_Type = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__type");
        final int _cursorIndexOfProfile__Id = CursorUtil.getColumnIndexOrThrow(_cursor, "profile___id");
        final int _cursorIndexOfProfile_State = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__state");
        final int _cursorIndexOfProfile_City = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__city");
        final int _cursorIndexOfProfile_Thana = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__thana");
        final int _cursorIndexOfProfile_Language = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__language");
        final int _cursorIndexOfProfile_CityId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__city_id");
        final int _cursorIndexOfProfile_StateId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile__state_id");
        final int _cursorIndexOfStoryExpiryMs = CursorUtil.getColumnIndexOrThrow(_cursor, "story_expiryMs");
        final int _cursorIndexOfStoryScheduledMs = CursorUtil.getColumnIndexOrThrow(_cursor, "story_scheduledMs");
        final int _cursorIndexOfLocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "locality_id");
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
        final int _cursorIndexOfThana = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
        final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
        final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "share_id");
        final int _cursorIndexOfShareFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "share_flag");
        final int _cursorIndexOfShareTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "share_total");
        final int _cursorIndexOfFbShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "fbShare_id");
        final int _cursorIndexOfFbShareFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "fbShare_flag");
        final int _cursorIndexOfFbShareTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "fbShare_total");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
        final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "download_flag");
        final int _cursorIndexOfDownloadTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "download_total");
        final int _cursorIndexOfSeenId = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_id");
        final int _cursorIndexOfSeenFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_flag");
        final int _cursorIndexOfSeenTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_total");
        final int _cursorIndexOfStoryReactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_id");
        final int _cursorIndexOfStoryReactionClapId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_clap_id");
        final int _cursorIndexOfStoryReactionClapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_clap_flag");
        final int _cursorIndexOfStoryReactionClapTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_clap_total");
        final int _cursorIndexOfStoryReactionSmileId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_smile_id");
        final int _cursorIndexOfStoryReactionSmileFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_smile_flag");
        final int _cursorIndexOfStoryReactionSmileTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_smile_total");
        final int _cursorIndexOfStoryReactionAngryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_angry_id");
        final int _cursorIndexOfStoryReactionAngryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_angry_flag");
        final int _cursorIndexOfStoryReactionAngryTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_angry_total");
        final int _cursorIndexOfStoryReactionLoveId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_love_id");
        final int _cursorIndexOfStoryReactionLoveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_love_flag");
        final int _cursorIndexOfStoryReactionLoveTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_love_total");
        final int _cursorIndexOfStoryReactionSadId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_sad_id");
        final int _cursorIndexOfStoryReactionSadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_sad_flag");
        final int _cursorIndexOfStoryReactionSadTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "story_reaction_sad_total");
        final int _cursorIndexOfShareTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "share_title");
        final int _cursorIndexOfShareSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "share_subTitle");
        final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
        final int _cursorIndexOfShareAppShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_appShareLink");
        final int _cursorIndexOfShareShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "share_shareText");
        final int _cursorIndexOfShareFinalShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_final_share_type");
        final int _cursorIndexOfStoryObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "story_object_type");
        final int _cursorIndexOfStoryObjectValue = CursorUtil.getColumnIndexOrThrow(_cursor, "story_object_value");
        final int _cursorIndexOfStoryActorType = CursorUtil.getColumnIndexOrThrow(_cursor, "story_actor_type");
        final int _cursorIndexOfStoryActorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "story_actor_value");
        final int _cursorIndexOfStoryCommentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "story_comment_total");
        final int _cursorIndexOfStoryCommentFId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_comment_fId");
        final int _cursorIndexOfStoryCommentLike = CursorUtil.getColumnIndexOrThrow(_cursor, "story_comment_like");
        final int _cursorIndexOfStoryCommentReply = CursorUtil.getColumnIndexOrThrow(_cursor, "story_comment_reply");
        final int _cursorIndexOfStoryNextNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "story_next_navigation");
        final int _cursorIndexOfStoryNextData = CursorUtil.getColumnIndexOrThrow(_cursor, "story_next_data");
        final int _cursorIndexOfStoryNextHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "story_next_highlight");
        final int _cursorIndexOfStoryCurrentNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "story_current_navigation");
        final int _cursorIndexOfStoryCurrentData = CursorUtil.getColumnIndexOrThrow(_cursor, "story_current_data");
        final int _cursorIndexOfStoryCurrentHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "story_current_highlight");
        final int _cursorIndexOfStoryPrevNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "story_prev_navigation");
        final int _cursorIndexOfStoryPrevData = CursorUtil.getColumnIndexOrThrow(_cursor, "story_prev_data");
        final int _cursorIndexOfStoryPrevHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "story_prev_highlight");
        final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_url");
        final int _cursorIndexOfShareImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_img_url");
        final int _cursorIndexOfWatermarkVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark_video_url");
        final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Story _item_1;
          _item_1 = new Story();
          final String _tmpStoryId;
          if (_cursor.isNull(_cursorIndexOfStoryId)) {
            _tmpStoryId = null;
          } else {
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
          }
          _item_1.setId(_tmpStoryId);
          final String _tmpActualStoryId;
          if (_cursor.isNull(_cursorIndexOfActualStoryId)) {
            _tmpActualStoryId = null;
          } else {
            _tmpActualStoryId = _cursor.getString(_cursorIndexOfActualStoryId);
          }
          _item_1.setStoryID(_tmpActualStoryId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item_1.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item_1.setDescription(_tmpDescription);
          final String _tmpPermalink;
          if (_cursor.isNull(_cursorIndexOfPermalink)) {
            _tmpPermalink = null;
          } else {
            _tmpPermalink = _cursor.getString(_cursorIndexOfPermalink);
          }
          _item_1.setPermalink(_tmpPermalink);
          final Integer _tmpNum;
          if (_cursor.isNull(_cursorIndexOfNum)) {
            _tmpNum = null;
          } else {
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
          }
          _item_1.setNumber(_tmpNum);
          final String _tmpLayout;
          if (_cursor.isNull(_cursorIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _cursor.getString(_cursorIndexOfLayout);
          }
          _item_1.setLayout(_tmpLayout);
          final String _tmpModifiedOn;
          if (_cursor.isNull(_cursorIndexOfModifiedOn)) {
            _tmpModifiedOn = null;
          } else {
            _tmpModifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
          }
          _item_1.setModifiedOn(_tmpModifiedOn);
          final String _tmpStoryStatus;
          if (_cursor.isNull(_cursorIndexOfStoryStatus)) {
            _tmpStoryStatus = null;
          } else {
            _tmpStoryStatus = _cursor.getString(_cursorIndexOfStoryStatus);
          }
          _item_1.setStatus(_tmpStoryStatus);
          final String _tmpStoryShareType;
          if (_cursor.isNull(_cursorIndexOfStoryShareType)) {
            _tmpStoryShareType = null;
          } else {
            _tmpStoryShareType = _cursor.getString(_cursorIndexOfStoryShareType);
          }
          _item_1.setShareType(_tmpStoryShareType);
          final Long _tmpInsertedOn;
          if (_cursor.isNull(_cursorIndexOfInsertedOn)) {
            _tmpInsertedOn = null;
          } else {
            _tmpInsertedOn = _cursor.getLong(_cursorIndexOfInsertedOn);
          }
          _item_1.setInsertedOn(_tmpInsertedOn);
          final String _tmpStoryFilter;
          if (_cursor.isNull(_cursorIndexOfStoryFilter)) {
            _tmpStoryFilter = null;
          } else {
            _tmpStoryFilter = _cursor.getString(_cursorIndexOfStoryFilter);
          }
          _item_1.setFilter(_tmpStoryFilter);
          final String _tmpDeepLink;
          if (_cursor.isNull(_cursorIndexOfDeepLink)) {
            _tmpDeepLink = null;
          } else {
            _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
          }
          _item_1.setDeepLink(_tmpDeepLink);
          final Integer _tmpStoryShowVerified;
          if (_cursor.isNull(_cursorIndexOfStoryShowVerified)) {
            _tmpStoryShowVerified = null;
          } else {
            _tmpStoryShowVerified = _cursor.getInt(_cursorIndexOfStoryShowVerified);
          }
          _item_1.setShowVerified(_tmpStoryShowVerified == null ? null : _tmpStoryShowVerified != 0);
          final Integer _tmpSpanSize;
          if (_cursor.isNull(_cursorIndexOfSpanSize)) {
            _tmpSpanSize = null;
          } else {
            _tmpSpanSize = _cursor.getInt(_cursorIndexOfSpanSize);
          }
          _item_1.setSpanSize(_tmpSpanSize);
          final Integer _tmpViewType;
          if (_cursor.isNull(_cursorIndexOfViewType)) {
            _tmpViewType = null;
          } else {
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
          }
          _item_1.setViewType(_tmpViewType);
          _item_1.setStoryFlag(_cursor.getInt(_cursorIndexOfStoryFlag) != 0);
          final Integer _tmpStoryNumSelections;
          if (_cursor.isNull(_cursorIndexOfStoryNumSelections)) {
            _tmpStoryNumSelections = null;
          } else {
            _tmpStoryNumSelections = _cursor.getInt(_cursorIndexOfStoryNumSelections);
          }
          _item_1.setNumSelections(_tmpStoryNumSelections);
          final String _tmpStoryTabString;
          if (_cursor.isNull(_cursorIndexOfStoryTabString)) {
            _tmpStoryTabString = null;
          } else {
            _tmpStoryTabString = _cursor.getString(_cursorIndexOfStoryTabString);
          }
          _item_1.setTabs(StringConverter.tabListFromJson(_tmpStoryTabString));
          final String _tmpStoryActionString;
          if (_cursor.isNull(_cursorIndexOfStoryActionString)) {
            _tmpStoryActionString = null;
          } else {
            _tmpStoryActionString = _cursor.getString(_cursorIndexOfStoryActionString);
          }
          _item_1.setAction(StringConverter.actionCommentListFromJson(_tmpStoryActionString));
          final String _tmpStoryCreatedOn;
          if (_cursor.isNull(_cursorIndexOfStoryCreatedOn)) {
            _tmpStoryCreatedOn = null;
          } else {
            _tmpStoryCreatedOn = _cursor.getString(_cursorIndexOfStoryCreatedOn);
          }
          _item_1.setCreatedOn(_tmpStoryCreatedOn);
          final String _tmpInfoAttributes;
          if (_cursor.isNull(_cursorIndexOfInfoAttributes)) {
            _tmpInfoAttributes = null;
          } else {
            _tmpInfoAttributes = _cursor.getString(_cursorIndexOfInfoAttributes);
          }
          _item_1.setPolishedInfoAttributes(StringConverter.infoAttributesFromJson(_tmpInfoAttributes));
          final String _tmpBannerNudge;
          if (_cursor.isNull(_cursorIndexOfBannerNudge)) {
            _tmpBannerNudge = null;
          } else {
            _tmpBannerNudge = _cursor.getString(_cursorIndexOfBannerNudge);
          }
          _item_1.setBannerNudge(StringConverter.bannerNudgeFromJson(_tmpBannerNudge));
          final String _tmpStoryCreationGuideline;
          if (_cursor.isNull(_cursorIndexOfStoryCreationGuideline)) {
            _tmpStoryCreationGuideline = null;
          } else {
            _tmpStoryCreationGuideline = _cursor.getString(_cursorIndexOfStoryCreationGuideline);
          }
          _item_1.setCreationGuideline(StringConverter.creationGuidelineFromJson(_tmpStoryCreationGuideline));
          final String _tmpReportOptions;
          if (_cursor.isNull(_cursorIndexOfReportOptions)) {
            _tmpReportOptions = null;
          } else {
            _tmpReportOptions = _cursor.getString(_cursorIndexOfReportOptions);
          }
          _item_1.setVerificationOptions(StringConverter.stringListFromJson(_tmpReportOptions));
          final Integer _tmpUploadProgress;
          if (_cursor.isNull(_cursorIndexOfUploadProgress)) {
            _tmpUploadProgress = null;
          } else {
            _tmpUploadProgress = _cursor.getInt(_cursorIndexOfUploadProgress);
          }
          _item_1.setProgress(_tmpUploadProgress);
          final String _tmpStoryVersion;
          if (_cursor.isNull(_cursorIndexOfStoryVersion)) {
            _tmpStoryVersion = null;
          } else {
            _tmpStoryVersion = _cursor.getString(_cursorIndexOfStoryVersion);
          }
          _item_1.setVersion(_tmpStoryVersion);
          final String _tmpStoryVerificationStatus;
          if (_cursor.isNull(_cursorIndexOfStoryVerificationStatus)) {
            _tmpStoryVerificationStatus = null;
          } else {
            _tmpStoryVerificationStatus = _cursor.getString(_cursorIndexOfStoryVerificationStatus);
          }
          _item_1.setStoryVerificationStatus(_tmpStoryVerificationStatus);
          final Integer _tmpIsSharingEnabled;
          if (_cursor.isNull(_cursorIndexOfIsSharingEnabled)) {
            _tmpIsSharingEnabled = null;
          } else {
            _tmpIsSharingEnabled = _cursor.getInt(_cursorIndexOfIsSharingEnabled);
          }
          _item_1.setSharingEnabled(_tmpIsSharingEnabled == null ? null : _tmpIsSharingEnabled != 0);
          final String _tmpDeletedCount;
          if (_cursor.isNull(_cursorIndexOfDeletedCount)) {
            _tmpDeletedCount = null;
          } else {
            _tmpDeletedCount = _cursor.getString(_cursorIndexOfDeletedCount);
          }
          _item_1.setDeletedCount(_tmpDeletedCount);
          final Integer _tmpIsShowOriginalThumbnail;
          if (_cursor.isNull(_cursorIndexOfIsShowOriginalThumbnail)) {
            _tmpIsShowOriginalThumbnail = null;
          } else {
            _tmpIsShowOriginalThumbnail = _cursor.getInt(_cursorIndexOfIsShowOriginalThumbnail);
          }
          _item_1.setShowOriginalThumbnail(_tmpIsShowOriginalThumbnail == null ? null : _tmpIsShowOriginalThumbnail != 0);
          final Integer _tmpHideTime;
          if (_cursor.isNull(_cursorIndexOfHideTime)) {
            _tmpHideTime = null;
          } else {
            _tmpHideTime = _cursor.getInt(_cursorIndexOfHideTime);
          }
          _item_1.setHideTime(_tmpHideTime == null ? null : _tmpHideTime != 0);
          final String _tmpStoryFeedName;
          if (_cursor.isNull(_cursorIndexOfStoryFeedName)) {
            _tmpStoryFeedName = null;
          } else {
            _tmpStoryFeedName = _cursor.getString(_cursorIndexOfStoryFeedName);
          }
          _item_1.setFeedName(_tmpStoryFeedName);
          final Integer _tmpShowViews;
          if (_cursor.isNull(_cursorIndexOfShowViews)) {
            _tmpShowViews = null;
          } else {
            _tmpShowViews = _cursor.getInt(_cursorIndexOfShowViews);
          }
          _item_1.setShowViews(_tmpShowViews == null ? null : _tmpShowViews != 0);
          final String _tmpStoryLocality;
          if (_cursor.isNull(_cursorIndexOfStoryLocality)) {
            _tmpStoryLocality = null;
          } else {
            _tmpStoryLocality = _cursor.getString(_cursorIndexOfStoryLocality);
          }
          _item_1.setStoryLocality(StringConverter.storyLocalityFromJson(_tmpStoryLocality));
          final String _tmpChannelInfo;
          if (_cursor.isNull(_cursorIndexOfChannelInfo)) {
            _tmpChannelInfo = null;
          } else {
            _tmpChannelInfo = _cursor.getString(_cursorIndexOfChannelInfo);
          }
          _item_1.setChannelInfo(StringConverter.channelInfoFromJson(_tmpChannelInfo));
          final String _tmpImageDimensions;
          if (_cursor.isNull(_cursorIndexOfImageDimensions)) {
            _tmpImageDimensions = null;
          } else {
            _tmpImageDimensions = _cursor.getString(_cursorIndexOfImageDimensions);
          }
          _item_1.setImageDimensions(StringConverter.imageDimensionsFromJson(_tmpImageDimensions));
          final String _tmpSourceInfo;
          if (_cursor.isNull(_cursorIndexOfSourceInfo)) {
            _tmpSourceInfo = null;
          } else {
            _tmpSourceInfo = _cursor.getString(_cursorIndexOfSourceInfo);
          }
          _item_1.setSource_info(StringConverter.sourceInfoFromJson(_tmpSourceInfo));
          final Long _tmpUserSession;
          if (_cursor.isNull(_cursorIndexOfUserSession)) {
            _tmpUserSession = null;
          } else {
            _tmpUserSession = _cursor.getLong(_cursorIndexOfUserSession);
          }
          _item_1.setUserSession(_tmpUserSession);
          final String _tmpStoryChildStories;
          if (_cursor.isNull(_cursorIndexOfStoryChildStories)) {
            _tmpStoryChildStories = null;
          } else {
            _tmpStoryChildStories = _cursor.getString(_cursorIndexOfStoryChildStories);
          }
          _item_1.setStories(StringConverter.storyListFromJson(_tmpStoryChildStories));
          final String _tmpStoryCreatorRewards;
          if (_cursor.isNull(_cursorIndexOfStoryCreatorRewards)) {
            _tmpStoryCreatorRewards = null;
          } else {
            _tmpStoryCreatorRewards = _cursor.getString(_cursorIndexOfStoryCreatorRewards);
          }
          _item_1.setCreatorRewards(StringConverter.creatorRewardListFromJson(_tmpStoryCreatorRewards));
          final String _tmpStoryDeletionReason;
          if (_cursor.isNull(_cursorIndexOfStoryDeletionReason)) {
            _tmpStoryDeletionReason = null;
          } else {
            _tmpStoryDeletionReason = _cursor.getString(_cursorIndexOfStoryDeletionReason);
          }
          _item_1.setDeletionReason(StringConverter.deletionReasonFromJson(_tmpStoryDeletionReason));
          final Integer _tmpIsReadMoreVisible;
          if (_cursor.isNull(_cursorIndexOfIsReadMoreVisible)) {
            _tmpIsReadMoreVisible = null;
          } else {
            _tmpIsReadMoreVisible = _cursor.getInt(_cursorIndexOfIsReadMoreVisible);
          }
          _item_1.setReadMoreVisible(_tmpIsReadMoreVisible == null ? null : _tmpIsReadMoreVisible != 0);
          final Integer _tmpIsStoryEditable;
          if (_cursor.isNull(_cursorIndexOfIsStoryEditable)) {
            _tmpIsStoryEditable = null;
          } else {
            _tmpIsStoryEditable = _cursor.getInt(_cursorIndexOfIsStoryEditable);
          }
          _item_1.setStoryEditable(_tmpIsStoryEditable == null ? null : _tmpIsStoryEditable != 0);
          final Integer _tmpIsAutoPlaying;
          if (_cursor.isNull(_cursorIndexOfIsAutoPlaying)) {
            _tmpIsAutoPlaying = null;
          } else {
            _tmpIsAutoPlaying = _cursor.getInt(_cursorIndexOfIsAutoPlaying);
          }
          _item_1.setAutoPlaying(_tmpIsAutoPlaying == null ? null : _tmpIsAutoPlaying != 0);
          final Integer _tmpCurrentAutoPlayIndex;
          if (_cursor.isNull(_cursorIndexOfCurrentAutoPlayIndex)) {
            _tmpCurrentAutoPlayIndex = null;
          } else {
            _tmpCurrentAutoPlayIndex = _cursor.getInt(_cursorIndexOfCurrentAutoPlayIndex);
          }
          _item_1.setCurrentAutoPlayIndex(_tmpCurrentAutoPlayIndex);
          final String _tmpEnteredComment;
          if (_cursor.isNull(_cursorIndexOfEnteredComment)) {
            _tmpEnteredComment = null;
          } else {
            _tmpEnteredComment = _cursor.getString(_cursorIndexOfEnteredComment);
          }
          _item_1.setEnteredComment(_tmpEnteredComment);
          final Integer _tmpShowActionText;
          if (_cursor.isNull(_cursorIndexOfShowActionText)) {
            _tmpShowActionText = null;
          } else {
            _tmpShowActionText = _cursor.getInt(_cursorIndexOfShowActionText);
          }
          _item_1.setShowActionText(_tmpShowActionText == null ? null : _tmpShowActionText != 0);
          final Integer _tmpIsTextHeavy;
          if (_cursor.isNull(_cursorIndexOfIsTextHeavy)) {
            _tmpIsTextHeavy = null;
          } else {
            _tmpIsTextHeavy = _cursor.getInt(_cursorIndexOfIsTextHeavy);
          }
          _item_1.setTextHeavy(_tmpIsTextHeavy == null ? null : _tmpIsTextHeavy != 0);
          final String _tmpStoryTabName;
          if (_cursor.isNull(_cursorIndexOfStoryTabName)) {
            _tmpStoryTabName = null;
          } else {
            _tmpStoryTabName = _cursor.getString(_cursorIndexOfStoryTabName);
          }
          _item_1.setTabName(_tmpStoryTabName);
          final String _tmpFrontendCache;
          if (_cursor.isNull(_cursorIndexOfFrontendCache)) {
            _tmpFrontendCache = null;
          } else {
            _tmpFrontendCache = _cursor.getString(_cursorIndexOfFrontendCache);
          }
          _item_1.setFrontendCache(StringConverter.frontendCacheFromJson(_tmpFrontendCache));
          final String _tmpQuestionText;
          if (_cursor.isNull(_cursorIndexOfQuestionText)) {
            _tmpQuestionText = null;
          } else {
            _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText);
          }
          _item_1.setQuestionText(_tmpQuestionText);
          final String _tmpQuestionTextSize;
          if (_cursor.isNull(_cursorIndexOfQuestionTextSize)) {
            _tmpQuestionTextSize = null;
          } else {
            _tmpQuestionTextSize = _cursor.getString(_cursorIndexOfQuestionTextSize);
          }
          _item_1.setQuestionTextSize(_tmpQuestionTextSize);
          final String _tmpQuestionBackgroundIndex;
          if (_cursor.isNull(_cursorIndexOfQuestionBackgroundIndex)) {
            _tmpQuestionBackgroundIndex = null;
          } else {
            _tmpQuestionBackgroundIndex = _cursor.getString(_cursorIndexOfQuestionBackgroundIndex);
          }
          _item_1.setQuestionBackgroundIndex(_tmpQuestionBackgroundIndex);
          final String _tmpScreenDensity;
          if (_cursor.isNull(_cursorIndexOfScreenDensity)) {
            _tmpScreenDensity = null;
          } else {
            _tmpScreenDensity = _cursor.getString(_cursorIndexOfScreenDensity);
          }
          _item_1.setScreenDensity(_tmpScreenDensity);
          final String _tmpStoryTagInfo;
          if (_cursor.isNull(_cursorIndexOfStoryTagInfo)) {
            _tmpStoryTagInfo = null;
          } else {
            _tmpStoryTagInfo = _cursor.getString(_cursorIndexOfStoryTagInfo);
          }
          _item_1.setTagInfo(StringConverter.tagInfoFromJson(_tmpStoryTagInfo));
          final String _tmpStoryReportOptions;
          if (_cursor.isNull(_cursorIndexOfStoryReportOptions)) {
            _tmpStoryReportOptions = null;
          } else {
            _tmpStoryReportOptions = _cursor.getString(_cursorIndexOfStoryReportOptions);
          }
          _item_1.setReportOptions(StringConverter.reportOptionsListFromJson(_tmpStoryReportOptions));
          final String _tmpStoryUuid;
          if (_cursor.isNull(_cursorIndexOfStoryUuid)) {
            _tmpStoryUuid = null;
          } else {
            _tmpStoryUuid = _cursor.getString(_cursorIndexOfStoryUuid);
          }
          _item_1.setUuid(_tmpStoryUuid);
          final Meta _tmpMeta0;
          if (!(_cursor.isNull(_cursorIndexOfStoryMetaTitle) && _cursor.isNull(_cursorIndexOfStoryMetaDescription))) {
            _tmpMeta0 = new Meta();
            final String _tmpStoryMetaTitle;
            if (_cursor.isNull(_cursorIndexOfStoryMetaTitle)) {
              _tmpStoryMetaTitle = null;
            } else {
              _tmpStoryMetaTitle = _cursor.getString(_cursorIndexOfStoryMetaTitle);
            }
            _tmpMeta0.setTitle(_tmpStoryMetaTitle);
            final String _tmpStoryMetaDescription;
            if (_cursor.isNull(_cursorIndexOfStoryMetaDescription)) {
              _tmpStoryMetaDescription = null;
            } else {
              _tmpStoryMetaDescription = _cursor.getString(_cursorIndexOfStoryMetaDescription);
            }
            _tmpMeta0.setDescription(_tmpStoryMetaDescription);
          } else {
            _tmpMeta0 = null;
          }
          _item_1.setMeta(_tmpMeta0);
          final Header _tmpHeader1;
          if (!(_cursor.isNull(_cursorIndexOfStoryHeaderTitle) && _cursor.isNull(_cursorIndexOfStoryHeaderSubtitle) && _cursor.isNull(_cursorIndexOfStoryHeaderActionProtocol) && _cursor.isNull(_cursorIndexOfStoryHeaderActionType) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplink) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestMethod) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestBase) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestRoute) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestParams) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkRoute))) {
            _tmpHeader1 = new Header();
            final String _tmpStoryHeaderTitle;
            if (_cursor.isNull(_cursorIndexOfStoryHeaderTitle)) {
              _tmpStoryHeaderTitle = null;
            } else {
              _tmpStoryHeaderTitle = _cursor.getString(_cursorIndexOfStoryHeaderTitle);
            }
            _tmpHeader1.setTitle(_tmpStoryHeaderTitle);
            final String _tmpStoryHeaderSubtitle;
            if (_cursor.isNull(_cursorIndexOfStoryHeaderSubtitle)) {
              _tmpStoryHeaderSubtitle = null;
            } else {
              _tmpStoryHeaderSubtitle = _cursor.getString(_cursorIndexOfStoryHeaderSubtitle);
            }
            _tmpHeader1.setSubTitle(_tmpStoryHeaderSubtitle);
            final Action _tmpAction2;
            if (!(_cursor.isNull(_cursorIndexOfStoryHeaderActionProtocol) && _cursor.isNull(_cursorIndexOfStoryHeaderActionType) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplink) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestMethod) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestBase) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestRoute) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestParams) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkRoute))) {
              _tmpAction2 = new Action();
              final String _tmpStoryHeaderActionProtocol;
              if (_cursor.isNull(_cursorIndexOfStoryHeaderActionProtocol)) {
                _tmpStoryHeaderActionProtocol = null;
              } else {
                _tmpStoryHeaderActionProtocol = _cursor.getString(_cursorIndexOfStoryHeaderActionProtocol);
              }
              _tmpAction2.setProtocol(_tmpStoryHeaderActionProtocol);
              final String _tmpStoryHeaderActionType;
              if (_cursor.isNull(_cursorIndexOfStoryHeaderActionType)) {
                _tmpStoryHeaderActionType = null;
              } else {
                _tmpStoryHeaderActionType = _cursor.getString(_cursorIndexOfStoryHeaderActionType);
              }
              _tmpAction2.setType(_tmpStoryHeaderActionType);
              final String _tmpStoryHeaderActionDeeplink;
              if (_cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplink)) {
                _tmpStoryHeaderActionDeeplink = null;
              } else {
                _tmpStoryHeaderActionDeeplink = _cursor.getString(_cursorIndexOfStoryHeaderActionDeeplink);
              }
              _tmpAction2.setDeeplinkOld(_tmpStoryHeaderActionDeeplink);
              final Rest _tmpRest3;
              if (!(_cursor.isNull(_cursorIndexOfStoryHeaderActionRestMethod) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestBase) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestRoute) && _cursor.isNull(_cursorIndexOfStoryHeaderActionRestParams))) {
                _tmpRest3 = new Rest();
                final String _tmpStoryHeaderActionRestMethod;
                if (_cursor.isNull(_cursorIndexOfStoryHeaderActionRestMethod)) {
                  _tmpStoryHeaderActionRestMethod = null;
                } else {
                  _tmpStoryHeaderActionRestMethod = _cursor.getString(_cursorIndexOfStoryHeaderActionRestMethod);
                }
                _tmpRest3.setMethod(_tmpStoryHeaderActionRestMethod);
                final String _tmpStoryHeaderActionRestBase;
                if (_cursor.isNull(_cursorIndexOfStoryHeaderActionRestBase)) {
                  _tmpStoryHeaderActionRestBase = null;
                } else {
                  _tmpStoryHeaderActionRestBase = _cursor.getString(_cursorIndexOfStoryHeaderActionRestBase);
                }
                _tmpRest3.setBase(_tmpStoryHeaderActionRestBase);
                final String _tmpStoryHeaderActionRestRoute;
                if (_cursor.isNull(_cursorIndexOfStoryHeaderActionRestRoute)) {
                  _tmpStoryHeaderActionRestRoute = null;
                } else {
                  _tmpStoryHeaderActionRestRoute = _cursor.getString(_cursorIndexOfStoryHeaderActionRestRoute);
                }
                _tmpRest3.setRoute(_tmpStoryHeaderActionRestRoute);
                final String _tmpStoryHeaderActionRestParams;
                if (_cursor.isNull(_cursorIndexOfStoryHeaderActionRestParams)) {
                  _tmpStoryHeaderActionRestParams = null;
                } else {
                  _tmpStoryHeaderActionRestParams = _cursor.getString(_cursorIndexOfStoryHeaderActionRestParams);
                }
                _tmpRest3.setParams(_tmpStoryHeaderActionRestParams);
              } else {
                _tmpRest3 = null;
              }
              _tmpAction2.setRest(_tmpRest3);
              final Deeplink _tmpDeeplink4;
              if (!(_cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkRoute))) {
                _tmpDeeplink4 = new Deeplink();
                final String _tmpStoryHeaderActionDeeplinkLabel;
                if (_cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkLabel)) {
                  _tmpStoryHeaderActionDeeplinkLabel = null;
                } else {
                  _tmpStoryHeaderActionDeeplinkLabel = _cursor.getString(_cursorIndexOfStoryHeaderActionDeeplinkLabel);
                }
                _tmpDeeplink4.setLabel(_tmpStoryHeaderActionDeeplinkLabel);
                final String _tmpStoryHeaderActionDeeplinkRoute;
                if (_cursor.isNull(_cursorIndexOfStoryHeaderActionDeeplinkRoute)) {
                  _tmpStoryHeaderActionDeeplinkRoute = null;
                } else {
                  _tmpStoryHeaderActionDeeplinkRoute = _cursor.getString(_cursorIndexOfStoryHeaderActionDeeplinkRoute);
                }
                _tmpDeeplink4.setRoute(_tmpStoryHeaderActionDeeplinkRoute);
              } else {
                _tmpDeeplink4 = null;
              }
              _tmpAction2.setDeeplink(_tmpDeeplink4);
            } else {
              _tmpAction2 = null;
            }
            _tmpHeader1.setAction(_tmpAction2);
          } else {
            _tmpHeader1 = null;
          }
          _item_1.setHeader(_tmpHeader1);
          final Footer _tmpFooter5;
          if (!(_cursor.isNull(_cursorIndexOfStoryFooterTitle) && _cursor.isNull(_cursorIndexOfStoryFooterSubtitle) && _cursor.isNull(_cursorIndexOfStoryFooterType) && _cursor.isNull(_cursorIndexOfStoryFooterActionProtocol) && _cursor.isNull(_cursorIndexOfStoryFooterActionType) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplink) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestMethod) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestBase) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestRoute) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestParams) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkRoute))) {
            _tmpFooter5 = new Footer();
            final String _tmpStoryFooterTitle;
            if (_cursor.isNull(_cursorIndexOfStoryFooterTitle)) {
              _tmpStoryFooterTitle = null;
            } else {
              _tmpStoryFooterTitle = _cursor.getString(_cursorIndexOfStoryFooterTitle);
            }
            _tmpFooter5.setTitle(_tmpStoryFooterTitle);
            final String _tmpStoryFooterSubtitle;
            if (_cursor.isNull(_cursorIndexOfStoryFooterSubtitle)) {
              _tmpStoryFooterSubtitle = null;
            } else {
              _tmpStoryFooterSubtitle = _cursor.getString(_cursorIndexOfStoryFooterSubtitle);
            }
            _tmpFooter5.setSubTitle(_tmpStoryFooterSubtitle);
            final String _tmpStoryFooterType;
            if (_cursor.isNull(_cursorIndexOfStoryFooterType)) {
              _tmpStoryFooterType = null;
            } else {
              _tmpStoryFooterType = _cursor.getString(_cursorIndexOfStoryFooterType);
            }
            _tmpFooter5.setType(_tmpStoryFooterType);
            final Action _tmpAction6;
            if (!(_cursor.isNull(_cursorIndexOfStoryFooterActionProtocol) && _cursor.isNull(_cursorIndexOfStoryFooterActionType) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplink) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestMethod) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestBase) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestRoute) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestParams) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkRoute))) {
              _tmpAction6 = new Action();
              final String _tmpStoryFooterActionProtocol;
              if (_cursor.isNull(_cursorIndexOfStoryFooterActionProtocol)) {
                _tmpStoryFooterActionProtocol = null;
              } else {
                _tmpStoryFooterActionProtocol = _cursor.getString(_cursorIndexOfStoryFooterActionProtocol);
              }
              _tmpAction6.setProtocol(_tmpStoryFooterActionProtocol);
              final String _tmpStoryFooterActionType;
              if (_cursor.isNull(_cursorIndexOfStoryFooterActionType)) {
                _tmpStoryFooterActionType = null;
              } else {
                _tmpStoryFooterActionType = _cursor.getString(_cursorIndexOfStoryFooterActionType);
              }
              _tmpAction6.setType(_tmpStoryFooterActionType);
              final String _tmpStoryFooterActionDeeplink;
              if (_cursor.isNull(_cursorIndexOfStoryFooterActionDeeplink)) {
                _tmpStoryFooterActionDeeplink = null;
              } else {
                _tmpStoryFooterActionDeeplink = _cursor.getString(_cursorIndexOfStoryFooterActionDeeplink);
              }
              _tmpAction6.setDeeplinkOld(_tmpStoryFooterActionDeeplink);
              final Rest _tmpRest7;
              if (!(_cursor.isNull(_cursorIndexOfStoryFooterActionRestMethod) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestBase) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestRoute) && _cursor.isNull(_cursorIndexOfStoryFooterActionRestParams))) {
                _tmpRest7 = new Rest();
                final String _tmpStoryFooterActionRestMethod;
                if (_cursor.isNull(_cursorIndexOfStoryFooterActionRestMethod)) {
                  _tmpStoryFooterActionRestMethod = null;
                } else {
                  _tmpStoryFooterActionRestMethod = _cursor.getString(_cursorIndexOfStoryFooterActionRestMethod);
                }
                _tmpRest7.setMethod(_tmpStoryFooterActionRestMethod);
                final String _tmpStoryFooterActionRestBase;
                if (_cursor.isNull(_cursorIndexOfStoryFooterActionRestBase)) {
                  _tmpStoryFooterActionRestBase = null;
                } else {
                  _tmpStoryFooterActionRestBase = _cursor.getString(_cursorIndexOfStoryFooterActionRestBase);
                }
                _tmpRest7.setBase(_tmpStoryFooterActionRestBase);
                final String _tmpStoryFooterActionRestRoute;
                if (_cursor.isNull(_cursorIndexOfStoryFooterActionRestRoute)) {
                  _tmpStoryFooterActionRestRoute = null;
                } else {
                  _tmpStoryFooterActionRestRoute = _cursor.getString(_cursorIndexOfStoryFooterActionRestRoute);
                }
                _tmpRest7.setRoute(_tmpStoryFooterActionRestRoute);
                final String _tmpStoryFooterActionRestParams;
                if (_cursor.isNull(_cursorIndexOfStoryFooterActionRestParams)) {
                  _tmpStoryFooterActionRestParams = null;
                } else {
                  _tmpStoryFooterActionRestParams = _cursor.getString(_cursorIndexOfStoryFooterActionRestParams);
                }
                _tmpRest7.setParams(_tmpStoryFooterActionRestParams);
              } else {
                _tmpRest7 = null;
              }
              _tmpAction6.setRest(_tmpRest7);
              final Deeplink _tmpDeeplink8;
              if (!(_cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkRoute))) {
                _tmpDeeplink8 = new Deeplink();
                final String _tmpStoryFooterActionDeeplinkLabel;
                if (_cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkLabel)) {
                  _tmpStoryFooterActionDeeplinkLabel = null;
                } else {
                  _tmpStoryFooterActionDeeplinkLabel = _cursor.getString(_cursorIndexOfStoryFooterActionDeeplinkLabel);
                }
                _tmpDeeplink8.setLabel(_tmpStoryFooterActionDeeplinkLabel);
                final String _tmpStoryFooterActionDeeplinkRoute;
                if (_cursor.isNull(_cursorIndexOfStoryFooterActionDeeplinkRoute)) {
                  _tmpStoryFooterActionDeeplinkRoute = null;
                } else {
                  _tmpStoryFooterActionDeeplinkRoute = _cursor.getString(_cursorIndexOfStoryFooterActionDeeplinkRoute);
                }
                _tmpDeeplink8.setRoute(_tmpStoryFooterActionDeeplinkRoute);
              } else {
                _tmpDeeplink8 = null;
              }
              _tmpAction6.setDeeplink(_tmpDeeplink8);
            } else {
              _tmpAction6 = null;
            }
            _tmpFooter5.setAction(_tmpAction6);
          } else {
            _tmpFooter5 = null;
          }
          _item_1.setFooter(_tmpFooter5);
          final Label _tmpLabel9;
          if (!(_cursor.isNull(_cursorIndexOfStoryLabelText) && _cursor.isNull(_cursorIndexOfStoryLabelStyleBgColor) && _cursor.isNull(_cursorIndexOfStoryLabelStyleTextColor))) {
            _tmpLabel9 = new Label();
            final String _tmpStoryLabelText;
            if (_cursor.isNull(_cursorIndexOfStoryLabelText)) {
              _tmpStoryLabelText = null;
            } else {
              _tmpStoryLabelText = _cursor.getString(_cursorIndexOfStoryLabelText);
            }
            _tmpLabel9.setText(_tmpStoryLabelText);
            final Style _tmpStyle10;
            if (!(_cursor.isNull(_cursorIndexOfStoryLabelStyleBgColor) && _cursor.isNull(_cursorIndexOfStoryLabelStyleTextColor))) {
              _tmpStyle10 = new Style();
              final String _tmpStoryLabelStyleBgColor;
              if (_cursor.isNull(_cursorIndexOfStoryLabelStyleBgColor)) {
                _tmpStoryLabelStyleBgColor = null;
              } else {
                _tmpStoryLabelStyleBgColor = _cursor.getString(_cursorIndexOfStoryLabelStyleBgColor);
              }
              _tmpStyle10.setBgColor(_tmpStoryLabelStyleBgColor);
              final String _tmpStoryLabelStyleTextColor;
              if (_cursor.isNull(_cursorIndexOfStoryLabelStyleTextColor)) {
                _tmpStoryLabelStyleTextColor = null;
              } else {
                _tmpStoryLabelStyleTextColor = _cursor.getString(_cursorIndexOfStoryLabelStyleTextColor);
              }
              _tmpStyle10.setTextColor(_tmpStoryLabelStyleTextColor);
            } else {
              _tmpStyle10 = null;
            }
            _tmpLabel9.setStyle(_tmpStyle10);
          } else {
            _tmpLabel9 = null;
          }
          _item_1.setLabel(_tmpLabel9);
          final Label _tmpLabel11;
          if (!(_cursor.isNull(_cursorIndexOfStoryReactionsLabelText) && _cursor.isNull(_cursorIndexOfStoryReactionsLabelStyleBgColor) && _cursor.isNull(_cursorIndexOfStoryReactionsLabelStyleTextColor))) {
            _tmpLabel11 = new Label();
            final String _tmpStoryReactionsLabelText;
            if (_cursor.isNull(_cursorIndexOfStoryReactionsLabelText)) {
              _tmpStoryReactionsLabelText = null;
            } else {
              _tmpStoryReactionsLabelText = _cursor.getString(_cursorIndexOfStoryReactionsLabelText);
            }
            _tmpLabel11.setText(_tmpStoryReactionsLabelText);
            final Style _tmpStyle12;
            if (!(_cursor.isNull(_cursorIndexOfStoryReactionsLabelStyleBgColor) && _cursor.isNull(_cursorIndexOfStoryReactionsLabelStyleTextColor))) {
              _tmpStyle12 = new Style();
              final String _tmpStoryReactionsLabelStyleBgColor;
              if (_cursor.isNull(_cursorIndexOfStoryReactionsLabelStyleBgColor)) {
                _tmpStoryReactionsLabelStyleBgColor = null;
              } else {
                _tmpStoryReactionsLabelStyleBgColor = _cursor.getString(_cursorIndexOfStoryReactionsLabelStyleBgColor);
              }
              _tmpStyle12.setBgColor(_tmpStoryReactionsLabelStyleBgColor);
              final String _tmpStoryReactionsLabelStyleTextColor;
              if (_cursor.isNull(_cursorIndexOfStoryReactionsLabelStyleTextColor)) {
                _tmpStoryReactionsLabelStyleTextColor = null;
              } else {
                _tmpStoryReactionsLabelStyleTextColor = _cursor.getString(_cursorIndexOfStoryReactionsLabelStyleTextColor);
              }
              _tmpStyle12.setTextColor(_tmpStoryReactionsLabelStyleTextColor);
            } else {
              _tmpStyle12 = null;
            }
            _tmpLabel11.setStyle(_tmpStyle12);
          } else {
            _tmpLabel11 = null;
          }
          _item_1.setReactionsLabel(_tmpLabel11);
          final Time _tmpTime13;
          if (!(_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfEpoch) && _cursor.isNull(_cursorIndexOfSortDate))) {
            _tmpTime13 = new Time();
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _tmpTime13.setDate(_tmpDate);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _tmpTime13.setTime(_tmpTime);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _tmpTime13.setTimestamp(_tmpTimestamp);
            _tmpTime13.setEpoch(_cursor.getLong(_cursorIndexOfEpoch));
            final Long _tmpSortDate;
            if (_cursor.isNull(_cursorIndexOfSortDate)) {
              _tmpSortDate = null;
            } else {
              _tmpSortDate = _cursor.getLong(_cursorIndexOfSortDate);
            }
            _tmpTime13.setSortDate(DateConverter.toDate(_tmpSortDate));
          } else {
            _tmpTime13 = null;
          }
          _item_1.setTime(_tmpTime13);
          final Profile _tmpProfile14;
          if (!(_cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfProfileStatus) && _cursor.isNull(_cursorIndexOfProfileAbout) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfProfileAge) && _cursor.isNull(_cursorIndexOfProfileOccupation) && _cursor.isNull(_cursorIndexOfProfileLocation) && _cursor.isNull(_cursorIndexOfProfileGender) && _cursor.isNull(_cursorIndexOfProfileNum) && _cursor.isNull(_cursorIndexOfProfileShareCard) && _cursor.isNull(_cursorIndexOfProfileIsVerified) && _cursor.isNull(_cursorIndexOfProfileVerificationImageUrl) && _cursor.isNull(_cursorIndexOfProfileTabs) && _cursor.isNull(_cursorIndexOfProfileRoles) && _cursor.isNull(_cursorIndexOfProfileStats) && _cursor.isNull(_cursorIndexOfProfileBirthday) && _cursor.isNull(_cursorIndexOfProfileBannerNudge) && _cursor.isNull(_cursorIndexOfOriginalImg) && _cursor.isNull(_cursorIndexOfProfileCreationGuideline) && _cursor.isNull(_cursorIndexOfProfileIsCreationDisabled) && _cursor.isNull(_cursorIndexOfChannelRole) && _cursor.isNull(_cursorIndexOfProfilePrimeBadge) && _cursor.isNull(_cursorIndexOfProfileSavedCards) && _cursor.isNull(_cursorIndexOfProfileTouchPoints) && _cursor.isNull(_cursorIndexOfProfileTrialInfo) && _cursor.isNull(_cursorIndexOfProfilePostingChannels) && _cursor.isNull(_cursorIndexOfProfileSubscribeTooltip) && _cursor.isNull(_cursorIndexOfCircleEducation) && _cursor.isNull(_cursorIndexOfProfileAds) && _cursor.isNull(_cursorIndexOfProfileShareMessage) && _cursor.isNull(_cursorIndexOfProfileShowWallet) && _cursor.isNull(_cursorIndexOfCreationFlow) && _cursor.isNull(_cursorIndexOfAvailableCircleDeeplink) && _cursor.isNull(_cursorIndexOfCircleCreationEducation) && _cursor.isNull(_cursorIndexOfProfileAutoPlay) && _cursor.isNull(_cursorIndexOfProfileTooltips) && _cursor.isNull(_cursorIndexOfCommunityFeedbackPopup) && _cursor.isNull(_cursorIndexOfTehsilMandatoryForCreation) && _cursor.isNull(_cursorIndexOfProfileRewardBadge) && _cursor.isNull(_cursorIndexOfPhoneId) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfPhoneEnabled) && _cursor.isNull(_cursorIndexOfNameId) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfLast) && _cursor.isNull(_cursorIndexOfProfileBadgeText) && _cursor.isNull(_cursorIndexOfProfileBadgeBgColor) && _cursor.isNull(_cursorIndexOfProfileBadgeTextColor) && _cursor.isNull(_cursorIndexOfProfileActivityId) && _cursor.isNull(_cursorIndexOfFollowersId) && _cursor.isNull(_cursorIndexOfFollowersFlag) && _cursor.isNull(_cursorIndexOfFollowersTotal) && _cursor.isNull(_cursorIndexOfProfileContentId) && _cursor.isNull(_cursorIndexOfProfileContentTotal) && _cursor.isNull(_cursorIndexOfProfileContentViews) && _cursor.isNull(_cursorIndexOfProfile_LocalityId) && _cursor.isNull(_cursorIndexOfProfile_ContentId) && _cursor.isNull(_cursorIndexOfProfile_Type) && _cursor.isNull(_cursorIndexOfProfile__Id) && _cursor.isNull(_cursorIndexOfProfile_State) && _cursor.isNull(_cursorIndexOfProfile_City) && _cursor.isNull(_cursorIndexOfProfile_Thana) && _cursor.isNull(_cursorIndexOfProfile_Language) && _cursor.isNull(_cursorIndexOfProfile_CityId) && _cursor.isNull(_cursorIndexOfProfile_StateId))) {
            _tmpProfile14 = new Profile();
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            _tmpProfile14.setId(_tmpProfileId);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _tmpProfile14.setEmail(_tmpEmail);
            final String _tmpProfileStatus;
            if (_cursor.isNull(_cursorIndexOfProfileStatus)) {
              _tmpProfileStatus = null;
            } else {
              _tmpProfileStatus = _cursor.getString(_cursorIndexOfProfileStatus);
            }
            _tmpProfile14.setStatus(_tmpProfileStatus);
            final String _tmpProfileAbout;
            if (_cursor.isNull(_cursorIndexOfProfileAbout)) {
              _tmpProfileAbout = null;
            } else {
              _tmpProfileAbout = _cursor.getString(_cursorIndexOfProfileAbout);
            }
            _tmpProfile14.setAbout(_tmpProfileAbout);
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            _tmpProfile14.setUsername(_tmpUsername);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpProfile14.setImage(_tmpImage);
            final String _tmpProfileAge;
            if (_cursor.isNull(_cursorIndexOfProfileAge)) {
              _tmpProfileAge = null;
            } else {
              _tmpProfileAge = _cursor.getString(_cursorIndexOfProfileAge);
            }
            _tmpProfile14.setAge(_tmpProfileAge);
            final String _tmpProfileOccupation;
            if (_cursor.isNull(_cursorIndexOfProfileOccupation)) {
              _tmpProfileOccupation = null;
            } else {
              _tmpProfileOccupation = _cursor.getString(_cursorIndexOfProfileOccupation);
            }
            _tmpProfile14.setOccupation(_tmpProfileOccupation);
            final String _tmpProfileLocation;
            if (_cursor.isNull(_cursorIndexOfProfileLocation)) {
              _tmpProfileLocation = null;
            } else {
              _tmpProfileLocation = _cursor.getString(_cursorIndexOfProfileLocation);
            }
            _tmpProfile14.setLocation(StringConverter.locationFromJson(_tmpProfileLocation));
            final String _tmpProfileGender;
            if (_cursor.isNull(_cursorIndexOfProfileGender)) {
              _tmpProfileGender = null;
            } else {
              _tmpProfileGender = _cursor.getString(_cursorIndexOfProfileGender);
            }
            _tmpProfile14.setGender(_tmpProfileGender);
            final Integer _tmpProfileNum;
            if (_cursor.isNull(_cursorIndexOfProfileNum)) {
              _tmpProfileNum = null;
            } else {
              _tmpProfileNum = _cursor.getInt(_cursorIndexOfProfileNum);
            }
            _tmpProfile14.setNumber(_tmpProfileNum);
            final String _tmpProfileShareCard;
            if (_cursor.isNull(_cursorIndexOfProfileShareCard)) {
              _tmpProfileShareCard = null;
            } else {
              _tmpProfileShareCard = _cursor.getString(_cursorIndexOfProfileShareCard);
            }
            _tmpProfile14.setShareCard(_tmpProfileShareCard);
            _tmpProfile14.setVerified(_cursor.getInt(_cursorIndexOfProfileIsVerified) != 0);
            final String _tmpProfileVerificationImageUrl;
            if (_cursor.isNull(_cursorIndexOfProfileVerificationImageUrl)) {
              _tmpProfileVerificationImageUrl = null;
            } else {
              _tmpProfileVerificationImageUrl = _cursor.getString(_cursorIndexOfProfileVerificationImageUrl);
            }
            _tmpProfile14.setVerificationImageUrl(_tmpProfileVerificationImageUrl);
            final String _tmpProfileTabs;
            if (_cursor.isNull(_cursorIndexOfProfileTabs)) {
              _tmpProfileTabs = null;
            } else {
              _tmpProfileTabs = _cursor.getString(_cursorIndexOfProfileTabs);
            }
            _tmpProfile14.setTabList(StringConverter.tabListFromJson(_tmpProfileTabs));
            final String _tmpProfileRoles;
            if (_cursor.isNull(_cursorIndexOfProfileRoles)) {
              _tmpProfileRoles = null;
            } else {
              _tmpProfileRoles = _cursor.getString(_cursorIndexOfProfileRoles);
            }
            _tmpProfile14.setRoles(StringConverter.stringListFromJson(_tmpProfileRoles));
            final String _tmpProfileStats;
            if (_cursor.isNull(_cursorIndexOfProfileStats)) {
              _tmpProfileStats = null;
            } else {
              _tmpProfileStats = _cursor.getString(_cursorIndexOfProfileStats);
            }
            _tmpProfile14.setStats(StringConverter.statListFromJson(_tmpProfileStats));
            final String _tmpProfileBirthday;
            if (_cursor.isNull(_cursorIndexOfProfileBirthday)) {
              _tmpProfileBirthday = null;
            } else {
              _tmpProfileBirthday = _cursor.getString(_cursorIndexOfProfileBirthday);
            }
            _tmpProfile14.setBirthday(_tmpProfileBirthday);
            final String _tmpProfileBannerNudge;
            if (_cursor.isNull(_cursorIndexOfProfileBannerNudge)) {
              _tmpProfileBannerNudge = null;
            } else {
              _tmpProfileBannerNudge = _cursor.getString(_cursorIndexOfProfileBannerNudge);
            }
            _tmpProfile14.setBannerNudge(StringConverter.bannerNudgeFromJson(_tmpProfileBannerNudge));
            final String _tmpOriginalImg;
            if (_cursor.isNull(_cursorIndexOfOriginalImg)) {
              _tmpOriginalImg = null;
            } else {
              _tmpOriginalImg = _cursor.getString(_cursorIndexOfOriginalImg);
            }
            _tmpProfile14.setOriginalImg(_tmpOriginalImg);
            final String _tmpProfileCreationGuideline;
            if (_cursor.isNull(_cursorIndexOfProfileCreationGuideline)) {
              _tmpProfileCreationGuideline = null;
            } else {
              _tmpProfileCreationGuideline = _cursor.getString(_cursorIndexOfProfileCreationGuideline);
            }
            _tmpProfile14.setCreationGuideline(StringConverter.creationGuidelineFromJson(_tmpProfileCreationGuideline));
            final Integer _tmpProfileIsCreationDisabled;
            if (_cursor.isNull(_cursorIndexOfProfileIsCreationDisabled)) {
              _tmpProfileIsCreationDisabled = null;
            } else {
              _tmpProfileIsCreationDisabled = _cursor.getInt(_cursorIndexOfProfileIsCreationDisabled);
            }
            _tmpProfile14.setCreationDisabled(_tmpProfileIsCreationDisabled == null ? null : _tmpProfileIsCreationDisabled != 0);
            final String _tmpChannelRole;
            if (_cursor.isNull(_cursorIndexOfChannelRole)) {
              _tmpChannelRole = null;
            } else {
              _tmpChannelRole = _cursor.getString(_cursorIndexOfChannelRole);
            }
            _tmpProfile14.setChannelRole(_tmpChannelRole);
            final String _tmpProfilePrimeBadge;
            if (_cursor.isNull(_cursorIndexOfProfilePrimeBadge)) {
              _tmpProfilePrimeBadge = null;
            } else {
              _tmpProfilePrimeBadge = _cursor.getString(_cursorIndexOfProfilePrimeBadge);
            }
            _tmpProfile14.setPrimeBadge(StringConverter.profileBadgeFromJson(_tmpProfilePrimeBadge));
            final String _tmpProfileSavedCards;
            if (_cursor.isNull(_cursorIndexOfProfileSavedCards)) {
              _tmpProfileSavedCards = null;
            } else {
              _tmpProfileSavedCards = _cursor.getString(_cursorIndexOfProfileSavedCards);
            }
            _tmpProfile14.setSavedCards(StringConverter.savedCardInfoListFromJson(_tmpProfileSavedCards));
            final String _tmpProfileTouchPoints;
            if (_cursor.isNull(_cursorIndexOfProfileTouchPoints)) {
              _tmpProfileTouchPoints = null;
            } else {
              _tmpProfileTouchPoints = _cursor.getString(_cursorIndexOfProfileTouchPoints);
            }
            _tmpProfile14.setTouchPoints(StringConverter.touchPointsFromJson(_tmpProfileTouchPoints));
            final String _tmpProfileTrialInfo;
            if (_cursor.isNull(_cursorIndexOfProfileTrialInfo)) {
              _tmpProfileTrialInfo = null;
            } else {
              _tmpProfileTrialInfo = _cursor.getString(_cursorIndexOfProfileTrialInfo);
            }
            _tmpProfile14.setTrialInfo(StringConverter.trialInfoFromJson(_tmpProfileTrialInfo));
            final String _tmpProfilePostingChannels;
            if (_cursor.isNull(_cursorIndexOfProfilePostingChannels)) {
              _tmpProfilePostingChannels = null;
            } else {
              _tmpProfilePostingChannels = _cursor.getString(_cursorIndexOfProfilePostingChannels);
            }
            _tmpProfile14.setPostingChannels(StringConverter.channelPostingListFromJson(_tmpProfilePostingChannels));
            final String _tmpProfileSubscribeTooltip;
            if (_cursor.isNull(_cursorIndexOfProfileSubscribeTooltip)) {
              _tmpProfileSubscribeTooltip = null;
            } else {
              _tmpProfileSubscribeTooltip = _cursor.getString(_cursorIndexOfProfileSubscribeTooltip);
            }
            _tmpProfile14.setSubscribeTooltip(StringConverter.channelTooltipFromJson(_tmpProfileSubscribeTooltip));
            final String _tmpCircleEducation;
            if (_cursor.isNull(_cursorIndexOfCircleEducation)) {
              _tmpCircleEducation = null;
            } else {
              _tmpCircleEducation = _cursor.getString(_cursorIndexOfCircleEducation);
            }
            _tmpProfile14.setCircleEducation(StringConverter.circleEducationFromJson(_tmpCircleEducation));
            final String _tmpProfileAds;
            if (_cursor.isNull(_cursorIndexOfProfileAds)) {
              _tmpProfileAds = null;
            } else {
              _tmpProfileAds = _cursor.getString(_cursorIndexOfProfileAds);
            }
            _tmpProfile14.setAds(StringConverter.profileAdListFromJson(_tmpProfileAds));
            final String _tmpProfileShareMessage;
            if (_cursor.isNull(_cursorIndexOfProfileShareMessage)) {
              _tmpProfileShareMessage = null;
            } else {
              _tmpProfileShareMessage = _cursor.getString(_cursorIndexOfProfileShareMessage);
            }
            _tmpProfile14.setShareMessage(_tmpProfileShareMessage);
            final Integer _tmpProfileShowWallet;
            if (_cursor.isNull(_cursorIndexOfProfileShowWallet)) {
              _tmpProfileShowWallet = null;
            } else {
              _tmpProfileShowWallet = _cursor.getInt(_cursorIndexOfProfileShowWallet);
            }
            _tmpProfile14.setShowWallet(_tmpProfileShowWallet == null ? null : _tmpProfileShowWallet != 0);
            final String _tmpCreationFlow;
            if (_cursor.isNull(_cursorIndexOfCreationFlow)) {
              _tmpCreationFlow = null;
            } else {
              _tmpCreationFlow = _cursor.getString(_cursorIndexOfCreationFlow);
            }
            _tmpProfile14.setCreationFlow(_tmpCreationFlow);
            final String _tmpAvailableCircleDeeplink;
            if (_cursor.isNull(_cursorIndexOfAvailableCircleDeeplink)) {
              _tmpAvailableCircleDeeplink = null;
            } else {
              _tmpAvailableCircleDeeplink = _cursor.getString(_cursorIndexOfAvailableCircleDeeplink);
            }
            _tmpProfile14.setAvailableCircleDeeplink(_tmpAvailableCircleDeeplink);
            final String _tmpCircleCreationEducation;
            if (_cursor.isNull(_cursorIndexOfCircleCreationEducation)) {
              _tmpCircleCreationEducation = null;
            } else {
              _tmpCircleCreationEducation = _cursor.getString(_cursorIndexOfCircleCreationEducation);
            }
            _tmpProfile14.setCircleCreationEducation(StringConverter.circleEducationFromJson(_tmpCircleCreationEducation));
            final String _tmpProfileAutoPlay;
            if (_cursor.isNull(_cursorIndexOfProfileAutoPlay)) {
              _tmpProfileAutoPlay = null;
            } else {
              _tmpProfileAutoPlay = _cursor.getString(_cursorIndexOfProfileAutoPlay);
            }
            _tmpProfile14.setProfileAutoPlay(StringConverter.profileAutoPlayFromJson(_tmpProfileAutoPlay));
            final String _tmpProfileTooltips;
            if (_cursor.isNull(_cursorIndexOfProfileTooltips)) {
              _tmpProfileTooltips = null;
            } else {
              _tmpProfileTooltips = _cursor.getString(_cursorIndexOfProfileTooltips);
            }
            _tmpProfile14.setTooltips(StringConverter.tooltipsFromJson(_tmpProfileTooltips));
            final String _tmpCommunityFeedbackPopup;
            if (_cursor.isNull(_cursorIndexOfCommunityFeedbackPopup)) {
              _tmpCommunityFeedbackPopup = null;
            } else {
              _tmpCommunityFeedbackPopup = _cursor.getString(_cursorIndexOfCommunityFeedbackPopup);
            }
            _tmpProfile14.setCommunityFeedbackPopup(StringConverter.communityFeedbackPopupFromJson(_tmpCommunityFeedbackPopup));
            final Integer _tmpTehsilMandatoryForCreation;
            if (_cursor.isNull(_cursorIndexOfTehsilMandatoryForCreation)) {
              _tmpTehsilMandatoryForCreation = null;
            } else {
              _tmpTehsilMandatoryForCreation = _cursor.getInt(_cursorIndexOfTehsilMandatoryForCreation);
            }
            _tmpProfile14.setTehsilMandatoryForCreation(_tmpTehsilMandatoryForCreation == null ? null : _tmpTehsilMandatoryForCreation != 0);
            final String _tmpProfileRewardBadge;
            if (_cursor.isNull(_cursorIndexOfProfileRewardBadge)) {
              _tmpProfileRewardBadge = null;
            } else {
              _tmpProfileRewardBadge = _cursor.getString(_cursorIndexOfProfileRewardBadge);
            }
            _tmpProfile14.setRewardBadge(StringConverter.creatorRewardFromJson(_tmpProfileRewardBadge));
            final Phone _tmpPhone15;
            if (!(_cursor.isNull(_cursorIndexOfPhoneId) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfIsVerified) && _cursor.isNull(_cursorIndexOfPhoneEnabled))) {
              _tmpPhone15 = new Phone();
              _tmpPhone15.setId(_cursor.getInt(_cursorIndexOfPhoneId));
              final String _tmpPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
              }
              _tmpPhone15.setNumber(_tmpPhoneNumber);
              final Integer _tmpIsVerified;
              if (_cursor.isNull(_cursorIndexOfIsVerified)) {
                _tmpIsVerified = null;
              } else {
                _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
              }
              _tmpPhone15.setIsVerified(_tmpIsVerified == null ? null : _tmpIsVerified != 0);
              final String _tmpPhoneEnabled;
              if (_cursor.isNull(_cursorIndexOfPhoneEnabled)) {
                _tmpPhoneEnabled = null;
              } else {
                _tmpPhoneEnabled = _cursor.getString(_cursorIndexOfPhoneEnabled);
              }
              _tmpPhone15.setWhatsApp(_tmpPhoneEnabled);
            } else {
              _tmpPhone15 = null;
            }
            _tmpProfile14.setPhone(_tmpPhone15);
            final Name _tmpName16;
            if (!(_cursor.isNull(_cursorIndexOfNameId) && _cursor.isNull(_cursorIndexOfFirst) && _cursor.isNull(_cursorIndexOfLast))) {
              _tmpName16 = new Name();
              _tmpName16.setId(_cursor.getInt(_cursorIndexOfNameId));
              final String _tmpFirst;
              if (_cursor.isNull(_cursorIndexOfFirst)) {
                _tmpFirst = null;
              } else {
                _tmpFirst = _cursor.getString(_cursorIndexOfFirst);
              }
              _tmpName16.setFirst(_tmpFirst);
              final String _tmpLast;
              if (_cursor.isNull(_cursorIndexOfLast)) {
                _tmpLast = null;
              } else {
                _tmpLast = _cursor.getString(_cursorIndexOfLast);
              }
              _tmpName16.setLast(_tmpLast);
            } else {
              _tmpName16 = null;
            }
            _tmpProfile14.setName(_tmpName16);
            final Badge _tmpBadge17;
            if (!(_cursor.isNull(_cursorIndexOfProfileBadgeText) && _cursor.isNull(_cursorIndexOfProfileBadgeBgColor) && _cursor.isNull(_cursorIndexOfProfileBadgeTextColor))) {
              _tmpBadge17 = new Badge();
              final String _tmpProfileBadgeText;
              if (_cursor.isNull(_cursorIndexOfProfileBadgeText)) {
                _tmpProfileBadgeText = null;
              } else {
                _tmpProfileBadgeText = _cursor.getString(_cursorIndexOfProfileBadgeText);
              }
              _tmpBadge17.setText(_tmpProfileBadgeText);
              final String _tmpProfileBadgeBgColor;
              if (_cursor.isNull(_cursorIndexOfProfileBadgeBgColor)) {
                _tmpProfileBadgeBgColor = null;
              } else {
                _tmpProfileBadgeBgColor = _cursor.getString(_cursorIndexOfProfileBadgeBgColor);
              }
              _tmpBadge17.setBgColor(_tmpProfileBadgeBgColor);
              final String _tmpProfileBadgeTextColor;
              if (_cursor.isNull(_cursorIndexOfProfileBadgeTextColor)) {
                _tmpProfileBadgeTextColor = null;
              } else {
                _tmpProfileBadgeTextColor = _cursor.getString(_cursorIndexOfProfileBadgeTextColor);
              }
              _tmpBadge17.setTextColor(_tmpProfileBadgeTextColor);
            } else {
              _tmpBadge17 = null;
            }
            _tmpProfile14.setBadge(_tmpBadge17);
            final ProfileActivity _tmpProfileActivity18;
            if (!(_cursor.isNull(_cursorIndexOfProfileActivityId) && _cursor.isNull(_cursorIndexOfFollowersId) && _cursor.isNull(_cursorIndexOfFollowersFlag) && _cursor.isNull(_cursorIndexOfFollowersTotal))) {
              _tmpProfileActivity18 = new ProfileActivity();
              _tmpProfileActivity18.setId(_cursor.getInt(_cursorIndexOfProfileActivityId));
              final Followers _tmpFollowers19;
              if (!(_cursor.isNull(_cursorIndexOfFollowersId) && _cursor.isNull(_cursorIndexOfFollowersFlag) && _cursor.isNull(_cursorIndexOfFollowersTotal))) {
                _tmpFollowers19 = new Followers();
                _tmpFollowers19.setId(_cursor.getInt(_cursorIndexOfFollowersId));
                _tmpFollowers19.setFlag(_cursor.getInt(_cursorIndexOfFollowersFlag) != 0);
                _tmpFollowers19.setTotal(_cursor.getInt(_cursorIndexOfFollowersTotal));
              } else {
                _tmpFollowers19 = null;
              }
              _tmpProfileActivity18.setFollowers(_tmpFollowers19);
            } else {
              _tmpProfileActivity18 = null;
            }
            _tmpProfile14.setProfileActivity(_tmpProfileActivity18);
            final ProfileContents _tmpProfileContents20;
            if (!(_cursor.isNull(_cursorIndexOfProfileContentId) && _cursor.isNull(_cursorIndexOfProfileContentTotal) && _cursor.isNull(_cursorIndexOfProfileContentViews))) {
              _tmpProfileContents20 = new ProfileContents();
              _tmpProfileContents20.setId(_cursor.getInt(_cursorIndexOfProfileContentId));
              _tmpProfileContents20.setTotal(_cursor.getInt(_cursorIndexOfProfileContentTotal));
              _tmpProfileContents20.setViews(_cursor.getInt(_cursorIndexOfProfileContentViews));
            } else {
              _tmpProfileContents20 = null;
            }
            _tmpProfile14.setContents(_tmpProfileContents20);
            final Locality _tmpLocality21;
            if (!(_cursor.isNull(_cursorIndexOfProfile_LocalityId) && _cursor.isNull(_cursorIndexOfProfile_ContentId) && _cursor.isNull(_cursorIndexOfProfile_Type) && _cursor.isNull(_cursorIndexOfProfile__Id) && _cursor.isNull(_cursorIndexOfProfile_State) && _cursor.isNull(_cursorIndexOfProfile_City) && _cursor.isNull(_cursorIndexOfProfile_Thana) && _cursor.isNull(_cursorIndexOfProfile_Language) && _cursor.isNull(_cursorIndexOfProfile_CityId) && _cursor.isNull(_cursorIndexOfProfile_StateId))) {
              _tmpLocality21 = new Locality();
              _tmpLocality21.setId(_cursor.getInt(_cursorIndexOfProfile_LocalityId));
              _tmpLocality21.setContentId(_cursor.getInt(_cursorIndexOfProfile_ContentId));
              final String _tmpProfile_Type;
              if (_cursor.isNull(_cursorIndexOfProfile_Type)) {
                _tmpProfile_Type = null;
              } else {
                _tmpProfile_Type = _cursor.getString(_cursorIndexOfProfile_Type);
              }
              _tmpLocality21.setType(_tmpProfile_Type);
              final String _tmpProfile__Id;
              if (_cursor.isNull(_cursorIndexOfProfile__Id)) {
                _tmpProfile__Id = null;
              } else {
                _tmpProfile__Id = _cursor.getString(_cursorIndexOfProfile__Id);
              }
              _tmpLocality21.set_id(_tmpProfile__Id);
              final String _tmpProfile_State;
              if (_cursor.isNull(_cursorIndexOfProfile_State)) {
                _tmpProfile_State = null;
              } else {
                _tmpProfile_State = _cursor.getString(_cursorIndexOfProfile_State);
              }
              _tmpLocality21.setState(_tmpProfile_State);
              final String _tmpProfile_City;
              if (_cursor.isNull(_cursorIndexOfProfile_City)) {
                _tmpProfile_City = null;
              } else {
                _tmpProfile_City = _cursor.getString(_cursorIndexOfProfile_City);
              }
              _tmpLocality21.setCity(_tmpProfile_City);
              final String _tmpProfile_Thana;
              if (_cursor.isNull(_cursorIndexOfProfile_Thana)) {
                _tmpProfile_Thana = null;
              } else {
                _tmpProfile_Thana = _cursor.getString(_cursorIndexOfProfile_Thana);
              }
              _tmpLocality21.setThana(_tmpProfile_Thana);
              final String _tmpProfile_Language;
              if (_cursor.isNull(_cursorIndexOfProfile_Language)) {
                _tmpProfile_Language = null;
              } else {
                _tmpProfile_Language = _cursor.getString(_cursorIndexOfProfile_Language);
              }
              _tmpLocality21.setLanguage(_tmpProfile_Language);
              final String _tmpProfile_CityId;
              if (_cursor.isNull(_cursorIndexOfProfile_CityId)) {
                _tmpProfile_CityId = null;
              } else {
                _tmpProfile_CityId = _cursor.getString(_cursorIndexOfProfile_CityId);
              }
              _tmpLocality21.setCity_id(_tmpProfile_CityId);
              final String _tmpProfile_StateId;
              if (_cursor.isNull(_cursorIndexOfProfile_StateId)) {
                _tmpProfile_StateId = null;
              } else {
                _tmpProfile_StateId = _cursor.getString(_cursorIndexOfProfile_StateId);
              }
              _tmpLocality21.setState_id(_tmpProfile_StateId);
            } else {
              _tmpLocality21 = null;
            }
            _tmpProfile14.setLocality(_tmpLocality21);
          } else {
            _tmpProfile14 = null;
          }
          _item_1.setProfile(_tmpProfile14);
          final Policies _tmpPolicies22;
          if (!(_cursor.isNull(_cursorIndexOfStoryExpiryMs) && _cursor.isNull(_cursorIndexOfStoryScheduledMs))) {
            _tmpPolicies22 = new Policies();
            _tmpPolicies22.setExpiryMs(_cursor.getLong(_cursorIndexOfStoryExpiryMs));
            _tmpPolicies22.setScheduledMs(_cursor.getLong(_cursorIndexOfStoryScheduledMs));
          } else {
            _tmpPolicies22 = null;
          }
          _item_1.setPolicies(_tmpPolicies22);
          final Locality _tmpLocality23;
          if (!(_cursor.isNull(_cursorIndexOfLocalityId) && _cursor.isNull(_cursorIndexOfContentId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOf_Id) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfThana) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfCityId) && _cursor.isNull(_cursorIndexOfStateId))) {
            _tmpLocality23 = new Locality();
            _tmpLocality23.setId(_cursor.getInt(_cursorIndexOfLocalityId));
            _tmpLocality23.setContentId(_cursor.getInt(_cursorIndexOfContentId));
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _tmpLocality23.setType(_tmpType);
            final String _tmp_Id;
            if (_cursor.isNull(_cursorIndexOf_Id)) {
              _tmp_Id = null;
            } else {
              _tmp_Id = _cursor.getString(_cursorIndexOf_Id);
            }
            _tmpLocality23.set_id(_tmp_Id);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _tmpLocality23.setState(_tmpState);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            _tmpLocality23.setCity(_tmpCity);
            final String _tmpThana;
            if (_cursor.isNull(_cursorIndexOfThana)) {
              _tmpThana = null;
            } else {
              _tmpThana = _cursor.getString(_cursorIndexOfThana);
            }
            _tmpLocality23.setThana(_tmpThana);
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _tmpLocality23.setLanguage(_tmpLanguage);
            final String _tmpCityId;
            if (_cursor.isNull(_cursorIndexOfCityId)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            }
            _tmpLocality23.setCity_id(_tmpCityId);
            final String _tmpStateId;
            if (_cursor.isNull(_cursorIndexOfStateId)) {
              _tmpStateId = null;
            } else {
              _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
            }
            _tmpLocality23.setState_id(_tmpStateId);
          } else {
            _tmpLocality23 = null;
          }
          _item_1.setLocality(_tmpLocality23);
          final Activity _tmpActivity24;
          if (!(_cursor.isNull(_cursorIndexOfActivityId) && _cursor.isNull(_cursorIndexOfShareId) && _cursor.isNull(_cursorIndexOfShareFlag) && _cursor.isNull(_cursorIndexOfShareTotal) && _cursor.isNull(_cursorIndexOfFbShareId) && _cursor.isNull(_cursorIndexOfFbShareFlag) && _cursor.isNull(_cursorIndexOfFbShareTotal) && _cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfDownloadFlag) && _cursor.isNull(_cursorIndexOfDownloadTotal) && _cursor.isNull(_cursorIndexOfSeenId) && _cursor.isNull(_cursorIndexOfSeenFlag) && _cursor.isNull(_cursorIndexOfSeenTotal))) {
            _tmpActivity24 = new Activity();
            _tmpActivity24.setId(_cursor.getInt(_cursorIndexOfActivityId));
            final Share _tmpShare25;
            if (!(_cursor.isNull(_cursorIndexOfShareId) && _cursor.isNull(_cursorIndexOfShareFlag) && _cursor.isNull(_cursorIndexOfShareTotal))) {
              _tmpShare25 = new Share();
              _tmpShare25.setId(_cursor.getInt(_cursorIndexOfShareId));
              _tmpShare25.setFlag(_cursor.getInt(_cursorIndexOfShareFlag) != 0);
              _tmpShare25.setTotal(_cursor.getInt(_cursorIndexOfShareTotal));
            } else {
              _tmpShare25 = null;
            }
            _tmpActivity24.setShare(_tmpShare25);
            final FbShare _tmpFbShare26;
            if (!(_cursor.isNull(_cursorIndexOfFbShareId) && _cursor.isNull(_cursorIndexOfFbShareFlag) && _cursor.isNull(_cursorIndexOfFbShareTotal))) {
              _tmpFbShare26 = new FbShare();
              _tmpFbShare26.setId(_cursor.getInt(_cursorIndexOfFbShareId));
              _tmpFbShare26.setFlag(_cursor.getInt(_cursorIndexOfFbShareFlag) != 0);
              _tmpFbShare26.setTotal(_cursor.getInt(_cursorIndexOfFbShareTotal));
            } else {
              _tmpFbShare26 = null;
            }
            _tmpActivity24.setFbShare(_tmpFbShare26);
            final Download _tmpDownload27;
            if (!(_cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfDownloadFlag) && _cursor.isNull(_cursorIndexOfDownloadTotal))) {
              _tmpDownload27 = new Download();
              _tmpDownload27.setId(_cursor.getInt(_cursorIndexOfDownloadId));
              _tmpDownload27.setFlag(_cursor.getInt(_cursorIndexOfDownloadFlag) != 0);
              _tmpDownload27.setTotal(_cursor.getInt(_cursorIndexOfDownloadTotal));
            } else {
              _tmpDownload27 = null;
            }
            _tmpActivity24.setDownload(_tmpDownload27);
            final Seen _tmpSeen28;
            if (!(_cursor.isNull(_cursorIndexOfSeenId) && _cursor.isNull(_cursorIndexOfSeenFlag) && _cursor.isNull(_cursorIndexOfSeenTotal))) {
              _tmpSeen28 = new Seen();
              _tmpSeen28.setId(_cursor.getInt(_cursorIndexOfSeenId));
              _tmpSeen28.setFlag(_cursor.getInt(_cursorIndexOfSeenFlag) != 0);
              _tmpSeen28.setTotal(_cursor.getInt(_cursorIndexOfSeenTotal));
            } else {
              _tmpSeen28 = null;
            }
            _tmpActivity24.setSeen(_tmpSeen28);
          } else {
            _tmpActivity24 = null;
          }
          _item_1.setActivity(_tmpActivity24);
          final Reaction _tmpReaction29;
          if (!(_cursor.isNull(_cursorIndexOfStoryReactionId) && _cursor.isNull(_cursorIndexOfStoryReactionClapId) && _cursor.isNull(_cursorIndexOfStoryReactionClapFlag) && _cursor.isNull(_cursorIndexOfStoryReactionClapTotal) && _cursor.isNull(_cursorIndexOfStoryReactionSmileId) && _cursor.isNull(_cursorIndexOfStoryReactionSmileFlag) && _cursor.isNull(_cursorIndexOfStoryReactionSmileTotal) && _cursor.isNull(_cursorIndexOfStoryReactionAngryId) && _cursor.isNull(_cursorIndexOfStoryReactionAngryFlag) && _cursor.isNull(_cursorIndexOfStoryReactionAngryTotal) && _cursor.isNull(_cursorIndexOfStoryReactionLoveId) && _cursor.isNull(_cursorIndexOfStoryReactionLoveFlag) && _cursor.isNull(_cursorIndexOfStoryReactionLoveTotal) && _cursor.isNull(_cursorIndexOfStoryReactionSadId) && _cursor.isNull(_cursorIndexOfStoryReactionSadFlag) && _cursor.isNull(_cursorIndexOfStoryReactionSadTotal))) {
            _tmpReaction29 = new Reaction();
            _tmpReaction29.setId(_cursor.getInt(_cursorIndexOfStoryReactionId));
            final ClapShare _tmpClapShare30;
            if (!(_cursor.isNull(_cursorIndexOfStoryReactionClapId) && _cursor.isNull(_cursorIndexOfStoryReactionClapFlag) && _cursor.isNull(_cursorIndexOfStoryReactionClapTotal))) {
              _tmpClapShare30 = new ClapShare();
              _tmpClapShare30.setId(_cursor.getInt(_cursorIndexOfStoryReactionClapId));
              _tmpClapShare30.setFlag(_cursor.getInt(_cursorIndexOfStoryReactionClapFlag) != 0);
              _tmpClapShare30.setTotal(_cursor.getInt(_cursorIndexOfStoryReactionClapTotal));
            } else {
              _tmpClapShare30 = null;
            }
            _tmpReaction29.setClapShare(_tmpClapShare30);
            final SmileShare _tmpSmileShare31;
            if (!(_cursor.isNull(_cursorIndexOfStoryReactionSmileId) && _cursor.isNull(_cursorIndexOfStoryReactionSmileFlag) && _cursor.isNull(_cursorIndexOfStoryReactionSmileTotal))) {
              _tmpSmileShare31 = new SmileShare();
              _tmpSmileShare31.setId(_cursor.getInt(_cursorIndexOfStoryReactionSmileId));
              _tmpSmileShare31.setFlag(_cursor.getInt(_cursorIndexOfStoryReactionSmileFlag) != 0);
              _tmpSmileShare31.setTotal(_cursor.getInt(_cursorIndexOfStoryReactionSmileTotal));
            } else {
              _tmpSmileShare31 = null;
            }
            _tmpReaction29.setSmileShare(_tmpSmileShare31);
            final AngryShare _tmpAngryShare32;
            if (!(_cursor.isNull(_cursorIndexOfStoryReactionAngryId) && _cursor.isNull(_cursorIndexOfStoryReactionAngryFlag) && _cursor.isNull(_cursorIndexOfStoryReactionAngryTotal))) {
              _tmpAngryShare32 = new AngryShare();
              _tmpAngryShare32.setId(_cursor.getInt(_cursorIndexOfStoryReactionAngryId));
              _tmpAngryShare32.setFlag(_cursor.getInt(_cursorIndexOfStoryReactionAngryFlag) != 0);
              _tmpAngryShare32.setTotal(_cursor.getInt(_cursorIndexOfStoryReactionAngryTotal));
            } else {
              _tmpAngryShare32 = null;
            }
            _tmpReaction29.setAngryShare(_tmpAngryShare32);
            final LoveShare _tmpLoveShare33;
            if (!(_cursor.isNull(_cursorIndexOfStoryReactionLoveId) && _cursor.isNull(_cursorIndexOfStoryReactionLoveFlag) && _cursor.isNull(_cursorIndexOfStoryReactionLoveTotal))) {
              _tmpLoveShare33 = new LoveShare();
              _tmpLoveShare33.setId(_cursor.getInt(_cursorIndexOfStoryReactionLoveId));
              _tmpLoveShare33.setFlag(_cursor.getInt(_cursorIndexOfStoryReactionLoveFlag) != 0);
              _tmpLoveShare33.setTotal(_cursor.getInt(_cursorIndexOfStoryReactionLoveTotal));
            } else {
              _tmpLoveShare33 = null;
            }
            _tmpReaction29.setLoveShare(_tmpLoveShare33);
            final SadShare _tmpSadShare34;
            if (!(_cursor.isNull(_cursorIndexOfStoryReactionSadId) && _cursor.isNull(_cursorIndexOfStoryReactionSadFlag) && _cursor.isNull(_cursorIndexOfStoryReactionSadTotal))) {
              _tmpSadShare34 = new SadShare();
              _tmpSadShare34.setId(_cursor.getInt(_cursorIndexOfStoryReactionSadId));
              _tmpSadShare34.setFlag(_cursor.getInt(_cursorIndexOfStoryReactionSadFlag) != 0);
              _tmpSadShare34.setTotal(_cursor.getInt(_cursorIndexOfStoryReactionSadTotal));
            } else {
              _tmpSadShare34 = null;
            }
            _tmpReaction29.setSadShare(_tmpSadShare34);
          } else {
            _tmpReaction29 = null;
          }
          _item_1.setReaction(_tmpReaction29);
          final ShareStory _tmpShareStory35;
          if (!(_cursor.isNull(_cursorIndexOfShareTitle) && _cursor.isNull(_cursorIndexOfShareSubTitle) && _cursor.isNull(_cursorIndexOfShareLink) && _cursor.isNull(_cursorIndexOfShareAppShareLink) && _cursor.isNull(_cursorIndexOfShareShareText) && _cursor.isNull(_cursorIndexOfShareFinalShareType))) {
            _tmpShareStory35 = new ShareStory();
            final String _tmpShareTitle;
            if (_cursor.isNull(_cursorIndexOfShareTitle)) {
              _tmpShareTitle = null;
            } else {
              _tmpShareTitle = _cursor.getString(_cursorIndexOfShareTitle);
            }
            _tmpShareStory35.setTitle(_tmpShareTitle);
            final String _tmpShareSubTitle;
            if (_cursor.isNull(_cursorIndexOfShareSubTitle)) {
              _tmpShareSubTitle = null;
            } else {
              _tmpShareSubTitle = _cursor.getString(_cursorIndexOfShareSubTitle);
            }
            _tmpShareStory35.setSubTitle(_tmpShareSubTitle);
            final String _tmpShareLink;
            if (_cursor.isNull(_cursorIndexOfShareLink)) {
              _tmpShareLink = null;
            } else {
              _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            }
            _tmpShareStory35.setLink(_tmpShareLink);
            final String _tmpShareAppShareLink;
            if (_cursor.isNull(_cursorIndexOfShareAppShareLink)) {
              _tmpShareAppShareLink = null;
            } else {
              _tmpShareAppShareLink = _cursor.getString(_cursorIndexOfShareAppShareLink);
            }
            _tmpShareStory35.setAppShareLink(_tmpShareAppShareLink);
            final String _tmpShareShareText;
            if (_cursor.isNull(_cursorIndexOfShareShareText)) {
              _tmpShareShareText = null;
            } else {
              _tmpShareShareText = _cursor.getString(_cursorIndexOfShareShareText);
            }
            _tmpShareStory35.setShareText(_tmpShareShareText);
            final String _tmpShareFinalShareType;
            if (_cursor.isNull(_cursorIndexOfShareFinalShareType)) {
              _tmpShareFinalShareType = null;
            } else {
              _tmpShareFinalShareType = _cursor.getString(_cursorIndexOfShareFinalShareType);
            }
            _tmpShareStory35.setFinalShareType(_tmpShareFinalShareType);
          } else {
            _tmpShareStory35 = null;
          }
          _item_1.setShareStory(_tmpShareStory35);
          final Actor _tmpActor36;
          if (!(_cursor.isNull(_cursorIndexOfStoryObjectType) && _cursor.isNull(_cursorIndexOfStoryObjectValue))) {
            _tmpActor36 = new Actor();
            final String _tmpStoryObjectType;
            if (_cursor.isNull(_cursorIndexOfStoryObjectType)) {
              _tmpStoryObjectType = null;
            } else {
              _tmpStoryObjectType = _cursor.getString(_cursorIndexOfStoryObjectType);
            }
            _tmpActor36.setType(_tmpStoryObjectType);
            final String _tmpStoryObjectValue;
            if (_cursor.isNull(_cursorIndexOfStoryObjectValue)) {
              _tmpStoryObjectValue = null;
            } else {
              _tmpStoryObjectValue = _cursor.getString(_cursorIndexOfStoryObjectValue);
            }
            _tmpActor36.setValue(_tmpStoryObjectValue);
          } else {
            _tmpActor36 = null;
          }
          _item_1.setObject(_tmpActor36);
          final Actor _tmpActor37;
          if (!(_cursor.isNull(_cursorIndexOfStoryActorType) && _cursor.isNull(_cursorIndexOfStoryActorValue))) {
            _tmpActor37 = new Actor();
            final String _tmpStoryActorType;
            if (_cursor.isNull(_cursorIndexOfStoryActorType)) {
              _tmpStoryActorType = null;
            } else {
              _tmpStoryActorType = _cursor.getString(_cursorIndexOfStoryActorType);
            }
            _tmpActor37.setType(_tmpStoryActorType);
            final String _tmpStoryActorValue;
            if (_cursor.isNull(_cursorIndexOfStoryActorValue)) {
              _tmpStoryActorValue = null;
            } else {
              _tmpStoryActorValue = _cursor.getString(_cursorIndexOfStoryActorValue);
            }
            _tmpActor37.setValue(_tmpStoryActorValue);
          } else {
            _tmpActor37 = null;
          }
          _item_1.setActor(_tmpActor37);
          final Comments _tmpComments38;
          if (!(_cursor.isNull(_cursorIndexOfStoryCommentTotal) && _cursor.isNull(_cursorIndexOfStoryCommentFId) && _cursor.isNull(_cursorIndexOfStoryCommentLike) && _cursor.isNull(_cursorIndexOfStoryCommentReply))) {
            _tmpComments38 = new Comments();
            final String _tmpStoryCommentTotal;
            if (_cursor.isNull(_cursorIndexOfStoryCommentTotal)) {
              _tmpStoryCommentTotal = null;
            } else {
              _tmpStoryCommentTotal = _cursor.getString(_cursorIndexOfStoryCommentTotal);
            }
            _tmpComments38.setTotal(_tmpStoryCommentTotal);
            final String _tmpStoryCommentFId;
            if (_cursor.isNull(_cursorIndexOfStoryCommentFId)) {
              _tmpStoryCommentFId = null;
            } else {
              _tmpStoryCommentFId = _cursor.getString(_cursorIndexOfStoryCommentFId);
            }
            _tmpComments38.setFId(_tmpStoryCommentFId);
            final String _tmpStoryCommentLike;
            if (_cursor.isNull(_cursorIndexOfStoryCommentLike)) {
              _tmpStoryCommentLike = null;
            } else {
              _tmpStoryCommentLike = _cursor.getString(_cursorIndexOfStoryCommentLike);
            }
            _tmpComments38.setLikeComment(StringConverter.likeCommentFromJson(_tmpStoryCommentLike));
            final String _tmpStoryCommentReply;
            if (_cursor.isNull(_cursorIndexOfStoryCommentReply)) {
              _tmpStoryCommentReply = null;
            } else {
              _tmpStoryCommentReply = _cursor.getString(_cursorIndexOfStoryCommentReply);
            }
            _tmpComments38.setReplyComment(StringConverter.repliesCommentFromJson(_tmpStoryCommentReply));
          } else {
            _tmpComments38 = null;
          }
          _item_1.setComments(_tmpComments38);
          final Links _tmpLinks39;
          if (!(_cursor.isNull(_cursorIndexOfStoryNextNavigation) && _cursor.isNull(_cursorIndexOfStoryNextData) && _cursor.isNull(_cursorIndexOfStoryNextHighlight) && _cursor.isNull(_cursorIndexOfStoryCurrentNavigation) && _cursor.isNull(_cursorIndexOfStoryCurrentData) && _cursor.isNull(_cursorIndexOfStoryCurrentHighlight) && _cursor.isNull(_cursorIndexOfStoryPrevNavigation) && _cursor.isNull(_cursorIndexOfStoryPrevData) && _cursor.isNull(_cursorIndexOfStoryPrevHighlight))) {
            _tmpLinks39 = new Links();
            final LinkState _tmpLinkState40;
            if (!(_cursor.isNull(_cursorIndexOfStoryNextNavigation) && _cursor.isNull(_cursorIndexOfStoryNextData) && _cursor.isNull(_cursorIndexOfStoryNextHighlight))) {
              _tmpLinkState40 = new LinkState();
              final String _tmpStoryNextNavigation;
              if (_cursor.isNull(_cursorIndexOfStoryNextNavigation)) {
                _tmpStoryNextNavigation = null;
              } else {
                _tmpStoryNextNavigation = _cursor.getString(_cursorIndexOfStoryNextNavigation);
              }
              _tmpLinkState40.setNavigation(_tmpStoryNextNavigation);
              final String _tmpStoryNextData;
              if (_cursor.isNull(_cursorIndexOfStoryNextData)) {
                _tmpStoryNextData = null;
              } else {
                _tmpStoryNextData = _cursor.getString(_cursorIndexOfStoryNextData);
              }
              _tmpLinkState40.setData(_tmpStoryNextData);
              final String _tmpStoryNextHighlight;
              if (_cursor.isNull(_cursorIndexOfStoryNextHighlight)) {
                _tmpStoryNextHighlight = null;
              } else {
                _tmpStoryNextHighlight = _cursor.getString(_cursorIndexOfStoryNextHighlight);
              }
              _tmpLinkState40.setHighlight(_tmpStoryNextHighlight);
            } else {
              _tmpLinkState40 = null;
            }
            _tmpLinks39.setNext(_tmpLinkState40);
            final LinkState _tmpLinkState41;
            if (!(_cursor.isNull(_cursorIndexOfStoryCurrentNavigation) && _cursor.isNull(_cursorIndexOfStoryCurrentData) && _cursor.isNull(_cursorIndexOfStoryCurrentHighlight))) {
              _tmpLinkState41 = new LinkState();
              final String _tmpStoryCurrentNavigation;
              if (_cursor.isNull(_cursorIndexOfStoryCurrentNavigation)) {
                _tmpStoryCurrentNavigation = null;
              } else {
                _tmpStoryCurrentNavigation = _cursor.getString(_cursorIndexOfStoryCurrentNavigation);
              }
              _tmpLinkState41.setNavigation(_tmpStoryCurrentNavigation);
              final String _tmpStoryCurrentData;
              if (_cursor.isNull(_cursorIndexOfStoryCurrentData)) {
                _tmpStoryCurrentData = null;
              } else {
                _tmpStoryCurrentData = _cursor.getString(_cursorIndexOfStoryCurrentData);
              }
              _tmpLinkState41.setData(_tmpStoryCurrentData);
              final String _tmpStoryCurrentHighlight;
              if (_cursor.isNull(_cursorIndexOfStoryCurrentHighlight)) {
                _tmpStoryCurrentHighlight = null;
              } else {
                _tmpStoryCurrentHighlight = _cursor.getString(_cursorIndexOfStoryCurrentHighlight);
              }
              _tmpLinkState41.setHighlight(_tmpStoryCurrentHighlight);
            } else {
              _tmpLinkState41 = null;
            }
            _tmpLinks39.setCurrent(_tmpLinkState41);
            final LinkState _tmpLinkState42;
            if (!(_cursor.isNull(_cursorIndexOfStoryPrevNavigation) && _cursor.isNull(_cursorIndexOfStoryPrevData) && _cursor.isNull(_cursorIndexOfStoryPrevHighlight))) {
              _tmpLinkState42 = new LinkState();
              final String _tmpStoryPrevNavigation;
              if (_cursor.isNull(_cursorIndexOfStoryPrevNavigation)) {
                _tmpStoryPrevNavigation = null;
              } else {
                _tmpStoryPrevNavigation = _cursor.getString(_cursorIndexOfStoryPrevNavigation);
              }
              _tmpLinkState42.setNavigation(_tmpStoryPrevNavigation);
              final String _tmpStoryPrevData;
              if (_cursor.isNull(_cursorIndexOfStoryPrevData)) {
                _tmpStoryPrevData = null;
              } else {
                _tmpStoryPrevData = _cursor.getString(_cursorIndexOfStoryPrevData);
              }
              _tmpLinkState42.setData(_tmpStoryPrevData);
              final String _tmpStoryPrevHighlight;
              if (_cursor.isNull(_cursorIndexOfStoryPrevHighlight)) {
                _tmpStoryPrevHighlight = null;
              } else {
                _tmpStoryPrevHighlight = _cursor.getString(_cursorIndexOfStoryPrevHighlight);
              }
              _tmpLinkState42.setHighlight(_tmpStoryPrevHighlight);
            } else {
              _tmpLinkState42 = null;
            }
            _tmpLinks39.setPrev(_tmpLinkState42);
          } else {
            _tmpLinks39 = null;
          }
          _item_1.setLinks(_tmpLinks39);
          final Urls _tmpUrls43;
          if (!(_cursor.isNull(_cursorIndexOfPreviewUrl) && _cursor.isNull(_cursorIndexOfShareImgUrl) && _cursor.isNull(_cursorIndexOfWatermarkVideoUrl))) {
            _tmpUrls43 = new Urls();
            final String _tmpPreviewUrl;
            if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
              _tmpPreviewUrl = null;
            } else {
              _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            }
            _tmpUrls43.setPreviewUrl(_tmpPreviewUrl);
            final String _tmpShareImgUrl;
            if (_cursor.isNull(_cursorIndexOfShareImgUrl)) {
              _tmpShareImgUrl = null;
            } else {
              _tmpShareImgUrl = _cursor.getString(_cursorIndexOfShareImgUrl);
            }
            _tmpUrls43.setShareImgUrl(_tmpShareImgUrl);
            final String _tmpWatermarkVideoUrl;
            if (_cursor.isNull(_cursorIndexOfWatermarkVideoUrl)) {
              _tmpWatermarkVideoUrl = null;
            } else {
              _tmpWatermarkVideoUrl = _cursor.getString(_cursorIndexOfWatermarkVideoUrl);
            }
            _tmpUrls43.setWatermarkVideoUrl(_tmpWatermarkVideoUrl);
          } else {
            _tmpUrls43 = null;
          }
          _item_1.setUrls(_tmpUrls43);
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<Content> getContents(final String storyId) {
    final String _sql = "SELECT * FROM content_table WHERE content_id in (SELECT contentId FROM story_content_table where storyId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfLongText = CursorUtil.getColumnIndexOrThrow(_cursor, "long_text");
        final int _cursorIndexOfContentImage = CursorUtil.getColumnIndexOrThrow(_cursor, "content_image");
        final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfContentFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "content_flag");
        final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
        final int _cursorIndexOfContentInfoAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "content_info_attributes");
        final int _cursorIndexOfContentTabString = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tab_string");
        final int _cursorIndexOfContentActionProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_protocol");
        final int _cursorIndexOfContentActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_type");
        final int _cursorIndexOfContentActionDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_deeplink");
        final int _cursorIndexOfContentActionRestMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_rest_method");
        final int _cursorIndexOfContentActionRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_rest_base");
        final int _cursorIndexOfContentActionRestRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_rest_route");
        final int _cursorIndexOfContentActionRestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_rest_params");
        final int _cursorIndexOfContentActionDeeplinkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_deeplink_label");
        final int _cursorIndexOfContentActionDeeplinkRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "content_action_deeplink_route");
        final int _cursorIndexOfTimeDisplayEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "time_display_epoch");
        final int _cursorIndexOfTimeDisplayDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "time_display_display");
        final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Content _item;
          _item = new Content();
          final String _tmpContentId;
          if (_cursor.isNull(_cursorIndexOfContentId)) {
            _tmpContentId = null;
          } else {
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
          }
          _item.setId(_tmpContentId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpLongText;
          if (_cursor.isNull(_cursorIndexOfLongText)) {
            _tmpLongText = null;
          } else {
            _tmpLongText = _cursor.getString(_cursorIndexOfLongText);
          }
          _item.setLongText(_tmpLongText);
          final String _tmpContentImage;
          if (_cursor.isNull(_cursorIndexOfContentImage)) {
            _tmpContentImage = null;
          } else {
            _tmpContentImage = _cursor.getString(_cursorIndexOfContentImage);
          }
          _item.setImage(_tmpContentImage);
          final Integer _tmpViewType;
          if (_cursor.isNull(_cursorIndexOfViewType)) {
            _tmpViewType = null;
          } else {
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
          }
          _item.setViewType(_tmpViewType);
          final Integer _tmpNumber;
          if (_cursor.isNull(_cursorIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          }
          _item.setNumber(_tmpNumber);
          _item.setContentFlag(_cursor.getInt(_cursorIndexOfContentFlag) != 0);
          final Integer _tmpItemCount;
          if (_cursor.isNull(_cursorIndexOfItemCount)) {
            _tmpItemCount = null;
          } else {
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
          }
          _item.setItemCount(_tmpItemCount);
          final String _tmpContentInfoAttributes;
          if (_cursor.isNull(_cursorIndexOfContentInfoAttributes)) {
            _tmpContentInfoAttributes = null;
          } else {
            _tmpContentInfoAttributes = _cursor.getString(_cursorIndexOfContentInfoAttributes);
          }
          _item.setPolishedInfoAttributes(StringConverter.infoAttributesFromJson(_tmpContentInfoAttributes));
          final String _tmpContentTabString;
          if (_cursor.isNull(_cursorIndexOfContentTabString)) {
            _tmpContentTabString = null;
          } else {
            _tmpContentTabString = _cursor.getString(_cursorIndexOfContentTabString);
          }
          _item.setTabs(StringConverter.tabListFromJson(_tmpContentTabString));
          final Action _tmpAction0;
          if (!(_cursor.isNull(_cursorIndexOfContentActionProtocol) && _cursor.isNull(_cursorIndexOfContentActionType) && _cursor.isNull(_cursorIndexOfContentActionDeeplink) && _cursor.isNull(_cursorIndexOfContentActionRestMethod) && _cursor.isNull(_cursorIndexOfContentActionRestBase) && _cursor.isNull(_cursorIndexOfContentActionRestRoute) && _cursor.isNull(_cursorIndexOfContentActionRestParams) && _cursor.isNull(_cursorIndexOfContentActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfContentActionDeeplinkRoute))) {
            _tmpAction0 = new Action();
            final String _tmpContentActionProtocol;
            if (_cursor.isNull(_cursorIndexOfContentActionProtocol)) {
              _tmpContentActionProtocol = null;
            } else {
              _tmpContentActionProtocol = _cursor.getString(_cursorIndexOfContentActionProtocol);
            }
            _tmpAction0.setProtocol(_tmpContentActionProtocol);
            final String _tmpContentActionType;
            if (_cursor.isNull(_cursorIndexOfContentActionType)) {
              _tmpContentActionType = null;
            } else {
              _tmpContentActionType = _cursor.getString(_cursorIndexOfContentActionType);
            }
            _tmpAction0.setType(_tmpContentActionType);
            final String _tmpContentActionDeeplink;
            if (_cursor.isNull(_cursorIndexOfContentActionDeeplink)) {
              _tmpContentActionDeeplink = null;
            } else {
              _tmpContentActionDeeplink = _cursor.getString(_cursorIndexOfContentActionDeeplink);
            }
            _tmpAction0.setDeeplinkOld(_tmpContentActionDeeplink);
            final Rest _tmpRest1;
            if (!(_cursor.isNull(_cursorIndexOfContentActionRestMethod) && _cursor.isNull(_cursorIndexOfContentActionRestBase) && _cursor.isNull(_cursorIndexOfContentActionRestRoute) && _cursor.isNull(_cursorIndexOfContentActionRestParams))) {
              _tmpRest1 = new Rest();
              final String _tmpContentActionRestMethod;
              if (_cursor.isNull(_cursorIndexOfContentActionRestMethod)) {
                _tmpContentActionRestMethod = null;
              } else {
                _tmpContentActionRestMethod = _cursor.getString(_cursorIndexOfContentActionRestMethod);
              }
              _tmpRest1.setMethod(_tmpContentActionRestMethod);
              final String _tmpContentActionRestBase;
              if (_cursor.isNull(_cursorIndexOfContentActionRestBase)) {
                _tmpContentActionRestBase = null;
              } else {
                _tmpContentActionRestBase = _cursor.getString(_cursorIndexOfContentActionRestBase);
              }
              _tmpRest1.setBase(_tmpContentActionRestBase);
              final String _tmpContentActionRestRoute;
              if (_cursor.isNull(_cursorIndexOfContentActionRestRoute)) {
                _tmpContentActionRestRoute = null;
              } else {
                _tmpContentActionRestRoute = _cursor.getString(_cursorIndexOfContentActionRestRoute);
              }
              _tmpRest1.setRoute(_tmpContentActionRestRoute);
              final String _tmpContentActionRestParams;
              if (_cursor.isNull(_cursorIndexOfContentActionRestParams)) {
                _tmpContentActionRestParams = null;
              } else {
                _tmpContentActionRestParams = _cursor.getString(_cursorIndexOfContentActionRestParams);
              }
              _tmpRest1.setParams(_tmpContentActionRestParams);
            } else {
              _tmpRest1 = null;
            }
            _tmpAction0.setRest(_tmpRest1);
            final Deeplink _tmpDeeplink2;
            if (!(_cursor.isNull(_cursorIndexOfContentActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfContentActionDeeplinkRoute))) {
              _tmpDeeplink2 = new Deeplink();
              final String _tmpContentActionDeeplinkLabel;
              if (_cursor.isNull(_cursorIndexOfContentActionDeeplinkLabel)) {
                _tmpContentActionDeeplinkLabel = null;
              } else {
                _tmpContentActionDeeplinkLabel = _cursor.getString(_cursorIndexOfContentActionDeeplinkLabel);
              }
              _tmpDeeplink2.setLabel(_tmpContentActionDeeplinkLabel);
              final String _tmpContentActionDeeplinkRoute;
              if (_cursor.isNull(_cursorIndexOfContentActionDeeplinkRoute)) {
                _tmpContentActionDeeplinkRoute = null;
              } else {
                _tmpContentActionDeeplinkRoute = _cursor.getString(_cursorIndexOfContentActionDeeplinkRoute);
              }
              _tmpDeeplink2.setRoute(_tmpContentActionDeeplinkRoute);
            } else {
              _tmpDeeplink2 = null;
            }
            _tmpAction0.setDeeplink(_tmpDeeplink2);
          } else {
            _tmpAction0 = null;
          }
          _item.setAction(_tmpAction0);
          final ContentTime _tmpContentTime3;
          if (!(_cursor.isNull(_cursorIndexOfTimeDisplayEpoch) && _cursor.isNull(_cursorIndexOfTimeDisplayDisplay))) {
            _tmpContentTime3 = new ContentTime();
            final Long _tmpTimeDisplayEpoch;
            if (_cursor.isNull(_cursorIndexOfTimeDisplayEpoch)) {
              _tmpTimeDisplayEpoch = null;
            } else {
              _tmpTimeDisplayEpoch = _cursor.getLong(_cursorIndexOfTimeDisplayEpoch);
            }
            _tmpContentTime3.setEpoch(_tmpTimeDisplayEpoch);
            final String _tmpTimeDisplayDisplay;
            if (_cursor.isNull(_cursorIndexOfTimeDisplayDisplay)) {
              _tmpTimeDisplayDisplay = null;
            } else {
              _tmpTimeDisplayDisplay = _cursor.getString(_cursorIndexOfTimeDisplayDisplay);
            }
            _tmpContentTime3.setDisplay(_tmpTimeDisplayDisplay);
          } else {
            _tmpContentTime3 = null;
          }
          _item.setTimeDisplay(_tmpContentTime3);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public StoryMagazine getStoryMagazine(final String storyId, final String magazineId) {
    final String _sql = "SELECT * FROM story_magazine_table WHERE storyId = ? and magazineId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (magazineId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, magazineId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
        final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazineId");
        final StoryMagazine _result;
        if (_cursor.moveToFirst()) {
          final String _tmpStoryId;
          if (_cursor.isNull(_cursorIndexOfStoryId)) {
            _tmpStoryId = null;
          } else {
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
          }
          final String _tmpMagazineId;
          if (_cursor.isNull(_cursorIndexOfMagazineId)) {
            _tmpMagazineId = null;
          } else {
            _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
          }
          _result = new StoryMagazine(_tmpStoryId, _tmpMagazineId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public ContentOption getContentOption(final String contentId, final String optionId) {
    final String _sql = "SELECT * FROM content_option_table WHERE contentId = ? and optionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (contentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentId);
    }
    if (optionId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, optionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
        final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
        final ContentOption _result;
        if (_cursor.moveToFirst()) {
          final String _tmpContentId;
          if (_cursor.isNull(_cursorIndexOfContentId)) {
            _tmpContentId = null;
          } else {
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
          }
          final String _tmpOptionId;
          if (_cursor.isNull(_cursorIndexOfOptionId)) {
            _tmpOptionId = null;
          } else {
            _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          }
          _result = new ContentOption(_tmpContentId, _tmpOptionId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public StoryContent getStoryContent(final String storyId, final String contentId) {
    final String _sql = "SELECT * FROM story_content_table WHERE storyId = ? and contentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (contentId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, contentId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
        final StoryContent _result;
        if (_cursor.moveToFirst()) {
          final String _tmpStoryId;
          if (_cursor.isNull(_cursorIndexOfStoryId)) {
            _tmpStoryId = null;
          } else {
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
          }
          final String _tmpContentId;
          if (_cursor.isNull(_cursorIndexOfContentId)) {
            _tmpContentId = null;
          } else {
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
          }
          _result = new StoryContent(_tmpStoryId, _tmpContentId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<Magazine> getMagazines(final String storyId) {
    final String _sql = "SELECT * FROM magazine_table WHERE magazine_id in (SELECT magazineId FROM story_magazine_table WHERE storyId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfMagazineId = CursorUtil.getColumnIndexOrThrow(_cursor, "magazine_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final List<Magazine> _result = new ArrayList<Magazine>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Magazine _item;
          _item = new Magazine();
          final String _tmpMagazineId;
          if (_cursor.isNull(_cursorIndexOfMagazineId)) {
            _tmpMagazineId = null;
          } else {
            _tmpMagazineId = _cursor.getString(_cursorIndexOfMagazineId);
          }
          _item.setId(_tmpMagazineId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          _item.setImage(_tmpImage);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public StoryGenre getStoryGenre(final String storyId, final String genreId) {
    final String _sql = "SELECT * FROM story_genre_table WHERE storyId = ? and genreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (genreId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, genreId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
        final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genreId");
        final StoryGenre _result;
        if (_cursor.moveToFirst()) {
          final String _tmpStoryId;
          if (_cursor.isNull(_cursorIndexOfStoryId)) {
            _tmpStoryId = null;
          } else {
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
          }
          final String _tmpGenreId;
          if (_cursor.isNull(_cursorIndexOfGenreId)) {
            _tmpGenreId = null;
          } else {
            _tmpGenreId = _cursor.getString(_cursorIndexOfGenreId);
          }
          _result = new StoryGenre(_tmpStoryId, _tmpGenreId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public StoryTag getStoryTag(final String storyId, final String tagId) {
    final String _sql = "SELECT * FROM story_tag_table WHERE storyId = ? and tagId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (tagId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, tagId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
        final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
        final StoryTag _result;
        if (_cursor.moveToFirst()) {
          final String _tmpStoryId;
          if (_cursor.isNull(_cursorIndexOfStoryId)) {
            _tmpStoryId = null;
          } else {
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
          }
          final String _tmpTagId;
          if (_cursor.isNull(_cursorIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
          }
          _result = new StoryTag(_tmpStoryId, _tmpTagId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<Tag> getTags(final String storyId) {
    final String _sql = "SELECT * FROM tag_table WHERE tag_id in (SELECT tagId FROM story_tag_table WHERE storyId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Tag _item;
          _item = new Tag();
          final String _tmpTagId;
          if (_cursor.isNull(_cursorIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
          }
          _item.setId(_tmpTagId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<Genre> getGenres(final String storyId) {
    final String _sql = "SELECT * FROM genre_table WHERE genre_id in (SELECT genreId FROM story_genre_table WHERE storyId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final List<Genre> _result = new ArrayList<Genre>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Genre _item;
          _item = new Genre();
          final String _tmpGenreId;
          if (_cursor.isNull(_cursorIndexOfGenreId)) {
            _tmpGenreId = null;
          } else {
            _tmpGenreId = _cursor.getString(_cursorIndexOfGenreId);
          }
          _item.setId(_tmpGenreId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          _item.setImage(_tmpImage);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<Option> getOptions(final String contentId) {
    final String _sql = "SELECT * FROM option_table WHERE option_id in (SELECT optionId FROM content_option_table WHERE contentId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (contentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
        final int _cursorIndexOfOptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "option_type");
        final int _cursorIndexOfOptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "option_value");
        final int _cursorIndexOfOptionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "option_url");
        final int _cursorIndexOfOptionIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "option_is_answer");
        final int _cursorIndexOfOptionVoteTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "option_vote_total");
        final int _cursorIndexOfOptionVoteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "option_vote_flag");
        final int _cursorIndexOfOptionActionProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_protocol");
        final int _cursorIndexOfOptionActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_type");
        final int _cursorIndexOfOptionActionDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_deeplink");
        final int _cursorIndexOfOptionActionRestMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_rest_method");
        final int _cursorIndexOfOptionActionRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_rest_base");
        final int _cursorIndexOfOptionActionRestRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_rest_route");
        final int _cursorIndexOfOptionActionRestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_rest_params");
        final int _cursorIndexOfOptionActionDeeplinkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_deeplink_label");
        final int _cursorIndexOfOptionActionDeeplinkRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "option_action_deeplink_route");
        final List<Option> _result = new ArrayList<Option>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Option _item;
          _item = new Option();
          final String _tmpOptionId;
          if (_cursor.isNull(_cursorIndexOfOptionId)) {
            _tmpOptionId = null;
          } else {
            _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          }
          _item.setId(_tmpOptionId);
          final String _tmpOptionType;
          if (_cursor.isNull(_cursorIndexOfOptionType)) {
            _tmpOptionType = null;
          } else {
            _tmpOptionType = _cursor.getString(_cursorIndexOfOptionType);
          }
          _item.setType(_tmpOptionType);
          final String _tmpOptionValue;
          if (_cursor.isNull(_cursorIndexOfOptionValue)) {
            _tmpOptionValue = null;
          } else {
            _tmpOptionValue = _cursor.getString(_cursorIndexOfOptionValue);
          }
          _item.setValue(_tmpOptionValue);
          final String _tmpOptionUrl;
          if (_cursor.isNull(_cursorIndexOfOptionUrl)) {
            _tmpOptionUrl = null;
          } else {
            _tmpOptionUrl = _cursor.getString(_cursorIndexOfOptionUrl);
          }
          _item.setUrl(_tmpOptionUrl);
          final Integer _tmpOptionIsAnswer;
          if (_cursor.isNull(_cursorIndexOfOptionIsAnswer)) {
            _tmpOptionIsAnswer = null;
          } else {
            _tmpOptionIsAnswer = _cursor.getInt(_cursorIndexOfOptionIsAnswer);
          }
          _item.setAnswer(_tmpOptionIsAnswer == null ? null : _tmpOptionIsAnswer != 0);
          final VoteActivity _tmpVoteActivity0;
          if (!(_cursor.isNull(_cursorIndexOfOptionVoteTotal) && _cursor.isNull(_cursorIndexOfOptionVoteFlag))) {
            _tmpVoteActivity0 = new VoteActivity();
            _tmpVoteActivity0.setTotal(_cursor.getInt(_cursorIndexOfOptionVoteTotal));
            _tmpVoteActivity0.setFlag(_cursor.getInt(_cursorIndexOfOptionVoteFlag) != 0);
          } else {
            _tmpVoteActivity0 = null;
          }
          _item.setVoteActivity(_tmpVoteActivity0);
          final Action _tmpAction1;
          if (!(_cursor.isNull(_cursorIndexOfOptionActionProtocol) && _cursor.isNull(_cursorIndexOfOptionActionType) && _cursor.isNull(_cursorIndexOfOptionActionDeeplink) && _cursor.isNull(_cursorIndexOfOptionActionRestMethod) && _cursor.isNull(_cursorIndexOfOptionActionRestBase) && _cursor.isNull(_cursorIndexOfOptionActionRestRoute) && _cursor.isNull(_cursorIndexOfOptionActionRestParams) && _cursor.isNull(_cursorIndexOfOptionActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfOptionActionDeeplinkRoute))) {
            _tmpAction1 = new Action();
            final String _tmpOptionActionProtocol;
            if (_cursor.isNull(_cursorIndexOfOptionActionProtocol)) {
              _tmpOptionActionProtocol = null;
            } else {
              _tmpOptionActionProtocol = _cursor.getString(_cursorIndexOfOptionActionProtocol);
            }
            _tmpAction1.setProtocol(_tmpOptionActionProtocol);
            final String _tmpOptionActionType;
            if (_cursor.isNull(_cursorIndexOfOptionActionType)) {
              _tmpOptionActionType = null;
            } else {
              _tmpOptionActionType = _cursor.getString(_cursorIndexOfOptionActionType);
            }
            _tmpAction1.setType(_tmpOptionActionType);
            final String _tmpOptionActionDeeplink;
            if (_cursor.isNull(_cursorIndexOfOptionActionDeeplink)) {
              _tmpOptionActionDeeplink = null;
            } else {
              _tmpOptionActionDeeplink = _cursor.getString(_cursorIndexOfOptionActionDeeplink);
            }
            _tmpAction1.setDeeplinkOld(_tmpOptionActionDeeplink);
            final Rest _tmpRest2;
            if (!(_cursor.isNull(_cursorIndexOfOptionActionRestMethod) && _cursor.isNull(_cursorIndexOfOptionActionRestBase) && _cursor.isNull(_cursorIndexOfOptionActionRestRoute) && _cursor.isNull(_cursorIndexOfOptionActionRestParams))) {
              _tmpRest2 = new Rest();
              final String _tmpOptionActionRestMethod;
              if (_cursor.isNull(_cursorIndexOfOptionActionRestMethod)) {
                _tmpOptionActionRestMethod = null;
              } else {
                _tmpOptionActionRestMethod = _cursor.getString(_cursorIndexOfOptionActionRestMethod);
              }
              _tmpRest2.setMethod(_tmpOptionActionRestMethod);
              final String _tmpOptionActionRestBase;
              if (_cursor.isNull(_cursorIndexOfOptionActionRestBase)) {
                _tmpOptionActionRestBase = null;
              } else {
                _tmpOptionActionRestBase = _cursor.getString(_cursorIndexOfOptionActionRestBase);
              }
              _tmpRest2.setBase(_tmpOptionActionRestBase);
              final String _tmpOptionActionRestRoute;
              if (_cursor.isNull(_cursorIndexOfOptionActionRestRoute)) {
                _tmpOptionActionRestRoute = null;
              } else {
                _tmpOptionActionRestRoute = _cursor.getString(_cursorIndexOfOptionActionRestRoute);
              }
              _tmpRest2.setRoute(_tmpOptionActionRestRoute);
              final String _tmpOptionActionRestParams;
              if (_cursor.isNull(_cursorIndexOfOptionActionRestParams)) {
                _tmpOptionActionRestParams = null;
              } else {
                _tmpOptionActionRestParams = _cursor.getString(_cursorIndexOfOptionActionRestParams);
              }
              _tmpRest2.setParams(_tmpOptionActionRestParams);
            } else {
              _tmpRest2 = null;
            }
            _tmpAction1.setRest(_tmpRest2);
            final Deeplink _tmpDeeplink3;
            if (!(_cursor.isNull(_cursorIndexOfOptionActionDeeplinkLabel) && _cursor.isNull(_cursorIndexOfOptionActionDeeplinkRoute))) {
              _tmpDeeplink3 = new Deeplink();
              final String _tmpOptionActionDeeplinkLabel;
              if (_cursor.isNull(_cursorIndexOfOptionActionDeeplinkLabel)) {
                _tmpOptionActionDeeplinkLabel = null;
              } else {
                _tmpOptionActionDeeplinkLabel = _cursor.getString(_cursorIndexOfOptionActionDeeplinkLabel);
              }
              _tmpDeeplink3.setLabel(_tmpOptionActionDeeplinkLabel);
              final String _tmpOptionActionDeeplinkRoute;
              if (_cursor.isNull(_cursorIndexOfOptionActionDeeplinkRoute)) {
                _tmpOptionActionDeeplinkRoute = null;
              } else {
                _tmpOptionActionDeeplinkRoute = _cursor.getString(_cursorIndexOfOptionActionDeeplinkRoute);
              }
              _tmpDeeplink3.setRoute(_tmpOptionActionDeeplinkRoute);
            } else {
              _tmpDeeplink3 = null;
            }
            _tmpAction1.setDeeplink(_tmpDeeplink3);
          } else {
            _tmpAction1 = null;
          }
          _item.setAction(_tmpAction1);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<String> getMediaIds(final String contentId) {
    final String _sql = "SELECT mediaId FROM content_media_table WHERE contentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (contentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          if (_cursor.isNull(0)) {
            _item = null;
          } else {
            _item = _cursor.getString(0);
          }
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public ContentMedia getContentMedia(final String contentId, final String mediaId) {
    final String _sql = "SELECT * FROM content_media_table WHERE contentId = ? and mediaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (contentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentId);
    }
    if (mediaId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final ContentMedia _result;
      if (_cursor.moveToFirst()) {
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        _result = new ContentMedia(_tmpContentId, _tmpMediaId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Media> getMedia(final String contentId) {
    final String _sql = "SELECT media_table.* FROM content_media_table INNER JOIN media_table ON media_table.media_id = content_media_table.mediaId WHERE content_media_table.contentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (contentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUrl");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
        final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
        final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
        final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
        final int _cursorIndexOfBase64Image = CursorUtil.getColumnIndexOrThrow(_cursor, "base64Image");
        final int _cursorIndexOfBlurImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "blurImgUrl");
        final int _cursorIndexOfShareImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareImgUrl");
        final int _cursorIndexOfWatermarkVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkVideoUrl");
        final int _cursorIndexOfHlsPlaylistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsPlaylistUrl");
        final int _cursorIndexOfClickAction = CursorUtil.getColumnIndexOrThrow(_cursor, "click_action");
        final int _cursorIndexOfMediaImgUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "media_imgUrls");
        final int _cursorIndexOfDashPlaylistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dashPlaylistUrl");
        final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "video_width");
        final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "video_height");
        final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
        final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
        final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
        final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
        final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
        final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Media _item;
          _item = new Media();
          final String _tmpMediaId;
          if (_cursor.isNull(_cursorIndexOfMediaId)) {
            _tmpMediaId = null;
          } else {
            _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
          }
          _item.setId(_tmpMediaId);
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpMediaUrl;
          if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
            _tmpMediaUrl = null;
          } else {
            _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
          }
          _item.setMediaUrl(_tmpMediaUrl);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item.setItemType(_tmpType);
          final String _tmpMediaType;
          if (_cursor.isNull(_cursorIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
          }
          _item.setMediaType(_tmpMediaType);
          final String _tmpCaption;
          if (_cursor.isNull(_cursorIndexOfCaption)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
          }
          _item.setCaption(_tmpCaption);
          final String _tmpDownload;
          if (_cursor.isNull(_cursorIndexOfDownload)) {
            _tmpDownload = null;
          } else {
            _tmpDownload = _cursor.getString(_cursorIndexOfDownload);
          }
          _item.setDownload(_tmpDownload);
          final String _tmpPreview;
          if (_cursor.isNull(_cursorIndexOfPreview)) {
            _tmpPreview = null;
          } else {
            _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
          }
          _item.setPreview(_tmpPreview);
          final String _tmpImgUrl;
          if (_cursor.isNull(_cursorIndexOfImgUrl)) {
            _tmpImgUrl = null;
          } else {
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
          }
          _item.setImgUrl(_tmpImgUrl);
          final String _tmpVideoUrl;
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          _item.setVideoUrl(_tmpVideoUrl);
          final String _tmpBase64Image;
          if (_cursor.isNull(_cursorIndexOfBase64Image)) {
            _tmpBase64Image = null;
          } else {
            _tmpBase64Image = _cursor.getString(_cursorIndexOfBase64Image);
          }
          _item.setBase64Image(_tmpBase64Image);
          final String _tmpBlurImgUrl;
          if (_cursor.isNull(_cursorIndexOfBlurImgUrl)) {
            _tmpBlurImgUrl = null;
          } else {
            _tmpBlurImgUrl = _cursor.getString(_cursorIndexOfBlurImgUrl);
          }
          _item.setBlurImgUrl(_tmpBlurImgUrl);
          final String _tmpShareImgUrl;
          if (_cursor.isNull(_cursorIndexOfShareImgUrl)) {
            _tmpShareImgUrl = null;
          } else {
            _tmpShareImgUrl = _cursor.getString(_cursorIndexOfShareImgUrl);
          }
          _item.setShareImgUrl(_tmpShareImgUrl);
          final String _tmpWatermarkVideoUrl;
          if (_cursor.isNull(_cursorIndexOfWatermarkVideoUrl)) {
            _tmpWatermarkVideoUrl = null;
          } else {
            _tmpWatermarkVideoUrl = _cursor.getString(_cursorIndexOfWatermarkVideoUrl);
          }
          _item.setWatermarkVideoUrl(_tmpWatermarkVideoUrl);
          final String _tmpHlsPlaylistUrl;
          if (_cursor.isNull(_cursorIndexOfHlsPlaylistUrl)) {
            _tmpHlsPlaylistUrl = null;
          } else {
            _tmpHlsPlaylistUrl = _cursor.getString(_cursorIndexOfHlsPlaylistUrl);
          }
          _item.setHlsPlaylistUrl(_tmpHlsPlaylistUrl);
          final String _tmpClickAction;
          if (_cursor.isNull(_cursorIndexOfClickAction)) {
            _tmpClickAction = null;
          } else {
            _tmpClickAction = _cursor.getString(_cursorIndexOfClickAction);
          }
          _item.setClickAction(_tmpClickAction);
          final String _tmpMediaImgUrls;
          if (_cursor.isNull(_cursorIndexOfMediaImgUrls)) {
            _tmpMediaImgUrls = null;
          } else {
            _tmpMediaImgUrls = _cursor.getString(_cursorIndexOfMediaImgUrls);
          }
          _item.setImgUrls(StringConverter.stringListFromJson(_tmpMediaImgUrls));
          final String _tmpDashPlaylistUrl;
          if (_cursor.isNull(_cursorIndexOfDashPlaylistUrl)) {
            _tmpDashPlaylistUrl = null;
          } else {
            _tmpDashPlaylistUrl = _cursor.getString(_cursorIndexOfDashPlaylistUrl);
          }
          _item.setDashPlaylistUrl(_tmpDashPlaylistUrl);
          final VideoInfo _tmpVideoInfo0;
          if (!(_cursor.isNull(_cursorIndexOfVideoWidth) && _cursor.isNull(_cursorIndexOfVideoHeight) && _cursor.isNull(_cursorIndexOfVideoDuration) && _cursor.isNull(_cursorIndexOfVideoSize))) {
            _tmpVideoInfo0 = new VideoInfo();
            _tmpVideoInfo0.setVideoWidth(_cursor.getInt(_cursorIndexOfVideoWidth));
            _tmpVideoInfo0.setVideoHeight(_cursor.getInt(_cursorIndexOfVideoHeight));
            _tmpVideoInfo0.setVideoDuration(_cursor.getDouble(_cursorIndexOfVideoDuration));
            _tmpVideoInfo0.setVideoSize(_cursor.getLong(_cursorIndexOfVideoSize));
          } else {
            _tmpVideoInfo0 = null;
          }
          _item.setVideoInfo(_tmpVideoInfo0);
          final ImageInfo _tmpImageInfo1;
          if (!(_cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight) && _cursor.isNull(_cursorIndexOfImageSize))) {
            _tmpImageInfo1 = new ImageInfo();
            _tmpImageInfo1.setImageWidth(_cursor.getInt(_cursorIndexOfImageWidth));
            _tmpImageInfo1.setImageHeight(_cursor.getInt(_cursorIndexOfImageHeight));
            _tmpImageInfo1.setImageSize(_cursor.getLong(_cursorIndexOfImageSize));
          } else {
            _tmpImageInfo1 = null;
          }
          _item.setImageInfo(_tmpImageInfo1);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public int countStoryGenreLink(final String storyId, final String genreId) {
    final String _sql = "SELECT count(*) FROM story_genre_table WHERE storyId = ? and genreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    if (genreId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, genreId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public int countContentLink(final String contentId, final String other) {
    final String _sql = "SELECT count(*) FROM content_media_table WHERE contentId = ? and mediaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (contentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contentId);
    }
    if (other == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, other);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<String> getGenreIds(final String storyId) {
    final String _sql = "SELECT genreId FROM story_genre_table WHERE storyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (storyId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, storyId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          if (_cursor.isNull(0)) {
            _item = null;
          } else {
            _item = _cursor.getString(0);
          }
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public void deleteContentMedia(final String mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentMedia.acquire();
    if (mediaId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, mediaId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContentMedia.release(_stmt);
    }
  }

  @Override
  public void linkContentMedia(final String contentId, final String mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLinkContentMedia.acquire();
    if (contentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, contentId);
    }
    if (mediaId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, mediaId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfLinkContentMedia.release(_stmt);
    }
  }

  @Override
  public void deleteStoryGenres(final String storyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStoryGenres.acquire();
    if (storyId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, storyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStoryGenres.release(_stmt);
    }
  }

  @Override
  public void linkStoryGenre(final String storyId, final String genreId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLinkStoryGenre.acquire();
    if (storyId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, storyId);
    }
    if (genreId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, genreId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfLinkStoryGenre.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void deleteStoryById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStoryById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStoryById.release(_stmt);
    }
  }

  @Override
  public void deleteStory(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStoryById.acquire();
    _stmt.bindString(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStoryById.release(_stmt);
    }
  }

  @Override
  public void deleteContent(final String contentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContent.acquire();
    if (contentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, contentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContent.release(_stmt);
    }
  }

  @Override
  public void deleteStoryContents(final String contentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStoryContents.acquire();
    if (contentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, contentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStoryContents.release(_stmt);
    }
  }

  @Override
  public void incrementShareCount(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementShareCount.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementShareCount.release(_stmt);
    }
  }
}
