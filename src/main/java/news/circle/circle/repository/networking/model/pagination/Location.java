package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.locality.NewLocality;

/**
 * Parcel layout is id, name, value, localityId, localityName, tehsilId, tehsilName, thanaId,
 * cityId, cityLocality, hometown, locality, localityForLevel, thanaLocality, in that order; the
 * Parcel constructor must read them back the same way. thanaLocality travels as its Gson JSON
 * text.
 */
@Keep
public class Location implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("localityId")
    private String localityId;

    @Expose
    @SerializedName("localityName")
    private String localityName;

    @Expose
    @SerializedName("tehsilId")
    private String tehsilId;

    @Expose
    @SerializedName("tehsilName")
    private String tehsilName;

    @Expose
    @SerializedName("thanaId")
    private String thanaId;

    @Expose
    @SerializedName("cityId")
    private String cityId;

    @Expose
    @SerializedName("cityLocality")
    private String cityLocality;

    @Expose
    @SerializedName("hometown")
    private String hometown;

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("localityForLevel")
    private String localityForLevel;

    @Expose
    @SerializedName("thanaLocality")
    private NewLocality thanaLocality;

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public Location(Parcel in) {
        id = in.readString();
        name = in.readString();
        value = in.readString();
        localityId = in.readString();
        localityName = in.readString();
        tehsilId = in.readString();
        tehsilName = in.readString();
        thanaId = in.readString();
        cityId = in.readString();
        cityLocality = in.readString();
        hometown = in.readString();
        locality = in.readString();
        localityForLevel = in.readString();
        thanaLocality = new Gson().fromJson(in.readString(), NewLocality.class);
    }

    public Location() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public String getTehsilId() {
        return tehsilId;
    }

    public String getTehsilName() {
        return tehsilName;
    }

    public String getCityLocality() {
        return cityLocality;
    }

    public String getHometown() {
        return hometown;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocalityForLevel() {
        return localityForLevel;
    }

    public NewLocality getThanaLocality() {
        return thanaLocality;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }

    public void setThanaId(String thanaId) {
        this.thanaId = thanaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityLocality(String cityLocality) {
        this.cityLocality = cityLocality;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(localityId);
        dest.writeString(localityName);
        dest.writeString(tehsilId);
        dest.writeString(tehsilName);
        dest.writeString(thanaId);
        dest.writeString(cityId);
        dest.writeString(cityLocality);
        dest.writeString(hometown);
        dest.writeString(locality);
        dest.writeString(localityForLevel);
        dest.writeString(new Gson().toJson(thanaLocality));
    }
}
