/*
 * Wraps a row view in the base holder, with no fields or binding of its own.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

public class CommentExtraSpaceViewHolder extends BaseViewHolder {

    public CommentExtraSpaceViewHolder(View v) {
        super(v);
    }
}
