package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Holds only payout_success. When never set it reads false, the same as a failure.
 */
@Keep
public class PayoutResponse {

    @c_2("payout_success")
    @a_2
    private boolean payout_success;

    public boolean isPayout_success() {
        return payout_success;
    }

    public void setPayout_success(boolean payout_success) {
        this.payout_success = payout_success;
    }
}
