package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * Wraps the list of PrimeAccountList rows. The list stays null until set.
 */
@Keep
public class PrimeAccountData {
    @c_2("list")
    @a_2
    private List<PrimeAccountList> list;

    public List<PrimeAccountList> getList() {
        return list;
    }

    public void setList(List<PrimeAccountList> list) {
        this.list = list;
    }
}
