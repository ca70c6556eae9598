/*
 * Converts network response models for feed items, stories, profiles and their nested parts into
 * the database entity objects the app stores, one static method per model type. toStory is the
 * widest entry point: it reads a FeedData wrapper and its StoryData payload and hands each nested
 * part to a smaller converter here. It also calls itself for nested feed items. No state is kept
 * between calls and every call builds fresh entity objects; the only outside inputs are the user
 * session count from PreferenceManager and the current clock. Optional nested parts are skipped
 * when null, and collections are usually preset to empty lists before they are filled.
 */
package news.circle.circle.repository.networking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import news.circle.circle.repository.db.entities.Actor;
import news.circle.circle.repository.db.entities.AngryShare;
import news.circle.circle.repository.db.entities.ClapShare;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ContentTime;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Download;
import news.circle.circle.repository.db.entities.FbShare;
import news.circle.circle.repository.db.entities.Feedback;
import news.circle.circle.repository.db.entities.Followers;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Header;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.repository.db.entities.LinkState;
import news.circle.circle.repository.db.entities.Links;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.LoveShare;
import news.circle.circle.repository.db.entities.Meta;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Phone;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.ProfileActivity;
import news.circle.circle.repository.db.entities.ProfileContents;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.SadShare;
import news.circle.circle.repository.db.entities.Seen;
import news.circle.circle.repository.db.entities.Share;
import news.circle.circle.repository.db.entities.ShareStory;
import news.circle.circle.repository.db.entities.SmileShare;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Style;
import news.circle.circle.repository.db.entities.Time;
import news.circle.circle.repository.db.entities.Urls;
import news.circle.circle.repository.db.entities.VideoInfo;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.model.pagination.MetaInfoData;
import news.circle.circle.repository.networking.model.pagination.ProfileBadge;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Activities;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Reaction;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.TagInfo;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

/**
 * Stateless holder of static mapping methods. Each one takes a network model and returns a newly
 * built entity. Most converters read their argument without a null check, so callers must pass a
 * non-null value; the calls made inside this class check for null before converting.
 */
public class EntityApiConverter {

    /**
     * Copies the vote total and flag only when each is non-null. A missing value leaves whatever
     * the new VoteActivity starts with instead of writing null into it.
     */
    public static VoteActivity toVoteActivity(news.circle.circle.repository.networking.model.pagination.paginatedContent.Activity activity) {
        VoteActivity voteActivity = new VoteActivity();
        if (activity.getTotal() != null) {
            voteActivity.setTotal(activity.getTotal());
        }
        if (activity.getFlag() != null) {
            voteActivity.setFlag(activity.getFlag());
        }
        return voteActivity;
    }

    /**
     * Type and protocol are copied as they are, even when null. Deeplink and rest targets are
     * converted through toDeeplink and toRest only when present. Content, option, header and
     * footer conversions all share this method.
     */
    public static news.circle.circle.repository.db.entities.Action toAction(news.circle.circle.repository.networking.model.pagination.paginatedContent.Action action) {
        news.circle.circle.repository.db.entities.Action actors = new news.circle.circle.repository.db.entities.Action();
        actors.setType(action.getType());
        actors.setProtocol(action.getProtocol());
        if (action.getDeeplink() != null) {
            actors.setDeeplink(toDeeplink(action.getDeeplink()));
        }
        if (action.getRest() != null) {
            actors.setRest(toRest(action.getRest()));
        }
        return actors;
    }


    /**
     * Unlike its siblings, this returns the pagination-model Badge type rather than a db entity.
     * It copies the text and the two colour values.
     */
    public static news.circle.circle.repository.networking.model.pagination.Badge toBadge(ProfileBadge badge) {
        news.circle.circle.repository.networking.model.pagination.Badge badgeDb = new news.circle.circle.repository.networking.model.pagination.Badge();
        badgeDb.setText(badge.getText());
        badgeDb.setBgColor(badge.getBgColor());
        badgeDb.setTextColor(badge.getTextColor());
        return badgeDb;
    }

    /**
     * Field names differ between the two sides: fid goes to FId, like goes to LikeComment and
     * replies goes to ReplyComment. The total is copied unchanged.
     */
    public static Comments toComments(news.circle.circle.repository.networking.model.pagination.paginatedContent.Comments comments) {
        Comments commentsDb = new Comments();
        commentsDb.setTotal(comments.getTotal());
        commentsDb.setFId(comments.getFid());
        commentsDb.setLikeComment(comments.getLike());
        commentsDb.setReplyComment(comments.getReplies());
        return commentsDb;
    }

