package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

@Keep
public class WalletData {
    public WalletData() {
    }
}
