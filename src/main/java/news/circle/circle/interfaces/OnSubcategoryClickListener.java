/*
 * Declares no methods; it works only as a type marker.
 */
package news.circle.circle.interfaces;

public interface OnSubcategoryClickListener {
}
