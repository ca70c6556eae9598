package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Action described by the type and protocol Strings, with rest holding a PrimeRest. rest stays
 * null until set.
 */
@Keep
public class PrimeAction {
    @c_2("type")
    @a_2
    private String type;


    @c_2("protocol")
    @a_2
    private String protocol;

    @c_2("rest")
    @a_2
    private PrimeRest rest;

    public String getProtocol() {
        return protocol;
    }

    public PrimeRest getRest() {
        return rest;
    }

    public String getType() {
        return type;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRest(PrimeRest rest) {
        this.rest = rest;
    }

    public void setType(String type) {
        this.type = type;
    }
}
