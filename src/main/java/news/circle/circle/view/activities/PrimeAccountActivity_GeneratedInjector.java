/*
 * Interface whose single inject method takes a PrimeAccountActivity and returns nothing.
 */
package news.circle.circle.view.activities;

public interface PrimeAccountActivity_GeneratedInjector {
  void inject(PrimeAccountActivity primeAccountActivity);
}
