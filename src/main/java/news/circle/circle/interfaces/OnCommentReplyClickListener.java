/*
 * Declares no methods, so implementing it adds no obligations.
 */
package news.circle.circle.interfaces;

public interface OnCommentReplyClickListener {
}
