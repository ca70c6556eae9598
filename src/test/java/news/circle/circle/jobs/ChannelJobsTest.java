package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.CreateChannelActivity;
import news.circle.circle.view.activities.ChannelEditActivity;
import news.circle.circle.view.activities.AddMemberActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.viewholder.ChannelMemberViewHolder;

/** Channel jobs: open a channel, join and leave it, create one, edit it, add members from contacts, share its link, manage its members. */
public class ChannelJobsTest extends ProfileJobsFixture {

    ChannelActivity openChannel(Intent intent) throws Exception {
        return openChannel(intent, "Lucknow News");
    }

    ChannelActivity openChannel(Intent intent, String name) throws Exception {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(channel.getWindow().getDecorView(), name)));
        return channel;
    }

    /** The screen restarts itself after a join or leave; returns the intent it restarted with. */
    Intent restarted() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    String members(String channel) {
        for (JsonElement stat : http("GET", "/channels/" + channel, null).getAsJsonObject("data").getAsJsonArray("stats")) {
            if (stat.getAsJsonObject().get("label").getAsString().contains("members")) {
                return stat.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    @Test
    public void openJoinAndLeaveChannel() throws Exception {
        ChannelActivity channel = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", "lucknownews"));
        channel.handleJoinAction();
        ChannelActivity joined = openChannel(restarted());
        assertEquals("1", members("lucknownews"));
        assertEquals("1 Members", joined.membersText.getText().toString());
        assertEquals("member", http("GET", "/channels/lucknownews", null).getAsJsonObject("data").get("userRole").getAsString());
        joined.joinOrLeaveChannel2("leave", null);
        restarted();
        assertEquals("0", members("lucknownews"));
    }

    CreateChannelActivity nameStep(String name) {
        CreateChannelActivity create = Robolectric.buildActivity(CreateChannelActivity.class, new Intent(app, CreateChannelActivity.class)).setup().get();
        create.nameEditText.setText(name);
        create.descriptionEditText.setText("News and notices for the people of Aliganj");
        create.nextButton.performClick();
        return create;
    }

    @Test
    public void createChannel() throws Exception {
        CreateChannelActivity create = nameStep("Aliganj Residents");
        assertTrue(waitFor(() -> create.step2Layout.getVisibility() == View.VISIBLE));
        create.nextButton.performClick();
        assertEquals(View.VISIBLE, create.step3Layout.getVisibility());
        create.nextButton.performClick();
        assertTrue(waitFor(() -> http("GET", "/channels?filter=Aliganj%20Residents", null).getAsJsonArray("data").size() == 1));
        JsonObject made = http("GET", "/channels?filter=Aliganj%20Residents", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("owner", made.get("userRole").getAsString());
        assertEquals("Community", made.get("type").getAsString());
    }

    // a rule the user typed and then cleared is not sent with the new channel
    @Test
    public void clearedRuleIsNotSent() throws Exception {
        CreateChannelActivity create = nameStep("Aliganj Residents");
        assertTrue(waitFor(() -> create.step2Layout.getVisibility() == View.VISIBLE));
        create.nextButton.performClick();
        create.addRuleText.performClick();
        TextView rule = create.rulesContainer.getChildAt(0).findViewById(R.id.rule_edittext);
        rule.setText("No ads");
        rule.setText("");
        create.nextButton.performClick();
        assertTrue(waitFor(() -> http("GET", "/channels?filter=Aliganj%20Residents", null).getAsJsonArray("data").size() == 1));
        assertEquals(0, http("GET", "/channels?filter=Aliganj%20Residents", null).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("rules").size());
    }

    @Test
    public void takenChannelNameIsRefused() throws Exception {
        CreateChannelActivity create = nameStep("lucknow news");
        assertTrue(waitFor(() -> create.nameError.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, create.step1Layout.getVisibility());
        assertEquals(View.GONE, create.step2Layout.getVisibility());
    }

    /** The member card showing the name, in the channel page's members tab. */
    static ChannelMemberViewHolder memberCard(View view, String name) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view).getChildViewHolder(((RecyclerView) view).getChildAt(i));
                if (holder instanceof ChannelMemberViewHolder && name.equals(((ChannelMemberViewHolder) holder).nameText.getText().toString())) {
                    return (ChannelMemberViewHolder) holder;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChannelMemberViewHolder found = memberCard(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the menu of the member's card on the channel page's members tab; answers the menu. */
    View memberMenu(ChannelActivity screen, String name) throws Exception {
        ChannelMemberViewHolder[] card = new ChannelMemberViewHolder[1];
        assertTrue(waitFor(() -> (card[0] = memberCard(screen.getWindow().getDecorView(), name)) != null));
        assertEquals(View.VISIBLE, card[0].menuIcon.getVisibility());
        card[0].menuIcon.performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    // the owner opens the members tab and, from each member's menu, makes Meena admin, takes the admin role of
    // Suresh back and passes the channel on to Meena; the stand-in keeps each for this channel
    @Test
    public void ownerMakesAMemberAdmin() throws Exception {
        String channel = ownedChannelWithNeighbour();
        String owner = token;
        // Suresh, another neighbour, joined and was made admin before
        JsonObject suresh = login("9000000004", "Suresh");
        token = suresh.get("access_token").getAsString();
        http("PUT", "/channels/editMember/" + channel, "{\"action\":\"join\"}");
        token = owner;
        http("PUT", "/channels/editMember/" + channel, "{\"action\":\"makeAdmin\",\"userId\":\"" + suresh.get("_id").getAsString() + "\"}");
        ChannelActivity screen = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", channel), "Aliganj Residents");
        screen.tabLayout.getTabAt(1).select();
        View menu = memberMenu(screen, "Meena S");
        assertEquals(screen.getString(R.string.str_make_admin), ((TextView) menu.findViewById(R.id.one_text)).getText().toString());
        menu.findViewById(R.id.one).performClick();
        ((GenericAlertDialog) ShadowDialog.getLatestDialog()).rightCard.performClick();
        String meena = login("9000000003", "Meena").get("access_token").getAsString();
        token = meena;
        assertTrue(waitFor(() -> "admin".equals(role(channel))));

        memberMenu(screen, "Suresh S").findViewById(R.id.two).performClick();
        ((GenericAlertDialog) ShadowDialog.getLatestDialog()).rightCard.performClick();
        token = suresh.get("access_token").getAsString();
        assertTrue(waitFor(() -> "member".equals(role(channel))));

        // Meena's card shows her as admin now
        assertTrue(waitFor(() -> "Admin".equals(memberCard(screen.getWindow().getDecorView(), "Meena S").badgeLayout.getText().toString())));
        menu = memberMenu(screen, "Meena S");
        assertEquals(screen.getString(R.string.str_transfer_owner), ((TextView) menu.findViewById(R.id.one_text)).getText().toString());
        menu.findViewById(R.id.one).performClick();
        ((GenericAlertDialog) ShadowDialog.getLatestDialog()).rightCard.performClick();
        token = meena;
        assertTrue(waitFor(() -> "owner".equals(role(channel))));
        token = owner;
        assertEquals("admin", role(channel));
    }

    /** A channel that this user owns and the neighbour Meena has joined; answers its id. */
    String ownedChannelWithNeighbour() {
        String channel = http("POST", "/channels", "{\"name\":\"Aliganj Residents\",\"description\":\"News and notices for Aliganj\",\"type\":\"Community\"}")
                .getAsJsonObject("data").get("_id").getAsString();
        String owner = token;
        token = login("9000000003", "Meena").get("access_token").getAsString();
        http("PUT", "/channels/editMember/" + channel, "{\"action\":\"join\"}");
        token = owner;
        return channel;
    }

    String role(String channel) {
        return http("GET", "/channels/" + channel, null).getAsJsonObject("data").get("userRole").getAsString();
    }

    // the owner opens the settings from the channel header, saves a new description and type, then leaves:
    // the channel passes to its other member
    @Test
    public void ownerEditsThenLeavesChannel() throws Exception {
        String channel = ownedChannelWithNeighbour();
        ChannelActivity screen = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", channel), "Aliganj Residents");
        assertEquals(View.VISIBLE, screen.settingIcon.getVisibility());
        screen.settingIcon.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelEditActivity.class.getName(), settings.getComponent().getClassName());
        ChannelEditActivity edit = Robolectric.buildActivity(ChannelEditActivity.class, settings).setup().get();
        edit.descriptionEditText.setText("Water, power and road notices for the people of Aliganj");
        edit.secondRadio.performClick();
        edit.doneText.performClick();
        assertTrue(waitFor(edit::isFinishing));
        JsonObject saved = http("GET", "/channels/" + channel, null).getAsJsonObject("data");
        assertEquals("Water, power and road notices for the people of Aliganj", saved.get("description").getAsString());
        assertEquals("Circle", saved.get("type").getAsString());

        ChannelEditActivity leave = Robolectric.buildActivity(ChannelEditActivity.class, settings).setup().get();
        leave.leaveCircleText.performClick();
        GenericAlertDialog confirm = (GenericAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave", confirm.rightButtonText.getText().toString());
        confirm.rightCard.performClick();
        assertTrue(waitFor(leave::isFinishing));
        assertEquals("none", role(channel));
        token = login("9000000003", "Meena").get("access_token").getAsString();
        assertEquals("owner", role(channel));
    }

    // the settings' rule: a description shorter than the minimum is refused on the screen and nothing is saved
    @Test
    public void shortChannelDescriptionIsRefused() throws Exception {
        String channel = ownedChannelWithNeighbour();
        ChannelEditActivity edit = Robolectric.buildActivity(ChannelEditActivity.class, new Intent(app, ChannelEditActivity.class).putExtra("channelId", channel)
                .putExtra("data", http("GET", "/channels/" + channel, null).get("data").toString())).setup().get();
        edit.descriptionEditText.setText("Aliganj news");
        edit.doneText.performClick();
        assertEquals(edit.getString(R.string.str_circle_desc_limit), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(edit.isFinishing());
        assertEquals("News and notices for Aliganj", http("GET", "/channels/" + channel, null).getAsJsonObject("data").get("description").getAsString());
    }

    /** The phone's contacts: one who uses the app, one who doesn't. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"Meena", "+91 90000-00003"});
            rows.addRow(new Object[]{"Gas agency", "0522 1234567"});
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // the owner's add-member card opens the contacts page; a contact who uses the app is listed, picked and added
    @Test
    public void addMemberFromContacts() throws Exception {
        String channel = http("POST", "/channels", "{\"name\":\"Aliganj Residents\",\"description\":\"News and notices for Aliganj\",\"type\":\"Community\"}")
                .getAsJsonObject("data").get("_id").getAsString();
        String neighbour = login("9000000003", "Meena").get("_id").getAsString();
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ChannelActivity screen = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", channel), "Aliganj Residents");
        screen.joinCard.performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), add.getComponent().getClassName());
        AddMemberActivity page = Robolectric.buildActivity(AddMemberActivity.class, add).setup().get();
        assertTrue(waitFor(() -> page.contactsAdapter.getItemCount() == 1));
        assertTrue(waitFor(() -> page.contactsRecycler.findViewHolderForAdapterPosition(0) != null));
        View row = page.contactsRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meena S", ((TextView) row.findViewById(R.id.display)).getText().toString());
        row.findViewById(R.id.base_layout).performClick();
        page.addText.performClick();
        assertTrue(waitFor(() -> "2".equals(members(channel))));
    }

    // a member shares the channel: an invite link is made under the app's OneLink id, shared with the channel's
    // text and kept as the channel's link (PUT addDeferredDeeplink), so the next share reuses it
    @Test
    public void shareChannelLink() throws Exception {
        PreferenceManager.setDevicesData(new Gson().fromJson(http("POST", "/devices", "{}").getAsJsonObject("data"), Data.class));
        http("PUT", "/channels/editMember/lucknownews", "{\"action\":\"join\"}");
        ChannelActivity channel = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", "lucknownews"));
        assertEquals(View.VISIBLE, channel.inviteIcon.getVisibility());
        channel.joinCard.performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        String shared = shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Join Lucknow News: https://"));
        String link = shared.substring("Join Lucknow News: ".length());
        assertEquals("lucknownews", Uri.parse(link).getQueryParameter("channelId"));
        assertTrue(waitFor(() -> http("GET", "/channels/lucknownews", null).getAsJsonObject("data").getAsJsonObject("channelShare").has("deferredDeeplink")));
        JsonObject kept = http("GET", "/channels/lucknownews", null).getAsJsonObject("data").getAsJsonObject("channelShare");
        assertEquals(link, kept.get("deferredDeeplink").getAsString());
        assertTrue(kept.get("isGenerated").getAsBoolean());
        // a second share, on the channel opened again, sends the same text and link
        ChannelActivity again = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", "lucknownews"));
        again.joinCard.performClick();
        assertEquals(shared, shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
