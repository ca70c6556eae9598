/*
 * Declares the one method through which the Hilt component fills in GatewayActivity's injected
 * fields.
 */
package news.circle.circle.view.activities;

public interface GatewayActivity_GeneratedInjector {
  void injectGatewayActivity(GatewayActivity gatewayActivity);
}
