/*
 * An empty class with no fields or methods of its own.
 */
package news.circle.circle;

public class DataBindingTriggerClass {
}
