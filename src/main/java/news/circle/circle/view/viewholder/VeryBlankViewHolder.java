/*
 * Wraps an item view with no lookups or bindings of its own.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

public class VeryBlankViewHolder extends BaseViewHolder {
    public VeryBlankViewHolder(View itemView) {
        super(itemView);
    }
}
