/*
 * Gathers the display attributes of an info card: address, salary, heading and subheading,
 * contact, animations, location, dates, type codes, a discount duration and a job status. Gson
 * fills the public fields from JSON. The Parcelable methods copy them one by one in a single fixed
 * order, nesting Salary, Heading, Contact and InfoLocation through their own parcel code.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoAttributes implements Parcelable {
    @Expose
    @SerializedName("address")
    public String address;
    /**
     * The JSON key is value, but the getter for this field is getSalary.
     */
    @Expose
    @SerializedName("value")
    public Salary value;
    @Expose
    @SerializedName("heading")
    public Heading heading;
    @Expose
    @SerializedName("subHeading")
    public Heading subHeading;
    @Expose
    @SerializedName("contact")
    public Contact contact;
    @Expose
    @SerializedName("animationIcon")
    public String animationIcon;
    @Expose
    @SerializedName("animations")
    public List<String> animations;
    /**
     * Boxed, so it is null when absent from JSON. After a parcel round trip, a null comes back as
     * 0 instead.
     */
    @Expose
    @SerializedName("view_type")
    public Integer viewType;
    @Expose
    @SerializedName("locality")
    public String locality;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("day")
    public String day;
    @Expose
    @SerializedName("location")
    public InfoLocation location;
    /**
     * Boxed and parcelled with writeValue, so a null survives the round trip as null.
     */
    @Expose
    @SerializedName("infoType")
    public Integer infoType;
    @Expose
    @SerializedName("discountDuration")
    public String discountDuration;
    @Expose
    @SerializedName("jobStatus")
    public String jobStatus;

    /**
     * Reads in exactly the order writeToParcel writes. Each nested object uses its own class
     * loader so its CREATOR resolves. animations is created here before readStringList fills it,
     * so after this constructor it is never null.
     */
    public InfoAttributes(Parcel in) {
        address = in.readString();
        value = in.readParcelable(Salary.class.getClassLoader());
        heading = in.readParcelable(Heading.class.getClassLoader());
        subHeading = in.readParcelable(Heading.class.getClassLoader());
        contact = in.readParcelable(Contact.class.getClassLoader());
        animationIcon = in.readString();
        animations = new ArrayList<>();
        in.readStringList(animations);
        viewType = in.readInt();
        locality = in.readString();
        title = in.readString();
        date = in.readString();
        day = in.readString();
        location = in.readParcelable(InfoLocation.class.getClassLoader());
        // readValue returns an Object, hence the cast; it pairs with writeValue in writeToParcel.
        infoType = (Integer) in.readValue(Integer.class.getClassLoader());
        discountDuration = in.readString();
        jobStatus = in.readString();
    }

    /**
     * Used by Gson; fields stay null until the JSON supplies them.
     */
    public InfoAttributes() {
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public static final Creator<InfoAttributes> CREATOR = new Creator<InfoAttributes>() {
        @Override
        public InfoAttributes createFromParcel(Parcel in) {
            return new InfoAttributes(in);
        }

        @Override
        public InfoAttributes[] newArray(int size) {
            return new InfoAttributes[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getAnimationIcon() {
        return animationIcon;
    }

    public List<String> getAnimations() {
        return animations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Contact getContact() {
        return contact;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getDiscountDuration() {
        return discountDuration;
    }

    public Heading getHeading() {
        return heading;
    }

    public Integer getInfoType() {
        return infoType;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getLocality() {
        return locality;
    }

    public InfoLocation getLocation() {
        return location;
    }

    public Salary getSalary() {
        return value;
    }

    public Heading getSubHeading() {
        return subHeading;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        // Nested objects are written with their class name so readParcelable can rebuild them, and
        // a null one comes back as null.
        dest.writeParcelable(value, flags);
        dest.writeParcelable(heading, flags);
        dest.writeParcelable(subHeading, flags);
        dest.writeParcelable(contact, flags);
        dest.writeString(animationIcon);
        // On the receiving side, readStringList fills the list created in the Parcel constructor.
        dest.writeStringList(animations);
        // a missing view type is written as 0
        if (null != viewType)
            dest.writeInt(viewType);
        else
            dest.writeInt(0);
        dest.writeString(locality);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(day);
        dest.writeParcelable(location, flags);
        dest.writeValue(infoType);
        dest.writeString(discountDuration);
        dest.writeString(jobStatus);
    }

    public Integer getViewType() {
        return viewType;
    }
}
