/*
 * Interface that declares no callbacks, so implementing it requires no methods.
 */
package news.circle.circle.deeplink;

public interface OnDeeplinkListener {
}
