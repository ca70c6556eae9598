package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class TehsilResponse {

    @a_2
    @c_2("meta_data")
    private MetaData metaData;

    @a_2
    @c_2("message")
    private Message message;

    /**
     * Primitive, so a missing value reads as false.
     */
    @a_2
    @c_2("success")
    private boolean success;

    /**
     * A single NewLocality, not a list as in OtherStatesResponse.
     */
    @a_2
    @c_2("data")
    private NewLocality data;

    public NewLocality getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(NewLocality data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
