/*
 * No-argument callback through onJoinStatusChanged; the new status is not passed.
 */
package news.circle.circle.interfaces;

public interface JoinStatusListener {
    void onJoinStatusChanged();
}
