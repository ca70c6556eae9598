/*
 * Pairs of static methods turn model objects, lists and a string map into JSON text with Gson, and
 * read them back, so that each value can be kept as one string. Each reader parses with a
 * TypeToken that carries the full generic type, and its writer partner uses the same type, so text
 * written by one method reads back through the other. No state is shared: every call builds its
 * own Gson instance, so the methods can run in any order. Null input mostly gives null output. The
 * ActionComment and Tab list readers return an empty list instead, and the Story list pair also
 * turns any exception into null.
 */
package news.circle.circle.repository.converters;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.channels.ChannelTooltip;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.BaseTextComponent;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.tags.TagData;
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

import com.google.gson.reflect.TypeToken;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import news.circle.circle.repository.networking.locality.NewLocality;

/**
 * Has only static methods and no fields, so it is never instantiated, and no method depends on
 * another method having run first.
 */
public class StringConverter
{
    /**
     * Null input gives null. For text such as {"a":"b"}, Gson fills a HashMap that maps key a to
     * value b. Malformed text makes Gson throw JsonSyntaxException, which this method does not
     * catch.
     */
    public static HashMap<String,String> stringMapFromJson(String json)
    {
        if(json == null)
            return null;
        // The anonymous TypeToken subclass keeps the HashMap<String,String> type argument at run
        // time, which erasure would otherwise drop, so Gson knows to read both keys and values as
        // strings.
        Type type = new TypeToken<HashMap<String,String>>(){}.getType();
        return new Gson().fromJson(json,type);
    }


    /**
     * A null map gives null rather than the text null, so a null value stays null across a round
     * trip through stringMapFromJson.
     */
    public static String stringMapToJson(HashMap<String,String> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<HashMap<String,String>>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Unlike most readers here, null input gives Collections.EMPTY_LIST, which is shared and
     * immutable, so a caller that adds to the result gets UnsupportedOperationException. The text
     * null still parses to null.
     */
    public static List<ActionComment> actionCommentListFromJson(String json)
    {
        Gson gson = new Gson();
        if(json == null)
            return Collections.EMPTY_LIST;
        Type type = new TypeToken<List<ActionComment>>(){}.getType();
        return gson.fromJson(json,type);
    }

    /**
     * Has no null check. Gson writes a null list as the four-character text null, and
     * actionCommentListFromJson reads that back as null, not as the empty list it returns for a
     * null string.
     */
    public static String actionCommentListToJson(List<ActionComment> obj)
    {
        Gson gson = new Gson();
        // No TypeToken is passed here, so Gson takes the type from the runtime class of the list
        // and of each element.
        return gson.toJson(obj);
    }




    /**
     * For a plain class, a TypeToken gives the same Type as InfoAttributes.class. Gson ignores
     * unknown JSON keys, and a missing key leaves its field with the value a new instance has.
     */
    public static InfoAttributes infoAttributesFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<InfoAttributes>(){}.getType();
        return new Gson().fromJson(json,type);
    }


    /**
     * A default Gson leaves null fields out of the text, so on reading they take the value of a
     * newly built instance, which is not always null.
     */
    public static String infoAttributesToJson(InfoAttributes obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<InfoAttributes>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one SourceInfo object. Array text such as [] makes Gson throw, because it expects a
     * JSON object here.
     */
    public static SourceInfo sourceInfoFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<SourceInfo>(){}.getType();
        return new Gson().fromJson(json,type);
    }


    /**
     * The Type passed in is the declared SourceInfo type, and Gson writes the fields it finds
     * reflectively. Gson also skips transient fields, so they are not kept.
     */
    public static String sourceInfoToJson(SourceInfo obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<SourceInfo>(){}.getType();
        return new Gson().toJson(obj,type);
    }



