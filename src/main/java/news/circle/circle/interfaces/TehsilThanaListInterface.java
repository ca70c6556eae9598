/*
 * Interface with no methods; implementing it requires nothing extra.
 */
package news.circle.circle.interfaces;

public interface TehsilThanaListInterface {
}