    /**
     * Builds one content block of a story. Scalar fields are copied first, then media and options
     * are converted in server order, and action and time display are added when present.
     */
    public static Content toContent(news.circle.circle.repository.networking.model.pagination.paginatedContent.Content content) {
        Content contentsDb = new Content();
        contentsDb.setId(content.getId());
        contentsDb.setDescription(content.getDescription());
        contentsDb.setTitle(content.getTitle());
        contentsDb.setLongText(content.getLongText());
        contentsDb.setContentFlag(content.isFlag());
        contentsDb.setNumber(content.getNumber());
        contentsDb.setImage(content.getImage());
        contentsDb.setRewardBadge(content.getRewardBadge());
        // The server sends the view type as a string. TextUtils.isEmpty is true for both null and
        // "", so in those cases the view type is left unset. For example, "3" becomes 3. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException, and that
        // exception ends the whole conversion.
        if (!TextUtils.isEmpty(content.getViewType())) {
            contentsDb.setViewType(Integer.parseInt(content.getViewType()));
        }

        // Both lists are created before the loops, so content without media or options still has
        // empty lists rather than null ones.
        contentsDb.setMediaList(new ArrayList<>());
        contentsDb.setOptionList(new ArrayList<>());

        if (content.getMedia() != null) {
            // Each media item goes through toMedia, which also parses its optional image and video
            // size data.
            for (news.circle.circle.repository.networking.model.pagination.Media item : content.getMedia()) {
                news.circle.circle.repository.db.entities.Media mediaDb = EntityApiConverter.toMedia(item);
                contentsDb.getMediaList().add(mediaDb);
            }
        }

        if (content.getOption() != null) {
            for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Option item : content.getOption()) {
                news.circle.circle.repository.db.entities.Option optionDb = EntityApiConverter.toOption(item);
                contentsDb.getOptionList().add(optionDb);
            }
        }

