package news.circle.circle.view.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewOnClickListener;

/**
 * Fields are assigned only when viewType is 4. For any other type they stay null, and bindStory
 * would then throw.
 */
public class TitleViewHolder extends BaseViewHolder {
    public TextView heading;
    public TextView seeMoreLabel;
    public LinearLayoutCompat seeMoreLayout;

    public TitleViewHolder(View itemView, int viewType) {
        super(itemView);
        if (viewType == 4) {
            heading = itemView.findViewById(R.id.heading);
            setView(itemView.findViewById(R.id.actionCta));
            seeMoreLayout = itemView.findViewById(R.id.layoutSeeMore);
            seeMoreLabel = itemView.findViewById(R.id.labelSeeMore);
        }
    }

    /**
     * A story with a deep link makes getView() clickable, tags it with the story under the key
     * R.id.thumbnail, and shows the localized see-more label. Without a deep link, the click
     * listener is cleared and the row is hidden, so a recycled row keeps no old handler.
     */
    public void bindStory(Story story, NewOnClickListener onClickListener) {
        heading.setText(story.getTitle());
        if (!TextUtils.isEmpty(story.getDeepLink())) {
            getView().setOnClickListener(onClickListener);
            getView().setTag(R.id.thumbnail, story);
            seeMoreLayout.setVisibility(View.VISIBLE);
            seeMoreLabel.setText(Utility.getLocalizedString(getView().getContext(), "label_see_more", R.string.label_see_more));
        } else {
            getView().setOnClickListener(null);
            seeMoreLayout.setVisibility(View.GONE);
        }
    }
}
