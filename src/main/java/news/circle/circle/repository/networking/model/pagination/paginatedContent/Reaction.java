/*
 * Groups five reaction entries read from the "angry", "clap", "love", "sad" and "smile" keys, each
 * parsed into its own type. A key absent from the JSON leaves that field null, so a reaction block
 * with only some kinds present returns null from the other getters. Inside a present love, sad or
 * smile object, the flag and total default to false and 0.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Reaction {

  @Expose
  @SerializedName("angry")
  private AngryShare angryShare;

  @Expose
  @SerializedName("clap")
  private ClapShare clapShare;

  @Expose
  @SerializedName("love")
  private LoveShare loveShare;

  @Expose
  @SerializedName("sad")
  private SadShare sadShare;

  @Expose
  @SerializedName("smile")
  private SmileShare smileShare;

  public AngryShare getAngryShare() {
    return angryShare;
  }

  public ClapShare getClapShare() {
    return clapShare;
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

  public void setLoveShare(LoveShare loveShare) {
    this.loveShare = loveShare;
  }

  public void setSadShare(SadShare sadShare) {
    this.sadShare = sadShare;
  }

  public void setSmileShare(SmileShare smileShare) {
    this.smileShare = smileShare;
  }
}
