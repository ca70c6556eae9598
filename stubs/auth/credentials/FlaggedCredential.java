// Stand-in for a Firebase Auth SDK internal that auth/ names: a profile change: a display name and a photo URL, each with a flag that asks to remove it.
package auth.credentials;

import android.net.Uri;

public final class FlaggedCredential {
    private final String displayName;
    private final String photoUrl;
    private final boolean removeDisplayName;
    private final boolean removePhoto;

    public FlaggedCredential(String displayName, String photoUrl, boolean removeDisplayName, boolean removePhoto) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhoto = removePhoto;
    }

    public boolean hasPrimaryChange() {
        return removeDisplayName;
    }

    public String getPrimaryValue() {
        return displayName;
    }

    public boolean hasSecondaryChange() {
        return removePhoto;
    }

    public Uri getSecondaryValue() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getSecondaryText() {
        return photoUrl;
    }
}
