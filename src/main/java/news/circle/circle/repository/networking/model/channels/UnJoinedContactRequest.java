/*
 * Gson request body that pairs a channel id string, under the key "channel", with a list of
 * ContactObject entries under the key "numbers". The list is serialized in the order the caller
 * supplies it, and a null list is omitted under Gson's defaults.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.circle.circle.repository.networking.model.prime.ContactObject;

@Keep
public class UnJoinedContactRequest {
    @Expose
    @SerializedName(value = "channel")
    private String channel;

    @Expose
    @SerializedName(value = "numbers")
    private List<ContactObject> numbers;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<ContactObject> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<ContactObject> numbers) {
        this.numbers = numbers;
    }
}
