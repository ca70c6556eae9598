package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import news.circle.circle.R;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.SettingsActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.fragments.ProfileFragment2;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;

/** Profile jobs: view a profile, edit my own, settings from its menu; the panchang page of the user's city. */
public class ProfileJobsTest extends ProfileJobsFixture {

    Activity place(Intent intent) {
        return Robolectric.buildActivity(PlaceHolderActivity.class, intent.setClass(app, PlaceHolderActivity.class).putExtra("title", "")).setup().get();
    }

    @Test
    public void viewProfile() throws Exception {
        Activity page = place(new Intent().putExtra("fragmentType", "PROFILE").putExtra("id", profileId));
        assertTrue(waitFor(() -> shows(page.getWindow().getDecorView(), "Ravi")));
    }

    // another person's profile, opened from its link (which names the profile's number), shows their posts
    @Test
    public void profileLinkShowsTheirPosts() throws Exception {
        String ravi = token;
        JsonObject meena = login("9000000003", "Meena");
        token = meena.get("access_token").getAsString();
        http("POST", "/stories", "{\"title\":\"Streetlight fixed on Tulsi Marg\",\"layout\":\"inshort\"}");
        token = ravi;
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/profile/" + meena.get("number").getAsInt()))
                .setClass(app, DeeplinkActivity.class)).setup();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity page = Robolectric.buildActivity(PlaceHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> PostJobsFixture.titles(page).contains("Streetlight fixed on Tulsi Marg")));
        assertTrue(shows(page.getWindow().getDecorView(), "Meena S"));
    }

    EditProfileDetailsActivity editScreen() {
        // the user told the app their gender before; the screen starts from the stored profile
        JsonObject before = http("PUT", "/profiles/" + profileId, "{\"gender\":\"male\"}").getAsJsonObject("data");
        PreferenceManager.setProfile(new Gson().fromJson(before, ProfileData.class));
        return Robolectric.buildActivity(EditProfileDetailsActivity.class, new Intent(app, EditProfileDetailsActivity.class)).setup().get();
    }

    /** The home screen on its Profile tab; answers the tab's page once it shows. */
    ProfileFragment2 profileTab(MainNewActivity home) throws Exception {
        ProfileFragment2[] tab = new ProfileFragment2[1];
        assertTrue(waitFor(() -> {
            for (int i = 0; i < home.homePagerAdapter.getItemCount(); i++) {
                if (home.homePagerAdapter.getFragment(i) instanceof ProfileFragment2) {
                    home.bottomTabs.getTabAt(i).select();
                    tab[0] = (ProfileFragment2) home.homePagerAdapter.getFragment(i);
                }
            }
            return tab[0] != null && tab[0].nameText != null;
        }));
        return tab[0];
    }

    @Test
    public void editProfile() throws Exception {
        // the home screen, as onboarding leaves it, on its Profile tab under the edit screen
        Utility.saveLocalitiesInFile(Utility.readAssetAsString(app, "localities.json"), app);
        PreferenceManager.setFcmToken("fcm-token");
        ActivityController<MainNewActivity> home = Robolectric.buildActivity(MainNewActivity.class).setup();
        ProfileFragment2 tab = profileTab(home.get());
        home.pause();
        EditProfileDetailsActivity edit = editScreen();
        edit.nameEditText.setText("Ravindra Kumar");
        edit.aboutEditText.setText("Tailor in Aliganj");
        edit.findViewById(R.id.done).performClick();
        // saved, and the app keeps what the backend answered
        assertTrue(waitFor(edit::isFinishing));
        JsonObject saved = http("GET", "/profiles/" + profileId + "/response", null).getAsJsonObject("data");
        assertEquals("Ravindra", saved.getAsJsonObject("name").get("first").getAsString());
        assertEquals("Kumar", saved.getAsJsonObject("name").get("last").getAsString().trim());
        assertEquals("Ravindra", PreferenceManager.getProfileInfo().getName().getFirst());
        assertEquals("Tailor in Aliganj", PreferenceManager.getProfileInfo().getStatus());
        assertEquals("Lucknow", PreferenceManager.getProfileInfo().getLocation().getName());
        // the screen opened again shows it as About
        EditProfileDetailsActivity again = Robolectric.buildActivity(EditProfileDetailsActivity.class, new Intent(app, EditProfileDetailsActivity.class)).setup().get();
        assertEquals("Tailor in Aliganj", again.aboutEditText.getText().toString());
        // the Profile tab shows the new name on return, and after the home screen starts again
        home.resume();
        assertEquals("Ravindra Kumar", tab.nameText.getText().toString());
        assertEquals("Ravindra Kumar", profileTab(Robolectric.buildActivity(MainNewActivity.class).setup().get()).nameText.getText().toString());
    }

    @Test
    public void tooShortNameIsNotSaved() throws Exception {
        EditProfileDetailsActivity edit = editScreen();
        edit.nameEditText.setText(" R ");
        edit.findViewById(R.id.done).performClick();
        assertEquals(app.getString(R.string.label_enter_name), ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi", http("GET", "/profiles/" + profileId + "/response", null).getAsJsonObject("data").getAsJsonObject("name").get("first").getAsString());
    }

    @Test
    public void settingsFromTheProfileMenuChangeTheLanguage() throws Exception {
        Utility.saveLocalitiesInFile(http("GET", "/feeds/localities/response", null).toString(), app); // as the app's start keeps them
        PreferenceManager.setLanguageCode("en_IN");
        PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(PreferenceManager.getProfile())); // as the login keeps it
        SettingsActivity settings = openSettings("Settings");
        assertEquals("English", settings.languageText.getText().toString());
        settings.autoPlayToggle.performClick();
        assertTrue(waitFor(() -> !PreferenceManager.getAutoPlayStatus()));
        assertEquals(app.getString(R.string.str_auto_play_off), settings.autoPlayText.getText().toString());
        // English and the first language of the user's city
        switchLanguage(settings, "हिंदी");
        assertEquals("hi_IN", PreferenceManager.getLanguageCode());
        // the app's words come in Hindi now, and in English again after switching back
        settings = openSettings("सेटिंग");
        assertTrue(shows(settings.getWindow().getDecorView(), "भाषा बदलें"));
        switchLanguage(settings, "English");
        openSettings("Settings");
    }

    /** The profile page's menu, where Settings stands under the word of the app's language. */
    SettingsActivity openSettings(String word) {
        Activity page = place(new Intent().putExtra("fragmentType", "PROFILE").putExtra("id", profileId));
        ProfileFragment2 profile = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            profile = f instanceof ProfileFragment2 ? (ProfileFragment2) f : profile;
        }
        profile.menuIcon.performClick();
        tapText(profile.menuLayout, word);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
    }

    void switchLanguage(SettingsActivity settings, String language) throws Exception {
        settings.changeLanguageText.performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), language);
        assertTrue(waitFor(settings::isFinishing));
        assertEquals(MainNewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    static void tapText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void panchangOfTheUsersCity() throws Exception {
        Activity page = place(new Intent().putExtra("fragmentType", "PANCHANG").putExtra("date", "1800000000000"));
        String day = new java.text.SimpleDateFormat("ddMMyyyy", java.util.Locale.getDefault()).format(new java.util.Date(1800000000000L));
        TextView tithi = page.findViewById(R.id.tithiNameValue);
        assertTrue(waitFor(() -> tithi.getText().length() > 0));
        String expected = http("GET", "/astrology/api/panchang?cityId=lucknow&date=" + day, null)
                .getAsJsonObject("data").getAsJsonObject("tithi").getAsJsonObject("details").get("tithi_name").getAsString();
        assertEquals(expected, tithi.getText().toString());
    }

    // sharing the day sends its picture with the text
    @Test
    public void panchangDaySharedWithItsPicture() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // shared storage holds the Downloads folder, as on a phone
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Activity page = place(new Intent().putExtra("fragmentType", "PANCHANG"));
        TextView tithi = page.findViewById(R.id.tithiNameValue);
        assertTrue(waitFor(() -> tithi.getText().length() > 0));
        page.findViewById(R.id.actionSubmit).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Lucknow "));
    }

    /** Taps the reporter's name on Meena's post in the city's feed; answers what it opened. */
    Intent tapReporterName(JsonObject meena) throws Exception {
        String ravi = token;
        token = meena.get("access_token").getAsString();
        http("POST", "/stories", "{\"title\":\"Streetlight fixed on Tulsi Marg\",\"assignedChannels\":[\"lucknownews\"],\"polishedInfoAttributes\":{\"view_type\":14}}");
        token = ravi;
        Activity feed = place(new Intent().putExtra("fragmentType", "LIVE").putExtra("basePath", "/feeds/local/response"));
        PostSuggestionViewHolder[] card = new PostSuggestionViewHolder[1];
        assertTrue(waitFor(() -> (card[0] = PostJobsFixture.holder(feed.getWindow().getDecorView(), PostSuggestionViewHolder.class)) != null));
        shadowOf(app).clearNextStartedActivities();
        card[0].topHeaderLayout.findViewById(R.id.cName).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void reporterNameInTheFeedOpensTheirProfile() throws Exception {
        JsonObject meena = login("9000000003", "Meena");
        Intent opened = tapReporterName(meena);
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(meena.get("number").getAsString(), opened.getStringExtra("number"));
    }

    // once the trial is over, the reporter's name shows the nudge to browse profiles instead
    @Test
    public void reporterNameAfterTheTrialShowsTheNudge() throws Exception {
        backend.endTrial(profileId);
        PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(new Gson().fromJson(http("GET", "/profiles/" + profileId + "/response", null).getAsJsonObject("data"), ProfileData.class)));
        Intent opened = tapReporterName(login("9000000003", "Meena"));
        assertEquals(TransparentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("browseProfile", opened.getStringExtra("nudge"));
    }
}
