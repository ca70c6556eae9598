/*
 * Declares no fields or methods, only an empty public constructor.
 */
package news.circle.circle.utils;

public class SharedPreferenceConstant {
    public SharedPreferenceConstant() {
    }
}
