/*
 * Handles the network reply for a profile request. A successful body that carries a profile is
 * converted to a local Profile entity, and if that entity has an id it is handed to the owning
 * TransparentActivity to open the profile screen on the chosen tab. Every other outcome shows the
 * same localized try-again toast, including a transport failure. Both public fields must be set
 * before the call is enqueued.
 */
package news.circle.circle.view.activities;

import android.widget.Toast;

import androidx.annotation.NonNull;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileResponseCallback implements Callback<ProfileResponse> {
    /**
     * Serves both as the Toast context and as the target of openProfile, so it has to be set
     * before any reply arrives.
     */
    public TransparentActivity activity;
    public String selectedTab;

    @Override
    public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
        try {
            // All four checks must pass for the profile to open, and a null success flag is
            // treated the same as false.
            if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess() && response.body().getProfile() != null) {
                Profile profile = EntityApiConverter.toProfile(response.body().getProfile());
                // A converted profile without an id cannot be opened, so it falls back to the
                // try-again toast.
                if (profile.getId() != null)
                    TransparentActivity.openProfile(activity, profile, selectedTab);
                else {
                    Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
        try {
            Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
