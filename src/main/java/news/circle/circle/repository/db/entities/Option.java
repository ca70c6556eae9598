package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is id, type, value, url, answer, voteActivity, action, in that order; the Parcel
 * constructor must read them back the same way. Answer travels as one byte: 0 for null, 1 for
 * true, 2 for false.
 */
@Keep
public class Option implements Parcelable {

    private String id;

    private String type;

    private String value;

    private String url;

    private Boolean answer;

    private VoteActivity voteActivity;

    private Action action;

    public Option() {
    }

    public Option(Parcel in) {
        id = in.readString();
        type = in.readString();
        value = in.readString();
        url = in.readString();
        byte answerByte = in.readByte();
        answer = answerByte == 0 ? null : answerByte == 1;
        voteActivity = in.readParcelable(VoteActivity.class.getClassLoader());
        action = in.readParcelable(Action.class.getClassLoader());
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getAnswer() {
        return answer;
    }

    public VoteActivity getVoteActivity() {
        return voteActivity;
    }

    public Action getAction() {
        return action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    public void setVoteActivity(VoteActivity voteActivity) {
        this.voteActivity = voteActivity;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(url);
        dest.writeByte((byte) (answer == null ? 0 : answer ? 1 : 2));
        dest.writeParcelable(voteActivity, flags);
        dest.writeParcelable(action, flags);
    }
}
