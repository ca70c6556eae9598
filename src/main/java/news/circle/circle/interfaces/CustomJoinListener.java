/*
 * Callback that passes a circle id string through onJoinCircle.
 */
package news.circle.circle.interfaces;

public interface CustomJoinListener {
     void onJoinCircle(String circleId);
}
