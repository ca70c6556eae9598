/*
 * Carries an onboarding page's title, background image, button title, type and two locality lists.
 * Unlike the sibling models, its fields have no @SerializedName or @Expose. If Gson reads it, JSON
 * keys match the Java field names themselves, such as page_title.
 */
package news.circle.circle.repository.networking.model.post;

import androidx.annotation.Keep;

import java.util.List;

import news.circle.circle.repository.networking.locality.NewLocality;

@Keep
public class OnBoardingListWrapper {

    private String page_title;

    /**
     * allLocalities and localityList are independent, so setting one never touches the other. The
     * setters keep the caller's list reference without copying it.
     */
    private List<NewLocality> allLocalities;

    public List<NewLocality> getAllLocalities() {
        return allLocalities;
    }

    public void setAllLocalities(List<NewLocality> allLocalities) {
        this.allLocalities = allLocalities;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    private String background_image;

    private String button_title;
    private List<NewLocality> localityList;
    private String type;

    public List<NewLocality> getLocalityList() {
        return localityList;
    }

    public void setLocalityList(List<NewLocality> localityList) {
        this.localityList = localityList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }
}
