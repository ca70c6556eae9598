/*
 * Wraps an ad row's root view in the base holder and offers a bindAd hook that takes a Story.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import news.circle.circle.repository.db.entities.Story;

public class AdViewHolder extends BaseViewHolder {

    public AdViewHolder(View v) {
        super(v);
    }

    public void bindAd(Story story){

    }
}
