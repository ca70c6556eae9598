/*
 * Functional interface, so a lambda can dispatch one value of type T.
 */
package news.circle.circle.interfaces;

@FunctionalInterface
public interface Dispatcher<T>{

    void dispatch(T obj);

}
