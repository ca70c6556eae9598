/*
 * No-argument callback through onLoginComplete, carrying no login details.
 */
package news.circle.circle.interfaces;

public interface LoginListener {
    void onLoginComplete();

}
