/*
 * Story card callbacks for like, comment and share, for menu actions such as edit, delete, report,
 * hide and pin, and for clicks on the avatar, image, text, tags, links and media. Each callback
 * passes the Story, and all but two also take the host Activity. The avatar, image, text, menu,
 * media and published-state calls also receive a View.
 */
package news.circle.circle.interfaces;

import android.app.Activity;
import android.view.View;

import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.repository.db.entities.Story;

public interface StoryCardClickListener {

    void onStoryLike(Activity activity,Story story);

    void onStoryComment(Activity activity, Story storyPosting);

    void onStoryShare(Activity activity,Story story);

    void onStoryAvatarClick(Activity activity,Story storyPosting, View view);

    void onStoryImageClick(Activity activity,Story storyPosting, View view);

    /**
     * One of only two methods without an Activity parameter.
     */
    void onStoryTextClick(Story storyPosting, View view);

    void onStoryMenuOpen(Activity activity, Story storyPosting, View view);

    void onStoryEdit(Activity activity,Story storyPosting);

    void onStoryDelete(Activity activity,Story storyPosting);

    void onStoryReport(Activity activity,Story storyPosting);

    void onStoryHide(Activity activity,Story storyPosting);

    void onStoryPin(Activity activity,Story storyPosting);

    void onStoryTagClick(Activity activity, Story storyPosting, String tag);

    void onStoryLinkClick(Activity activity,Story storyPosting, String tag);

    /**
     * Also has no Activity; it passes only the Story and a View.
     */
    void onStoryMediaClick(Story storyPosting, View view);

    /**
     * Passes the gone flag together with the item's PublishedStoryItemBinding.
     */
    void onStoryPublishedState(Activity activity,Story story, View view, boolean gone, PublishedStoryItemBinding binding);

}
