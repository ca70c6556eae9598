/*
 * No-argument callback; onAdEvent carries no details of the event.
 */
package news.circle.circle.interfaces;

public interface CustomAdListener {
     void onAdEvent();
}
