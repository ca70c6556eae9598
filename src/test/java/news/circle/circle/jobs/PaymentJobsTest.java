package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import news.circle.circle.R;
import news.circle.circle.view.activities.GatewayActivity;
import news.circle.circle.view.activities.PayoutActivity;
import news.circle.circle.view.activities.WalletActivity;

/** Payment jobs (jobs.md J53, J56, J57): buy prime, check the wallet, redeem it to a bank or UPI. */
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
}
