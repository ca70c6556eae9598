/*
 * Injection entry point through which Hilt fills a PaytmPaymentActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface PaytmPaymentActivity_GeneratedInjector {
  void injectPaytmPaymentActivity(PaytmPaymentActivity paytmPaymentActivity);
}
