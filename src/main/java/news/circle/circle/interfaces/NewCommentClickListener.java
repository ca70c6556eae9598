/*
 * Submit passes the post, its position and the text. Menu and reply pass the post, the comment
 * Story and the position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Story;

public interface NewCommentClickListener {
    void onCommentSubmit(Story post,int pos,String content);
    void onCommentMenu(Story post,Story comment,int pos);
    void onCommentReply(Story post,Story comment,int pos);
}
