/*
 * Works like Dispatcher, but its distinct method name lets one class implement both.
 */
package news.circle.circle.interfaces;

@FunctionalInterface
public interface Dispatcher2<T>{

    void dispatchSecondary(T obj);
}
