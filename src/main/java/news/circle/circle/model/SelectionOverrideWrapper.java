/*
 * Serializable holder of a group index, track indices, length, reason and data, all set once in
 * the constructor.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SelectionOverrideWrapper implements Serializable {
    public final int data;
    public final int groupIndex;
    public final int length;
    public final int reason;
    public final int[] tracks;

    public SelectionOverrideWrapper(int groupIndex, int[] tracks, int length, int reason, int data) {
        this.groupIndex = groupIndex;
        // tracks is stored without a copy, so its elements can still change even though the field
        // is final.
        this.tracks = tracks;
        this.length = length;
        this.reason = reason;
        this.data = data;
    }
}
