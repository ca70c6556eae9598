/*
 * Implementation of OnAppShareClickListener that also supplies parceling; it carries no fields, so
 * a parcel round trip transfers nothing.
 */
package news.circle.circle.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import news.circle.circle.interfaces.OnAppShareClickListener;

public class ShareClickListener implements OnAppShareClickListener {
    /**
     * CREATOR rebuilds instances through the private Parcel constructor, which reads nothing,
     * matching writeToParcel, which writes nothing.
     */
    public static final Parcelable.Creator<ShareClickListener> CREATOR = new Parcelable.Creator<ShareClickListener>() {
        @Override
        public ShareClickListener createFromParcel(Parcel parcel) {
            return new ShareClickListener(parcel);
        }

        @Override
        public ShareClickListener[] newArray(int size) {
            return new ShareClickListener[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public ShareClickListener() {
    }

    private ShareClickListener(Parcel parcel) {
    }

    @Override
    public void onAppShare(Bundle bundle) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
