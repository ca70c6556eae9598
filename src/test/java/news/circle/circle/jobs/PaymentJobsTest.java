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
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.activities.WalletActivity;

/**
 * Payment jobs (jobs.md J53 to J57): buy prime, the touch-point paywall, the prime account and its receipts, check the
 * wallet, redeem it to a bank or UPI.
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
}
