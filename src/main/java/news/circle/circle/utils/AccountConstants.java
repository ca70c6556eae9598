/*
 * Repairs stored location and language settings, then reports whether the user is past the entry
 * flow. hasAccount fills gaps in PreferenceManager state in a fixed order: city locality, state
 * and language from the localities file read by Utility, then city id and name, the "hi_IN"
 * language fallback, a tabs-config migration, and finally a missing state locality. Each later
 * step relies on what the earlier ones may have stored. The result is false only when there is no
 * access token, no skip marker, and onboarding has not reached "onboarding_completion_fragment";
 * any one of those makes it true.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewDataLevel2;
import news.circle.circle.repository.networking.locality.NewLocality;

public class AccountConstants {

    public static boolean hasAccount(Context context) {
        // Starts true; only the final check can clear it.
        boolean isSkipped = true;
        // Runs only when a city name is stored but the locality object or the language code is
        // missing.
        if (PreferenceManager.getCity() != null && (PreferenceManager.getNewLocality() == null || PreferenceManager.getLanguageCode() == null)) {
            String neededCity = PreferenceManager.getCity();
            LocalitiesResponse response = Utility.getLocalitiesFromFile(context);
            List<NewLocality> localities = null;
            if (response != null) {
                // Uses the first latestData entry, and from it the first visible group, or the
                // first of all groups when visible is null. Each of these lists must be non-empty
                // or get(0) throws.
                NewDataLevel2 latestData = response.getLatestData().get(0).getData();
                DataLevel2 dataLevel2;
                dataLevel2 = (latestData.getVisible() != null) ? latestData.getVisible().get(0) : latestData.getAll().get(0);
                localities = dataLevel2.getLocalities();
            }
            if (localities != null) {
                // Top-level entries are states holding city localities. The first city whose
                // display text equals the stored name wins, and the labeled break ends both loops.
                outer:
                for (NewLocality newLocality : localities) {
                    List<NewLocality> cityLocalities = newLocality.getLocalities();
                    if (cityLocalities == null || cityLocalities.size() <= 0)
                        continue;
                    for (NewLocality citySubLocality : cityLocalities) {
                        if (TextUtils.equals(neededCity, citySubLocality.getDisplay())) {
                            //Assign City Locality - >  citySubLocality
                            PreferenceManager.setNewLocality(citySubLocality);
                            //Assign State Locality - >  newLocality
                            PreferenceManager.setStateLocality(newLocality);
                            //Assign Default Language
                            if (citySubLocality.getLanguage() != null
                                    && citySubLocality.getLanguage().size() > 0) {
                                // Replaces any stored language code with the city's flagged
                                // default, or with "hi_IN" when none is flagged.
                                setDefaultLanguage(citySubLocality);
                            }
                            break outer;
                        }

                    }
                }
            }
        }
        // Derives the city id and name from the stored city locality when only the id is missing.
        if (PreferenceManager.getCityId() == null && PreferenceManager.getCityLocality() != null) {
            NewLocality newLocality = PreferenceManager.getCityLocality();
            PreferenceManager.setCityId(newLocality.get_id());
            PreferenceManager.setCityName(newLocality.getName());
        }

        // Applied after the lookup above, so a code found for the city is kept.
        if (PreferenceManager.getLanguageCode() == null) {
            PreferenceManager.setLanguageCode("hi_IN");
        }

        //Migrating UIConfigs Data
        if (PreferenceManager.getUiConfigs() != null &&
                PreferenceManager.getTabsData() == null)
            Legacy.migrateTabsConfig();

        // Backfills only the state. It runs the same search as above but matches on the stored
        // locality's display text instead of the city name.
        if (PreferenceManager.getNewLocality() != null && PreferenceManager.getStateLocality() == null) {
            LocalitiesResponse response = Utility.getLocalitiesFromFile(context);
            if (response != null) {
                NewLocality neededCity = PreferenceManager.getNewLocality();
                NewDataLevel2 latestData = response.getLatestData().get(0).getData();
                DataLevel2 dataLevel2;
                dataLevel2 = (latestData.getVisible() != null) ? latestData.getVisible().get(0) : latestData.getAll().get(0);
                List<NewLocality> localities = dataLevel2.getLocalities();
                if (localities != null) {
                    outer:
                    for (NewLocality newLocality : localities) {
                        List<NewLocality> cityLocalities = newLocality.getLocalities();
                        if (cityLocalities == null || cityLocalities.size() <= 0)
                            continue;
                        for (NewLocality citySubLocality : cityLocalities) {
                            if (TextUtils.equals(neededCity.getDisplay(), citySubLocality.getDisplay())) {
                                //Assign State Locality - >  newLocality
                                PreferenceManager.setStateLocality(newLocality);
                                break outer;
                            }

                        }
                    }
                }
            }
        }

        // Example: no token and no skip marker, but onboarding state
        // "onboarding_completion_fragment", still returns true.
        if (PreferenceManager.getAccessToken() == null
                && PreferenceManager.getSkipped() == null
                && !"onboarding_completion_fragment".equals(PreferenceManager.getOnboardingState())) {
            isSkipped = false;
        }
        return isSkipped;
    }

    /**
     * Starts from "hi_IN" so that a list with no flagged default still yields a code; the first
     * flagged language wins.
     */
    public static void setDefaultLanguage(NewLocality city) {
        PreferenceManager.setLanguageCode("hi_IN");
        for (Language language : city.getLanguage()) {
            if (language.getDefaultLanguage()) {
                PreferenceManager.setLanguageCode(language.getCode());
                break;
            }
        }
    }


    /**
     * False when no profile is stored; a null number on the given profile also gives false.
     */
    public static boolean isCurrentUserProfile(Profile profile) {
        return PreferenceManager.getProfile() != null && PreferenceManager.getProfile().getNumber().equals(profile.getNumber());
    }

}
