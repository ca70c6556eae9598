/*
 * Hilt entry-point interface whose inject method performs member injection on
 * EditProfileDetailsActivity.
 */
package news.circle.circle.view.activities;

public interface EditProfileDetailsActivity_GeneratedInjector {
  void inject(EditProfileDetailsActivity editProfileDetailsActivity);
}
