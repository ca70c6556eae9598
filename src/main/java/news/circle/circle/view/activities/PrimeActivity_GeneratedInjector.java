/*
 * Interface whose single inject method takes a PrimeActivity and returns nothing.
 */
package news.circle.circle.view.activities;

public interface PrimeActivity_GeneratedInjector {
  void inject(PrimeActivity primeActivity);
}