        // Action and time display are optional and are converted only when present. Item count,
        // polished attributes and tabs below are passed through without conversion.
        if (content.getAction() != null) {
            contentsDb.setAction(EntityApiConverter.toAction(content.getAction()));
        }
        if (content.getTimeDisplay() != null) {
            contentsDb.setTimeDisplay(EntityApiConverter.toContentTime(content.getTimeDisplay()));
        }
        contentsDb.setItemCount(content.getItemCount());
        contentsDb.setPolishedInfoAttributes(content.getPolishedInfoAttributes());
        contentsDb.setTabs(content.getTabs());
        return contentsDb;
    }

    /**
     * Copies the epoch value and its display text into the entity form.
     */
    public static ContentTime toContentTime(news.circle.circle.repository.networking.model.ContentTime time) {
        ContentTime contentTime = new ContentTime();
        contentTime.setEpoch(time.getEpoch());
        contentTime.setDisplay(time.getDisplay());
        return contentTime;
    }

    /**
     * Copies only the label and route of the deeplink.
     */
    public static Deeplink toDeeplink(news.circle.circle.repository.networking.model.pagination.paginatedContent.Deeplink deeplink) {
        Deeplink deeplinks = new Deeplink();
        deeplinks.setLabel(deeplink.getLabel());
        deeplinks.setRoute(deeplink.getRoute());
        return deeplinks;
    }


    /**
     * Turns one feed entry into a Story. Feed-level fields such as span, links, feed name, tab
     * name and cache flags come from feedData itself. Everything else comes from its StoryData
     * payload. The filter argument is stored on the story, and nested items converted from inside
     * this method receive the filter "nestedStory".
     */
    public static Story toStory(FeedData feedData, String filter) {
        StoryData storyData = feedData.getData();
        Story story = new Story();
        // The presence of a factor decides the layout. With a factor, the view type and its span
        // size are copied. Without one, the span is fixed at 12 and the view type is left unset.
        // For example, a feed item with factor span 6 gets span 6, and one with no factor gets
        // span 12.
        if (feedData.getFactor() != null) {
            story.setViewType(feedData.getViewType());
            story.setSpanSize(feedData.getFactor().getSpanSize());
        } else {
            story.setSpanSize(12);
        }

        // Pagination links are converted only when sent. toLinks then handles current, next and
        // prev separately.
        if (feedData.getLinks() != null) {
            story.setLinks(toLinks(feedData.getLinks()));
        }
        story.setFeedName(feedData.getFeedName());
        story.setTabName(feedData.getCurrentTabName());
        story.setFrontendCache(feedData.getFrontendCache());
        story.setNumSelections(feedData.getNumSelections());
        // The session count is read only when getPreferences() returns non-null. Otherwise the
        // story keeps its initial session value.
        if (PreferenceManager.getPreferences() != null) {
            story.setUserSession(PreferenceManager.getUserSessionCount());
        }
        // With no StoryData, the returned story carries only the feed-level fields set above, and
        // none of its lists are initialised.
        if (storyData != null) {
            String fid = storyData.getFid();
            // The fid is used as the story's id when it is non-empty, and the plain id is used
            // otherwise. StoryID below always holds the plain id. For example, fid "" and id "a1"
            // give id "a1", while fid "f9" and id "a1" give id "f9" and storyID "a1".
            if (!TextUtils.isEmpty(fid)) {
                story.setId(fid);
            } else {
                story.setId(storyData.getId());
            }
            story.setUuid(storyData.getUuid());
            story.setStoryID(storyData.getId());
            story.setStoryVerificationStatus(storyData.getStoryVerificationStatus());
            story.setVersion(storyData.getVersion());
            story.setSharingEnabled(storyData.isSharingEnabled());
            story.setShowOriginalThumbnail(storyData.isShowOriginalThumbnail());
            story.setThumbnail(storyData.getThumbnail());
            story.setHideTime(storyData.isHideTime());
            story.setDeletedCount(storyData.getDeletedCount());
            story.setBannerNudge(storyData.getBanner());
            story.setCreationGuideline(storyData.getStatusTooltip());
            story.setShowViews(storyData.isShowViews());
            story.setStoryLocality(storyData.getStoryLocality());
            story.setChannelInfo(storyData.getChannelInfo());
            story.setTextHeavy(storyData.isTextHeavy());
            story.setShowActionText(storyData.isShowActionText());
            story.setSource_info(storyData.getSource_info());
            story.setCreatorRewards(storyData.getCreatorRewards());
            story.setDeletionReason(storyData.getDeletionReason());
            story.setReadMoreVisible(storyData.isReadMoreVisible());
            story.setPostPageTitle(storyData.getPostPageTitle());
            story.setPostPageReadMoreVisible(storyData.isPostPageReadMoreVisible());
            story.setStoryEditable(storyData.isStoryEditable());

            // The client-side playback state is reset on every conversion: auto-play off,
            // auto-play index 0 and time spent 0 (set just below). None of these come from the
            // server, so a refreshed story starts these counters over.
            story.setAutoPlaying(false);
            story.setCurrentAutoPlayIndex(0);
            // A blank TagInfo replaces a missing one, so a story with a payload never has null tag
            // info.
            if (storyData.getTagInfo() != null) {
                story.setTagInfo(storyData.getTagInfo());
            } else {
                story.setTagInfo(new TagInfo());
            }
            story.setTimeSpent(0L);
            story.setReportOptions(storyData.getReportOptions());

            story.setQuestionText(storyData.getQuestionText());
            story.setQuestionTextSize(storyData.getQuestionTextSize());
            story.setQuestionBackgroundIndex(storyData.getQuestionBackgroundIndex());
            story.setScreenDensity(storyData.getScreenDensity());

            story.setTitle(storyData.getTitle());
            //content
            story.setContents(new ArrayList<>());
            // Each content block is converted with toContent in server order into the empty list
            // created just above.
            if (storyData.getContents() != null) {
                for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Content item : storyData.getContents()) {
                    Content contentsDb = EntityApiConverter.toContent(item);
                    story.getContents().add(contentsDb);
                }
            }
            //policy
            if (storyData.getPolicies() != null) {
                Policies policiesDb = EntityApiConverter.toPolicies(storyData.getPolicies());
                story.setPolicies(policiesDb);
            }

            //Comments
            if (storyData.getComments() != null) {
                Comments commentsDb = EntityApiConverter.toComments(storyData.getComments());
                story.setComments(commentsDb);
            }
            if (storyData.getHeader() != null) {
                story.setHeader(EntityApiConverter.toHeader(storyData.getHeader()));
            }
            if (storyData.getFooter() != null) {
                story.setFooter(EntityApiConverter.toFooter(storyData.getFooter()));
            }

            story.setFilter(filter);
            story.setLayout(storyData.getLayout());
            story.setNumber(storyData.getNumber());
            story.setStatus(storyData.getStatus());
            story.setStoryFlag(storyData.isFlag());
            story.setDeepLink(storyData.getDeepLink());
            story.setShareType(storyData.getShareType());
            story.setPermalink(storyData.getPermalink());
            story.setModifiedOn(storyData.getModifiedOn());
            // The insertion time is the device clock at the moment of conversion, not a server
            // value. Two conversions of the same payload therefore get different values.
            story.setInsertedOn(System.currentTimeMillis());
            story.setDescription(storyData.getDescription());
            story.setShowVerified(feedData.isShowVerified());
            // A Meta is built from the feed's meta, using its tab name as the title. If the story
            // payload also has a meta, the assignment further down replaces this one.
            if (feedData.getMeta() != null) {
                Meta meta = new Meta();
                meta.setTitle(feedData.getMeta().getTabName());
                meta.setDescription(feedData.getMeta().getDescription());
                story.setMeta(meta);
            }
            // Actor and object both use the same Actor entity type and copy only type and value.
            if (storyData.getActor() != null) {
                Actor actor = new Actor();
                actor.setType(storyData.getActor().getType());
                actor.setValue(storyData.getActor().getValue());
                story.setActor(actor);
            }
            if (storyData.getObject() != null) {
                Actor actor = new Actor();
                actor.setType(storyData.getObject().getType());
                actor.setValue(storyData.getObject().getValue());
                story.setObject(actor);
            }
            if (storyData.getAction() != null) {
                story.setAction(storyData.getAction());
            }
            story.setCreatedOn(storyData.getCreatedOn());
            // The embedded profile goes through the full toProfile mapping.
            if (storyData.getProfile() != null) {
                Profile profile = EntityApiConverter.toProfile(storyData.getProfile());
                story.setProfile(profile);
            }
            // This inline locality copies only id, city, language and thana. toLocality, used for
            // profiles, also copies type, state and the city and state ids.
            if (storyData.getLocality() != null) {
                Locality localityDb = new Locality();
                localityDb.set_id(storyData.getLocality().getId());
                localityDb.setCity(storyData.getLocality().getCity());
                localityDb.setLanguage(storyData.getLocality().getLanguage());
                localityDb.setThana(storyData.getLocality().getThana());
                story.setLocality(localityDb);
            }
            if (storyData.getTime() != null) {
                // The Time entity takes the date and time strings in its constructor. The same
                // epoch value is stored raw and also as a java.util.Date for sorting. Date(long)
                // treats the number as milliseconds since the Unix epoch.
                Time timeDb = new Time(storyData.getTime().getDate(), storyData.getTime().getTime());
                timeDb.setSortDate(new Date(storyData.getTime().getEpoch()));
                timeDb.setEpoch(storyData.getTime().getEpoch());
                story.setTime(timeDb);
            }
            // Each of the four activity counters (share, Facebook share, download, seen) is copied
            // as flag plus total only when sent. The Activity entity is attached whenever
            // activities exist, even if all four counters are missing.
            if (storyData.getActivities() != null) {
                Activities activities = storyData.getActivities();
                news.circle.circle.repository.db.entities.Activity activityDb = new news.circle.circle.repository.db.entities.Activity();
                if (activities.getShare() != null) {
                    Share shareDb = new Share();
                    shareDb.setFlag(activities.getShare().getFlag());
                    shareDb.setTotal(activities.getShare().getTotal());
                    activityDb.setShare(shareDb);
                }
                if (activities.getFbShare() != null) {
                    FbShare fbShareDb = new FbShare();
                    fbShareDb.setFlag(activities.getFbShare().getFlag());
                    fbShareDb.setTotal(activities.getFbShare().getTotal());
                    activityDb.setFbShare(fbShareDb);
                }
                if (activities.getDownload() != null) {
                    Download downloadDb = new Download();
                    downloadDb.setFlag(activities.getDownload().getFlag());
                    downloadDb.setTotal(activities.getDownload().getTotal());
                    activityDb.setDownload(downloadDb);
                }
                if (activities.getSeen() != null) {
                    Seen seenDb = new Seen();
                    seenDb.setFlag(activities.getSeen().getFlag());
                    seenDb.setTotal(activities.getSeen().getTotal());
                    activityDb.setSeen(seenDb);
                }
                story.setActivity(activityDb);
            }
            // The reaction mapping follows the same pattern as activities, with five optional
            // reaction counters each copied as flag plus total. The Reaction entity is attached
            // whenever a reaction object exists.
            if (storyData.getReaction() != null) {
                Reaction reaction = storyData.getReaction();
                news.circle.circle.repository.db.entities.Reaction reactionDb = new news.circle.circle.repository.db.entities.Reaction();
                if (reaction.getClapShare() != null) {
                    ClapShare clapShareDb = new ClapShare();
                    clapShareDb.setFlag(reaction.getClapShare().getFlag());
                    clapShareDb.setTotal(reaction.getClapShare().getTotal());
                    reactionDb.setClapShare(clapShareDb);
                }
                if (reaction.getSmileShare() != null) {
                    SmileShare smileShareDb = new SmileShare();
                    smileShareDb.setFlag(reaction.getSmileShare().getFlag());
                    smileShareDb.setTotal(reaction.getSmileShare().getTotal());
                    reactionDb.setSmileShare(smileShareDb);
                }
                if (reaction.getAngryShare() != null) {
                    AngryShare angryShareDb = new AngryShare();
                    angryShareDb.setFlag(reaction.getAngryShare().getFlag());
                    angryShareDb.setTotal(reaction.getAngryShare().getTotal());
                    reactionDb.setAngryShare(angryShareDb);
                }
                if (reaction.getLoveShare() != null) {
                    LoveShare loveShareDb = new LoveShare();
                    loveShareDb.setFlag(reaction.getLoveShare().getFlag());
                    loveShareDb.setTotal(reaction.getLoveShare().getTotal());
                    reactionDb.setLoveShare(loveShareDb);
                }
                if (reaction.getSadShare() != null) {
                    SadShare sadShareDb = new SadShare();
                    sadShareDb.setFlag(reaction.getSadShare().getFlag());
                    sadShareDb.setTotal(reaction.getSadShare().getTotal());
                    reactionDb.setSadShare(sadShareDb);
                }
                story.setReaction(reactionDb);
            }

            // Magazines, tags and genres each start as an empty list and are filled through their
            // converters. The story therefore ends with non-null lists even when the server omits
            // them.
            story.setMagazines(new ArrayList<>());
            if (storyData.getMagazines() != null) {
                for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Magazine item : storyData.getMagazines()) {
                    news.circle.circle.repository.db.entities.Magazine magazine = EntityApiConverter.toMagazine(item);
                    story.getMagazines().add(magazine);
                }
            }
            story.setTags(new ArrayList<>());
            if (storyData.getTags() != null) {
                for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Tag item : storyData.getTags()) {
                    news.circle.circle.repository.db.entities.Tag tag = EntityApiConverter.toTag(item);
                    story.getTags().add(tag);
                }
            }

            story.setGenres(new ArrayList<>());
            if (storyData.getGenres() != null) {
                for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Genre item : storyData.getGenres()) {
                    news.circle.circle.repository.db.entities.Genre genre = EntityApiConverter.toGenre(item);
                    story.getGenres().add(genre);
                }
            }

            // Tabs are not converted. The same Tab objects from the network model are added to the
            // story's new list.
            story.setTabs(new ArrayList<>());
            if (storyData.getTabs() != null) {
                for (Tab tab : storyData.getTabs()) {
                    story.getTabs().add(tab);
                }
            }

            if (storyData.getShareStory() != null) {
                story.setShareStory(EntityApiConverter.toShareStory(storyData.getShareStory()));
            }
            if (storyData.getLabel() != null) {
                story.setLabel(EntityApiConverter.toLabel(storyData.getLabel()));
            }
            // When present, this meta overwrites the feed-level meta set earlier, so the story
            // payload's title and description win.
            if (storyData.getMeta() != null) {
                story.setMeta(EntityApiConverter.toMeta(storyData.getMeta()));
            }

            // Each nested feed entry is converted by calling this method again with the filter
            // "nestedStory". The nesting depth follows the payload. The list is always attached,
            // and it is empty when there are no nested entries.
            List<Story> stories = new ArrayList<>();
            if (storyData.getFeedDatas() != null) {
                for (FeedData feedDataMy : storyData.getFeedDatas()) {
                    stories.add(EntityApiConverter.toStory(feedDataMy, "nestedStory"));
                }
            }
            story.setStories(stories);

            // URLs, polished attributes, verification options and feedback are optional. Only URLs
            // and feedback need converters; the other two are passed through.
            if (storyData.getUrls() != null) {
                story.setUrls(EntityApiConverter.toUrls(storyData.getUrls()));
            }
            if (storyData.getPolishedInfoAttributes() != null) {
                story.setPolishedInfoAttributes(storyData.getPolishedInfoAttributes());
            }
            if (storyData.getVerificationOptions() != null) {
                story.setVerificationOptions(storyData.getVerificationOptions());
            }
            if (storyData.getFeedback() != null) {
                story.setFeedback(EntityApiConverter.toFeedback(storyData.getFeedback()));
            }

            // The feedback strip data is assigned unconditionally, even when null. Image
            // dimensions are assigned only when present.
            story.setFeedbackStripData(storyData.getFeedbackStripData());
            if (storyData.getImageDimensions() != null) {
                story.setImageDimensions(storyData.getImageDimensions());
            }
            // The reactions label uses the same toLabel mapping as the main label, including its
            // optional style.
            if (storyData.getReactionsLabel() != null) {
                story.setReactionsLabel(EntityApiConverter.toLabel(storyData.getReactionsLabel()));
            }
        }

        return story;
    }

    /**
     * Converts the title, every option through toOption, and the optional footer. The options list
     * is created empty first, so feedback without options still has a list.
     */
    public static Feedback toFeedback(news.circle.circle.repository.networking.model.pagination.paginatedContent.Feedback feedback) {
        Feedback feedback2 = new Feedback();
        feedback2.setTitle(feedback.getTitle());
        feedback2.setOptions(new ArrayList<>());
        if (feedback.getOptions() != null) {
            for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Option item : feedback.getOptions()) {
                news.circle.circle.repository.db.entities.Option optionDb = EntityApiConverter.toOption(item);
                feedback2.getOptions().add(optionDb);
            }
        }
        if (feedback.getFooter() != null) {
            feedback2.setFooter(EntityApiConverter.toFooter(feedback.getFooter()));
        }
        return feedback2;
    }

    /**
     * The getter is getSubtitle and the setter is setSubTitle. The optional action goes through
     * toAction, and the footer type is copied as is.
     */
    public static Footer toFooter(news.circle.circle.repository.networking.model.pagination.paginatedContent.Footer footer) {
        Footer footerDb = new Footer();
        footerDb.setTitle(footer.getTitle());
        footerDb.setSubTitle(footer.getSubtitle());
        if (footer.getAction() != null) {
            footerDb.setAction(toAction(footer.getAction()));
        }
        footerDb.setType(footer.getType());
        return footerDb;
    }

    /**
     * Copies id, description, image and title into the genre entity.
     */
    public static news.circle.circle.repository.db.entities.Genre toGenre(news.circle.circle.repository.networking.model.pagination.paginatedContent.Genre genre) {
        news.circle.circle.repository.db.entities.Genre genre2 = new news.circle.circle.repository.db.entities.Genre();
        genre2.setId(genre.getId());
        genre2.setDescription(genre.getDescription());
        genre2.setImage(genre.getImage());
        genre2.setTitle(genre.getTitle());
        return genre2;
    }

    /**
     * Same shape as toFooter but without a type. Title, subtitle and an optional action are
     * mapped.
     */
    public static Header toHeader(news.circle.circle.repository.networking.model.pagination.paginatedContent.Header header) {
        Header headerDb = new Header();
        headerDb.setTitle(header.getTitle());
        headerDb.setSubTitle(header.getSubtitle());
        if (header.getAction() != null) {
            headerDb.setAction(toAction(header.getAction()));
        }
        return headerDb;
    }

    /**
     * Copies the text and converts the style only when one is sent.
     */
    public static Label toLabel(news.circle.circle.repository.networking.model.pagination.paginatedContent.Label label) {
        Label label2 = new Label();
        label2.setText(label.getText());
        if (label.getStyle() != null) {
            label2.setStyle(toStyle(label.getStyle()));
        }
        return label2;
    }

    /**
     * Copies the data, highlight and navigation values of one pagination link.
     */
    public static LinkState toLinkState(news.circle.circle.repository.networking.model.pagination.paginatedContent.LinkState linkState) {
        LinkState linkState2 = new LinkState();
        linkState2.setData(linkState.getData());
        linkState2.setHighlight(linkState.getHighlight());
        linkState2.setNavigation(linkState.getNavigation());
        return linkState2;
    }

    /**
     * Each of the current, next and prev links is optional and is converted independently, so a
     * first page can have a next link without a prev link.
     */
    public static Links toLinks(news.circle.circle.repository.networking.model.pagination.paginatedContent.Links links) {
        Links linksDb = new Links();
        if (links.getCurrent() != null) {
            linksDb.setCurrent(toLinkState(links.getCurrent()));
        }
        if (links.getNext() != null) {
            linksDb.setNext(toLinkState(links.getNext()));
        }
        if (links.getPrev() != null) {
            linksDb.setPrev(toLinkState(links.getPrev()));
        }
        return linksDb;
    }

    /**
     * This is the fuller locality mapping, and it is used for profiles. The network id goes to the
     * entity's _id field.
     */
    public static Locality toLocality(news.circle.circle.repository.networking.model.Locality localityDb) {
        Locality localityDb2 = new Locality();
        localityDb2.set_id(localityDb.getId());
        localityDb2.setType(localityDb.getType());
        localityDb2.setState(localityDb.getState());
        localityDb2.setCity(localityDb.getCity());
        localityDb2.setLanguage(localityDb.getLanguage());
        localityDb2.setThana(localityDb.getThana());
        localityDb2.setCity_id(localityDb.getCity_id());
        localityDb2.setState_id(localityDb.getState_id());
        return localityDb2;
    }

    /**
     * Copies id, description, image and title into the magazine entity.
     */
    public static news.circle.circle.repository.db.entities.Magazine toMagazine(news.circle.circle.repository.networking.model.pagination.paginatedContent.Magazine magazine) {
        news.circle.circle.repository.db.entities.Magazine magazineDb = new news.circle.circle.repository.db.entities.Magazine();
        magazineDb.setId(magazine.getId());
        magazineDb.setDescription(magazine.getDescription());
        magazineDb.setImage(magazine.getImage());
        magazineDb.setTitle(magazine.getTitle());
        return magazineDb;
    }

    /**
     * Copies the media URLs and fields one to one, with the network type going to itemType. It
     * then derives image and video size data from the optional meta info.
     */
    public static news.circle.circle.repository.db.entities.Media toMedia(news.circle.circle.repository.networking.model.pagination.Media media) {
        news.circle.circle.repository.db.entities.Media mediaDb = new news.circle.circle.repository.db.entities.Media();
        mediaDb.setId(media.getId());
        mediaDb.setItemType(media.getType());
        mediaDb.setUrl(media.getUrl());
        mediaDb.setCaption(media.getCaption());
        mediaDb.setDownload(media.getDownload());
        mediaDb.setPreview(media.getPreview());
        mediaDb.setImgUrl(media.getImgUrl());
        mediaDb.setMediaType(media.getMediaType());
        mediaDb.setBlurImgUrl(media.getBlurImgUrl());
        mediaDb.setShareImgUrl(media.getShareImgUrl());
        mediaDb.setVideoUrl(media.getVideoUrl());
        mediaDb.setMediaUrl(media.getMediaUrl());
        mediaDb.setBase64Image(media.getBase64Image());
        mediaDb.setWatermarkVideoUrl(media.getWatermarkVideoUrl());
        mediaDb.setClickAction(media.getClickAction());
        mediaDb.setImgUrls(media.getImgUrls());
        mediaDb.setHlsPlaylistUrl(media.getHlsPlaylistUrl());
        mediaDb.setDashPlaylistUrl(media.getDashPlaylistUrl());
        // Image data and video data are checked separately, so a media item can get an ImageInfo,
        // a VideoInfo, both or neither.
        if (media.getMetaInfo() != null) {
            if (media.getMetaInfo().getImageData() != null) {
                MetaInfoData metaInfoData = media.getMetaInfo().getImageData();
                ImageInfo imageInfo = new ImageInfo();

                // Each dimension arrives as a string. A null or empty string becomes 0, and any
                // other value is parsed. For example, height "1080" becomes 1080 and "" becomes 0.
                // A value that is not a plain integer throws NumberFormatException, which ends the
                // conversion.
                if (!TextUtils.isEmpty(metaInfoData.getHeight())) {
                    imageInfo.setImageHeight(Integer.parseInt(metaInfoData.getHeight()));
                } else {
                    imageInfo.setImageHeight(0);
                }

                if (!TextUtils.isEmpty(metaInfoData.getWidth())) {
                    imageInfo.setImageWidth(Integer.parseInt(metaInfoData.getWidth()));
                } else {
                    imageInfo.setImageWidth(0);
                }
                // The image size is parsed as a long, and an empty size gives 0L.
                if (!TextUtils.isEmpty(metaInfoData.getSize())) {
                    imageInfo.setImageSize(Long.parseLong(metaInfoData.getSize()));
                } else {
                    imageInfo.setImageSize(0L);
                }
                mediaDb.setImageInfo(imageInfo);
            }
            if (media.getMetaInfo().getVideoData() != null) {
                MetaInfoData metaInfoData = media.getMetaInfo().getVideoData();
                VideoInfo videoInfo = new VideoInfo();
                // The duration allows fractions because it is parsed as a double. For example,
                // "12.5" becomes 12.5, and an empty value gives 0.0.
                if (!TextUtils.isEmpty(metaInfoData.getDuration())) {
                    videoInfo.setVideoDuration(Double.parseDouble(metaInfoData.getDuration()));
                } else {
                    videoInfo.setVideoDuration(0.0);
                }
                if (!TextUtils.isEmpty(metaInfoData.getHeight())) {
                    videoInfo.setVideoHeight(Integer.parseInt(metaInfoData.getHeight()));
                } else {
                    videoInfo.setVideoHeight(0);
                }

                if (!TextUtils.isEmpty(metaInfoData.getWidth())) {
                    videoInfo.setVideoWidth(Integer.parseInt(metaInfoData.getWidth()));
                } else {
                    videoInfo.setVideoWidth(0);
                }

                if (!TextUtils.isEmpty(metaInfoData.getSize())) {
                    videoInfo.setVideoSize(Integer.parseInt(metaInfoData.getSize()));
                } else {
                    videoInfo.setVideoSize(0L);
                }
                mediaDb.setVideoInfo(videoInfo);
            }
        }
        return mediaDb;
    }

    /**
     * Copies only the title and description.
     */
    public static Meta toMeta(news.circle.circle.repository.networking.model.pagination.paginatedContent.Meta meta) {
        Meta metaDb = new Meta();
        metaDb.setTitle(meta.getTitle());
        metaDb.setDescription(meta.getDescription());
        return metaDb;
    }

    /**
     * The option's activity becomes its vote activity through toVoteActivity. The action goes
     * through toAction. Both are optional, while the answer is always copied.
     */
    public static news.circle.circle.repository.db.entities.Option toOption(news.circle.circle.repository.networking.model.pagination.paginatedContent.Option option) {
        news.circle.circle.repository.db.entities.Option optionDb = new news.circle.circle.repository.db.entities.Option();
        optionDb.setId(option.getId());
        optionDb.setUrl(option.getUrl());
        optionDb.setType(option.getType());
        optionDb.setValue(option.getValue());
        if (option.getActivity() != null) {
            optionDb.setVoteActivity(toVoteActivity(option.getActivity()));
        }
        if (option.getAction() != null) {
            optionDb.setAction(toAction(option.getAction()));
        }
        optionDb.setAnswer(option.getAnswer());
        return optionDb;
    }

    /**
     * Copies the expiry and scheduled millisecond values unchanged.
     */
    public static Policies toPolicies(news.circle.circle.repository.networking.model.pagination.paginatedContent.Policies policies) {
        Policies policiesDb = new Policies();
        policiesDb.setExpiryMs(policies.getExpiryMs());
        policiesDb.setScheduledMs(policies.getScheduledMs());
        return policiesDb;
    }

    /**
     * Maps a user profile. Most fields are copied straight across, while the badge, name, phone,
     * follower counts, content stats and locality are each built only when present. Tabs, roles
     * and stats always end as lists.
     */
    public static Profile toProfile(ProfileData profile) {
        Profile profileDb = new Profile();
        profileDb.setId(profile.getId());
        profileDb.setEmail(profile.getEmail());
        profileDb.setImage(profile.getImage());
        profileDb.setNumber(profile.getNumber());
        profileDb.setUsername(profile.getUsername());
        profileDb.setShareCard(profile.getShareCard());
        profileDb.setAbout(profile.getAbout());
        profileDb.setStatus(profile.getStatus());
        profileDb.setAge(profile.getAge());
        profileDb.setGender(profile.getGender());
        profileDb.setVerified(profile.isVerified());
        profileDb.setVerificationImageUrl(profile.getVerificationImageUrl());
        profileDb.setLocation(profile.getLocation());
        profileDb.setOccupation(profile.getOccupation());
        // Like toStory, the banner goes to bannerNudge. Here the creation guideline comes from the
        // posts-flash field rather than a status tooltip.
        profileDb.setBannerNudge(profile.getBanner());
        profileDb.setOriginalImg(profile.getOriginal());
        profileDb.setCreationGuideline(profile.getPostsFlash());
        profileDb.setChannelRole(profile.getChannelRole());
        profileDb.setPrimeBadge(profile.getPrimeBadge());
        profileDb.setSavedCards(profile.getSavedCards());
        profileDb.setTouchPoints(profile.getTouchPoints());
        profileDb.setTrialInfo(profile.getTrialInfo());
        profileDb.setPostingChannels(profile.getPostingChannels());
        profileDb.setSubscribeTooltip(profile.getSubscribeTooltip());
        profileDb.setCircleEducation(profile.getCircleEducation());
        profileDb.setAds(profile.getAds());
        profileDb.setShareMessage(profile.getShareMessage());
        profileDb.setShowWallet(profile.isShowWallet());
        profileDb.setCreationFlow(profile.getCreationFlow());
        profileDb.setAvailableCircleDeeplink(profile.getAvailableCircleDeeplink());
        profileDb.setCircleCreationEducation(profile.getCircleCreationEducation());
        profileDb.setProfileAutoPlay(profile.getProfileAutoPlay());
        profileDb.setTooltips(profile.getTooltips());
        profileDb.setTehsilMandatoryForCreation(profile.isTehsilMandatoryForCreation());
        profileDb.setRewardBadge(profile.getRewardBadge());
        if (profile.getProfileBadge() != null) {
            profileDb.setBadge(EntityApiConverter.toBadge(profile.getProfileBadge()));
        }
        if (profile.getName() != null) {
            // First and last name each pass through Utility.trimOrEmpty before the Name entity is
            // built. This happens only when a name object exists.
            profileDb.setName(new Name(Utility.trimOrEmpty(profile.getName().getFirst()), Utility.trimOrEmpty(profile.getName().getLast())));
        }

        if (profile.getPhone() != null) {
            Phone phoneDb = new Phone();
            phoneDb.setWhatsApp(profile.getPhone().getWhatsApp());
            phoneDb.setNumber(profile.getPhone().getNumber());
            phoneDb.setIsVerified(profile.getPhone().getIsVerified());
            profileDb.setPhone(phoneDb);
        }

        // A ProfileActivity is attached whenever activities exist, even when the followers block
        // inside is missing.
        if (profile.getActivities() != null) {
            ProfileActivity profileActivityDb = new ProfileActivity();
            if (profile.getActivities().getFollowers() != null) {
                Followers followersDb = new Followers();
                followersDb.setFlag(profile.getActivities().getFollowers().getFlag());
                followersDb.setTotal(profile.getActivities().getFollowers().getTotal());
                profileActivityDb.setFollowers(followersDb);
            }
            profileDb.setProfileActivity(profileActivityDb);
        }
        // Content stats copy only the total and the view count.
        if (profile.getContent() != null) {
            ProfileContents profileContentsDb = new ProfileContents();
            profileContentsDb.setTotal(profile.getContent().getTotal());
            profileContentsDb.setViews(profile.getContent().getViews());
            profileDb.setContents(profileContentsDb);
        }
        if (profile.getLocality() != null) {
            profileDb.setLocality(toLocality(profile.getLocality()));
        }

        // Tabs, roles and stats each start as an empty list. The tabs and stats are the same
        // objects from the network model, and the roles are the same strings.
        profileDb.setTabList(new ArrayList<>());
        if (profile.getTabs() != null) {
            for (Tab tab : profile.getTabs()) {
                profileDb.getTabList().add(tab);
            }
        }

        profileDb.setRoles(new ArrayList<>());
        if (profile.getRoles() != null) {
            for (String role : profile.getRoles()) {
                profileDb.getRoles().add(role);
            }
        }
        profileDb.setStats(new ArrayList<>());
        if (profile.getStats() != null) {
            for (Stat stat : profile.getStats()) {
                profileDb.getStats().add(stat);
            }
        }

        // These three fields are assigned last and without a null check, so missing values become
        // null on the entity.
        profileDb.setCommunityFeedbackPopup(profile.getCommunityFeedbackPopup());
        profileDb.setBirthday(profile.getBirthday());
        profileDb.setCreationDisabled(profile.getCreationDisabled());

        return profileDb;
    }

    /**
     * Copies the base, route, method and params of a REST action target unchanged.
     */
    public static Rest toRest(news.circle.circle.repository.networking.model.pagination.paginatedContent.Rest rest) {
        Rest restDb = new Rest();
        restDb.setBase(rest.getBase());
        restDb.setRoute(rest.getRoute());
        restDb.setMethod(rest.getMethod());
        restDb.setParams(rest.getParams());
        return restDb;
    }

    /**
     * Copies the share link, texts, app share link and final share type used when a story is
     * shared.
     */
    public static ShareStory toShareStory(news.circle.circle.repository.networking.model.pagination.paginatedContent.ShareStory shareStory) {
        ShareStory shareStoryDb = new ShareStory();
        shareStoryDb.setLink(shareStory.getLink());
        shareStoryDb.setTitle(shareStory.getTitle());
        shareStoryDb.setSubTitle(shareStory.getSubTitle());
        shareStoryDb.setAppShareLink(shareStory.getAppShareLink());
        shareStoryDb.setShareText(shareStory.getShareText());
        shareStoryDb.setFinalShareType(shareStory.getFinalShareType());
        return shareStoryDb;
    }

    /**
     * Copies the background colour, text colour and text height.
     */
    public static Style toStyle(news.circle.circle.repository.networking.model.pagination.paginatedContent.Style style) {
        Style style2 = new Style();
        style2.setBgColor(style.getBgColor());
        style2.setTextColor(style.getTextColor());
        style2.setTextHeight(style.getTextHeight());
        return style2;
    }

    /**
     * Copies only the tag's id and name.
     */
    public static news.circle.circle.repository.db.entities.Tag toTag(news.circle.circle.repository.networking.model.pagination.paginatedContent.Tag tag) {
        news.circle.circle.repository.db.entities.Tag tagDb = new news.circle.circle.repository.db.entities.Tag();
        tagDb.setId(tag.getId());
        tagDb.setName(tag.getName());
        return tagDb;
    }

    /**
     * Copies the preview, share image and watermarked video URLs.
     */
    public static Urls toUrls(news.circle.circle.repository.networking.model.pagination.paginatedContent.Urls urls) {
        Urls urlsDb = new Urls();
        urlsDb.setPreviewUrl(urls.getPreviewUrl());
        urlsDb.setShareImgUrl(urls.getShareImgUrl());
        urlsDb.setWatermarkVideoUrl(urls.getWatermarkVideoUrl());
        return urlsDb;
    }
}
