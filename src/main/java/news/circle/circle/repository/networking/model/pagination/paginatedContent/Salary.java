/*
 * Carries a min, max and frequency, all as strings, read from JSON by Gson and passed between
 * Android components as a Parcelable. Because the bounds are text, comparing or formatting them
 * needs parsing by the caller.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Salary implements Parcelable {

  @Expose
  @SerializedName("min")
  private String min;

  @Expose
  @SerializedName("max")
  private String max;

  @Expose
  @SerializedName("frequency")
  private String frequency;

  @Override
  public int describeContents() {
    return 0;
  }

  public Salary() {
  }

  public String getFrequency() {
    return frequency;
  }

  public String getMax() {
    return max;
  }

  public String getMin() {
    return min;
  }

  public void setFrequency(String frequency) {
    this.frequency = frequency;
  }

  public void setMax(String max) {
    this.max = max;
  }

  public void setMin(String min) {
    this.min = min;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order min, max, frequency must match the reads in Salary(Parcel). The parcel stores no
    // field names, so a mismatch silently swaps values.
    dest.writeString(min);
    dest.writeString(max);
    dest.writeString(frequency);
  }

  public Salary(Parcel in) {
    min = in.readString();
    max = in.readString();
    frequency = in.readString();
  }

  /**
   * Android uses CREATOR to rebuild Salary objects and arrays from a parcel.
   */
  public static final Parcelable.Creator<Salary> CREATOR = new Parcelable.Creator<Salary>() {
    public Salary createFromParcel(Parcel in) {
      return new Salary(in);
    }

    public Salary[] newArray(int size) {
      return new Salary[size];
    }
  };
}
