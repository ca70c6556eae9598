/*
 * Contract that maps an int to an int, given a string tag alongside.
 */
package oblanex.storage;

public interface IntTransform {
    int apply(int value, String tag);
}
