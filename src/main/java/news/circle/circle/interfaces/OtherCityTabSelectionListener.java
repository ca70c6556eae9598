/*
 * Selected and reselected callbacks, each carrying a boolean forced flag.
 */
package news.circle.circle.interfaces;

public interface OtherCityTabSelectionListener {
    void onCityTabSelected(boolean forced);
    void onCityTabReselected(boolean forced);
}
