package news.circle.circle.view.activities;

/**
 * Injection functions for {@link ReferralActivity}
 *
 */
public interface ReferralActivity_GeneratedInjector {
  /**
   * Hilt calls this to fill the injected fields of the activity.
   */
  void injectMembers(ReferralActivity referralActivity);
}
