/*
 * No-argument callback through onTouchAction; no touch event is passed.
 */
package news.circle.circle.interfaces;

public interface OnTouchListener {
    void onTouchAction();
}
