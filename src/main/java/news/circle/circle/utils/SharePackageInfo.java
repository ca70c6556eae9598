/*
 * Describes a share target by package name, icon and label, with equality, hashing and parceling
 * all based on the package name alone.
 */
package news.circle.circle.utils;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class SharePackageInfo implements Parcelable {
    public Drawable icon;
    public CharSequence label;
    public String packageName;
    public SharePackageInfo(String packageName, Drawable icon, CharSequence label){
        this.packageName = packageName;
        this.icon = icon;
        this.label = label;
    }

    public Drawable getIcon(){
        return this.icon;
    }

    public CharSequence getLabel(){
        return label;
    }

    public String getPackageName(){
        return packageName;
    }

    /**
     * Reads only the package name, so icon and label are null on an object rebuilt from a Parcel.
     */
    public SharePackageInfo(Parcel in) {
        packageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: one string, the package name.
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharePackageInfo> CREATOR = new Creator<SharePackageInfo>() {
        @Override
        public SharePackageInfo createFromParcel(Parcel in) {
            return new SharePackageInfo(in);
        }

        @Override
        public SharePackageInfo[] newArray(int size) {
            return new SharePackageInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if(obj == null)
            return false;
        else if(this == obj)
            return true;
        else if(obj instanceof SharePackageInfo){
            // Entries with the same package but different labels or icons count as equal, so a set
            // keeps one per package; the compared object's packageName must be non-null.
            return ((SharePackageInfo)obj).packageName.equals(this.packageName);
        }
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the package name; a null packageName throws here.
        return packageName.hashCode();
    }
}
