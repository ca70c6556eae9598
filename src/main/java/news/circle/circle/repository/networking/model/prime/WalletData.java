package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class WalletData {
    @Expose
    @SerializedName("wallet")
    private Wallet wallet;

    public WalletData() {
    }

    public Wallet getWallet() {
        return wallet;
    }
}
