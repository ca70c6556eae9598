/*
 * Has no methods, so any class may implement it freely.
 */
package news.circle.circle.interfaces;

public interface UserPostClickListener {
}
