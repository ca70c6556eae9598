/*
 * Maps one entry from the plans list of PrimeData: text fields for the name, prices and validity,
 * a PlanGuidelines object, and two selection flags. Prices stay as the strings the server sent, so
 * any arithmetic or comparison needs the caller to parse them first. The two flags are separate
 * fields bound to separate keys, and nothing here keeps them in step.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PrimePlan {

    /**
     * Both price fields are strings, so comparing actualPrice with sellingPrice as text puts "99"
     * after "100"; parse them before comparing.
     */
    @Expose
    @SerializedName("actualPrice")
    private String actualPrice;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("extraInfo")
    private String extraInfo;
    @Expose
    @SerializedName("guidelines")
    private PlanGuidelines guidelines;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * isSelected comes from the server; setSelected changes only this in-memory copy and sends
     * nothing back.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;
    /**
     * isSelectedByUser is independent of isSelected: setting one leaves the other unchanged, and
     * both read false when their keys are absent.
     */
    @Expose
    @SerializedName("isSelectedByUser")
    private boolean isSelectedByUser;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("sellingPrice")
    private String sellingPrice;
    @Expose
    @SerializedName("validity")
    private String validity;

    public String getActualPrice() {
        return actualPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public PlanGuidelines getGuidelines() {
        return guidelines;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setGuidelines(PlanGuidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public boolean isSelectedByUser() {
        return isSelectedByUser;
    }

    public void setSelectedByUser(boolean selectedByUser) {
        isSelectedByUser = selectedByUser;
    }
}
