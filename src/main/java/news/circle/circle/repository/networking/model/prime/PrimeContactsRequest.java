package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PrimeContactsRequest {
    @Expose
    @SerializedName("numbers")
    private List<String> numbers;

    public PrimeContactsRequest() {
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }
}
