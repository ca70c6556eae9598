package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class OtherStatesResponse {


    @a_2
    @c_2("meta_data")
    private MetaData metaData;

    @a_2
    @c_2("message")
    private Message message;

    /**
     * Primitive, unlike the Boolean in ConfigsResponse, so a missing value reads as false and
     * never as null.
     */
    @a_2
    @c_2("success")
    private boolean success;

    /**
     * A list of NewLocality entries, which may be null when unset.
     */
    @a_2
    @c_2("data")
    private List<NewLocality> data;

    public List<NewLocality> getData() {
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

    public void setData(List<NewLocality> data) {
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
