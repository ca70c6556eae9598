/*
 * Turns a layout resource id plus its inflated root view into the matching data-binding object for
 * this app's 32 layouts. getDataBinder first maps the resource id to a local index (1–32) through
 * layoutIds. It then switches on that index, checks that the root view's tag equals the expected
 * "layout/<name>_0" string, and constructs the binding class for that layout. collectDependencies
 * returns two further mappers: the data-binding base-adapters mapper and one from another library.
 * InnerBrLookup and InnerLayoutIdLookup are static tables for the reverse direction:
 * binding-variable ids to names, and root-view tags to layout resource ids. layoutIds, the switch
 * cases and tagToLayoutId must list the same layouts in the same pairing.
 */
package news.circle.circle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.databinding.ActivityAddAudioBindingImpl;
import news.circle.circle.databinding.ActivityAddVoactivityBindingImpl;
import news.circle.circle.databinding.ActivityCreationLoginBindingImpl;
import news.circle.circle.databinding.ActivityNpsTransparentBindingImpl;
import news.circle.circle.databinding.ActivityThumbnailSelectionBindingImpl;
import news.circle.circle.databinding.ActivityTransparentNudgeBindingImpl;
import news.circle.circle.databinding.ActivityVideoTemplateBindingImpl;
import news.circle.circle.databinding.FavViewHolderBindingImpl;
import news.circle.circle.databinding.GamificationActivityItemBindingImpl;
import news.circle.circle.databinding.GamificationCarouselBindingImpl;
import news.circle.circle.databinding.GamificationCarouselInnerItemBindingImpl;
import news.circle.circle.databinding.GamificationEducationItemBindingImpl;
import news.circle.circle.databinding.GamificationFeedItemBindingImpl;
import news.circle.circle.databinding.GamificationRulesItemBindingImpl;
import news.circle.circle.databinding.GamificationRulesTextItemBindingImpl;
import news.circle.circle.databinding.GamificationSingleActivityItemBindingImpl;
import news.circle.circle.databinding.LayoutEndFeedBindingImpl;
import news.circle.circle.databinding.LayoutNumberCardBindingImpl;
import news.circle.circle.databinding.ListItemTrending2tagsBindingImpl;
import news.circle.circle.databinding.ListItemTrendingStoryBindingImpl;
import news.circle.circle.databinding.ListItemTrendingTagBindingImpl;
import news.circle.circle.databinding.ListItemTrendingTagSmallBindingImpl;
import news.circle.circle.databinding.ListItemTrendingTagsBindingImpl;
import news.circle.circle.databinding.ListStoryNewCircleBindingImpl;
import news.circle.circle.databinding.LoginFeedItemBindingImpl;
import news.circle.circle.databinding.LoginFeedItemFullBindingImpl;
import news.circle.circle.databinding.PublishedStoryItemBindingImpl;
import news.circle.circle.databinding.StoryHeaderBindingImpl;
import news.circle.circle.databinding.TrendingLayoutBindingImpl;
import news.circle.circle.databinding.TrendingTagSelectionHorizontalBindingImpl;
import news.circle.circle.databinding.TrendingTagSelectionViewHolderBindingImpl;
import news.circle.circle.databinding.VideoPlaybackListItemBindingImpl;

