/*
 * Gson-mapped transaction result with thirteen upper-case string fields such as ORDERID,
 * TXNAMOUNT, STATUS, RESPCODE and CHECKSUMHASH, each matched to an identically spelled JSON key.
 * Field and accessor names keep the same upper case, so getORDERID() returns the value stored
 * under ORDERID. No field is parsed or checked here: amounts, dates and codes all stay as the raw
 * strings received.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PaytmOrderResponse {
    /**
     * Gson matches keys case-sensitively, so a reply carrying mid instead of MID leaves this field
     * null; the same holds for every key below.
     */
    @Expose
    @SerializedName("MID")
    private String MID;

    @Expose
    @SerializedName("ORDERID")
    private String ORDERID;

    /**
     * Kept as text, so "10.00" and "10" are different strings; compare amounts numerically after
     * parsing, not with equals.
     */
    @Expose
    @SerializedName("TXNAMOUNT")
    private String TXNAMOUNT;

    @Expose
    @SerializedName("CURRENCY")
    private String CURRENCY;

    /**
     * TXNDATE is not turned into a date type; any conversion, and the format it assumes, is left
     * to the caller.
     */
    @Expose
    @SerializedName("TXNDATE")
    private String TXNDATE;

    /**
     * STATUS and RESPCODE are separate strings, and this class does not derive one from the other.
     */
    @Expose
    @SerializedName("STATUS")
    private String STATUS;

    @Expose
    @SerializedName("RESPCODE")
    private String RESPCODE;

    @Expose
    @SerializedName("RESPMSG")
    private String RESPMSG;

    @Expose
    @SerializedName("BANKTXNID")
    private String BANKTXNID;

    @Expose
    @SerializedName("TXNID")
    private String TXNID;

    /**
     * CHECKSUMHASH is only stored and returned; this class does no checking against it.
     */
    @Expose
    @SerializedName("CHECKSUMHASH")
    private String CHECKSUMHASH;

    @Expose
    @SerializedName("GATEWAYNAME")
    private String GATEWAYNAME;

    @Expose
    @SerializedName("PAYMENTMODE")
    private String PAYMENTMODE;

    public String getBANKTXNID() {
        return this.BANKTXNID;
    }

    public String getCHECKSUMHASH() {
        return this.CHECKSUMHASH;
    }

    public String getCURRENCY() {
        return this.CURRENCY;
    }

    public String getGATEWAYNAME() {
        return this.GATEWAYNAME;
    }

    public String getMID() {
        return this.MID;
    }

    public String getORDERID() {
        return this.ORDERID;
    }

    public String getPAYMENTMODE() {
        return this.PAYMENTMODE;
    }

    public String getRESPCODE() {
        return this.RESPCODE;
    }

    public String getRESPMSG() {
        return this.RESPMSG;
    }

    public String getSTATUS() {
        return this.STATUS;
    }

    public String getTXNAMOUNT() {
        return this.TXNAMOUNT;
    }

    public String getTXNDATE() {
        return this.TXNDATE;
    }

    public String getTXNID() {
        return this.TXNID;
    }

    public void setBANKTXNID(String BANKTXNID) {
        this.BANKTXNID = BANKTXNID;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH) {
        this.CHECKSUMHASH = CHECKSUMHASH;
    }

    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }

    public void setGATEWAYNAME(String GATEWAYNAME) {
        this.GATEWAYNAME = GATEWAYNAME;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setPAYMENTMODE(String PAYMENTMODE) {
        this.PAYMENTMODE = PAYMENTMODE;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    public void setRESPMSG(String RESPMSG) {
        this.RESPMSG = RESPMSG;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setTXNAMOUNT(String TXNAMOUNT) {
        this.TXNAMOUNT = TXNAMOUNT;
    }

    public void setTXNDATE(String TXNDATE) {
        this.TXNDATE = TXNDATE;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

}
