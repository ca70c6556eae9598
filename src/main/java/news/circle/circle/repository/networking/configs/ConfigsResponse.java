package news.circle.circle.repository.networking.configs;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class ConfigsResponse {

    @a_2
    @c_2("data")
    private Data data;

    @a_2
    @c_2("message")
    private Message message;
    @a_2
    @c_2("meta_data")
    private MetaData metaData;
    /**
     * Boxed, so it may be null when unset. Unboxing it directly would throw NullPointerException.
     */
    @a_2
    @c_2("success")
    private Boolean success;

    public Data getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