    /**
     * Reads a single Location object. The null check comes first, so no Gson work is done for
     * missing values.
     */
    public static Location locationFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<Location>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes the Location fields as one JSON object, which locationFromJson can parse back.
     */
    public static String locationToJson(Location obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<Location>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Text ["a","b"] becomes a list of two elements, [] becomes an empty list, and null input
     * gives null, so callers must tell null apart from empty.
     */
    public static List<String> stringListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<String>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * That two-element list is written as ["a","b"]. A null element inside the list is written as
     * null within the array, because Gson keeps nulls in collections.
     */
    public static String stringListToJson(List<String> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<String>>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Each array entry is built as the declared element type BaseTextComponent, since that type
     * argument is the only type information Gson gets.
     */
    public static List<BaseTextComponent> baseTextComponentListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<BaseTextComponent>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes the list as a JSON array of component objects, in list order.
     */
    public static String baseTextComponentListToJson(List<BaseTextComponent> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<BaseTextComponent>>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads a JSON array into a List of Stat. A JSON object at the top level instead of an array
     * makes Gson throw.
     */
    public static List<Stat> statListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<Stat>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Null lists stay null, while an empty list becomes the text [].
     */
    public static String statListToJson(List<Stat> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<Stat>>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Like actionCommentListFromJson, null text gives the shared immutable empty list, not null.
     */
    public static List<Tab> tabListFromJson(String json)
    {
        Gson gson = new Gson();
        if(json == null)
            return Collections.EMPTY_LIST;
        Type type = new TypeToken<List<Tab>>(){}.getType();
        return gson.fromJson(json,type);

    }

    /**
     * Like actionCommentListToJson, this has no null guard, so a null list comes out as the text
     * null.
     */
    public static String tabListToJson(List<Tab> obj)
    {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Null input gives null, and [] gives an empty list of ProfileAd.
     */
    public static List<ProfileAd> profileAdListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<ProfileAd>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes each ProfileAd as one object inside a JSON array.
     */
    public static String profileAdListToJson(List<ProfileAd> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<ProfileAd>>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Expects one JSON object. Array text, as written by creatorRewardListToJson, makes Gson
     * throw, because it finds an array where it expects an object.
     */
    public static CreatorReward creatorRewardFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<CreatorReward>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Output is a single JSON object and is only readable by creatorRewardFromJson, not by the
     * list reader.
     */
    public static String creatorRewardToJson(CreatorReward obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<CreatorReward>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads a JSON array of the same CreatorReward objects that creatorRewardFromJson reads one at
     * a time.
     */
    public static List<CreatorReward> creatorRewardListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<CreatorReward>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * An empty list gives [] and a null list gives null, so the two cases stay distinct when
     * stored.
     */
    public static String creatorRewardListToJson(List<CreatorReward> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<CreatorReward>>(){}.getType();
        return new Gson().toJson(obj,type);
    }



    /**
     * Unlike the other readers, any exception during parsing, such as one from malformed text,
     * becomes null. Here null can therefore mean either null input or unreadable input.
     */
    public static List<Story> storyListFromJson(String json)
    {
        if(json == null)
            return null;
        try
        {
            Type type = new TypeToken<List<Story>>(){}.getType();
            return new Gson().fromJson(json,type);
        }
        catch (Exception e)
        {

            // The exception is dropped without being logged or rethrown, so the caller sees only
            // null.
            return null;
        }
    }


    /**
     * Any exception thrown while Gson writes the list becomes null instead of reaching the caller,
     * so a list that cannot be written is returned as null.
     */
    public static String storyListToJson(List<Story> obj)
    {
        if(obj == null)
            return null;
        try
        {
            Type type = new TypeToken<List<Story>>(){}.getType();
            return new Gson().toJson(obj,type);
        }
        catch (Exception e)
        {

            return null;
        }

    }

    /**
     * Returns null for null input. Otherwise a DeletionReason is built from the JSON object
     * fields.
     */
    public static DeletionReason deletionReasonFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<DeletionReason>(){}.getType();
        return new Gson().fromJson(json,type);
    }


    /**
     * Writes a DeletionReason as one JSON object for deletionReasonFromJson to parse.
     */
    public static String deletionReasonToJson(DeletionReason obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<DeletionReason>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads one FrontendCache object. Unknown keys in the text are ignored, so text with extra
     * keys still parses.
     */
    public static FrontendCache frontendCacheFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<FrontendCache>(){}.getType();
        return new Gson().fromJson(json,type);
    }


    /**
     * Fields that are null are left out of the JSON, so stored text can be shorter than the full
     * field list.
     */
    public static String frontendCacheToJson(FrontendCache obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<FrontendCache>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one TemplateData object. Malformed text raises JsonSyntaxException to the caller.
     */
    public static TemplateData templateDataFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<TemplateData>(){}.getType();
        return new Gson().fromJson(json,type);
    }


    /**
     * Writes TemplateData by its declared type.
     */
    public static String templateDataToJson(TemplateData obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<TemplateData>(){}.getType();
        return new Gson().toJson(obj,type);
    }



    /**
     * Builds one LikeComment from a JSON object, and returns null for null input.
     */
    public static LikeComment likeCommentFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<LikeComment>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Gives the JSON object text that likeCommentFromJson reads back.
     */
    public static String likeCommentToJson(LikeComment obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<LikeComment>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Builds one RepliesComment from a JSON object. Nested objects and arrays inside it are read
     * by the declared types of its fields.
     */
    public static RepliesComment repliesCommentFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<RepliesComment>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Nested values are written as nested JSON objects and arrays, in one string.
     */
    public static String repliesCommentToJson(RepliesComment obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<RepliesComment>(){}.getType();
        return new Gson().toJson(obj,type);
    }




    /**
     * Reads one ImageDimensions object. A JSON number that does not fit a field's numeric type
     * makes Gson throw.
     */
    public static ImageDimensions imageDimensionsFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<ImageDimensions>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes ImageDimensions as one JSON object.
     */
    public static String imageDimensionsToJson(ImageDimensions obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<ImageDimensions>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads a JSON array of SavedCardInfo objects. A null element in the array stays null in the
     * list.
     */
    public static List<SavedCardInfo> savedCardInfoListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<SavedCardInfo>>(){}.getType();
        return new Gson().fromJson(json,type);
    }
    /**
     * Null stays null, and an empty list becomes [].
     */
    public static String savedCardInfoListToJson(List<SavedCardInfo> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<SavedCardInfo>>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads a JSON array of ReportOptions in array order.
     */
    public static List<ReportOptions> reportOptionsListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<ReportOptions>>(){}.getType();
        return new Gson().fromJson(json,type);
    }
    /**
     * Writes ReportOptions as a JSON array in list order, which reportOptionsListFromJson
     * restores.
     */
    public static String reportOptionsListToJson(List<ReportOptions> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<ReportOptions>>(){}.getType();
        return new Gson().toJson(obj,type);
    }



    /**
     * Reads one CreationGuideline object, or returns null for null text.
     */
    public static CreationGuideline creationGuidelineFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<CreationGuideline>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes one CreationGuideline object as JSON.
     */
    public static String creationGuidelineToJson(CreationGuideline obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<CreationGuideline>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one ProfileBadge. If a key is missing, that field keeps the value a new ProfileBadge
     * has.
     */
    public static ProfileBadge profileBadgeFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<ProfileBadge>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes one ProfileBadge as a JSON object.
     */
    public static String profileBadgeToJson(ProfileBadge obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<ProfileBadge>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one BannerNudge from a JSON object.
     */
    public static BannerNudge bannerNudgeFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<BannerNudge>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes one BannerNudge. Null fields are left out of the text.
     */
    public static String bannerNudgeToJson(BannerNudge obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<BannerNudge>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one ChannelTooltip, and returns null for null input.
     */
    public static ChannelTooltip channelTooltipFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<ChannelTooltip>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes one ChannelTooltip by its declared type.
     */
    public static String channelTooltipToJson(ChannelTooltip obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<ChannelTooltip>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads one TagData object. Its nested values are read through the declared field types.
     */
    public static TagData tagDataFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<TagData>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes TagData as one JSON object, with nested values inline.
     */
    public static String tagDataToJson(TagData obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<TagData>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads one ProfileAutoPlay object from its JSON text.
     */
    public static ProfileAutoPlay profileAutoPlayFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<ProfileAutoPlay>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes ProfileAutoPlay as a JSON object.
     */
    public static String profileAutoPlayToJson(ProfileAutoPlay obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<ProfileAutoPlay>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads one CircleEducation object, or returns null for null text.
     */
    public static CircleEducation circleEducationFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<CircleEducation>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes CircleEducation as a JSON object.
     */
    public static String circleEducationToJson(CircleEducation obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<CircleEducation>(){}.getType();
        return new Gson().toJson(obj,type);
    }



    /**
     * Reads one TrialInfo object from JSON.
     */
    public static TrialInfo trialInfoFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<TrialInfo>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes TrialInfo as a JSON object.
     */
    public static String trialInfoToJson(TrialInfo obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<TrialInfo>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one Tooltips object from JSON.
     */
    public static Tooltips tooltipsFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<Tooltips>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes Tooltips as one JSON object.
     */
    public static String tooltipsToJson(Tooltips obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<Tooltips>(){}.getType();
        return new Gson().toJson(obj,type);
    }



    /**
     * Reads one TouchPoints object from JSON.
     */
    public static TouchPoints touchPointsFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<TouchPoints>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes TouchPoints as one JSON object.
     */
    public static String touchPointsToJson(TouchPoints obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<TouchPoints>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one CommunityFeedbackPopup object from JSON.
     */
    public static CommunityFeedbackPopup communityFeedbackPopupFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<CommunityFeedbackPopup>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes CommunityFeedbackPopup as one JSON object.
     */
    public static String communityFeedbackPopupToJson(CommunityFeedbackPopup obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<CommunityFeedbackPopup>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one TagInfo object, or returns null for null input.
     */
    public static TagInfo tagInfoFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<TagInfo>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes TagInfo as one JSON object.
     */
    public static String tagInfoToJson(TagInfo obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<TagInfo>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads one ChannelInfo object from JSON.
     */
    public static ChannelInfo channelInfoFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<ChannelInfo>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes ChannelInfo as one JSON object.
     */
    public static String channelInfoToJson(ChannelInfo obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<ChannelInfo>(){}.getType();
        return new Gson().toJson(obj,type);
    }




    /**
     * The array form of baseMediaComponentFromJson: each array entry is read as a
     * BaseMediaComponent.
     */
    public static List<BaseMediaComponent> baseMediaComponentListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<BaseMediaComponent>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes the components as a JSON array, which baseMediaComponentListFromJson reads back. The
     * single reader cannot read it.
     */
    public static String baseMediaComponentListToJson(List<BaseMediaComponent> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<BaseMediaComponent>>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Reads a JSON array of ChannelPosting objects. Null input gives null, and [] gives an empty
     * list.
     */
    public static List<ChannelPosting> channelPostingListFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<List<ChannelPosting>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes ChannelPosting entries as a JSON array in list order.
     */
    public static String channelPostingListToJson(List<ChannelPosting> obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<List<ChannelPosting>>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one BaseMediaComponent object. It does not accept the array text written by
     * baseMediaComponentListToJson.
     */
    public static BaseMediaComponent baseMediaComponentFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<BaseMediaComponent>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes one BaseMediaComponent as a JSON object.
     */
    public static String baseMediaComponentToJson(BaseMediaComponent obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<BaseMediaComponent>(){}.getType();
        return new Gson().toJson(obj,type);
    }


    /**
     * Reads one StoryLocality object from JSON.
     */
    public static StoryLocality storyLocalityFromJson(String json)
    {
        if(json == null)
            return null;
        Type type = new TypeToken<StoryLocality>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    /**
     * Writes StoryLocality as one JSON object.
     */
    public static String storyLocalityToJson(StoryLocality obj)
    {
        if(obj == null)
            return null;
        Type type = new TypeToken<StoryLocality>(){}.getType();
        return new Gson().toJson(obj,type);
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Locality.
     */
    static class LocalityFromJsonType extends TypeToken<Locality> {
        /**
         * TypeToken's protected constructor reads this class's generic superclass, so new
         * LocalityFromJsonType().getType() returns Locality.
         */
        public LocalityFromJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Locality.
     */
    static class LocalityToJsonType extends TypeToken<Locality> {
        /**
         * Yields a Type equal to the one from LocalityFromJsonType, because both classes extend
         * TypeToken<Locality>.
         */
        public LocalityToJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Actor.
     */
    static class ActorFromJsonType extends TypeToken<Actor> {
        /**
         * getType() on an instance returns Actor, which TypeToken reads from the superclass
         * declaration.
         */
        public ActorFromJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Actor.
     */
    static class ActorToJsonType extends TypeToken<Actor> {
        /**
         * Yields the same Actor type as ActorFromJsonType.
         */
        public ActorToJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Label.
     */
    static class LabelFromJsonType extends TypeToken<Label> {
        /**
         * getType() on an instance returns Label.
         */
        public LabelFromJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Label.
     */
    static class LabelToJsonType extends TypeToken<Label> {
        /**
         * Yields the same Label type as LabelFromJsonType.
         */
        public LabelToJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Heading.
     */
    static class HeadingFromJsonType extends TypeToken<Heading> {
        /**
         * getType() on an instance returns Heading.
         */
        public HeadingFromJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Heading.
     */
    static class HeadingToJsonType extends TypeToken<Heading> {
        /**
         * Yields the same Heading type as HeadingFromJsonType.
         */
        public HeadingToJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Salary.
     */
    static class SalaryFromJsonType extends TypeToken<Salary> {
        /**
         * getType() on an instance returns Salary.
         */
        public SalaryFromJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to Salary.
     */
    static class SalaryToJsonType extends TypeToken<Salary> {
        /**
         * Yields the same Salary type as SalaryFromJsonType.
         */
        public SalaryToJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to NewLocality.
     */
    static class NewLocalityFromJsonType extends TypeToken<NewLocality> {
        /**
         * getType() on an instance returns NewLocality.
         */
        public NewLocalityFromJsonType() {
        }
    }

    /**
     * Subclass of TypeToken with an empty body, fixing the type argument to NewLocality.
     */
    static class NewLocalityToJsonType extends TypeToken<NewLocality> {
        /**
         * Yields the same NewLocality type as NewLocalityFromJsonType.
         */
        public NewLocalityToJsonType() {
        }
    }
}
