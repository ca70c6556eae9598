package news.circle.circle.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import news.circle.circle.R;
import news.circle.circle.interfaces.MemberProfileMenuListener;

/**
 * One-row menu of a comment: report it, or for one's own comment report/delete it. The row text
 * is given by the caller; a tap sends "report" to the listener and closes the menu.
 */
public class CommentReportPopupWindow extends PopupWindow {

    public MemberProfileMenuListener listener;

    public CommentReportPopupWindow(Context context, String title) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.member_profile_popup_menu_layout, null, false);
        setContentView(contentView);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.user_post_menu_bg));

        FrameLayout one = contentView.findViewById(R.id.one);
        FrameLayout two = contentView.findViewById(R.id.two);
        AppCompatTextView threeText = contentView.findViewById(R.id.three_text);
        one.setVisibility(View.GONE);
        two.setVisibility(View.GONE);
        threeText.setVisibility(View.VISIBLE);
        threeText.setText(title);
        threeText.setOnClickListener(this::onReportClick);
    }

    public void setMenuListener(MemberProfileMenuListener listener) {
        this.listener = listener;
    }

    /**
     * A missing listener is caught and printed; the menu then stays open.
     */
    private void onReportClick(View view) {
        try {
            listener.onMemberMenuAction("report");
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
