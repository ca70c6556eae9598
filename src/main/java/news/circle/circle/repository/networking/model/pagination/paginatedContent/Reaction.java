package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Groups the five reaction counters. Each one is a separate object that stays null when unset, so
 * check it before reading its flag or total.
 */
@Keep
public class Reaction {

  @a_2
  @c_2("angry")
  private AngryShare angryShare;

  @a_2
  @c_2("clap")
  private ClapShare clapShare;

  @a_2
  @c_2("love")
  private LoveShare loveShare;

  @a_2
  @c_2("sad")
  private SadShare sadShare;

  @a_2
  @c_2("smile")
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
