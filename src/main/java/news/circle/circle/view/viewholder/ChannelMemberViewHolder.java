/*
 * Looks up every view of a channel member row once in the constructor and exposes them as public
 * fields for binding code. These cover the avatar and name, a verified icon, badges, a follow
 * control with a progress indicator, a menu icon and an extra description.
 */
package news.circle.circle.view.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import news.circle.circle.R;

public class ChannelMemberViewHolder extends BaseViewHolder {
    /**
     * Every field is set only in the constructor and none is null-checked here, so an id missing
     * from the inflated layout leaves its field null.
     */
    public RelativeLayout baseLayout;
    public AppCompatImageView avatar;
    public AppCompatTextView nameText;
    public AppCompatImageView verifiedIcon;
    public AppCompatTextView badgeLayout;
    public CardView followCard;
    public AppCompatImageView followIcon;
    public AppCompatTextView followText;
    public AppCompatImageView menuIcon;
    public ProgressBar progressBar;
    public LinearLayoutCompat customBadgeLayout;
    public AppCompatTextView customBadgeLabel;
    public AppCompatImageView customBadgeIcon;
    public AppCompatTextView extraDescription;

    public ChannelMemberViewHolder(View view) {
        super(view);
        baseLayout = view.findViewById(R.id.base_layout);
        avatar = view.findViewById(R.id.dp);
        nameText = view.findViewById(R.id.name);
        verifiedIcon = view.findViewById(R.id.blueTick);
        badgeLayout = view.findViewById(R.id.badgeLayout);
        // The follow card, its icon and text, and the progress bar are separate fields, so binding
        // code can change each one on its own.
        followCard = view.findViewById(R.id.follow_card);
        followIcon = view.findViewById(R.id.follow_icon);
        followText = view.findViewById(R.id.follow_text);
        menuIcon = view.findViewById(R.id.menu_icon);
        progressBar = view.findViewById(R.id.progress_bar);
        // The custom badge group is a container with its own label and icon, apart from the plain
        // badgeLayout text view.
        customBadgeLayout = view.findViewById(R.id.cBadgeLayout);
        customBadgeLabel = view.findViewById(R.id.cBadgeLabel);
        customBadgeIcon = view.findViewById(R.id.cBadgeIcon);
        extraDescription = view.findViewById(R.id.extra_description);
    }
}
