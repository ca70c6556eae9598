/*
 * Pairs a story with a liked flag and stamps the creation time in epoch milliseconds when
 * constructed.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

import news.circle.circle.repository.db.entities.Story;

@Keep
public class LikeDislikeCommentModel {
    public long commentTime;
    /**
     * Boxed, so it can be null as well as true or false; unboxing getLiked() into a boolean would
     * then throw.
     */
    public Boolean isLiked;
    public Story story;

    public LikeDislikeCommentModel(Boolean isLiked, Story story) {
        this.isLiked = isLiked;
        this.story = story;
        this.commentTime= System.currentTimeMillis();
    }

    public Boolean getLiked() {
        return this.isLiked;
    }

    public Story getStory() {
        return this.story;
    }

    public void setLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void setStory(Story story) {
        this.story = story;
    }
}
