/*
 * Callback that passes a menu event as a plain string.
 */
package news.circle.circle.interfaces;

public interface MemberProfileMenuListener {
    void onMemberMenuAction(String event);
}
