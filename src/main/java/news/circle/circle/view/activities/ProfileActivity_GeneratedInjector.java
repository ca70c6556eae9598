/*
 * Interface whose single inject method takes a ProfileActivity and returns nothing.
 */
package news.circle.circle.view.activities;

public interface ProfileActivity_GeneratedInjector {
  void inject(ProfileActivity profileActivity);
}
