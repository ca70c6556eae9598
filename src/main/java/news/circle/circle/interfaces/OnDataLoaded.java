/*
 * Callback that passes an int visibility value through onDataLoaded.
 */
package news.circle.circle.interfaces;

public interface OnDataLoaded {
    void onDataLoaded(int visibility);
}
