/*
 * Declares no methods and serves only as a type.
 */
package news.circle.circle.interfaces;

public interface OnCommentCountListener {
}
