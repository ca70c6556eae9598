/*
 * Declares an empty class with no fields or methods.
 */
package news.circle.circle.utils;

public class IntentConstant {
}