/**
 * All state lives in static final tables filled by static initializers, so instances carry no
 * fields and any number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local index used in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(32);

  static {
    // Indexes run 1 to 32 with no gaps and 0 is never stored, because SparseIntArray.get returns 0
    // for a missing key and getDataBinder reads 0 as "not one of these layouts".
    layoutIds.put(R.layout.activity_add_audio, 1);
    layoutIds.put(R.layout.activity_add_voactivity, 2);
    layoutIds.put(R.layout.activity_creation_login, 3);
    layoutIds.put(R.layout.activity_nps_transparent, 4);
    layoutIds.put(R.layout.activity_thumbnail_selection, 5);
    layoutIds.put(R.layout.activity_transparent_nudge, 6);
    layoutIds.put(R.layout.activity_video_template, 7);
    layoutIds.put(R.layout.fav_view_holder, 8);
    layoutIds.put(R.layout.gamification_activity_item, 9);
    layoutIds.put(R.layout.gamification_carousel, 10);
    layoutIds.put(R.layout.gamification_carousel_inner_item, 11);
    layoutIds.put(R.layout.gamification_education_item, 12);
    layoutIds.put(R.layout.gamification_feed_item, 13);
    layoutIds.put(R.layout.gamification_rules_item, 14);
    layoutIds.put(R.layout.gamification_rules_text_item, 15);
    layoutIds.put(R.layout.gamification_single_activity_item, 16);
    layoutIds.put(R.layout.layout_end_feed, 17);
    layoutIds.put(R.layout.layout_number_card, 18);
    layoutIds.put(R.layout.list_item_trending_2tags, 19);
    layoutIds.put(R.layout.list_item_trending_story, 20);
    layoutIds.put(R.layout.list_item_trending_tag, 21);
    layoutIds.put(R.layout.list_item_trending_tag_small, 22);
    layoutIds.put(R.layout.list_item_trending_tags, 23);
    layoutIds.put(R.layout.list_story_new_circle, 24);
    layoutIds.put(R.layout.login_feed_item, 25);
    layoutIds.put(R.layout.login_feed_item_full, 26);
    layoutIds.put(R.layout.published_story_item, 27);
    layoutIds.put(R.layout.story_header, 28);
    layoutIds.put(R.layout.trending_layout, 29);
    layoutIds.put(R.layout.trending_tag_selection_horizontal, 30);
    layoutIds.put(R.layout.trending_tag_selection_view_holder, 31);
    // Example trace: R.layout.video_playback_list_item gives index 32, which selects the last case
    // of the switch in getDataBinder.
    layoutIds.put(R.layout.video_playback_list_item, 32);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; a new list is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // List order is the order in which the two mappers appear to anything iterating the result.
    result.add(new paytm.assist.easypay.easypay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: with layoutId R.layout.story_header, layoutIds gives 28, case 28 requires the tag
   * "layout/story_header_0", and a StoryHeaderBindingImpl over that view is returned. A layout id
   * absent from layoutIds yields null, while a mapped id with a missing or different tag throws
   * instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which fails the > 0 test below and falls through to the final return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for mapped layouts, so for unmapped ids the view is never touched.
      Object tag = view.getTag();
      // A mapped layout whose root has no tag is rejected with RuntimeException, not
      // IllegalArgumentException, so a caller catching only the latter will not intercept it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with "literal".equals(tag). A non-String tag, or a String belonging to
      // another layout, never matches and reaches that case's throw; no other case is tried.
      switch(localizedLayoutId) {
        // Case numbers must equal the values stored in layoutIds; a mismatch sends a view to a
        // case whose expected tag it cannot carry, and the call throws.
        case  1: {
          if("layout/activity_add_audio_0".equals(tag)) {
            return new ActivityAddAudioBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, so a view from one
          // layout bound under another's id shows both names.
          throw new IllegalArgumentException("The tag for activity_add_audio is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_add_voactivity_0".equals(tag)) {
            return new ActivityAddVoactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_voactivity is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_creation_login_0".equals(tag)) {
            return new ActivityCreationLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_creation_login is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_nps_transparent_0".equals(tag)) {
            return new ActivityNpsTransparentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nps_transparent is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_thumbnail_selection_0".equals(tag)) {
            return new ActivityThumbnailSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_thumbnail_selection is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_transparent_nudge_0".equals(tag)) {
            return new ActivityTransparentNudgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transparent_nudge is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_video_template_0".equals(tag)) {
            return new ActivityVideoTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_template is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fav_view_holder_0".equals(tag)) {
            return new FavViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fav_view_holder is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/gamification_activity_item_0".equals(tag)) {
            return new GamificationActivityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_activity_item is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/gamification_carousel_0".equals(tag)) {
            return new GamificationCarouselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_carousel is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/gamification_carousel_inner_item_0".equals(tag)) {
            return new GamificationCarouselInnerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_carousel_inner_item is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/gamification_education_item_0".equals(tag)) {
            return new GamificationEducationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_education_item is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/gamification_feed_item_0".equals(tag)) {
            return new GamificationFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_feed_item is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/gamification_rules_item_0".equals(tag)) {
            return new GamificationRulesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_rules_item is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/gamification_rules_text_item_0".equals(tag)) {
            return new GamificationRulesTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_rules_text_item is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/gamification_single_activity_item_0".equals(tag)) {
            return new GamificationSingleActivityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamification_single_activity_item is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/layout_end_feed_0".equals(tag)) {
            return new LayoutEndFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_end_feed is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/layout_number_card_0".equals(tag)) {
            return new LayoutNumberCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_number_card is invalid. Received: " + tag);
        }
        // list_item_trending_2tags (19) and list_item_trending_tags (23) are separate layouts with
        // separate tags and binding classes. If their indexes were swapped in layoutIds, a lookup
        // of either would land in the other's case and throw.
        case  19: {
          if("layout/list_item_trending_2tags_0".equals(tag)) {
            return new ListItemTrending2tagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trending_2tags is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/list_item_trending_story_0".equals(tag)) {
            return new ListItemTrendingStoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trending_story is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/list_item_trending_tag_0".equals(tag)) {
            return new ListItemTrendingTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trending_tag is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/list_item_trending_tag_small_0".equals(tag)) {
            return new ListItemTrendingTagSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trending_tag_small is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/list_item_trending_tags_0".equals(tag)) {
            return new ListItemTrendingTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trending_tags is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/list_story_new_circle_0".equals(tag)) {
            return new ListStoryNewCircleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_story_new_circle is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/login_feed_item_0".equals(tag)) {
            return new LoginFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_feed_item is invalid. Received: " + tag);
        }
        // equals needs the whole string, so "layout/login_feed_item_0" does not match here even
        // though it is a prefix of this case's tag.
        case  26: {
          if("layout/login_feed_item_full_0".equals(tag)) {
            return new LoginFeedItemFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_feed_item_full is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/published_story_item_0".equals(tag)) {
            return new PublishedStoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for published_story_item is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/story_header_0".equals(tag)) {
            return new StoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_header is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/trending_layout_0".equals(tag)) {
            return new TrendingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trending_layout is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/trending_tag_selection_horizontal_0".equals(tag)) {
            return new TrendingTagSelectionHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trending_tag_selection_horizontal is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/trending_tag_selection_view_holder_0".equals(tag)) {
            return new TrendingTagSelectionViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trending_tag_selection_view_holder is invalid. Received: " + tag);
        }
        // Last index. A 33rd layout needs a new put in layoutIds, a new case here and a new entry
        // in InnerLayoutIdLookup.
        case  32: {
          if("layout/video_playback_list_item_0".equals(tag)) {
            return new VideoPlaybackListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_playback_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in layoutIds, since each of cases 1–32 either returns or throws.
    return null;
  }

  /**
   * This overload never constructs a binding. It returns null for a null or empty array, and for a
   * mapped layout it only requires the first view to carry a tag. Every call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; later elements are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps binding-variable ids to their names. Key 0 is "_all", and keys 1–8 hold the remaining
   * names in alphabetical order, so the ids follow that order.
   */
  public static class InnerBrLookup {
    /**
     * Initial capacity 9 equals the number of entries put below; SparseArray grows if more are
     * added.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(9);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "channelImage");
      brNames.put(2, "five");
      brNames.put(3, "four");
      brNames.put(4, "number");
      brNames.put(5, "one");
      brNames.put(6, "story");
      brNames.put(7, "three");
      brNames.put(8, "two");
    }

    /**
     * Private constructors here and in InnerLayoutIdLookup leave these holders usable only through
     * their static tables.
     */
    private InnerBrLookup() {}
  }

  /**
   * Reverse of the getDataBinder path: from a root-view tag string to the layout resource id. Its
   * 32 keys are the same strings the switch compares against.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Filled once in the static initializer. It is public and mutable, so a put from any caller
     * changes the result for every later reader, and get with an unknown tag returns null.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(32);

    static {
      // Example: "layout/activity_add_audio_0" maps to R.layout.activity_add_audio, whose index in
      // layoutIds is 1, and case 1 accepts this same tag.
      tagToLayoutId.put("layout/activity_add_audio_0", R.layout.activity_add_audio);
      tagToLayoutId.put("layout/activity_add_voactivity_0", R.layout.activity_add_voactivity);
      tagToLayoutId.put("layout/activity_creation_login_0", R.layout.activity_creation_login);
      tagToLayoutId.put("layout/activity_nps_transparent_0", R.layout.activity_nps_transparent);
      tagToLayoutId.put("layout/activity_thumbnail_selection_0", R.layout.activity_thumbnail_selection);
      tagToLayoutId.put("layout/activity_transparent_nudge_0", R.layout.activity_transparent_nudge);
      tagToLayoutId.put("layout/activity_video_template_0", R.layout.activity_video_template);
      tagToLayoutId.put("layout/fav_view_holder_0", R.layout.fav_view_holder);
      tagToLayoutId.put("layout/gamification_activity_item_0", R.layout.gamification_activity_item);
      tagToLayoutId.put("layout/gamification_carousel_0", R.layout.gamification_carousel);
      tagToLayoutId.put("layout/gamification_carousel_inner_item_0", R.layout.gamification_carousel_inner_item);
      tagToLayoutId.put("layout/gamification_education_item_0", R.layout.gamification_education_item);
      tagToLayoutId.put("layout/gamification_feed_item_0", R.layout.gamification_feed_item);
      tagToLayoutId.put("layout/gamification_rules_item_0", R.layout.gamification_rules_item);
      tagToLayoutId.put("layout/gamification_rules_text_item_0", R.layout.gamification_rules_text_item);
      tagToLayoutId.put("layout/gamification_single_activity_item_0", R.layout.gamification_single_activity_item);
      tagToLayoutId.put("layout/layout_end_feed_0", R.layout.layout_end_feed);
      tagToLayoutId.put("layout/layout_number_card_0", R.layout.layout_number_card);
      tagToLayoutId.put("layout/list_item_trending_2tags_0", R.layout.list_item_trending_2tags);
      tagToLayoutId.put("layout/list_item_trending_story_0", R.layout.list_item_trending_story);
      tagToLayoutId.put("layout/list_item_trending_tag_0", R.layout.list_item_trending_tag);
      tagToLayoutId.put("layout/list_item_trending_tag_small_0", R.layout.list_item_trending_tag_small);
      tagToLayoutId.put("layout/list_item_trending_tags_0", R.layout.list_item_trending_tags);
      tagToLayoutId.put("layout/list_story_new_circle_0", R.layout.list_story_new_circle);
      tagToLayoutId.put("layout/login_feed_item_0", R.layout.login_feed_item);
      tagToLayoutId.put("layout/login_feed_item_full_0", R.layout.login_feed_item_full);
      tagToLayoutId.put("layout/published_story_item_0", R.layout.published_story_item);
      tagToLayoutId.put("layout/story_header_0", R.layout.story_header);
      tagToLayoutId.put("layout/trending_layout_0", R.layout.trending_layout);
      tagToLayoutId.put("layout/trending_tag_selection_horizontal_0", R.layout.trending_tag_selection_horizontal);
      tagToLayoutId.put("layout/trending_tag_selection_view_holder_0", R.layout.trending_tag_selection_view_holder);
      tagToLayoutId.put("layout/video_playback_list_item_0", R.layout.video_playback_list_item);
    }

    private InnerLayoutIdLookup() {}
  }
}
