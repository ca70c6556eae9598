package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UPIInfo {
    @Expose
    @SerializedName("appName")
    private String appName;

    @Expose
    @SerializedName("appIcon")
    private String appIcon;

    @Expose
    @SerializedName("appPackage")
    private String appPackage;

    public UPIInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
