/*
 * Holds an ExoPlayer instance together with an integer index in a plain bean. @Keep stops code
 * shrinking from removing or renaming it.
 */
package news.circle.circle.utils;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.SimpleExoPlayer;

@Keep
public class PlayerWrapper {

    private SimpleExoPlayer exoPlayer;
    private int index;


    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void setExoPlayer(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
