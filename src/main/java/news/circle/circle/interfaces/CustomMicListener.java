/*
 * Callback that passes the new mic state as a plain string.
 */
package news.circle.circle.interfaces;

public interface CustomMicListener {
    void onMicStateChanged(String state);
}
