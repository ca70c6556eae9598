/*
 * Gson-mapped wrapper for the JSON key list, holding PrimeAccountList rows; the list is null when
 * the key is absent.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PrimeAccountData {
    @SerializedName("list")
    @Expose
    private List<PrimeAccountList> list;

    public List<PrimeAccountList> getList() {
        return list;
    }

    public void setList(List<PrimeAccountList> list) {
        this.list = list;
    }
}
