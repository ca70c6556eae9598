/*
 * No-argument callback through onAttributionClick, carrying no payload at all.
 */
package news.circle.circle.interfaces;

public interface CustomAttributionListener {
    void onAttributionClick();
}
