/*
 * Holds an id plus five reaction-share objects, one for each kind of reaction, and makes them
 * Parcelable. writeToParcel writes the id and then each share in a fixed order, clap, smile,
 * angry, love, sad, which differs from the order of the getters. The Parcel constructor reads them
 * back in that same order, and CREATOR ties the two together for the Android framework.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Reaction implements Parcelable {
    /**
     * A primitive int, so a Reaction built with the no-argument constructor has id 0 until setId
     * is called.
     */
    private int id;
    private ClapShare clapShare;
    private SmileShare smileShare;
    private AngryShare angryShare;
    private LoveShare loveShare;
    private SadShare sadShare;

    public Reaction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AngryShare getAngryShare() {
        return angryShare;
    }

    public ClapShare getClapShare() {
        return clapShare;
    }

    public int getId() {
        return id;
    }

    public LoveShare getLoveShare() {
        return loveShare;
    }

    public SadShare getSadShare() {
        return sadShare;
    }

    public SmileShare getSmileShare() {
        return smileShare;
    }

    public void setAngryShare(AngryShare angryShare) {
        this.angryShare = angryShare;
    }

    public void setClapShare(ClapShare clapShare) {
        this.clapShare = clapShare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoveShare(LoveShare loveShare) {
        this.loveShare = loveShare;
    }

    public void setSadShare(SadShare sadShare) {
        this.sadShare = sadShare;
    }

    public void setSmileShare(SmileShare smileShare) {
        this.smileShare = smileShare;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as a plain int. The five shares follow through writeParcelable, each
        // carrying its class name or a null marker, so any share left unset reads back as null.
        dest.writeInt(this.id);
        dest.writeParcelable(this.clapShare, flags);
        dest.writeParcelable(this.smileShare, flags);
        dest.writeParcelable(this.angryShare, flags);
        dest.writeParcelable(this.loveShare, flags);
        dest.writeParcelable(this.sadShare, flags);
    }

    public Reaction(Parcel in) {
        // Reads in the writer's order: id, clap, smile, angry, love, sad. Each share uses its own
        // class loader so its concrete class can be found. Reordering these reads would put a
        // share object into the field of another type, which fails when it is assigned.
        this.id = in.readInt();
        this.clapShare = in.readParcelable(ClapShare.class.getClassLoader());
        this.smileShare = in.readParcelable(SmileShare.class.getClassLoader());
        this.angryShare = in.readParcelable(AngryShare.class.getClassLoader());
        this.loveShare = in.readParcelable(LoveShare.class.getClassLoader());
        this.sadShare = in.readParcelable(SadShare.class.getClassLoader());
    }

    /**
     * createFromParcel hands off to the Parcel constructor; newArray returns a sized array in
     * which every slot is null.
     */
    public static final Creator<Reaction> CREATOR = new Creator<Reaction>() {
        @Override
        public Reaction createFromParcel(Parcel source) {
            return new Reaction(source);
        }

        @Override
        public Reaction[] newArray(int size) {
            return new Reaction[size];
        }
    };
}
