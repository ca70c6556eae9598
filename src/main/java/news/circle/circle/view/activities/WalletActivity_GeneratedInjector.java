/*
 * Declares one injection entry point that takes a WalletActivity instance.
 */
package news.circle.circle.view.activities;

public interface WalletActivity_GeneratedInjector {

    void injectWalletActivity(WalletActivity activity);
}
