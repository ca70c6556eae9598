/*
 * Describes a content source with an image, display text, reported reason and a Style, filled by
 * Gson and passed between Android components as a Parcelable. Parcelling writes image, display and
 * reportedReason. The Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SourceInfo implements Parcelable {

  @Expose
  @SerializedName("image")
  private String image;

  @Expose
  @SerializedName("display")
  private String display;

  @Expose
  @SerializedName("reportedReason")
  private String reportedReason;

  @Expose
  @SerializedName("style")
  private Style style;


  public SourceInfo() {
  }

  public String getDisplay() {
    return display;
  }

  public String getImage() {
    return image;
  }

  public String getReportedReason() {
    return reportedReason;
  }

  public Style getStyle() {
    return style;
  }

  public void setDisplay(String display) {
    this.display = display;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setReportedReason(String reportedReason) {
    this.reportedReason = reportedReason;
  }

  public void setStyle(Style style) {
    this.style = style;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The sequence image, display, reportedReason must stay in step with SourceInfo(Parcel), since
    // the parcel carries values by position only.
    dest.writeString(image);
    dest.writeString(display);
    dest.writeString(reportedReason);
  }

  public SourceInfo(Parcel in) {
    image = in.readString();
    display = in.readString();
    reportedReason = in.readString();
  }

  /**
   * Android needs this to recreate SourceInfo instances and arrays from a parcel, and
   * createFromParcel delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<SourceInfo> CREATOR = new Parcelable.Creator<SourceInfo>() {
    public SourceInfo createFromParcel(Parcel in) {
      return new SourceInfo(in);
    }

    public SourceInfo[] newArray(int size) {
      return new SourceInfo[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }
}
