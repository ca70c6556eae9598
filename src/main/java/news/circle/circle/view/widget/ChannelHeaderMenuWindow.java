/*
 * A popup menu for a channel header whose visible action depends on the user's role. A non-empty
 * role other than "none" shows only Leave, while an empty, null or "none" role shows only Invite.
 * Each button reports a fixed action string to the listener and then closes the popup. The
 * listener has to be set with setListener before a tap, because the click handlers call it
 * directly.
 */
package news.circle.circle.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import news.circle.circle.R;
import news.circle.circle.interfaces.MemberProfileMenuListener;
import news.circle.circle.utils.Utility;

public class ChannelHeaderMenuWindow extends PopupWindow {

    public LinearLayoutCompat leaveButton,inviteButton,settingButton;
    public MemberProfileMenuListener listener;
    public AppCompatTextView leaveText,inviteText,settingText,oneBorder,twoBorder;



    public ChannelHeaderMenuWindow(Context context,String role) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.channel_header_popup_menu_layout, null, false);
        setContentView(rootView);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.user_post_menu_bg));
        inviteButton = rootView.findViewById(R.id.invite_button);
        leaveButton = rootView.findViewById(R.id.leave_button);
        inviteText = rootView.findViewById(R.id.invite);
        oneBorder = rootView.findViewById(R.id.one_bor);
        leaveText = rootView.findViewById(R.id.leave);
        settingButton = rootView.findViewById(R.id.setting_button);
        twoBorder = rootView.findViewById(R.id.two_bor);
        settingText = rootView.findViewById(R.id.setting);
        leaveText.setText(Utility.getLocalizedString(context,"str_leave_channel",R.string.str_leave_channel));
        inviteText.setText(Utility.getLocalizedString(context,"label_invite",R.string.label_invite));
        settingText.setText(Utility.getLocalizedString(context,"label_settings",R.string.label_settings));
        // The comparison ignores case, so "NONE" also counts as no role. The settings entry and
        // both dividers are hidden in either branch.
        if (!TextUtils.isEmpty(role) && !role.equalsIgnoreCase("none")) {
            inviteButton.setVisibility(View.GONE);
            oneBorder.setVisibility(View.GONE);
            leaveButton.setVisibility(View.VISIBLE);
            twoBorder.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            oneBorder.setVisibility(View.GONE);
            leaveButton.setVisibility(View.GONE);
            twoBorder.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }
        settingButton.setOnClickListener(view -> onSettingClick(view));
        leaveButton.setOnClickListener(view -> onLeaveClick(view));
        inviteButton.setOnClickListener(view -> onInviteClick(view));


    }

    private void onSettingClick(View v){
        // If the listener is null, the call throws before dismiss, the exception is printed and
        // the popup stays open; the other two handlers behave the same way.
        try {
            listener.onMemberMenuAction("setting_channel");
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void onLeaveClick(View v){
        try {
            listener.onMemberMenuAction("leave_channel");
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void onInviteClick(View v){
        try {
            listener.onMemberMenuAction("invite_channel");
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(MemberProfileMenuListener listener) {
        this.listener = listener;
    }
}
