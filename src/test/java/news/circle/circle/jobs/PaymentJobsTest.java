package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.GatewayActivity;
import news.circle.circle.view.activities.PayoutActivity;
import news.circle.circle.view.activities.PrimeAccountActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.RewardsActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.activities.WalletActivity;

/**
 * Payment jobs: buy prime, the touch-point paywall, the prime account and its receipts, check the
 * wallet, redeem it to a bank or UPI, refer friends from the phone's contacts, rewards and the owner's reward poster.
 */
public class PaymentJobsTest extends ProfileJobsFixture {

    @Test
    public void walletShowsTheServerBalance() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class)).setup().get();
        View screen = wallet.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(screen, "\u20B9 0")));
    }

    @Test
    public void redeemBeyondTheBalanceIsRefused() throws Exception {
        // the wallet as WalletActivity hands it on, claiming more than the server holds (0)
        Intent intent = new Intent(app, PayoutActivity.class).putExtra("wallet",
                "{\"balance\":\"500\",\"serviceChargeUpi\":\"0\",\"finalAmountUpi\":\"500\",\"serviceChargeBank\":\"5\",\"finalAmountBank\":\"495\",\"isRedeemable\":true}");
        PayoutActivity payout = Robolectric.buildActivity(PayoutActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> payout.findViewById(R.id.main_body).getVisibility() == View.VISIBLE));
        payout.findViewById(R.id.upi_radio).performClick();
        ((EditText) payout.findViewById(R.id.upi_id)).setText("ravi@upi");
        payout.submitPayout();
        String tryAgain = app.getString(R.string.label_try_again);
        assertTrue(waitFor(() -> tryAgain.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, http("GET", "/profiles/referralHistory", null).getAsJsonArray("data").size());
        assertEquals("0", http("GET", "/payouts/wallet/" + profileId, null).getAsJsonObject("data").getAsJsonObject("wallet").get("balance").getAsString());
    }

    /** Another user's referral code, the coupon code of their share data. */
    String friendsCode() {
        String me = token;
        token = login("9000000003", "Asha").get("access_token").getAsString();
        String code = http("GET", "/profiles/referrals/shareData", null).getAsJsonObject("data").get("couponCode").getAsString();
        token = me;
        return code;
    }

    // a friend's referral code, applied as a coupon, lowers the total
    @Test
    public void referralCouponLowersTheTotal() throws Exception {
        String code = friendsCode();
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class, new Intent(app, PrimeActivity.class)).setup().get();
        assertTrue(waitFor(() -> shows(prime.getWindow().getDecorView(), "Monthly")));
        prime.couponEditText.setText(code);
        prime.applyCouponArrow.performClick();
        assertTrue(waitFor(() -> "\u20B9 29".equals(prime.totalText.getText().toString())));
        assertEquals("\u20B9 20", prime.discountText.getText().toString());
    }

    /** Asha buys prime with this user's referral code and the payment provider confirms it (only a test may). */
    void friendBuysPrimeWithMyCode() {
        String code = http("GET", "/profiles/referrals/shareData", null).getAsJsonObject("data").get("couponCode").getAsString();
        String me = token;
        token = login("9000000003", "Asha").get("access_token").getAsString();
        String order = http("POST", "/paytmorders/order", "{\"subscriptionType\":\"monthly\",\"couponCode\":\"" + code + "\"}")
                .getAsJsonObject("data").get("order_id").getAsString();
        token = me;
        backend.confirmPayment(order);
    }

    // the wallet holds what a referral earned, with its history
    @Test
    public void walletHoldsWhatAReferralEarned() throws Exception {
        friendBuysPrimeWithMyCode();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class)).setup().get();
        View screen = wallet.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(screen, "\u20B9 50")));
        screen.findViewById(R.id.history_head).performClick();
        assertTrue(waitFor(() -> shows(screen, "Referral: Asha S joined prime")));
    }

    // the balance is redeemed to UPI from the wallet; the wallet is then empty
    @Test
    public void redeemTheBalanceToUpi() throws Exception {
        friendBuysPrimeWithMyCode();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class)).setup().get();
        assertTrue(waitFor(() -> shows(wallet.getWindow().getDecorView(), "\u20B9 50")));
        wallet.findViewById(R.id.redeem_button).performClick();
        Intent opened = shadowOf(wallet).getNextStartedActivityForResult().intent;
        PayoutActivity payout = Robolectric.buildActivity(PayoutActivity.class, opened).setup().get();
        assertTrue(waitFor(() -> payout.findViewById(R.id.main_body).getVisibility() == View.VISIBLE));
        payout.upiRadio.performClick();
        assertEquals("\u20B9 50", ((android.widget.TextView) payout.findViewById(R.id.total)).getText().toString());
        ((EditText) payout.findViewById(R.id.upi_id)).setText("ravi@upi");
        payout.submitPayout();
        assertTrue(waitFor(payout::isFinishing));
        assertEquals("0", http("GET", "/payouts/wallet/" + profileId, null).getAsJsonObject("data").getAsJsonObject("wallet").get("balance").getAsString());
    }

    @Test
    public void primeStaysUnpaidWhenVerificationFails() throws Exception {
        JsonObject plans = http("GET", "/paytmorders/plans?cityId=lucknow", null).getAsJsonObject("data");
        Intent intent = new Intent(app, GatewayActivity.class).putExtra("amount", "49").putExtra("primeData", plans.toString());
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, intent).setup().get();
        String order = http("POST", "/paytmorders/order", "{\"subscriptionType\":\"monthly\"}").getAsJsonObject("data").get("order_id").getAsString();
        // what the Razorpay checkout hands back on a payment: the app must still have the server verify it
        gateway.verifyOrder2(order, "pay_1", "signature");
        assertTrue(waitFor(() -> gateway.overlayFailedLayout.getVisibility() == View.VISIBLE));
        assertEquals(0, http("GET", "/profiles/primeDetails", null).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void confirmedPaymentMakesTheUserPrime() throws Exception {
        JsonObject plans = http("GET", "/paytmorders/plans?cityId=lucknow", null).getAsJsonObject("data");
        Intent intent = new Intent(app, GatewayActivity.class).putExtra("amount", "49").putExtra("primeData", plans.toString());
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, intent).setup().get();
        String order = http("POST", "/paytmorders/order", "{\"subscriptionType\":\"monthly\"}").getAsJsonObject("data").get("order_id").getAsString();
        // the payment provider's confirmation, which only a test may give
        backend.confirmPayment(order);
        gateway.verifyOrder2(order, "pay_1", "signature");
        assertTrue(waitFor(() -> gateway.overlaySuccessLayout.getVisibility() == View.VISIBLE));
        // the profile is fetched again and carries the prime badge
        assertTrue(waitFor(() -> PreferenceManager.getProfileInfo().getPrimeBadge() != null));
        assertEquals("Prime", PreferenceManager.getProfileInfo().getPrimeBadge().getText());
    }

    @Test
    public void paywallOpensPrimeOnceTheTrialIsOver() throws Exception {
        String id = http("POST", "/stories", "{\"title\":\"Flyover opens on Friday\",\"layout\":\"inshort\"}").getAsJsonObject("data").get("_id").getAsString();
        backend.endTrial(profileId);
        // the app's profile refresh
        PreferenceManager.setProfile(new Gson().fromJson(http("GET", "/profiles/" + profileId + "/response", null).getAsJsonObject("data"), ProfileData.class));
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class)).setup();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent paywall = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), paywall.getComponent().getClassName());
        TransparentActivity nudge = Robolectric.buildActivity(TransparentActivity.class, paywall).setup().get();
        assertEquals(app.getString(R.string.str_tp_read_more), nudge.messageView.getText().toString());
        nudge.subscribeButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("touch_point_popup", next.getStringExtra("primeSource"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class, next).setup().get();
        assertTrue(waitFor(() -> shows(prime.getWindow().getDecorView(), "Monthly")));
    }

    @Test
    public void primeAccountListsThePaidPlanAndDownloadsItsReceipt() throws Exception {
        String order = http("POST", "/paytmorders/order", "{\"subscriptionType\":\"monthly\"}").getAsJsonObject("data").get("order_id").getAsString();
        backend.confirmPayment(order);
        PrimeAccountActivity account = Robolectric.buildActivity(PrimeAccountActivity.class, new Intent(app, PrimeAccountActivity.class)).setup().get();
        assertTrue(waitFor(() -> account.adapter != null && account.adapter.getItemCount() == 3));
        View receiptRow = account.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(shows(receiptRow, "Download"));
        receiptRow.findViewById(R.id.button).performClick();
        // the list of receipts in the dialog; a tap on one hands it to the download manager
        androidx.recyclerview.widget.RecyclerView receipts = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.receipt_recycler);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        receipts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.base_layout).performClick();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequest(0);
        String url = shadowOf(request).getUri().toString();
        assertTrue(url.startsWith(backend.getBaseUrl()));
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(order));
    }

    /** The phone's address book, as the contacts provider answers the app's query. */
    public static class PhoneContacts extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (String[] row : new String[][]{{"Asha", "+91 90000 00003"}, {"Asha home", "090000-00003"}, {"Lift man", "12345"}, {"Mohan", "98765 43210"}}) {
                c.addRow(projection[0].equals("display_name") ? new Object[]{row[0], row[1]} : new Object[]{row[1], row[0]});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void referFriendsFromContactsOnWhatsApp() throws Exception {
        login("9000000003", "Asha");
        Robolectric.setupContentProvider(PhoneContacts.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        android.content.ComponentName chat = new android.content.ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, links);
        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class, new Intent(app, ReferralActivity.class)).setup().get();
        // the contacts, one number each, that the server says are not prime yet: Asha (on the app) and Mohan
        assertTrue(waitFor(() -> referral.contactsAdapter.getItemCount() == 2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View asha = referral.contactsRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(asha, "Asha"));
        asha.findViewById(R.id.base_layout).performClick();
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", invite.getPackage());
        Uri link = invite.getData();
        assertEquals("919000000003", link.getQueryParameter("phone"));
        String code = profileId.substring(profileId.length() - 6).toUpperCase(java.util.Locale.ROOT);
        assertTrue(link.getQueryParameter("text").contains(code));
    }

    @Test
    public void rewardsShowCoinsAndTheOwnerSharesTheRewardPoster() throws Exception {
        String circle = http("POST", "/channels", "{\"name\":\"Aliganj Walkers\",\"type\":\"public\"}").getAsJsonObject("data").get("_id").getAsString();
        String post = http("POST", "/stories", "{\"title\":\"Morning walk at the park\",\"layout\":\"inshort\",\"assignedChannels\":[\"" + circle + "\"]}")
                .getAsJsonObject("data").get("_id").getAsString();
        // the city name and the tabs that the app keeps from onboarding and /feeds/hometabs
        PreferenceManager.setCity("Lucknow");
        PreferenceManager.setTabsData(http("GET", "/feeds/hometabs/response", null).toString());
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class, new Intent(app, RewardsActivity.class)).setup().get();
        View screen = rewards.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(screen, "10 coins earned") && shows(screen, "Share the reward poster")));
        assertTrue(shows(screen, "How to earn"));
        View cta = screen.findViewById(R.id.cta_button);
        cta.performClick();
        assertTrue(waitFor(() -> app.getString(R.string.str_post_shared).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> !shows(screen, "Share the reward poster")));
        com.google.gson.JsonArray feed = http("GET", "/feeds/channel_posts/response?id=" + circle, null).getAsJsonArray("data");
        assertTrue(feed.toString().contains("earned coins for \u201CMorning walk at the park\u201D"));
        assertTrue(feed.toString().contains(post));
    }
}
